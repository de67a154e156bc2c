/*
 * Bottom dialog that back press, outside touch and a close button cannot end: inflate2 writes a
 * 0.5 dim, non-cancelable and a hidden close button just before the parent reads them, replacing
 * any builder values for these three. The nested builders create this dialog type.
 */
package com.solneno.widget.dialog;

import android.content.Context;

public class ForceBlockingDialog extends BaseViewBottomDialog {

    public float defaultDimAmount = 0.5f;
    public boolean defaultCancelable = false;
    public boolean defaultHideCloseButton = true;

    public ForceBlockingDialog(Context context) {
        super (context);
    }

    @Override
    public void inflate2() {
        // Written before super.inflate2, because bindButtons and setupWindow read these fields
        // there.
        setDimAmount2(defaultDimAmount);
        setAllowCancel(defaultCancelable);
        setHideCloseButton(defaultHideCloseButton);
        super.inflate2();
    }

    public static class ForceBlockingBuilder extends DialogBuilder {

        public ForceBlockingBuilder(Context context) {
            super(new ForceBlockingDialog(context));
        }
    }

    public static class Builder extends ForceBlockingBuilder {

        public Builder(Context context) {
            super(context);
        }
    }
}
