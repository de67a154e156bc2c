/*
 * Bottom dialog with a light 0.1 dim that back press and outside touch can cancel; inflate2 writes
 * these defaults just before the parent reads them. The close button follows the builder's
 * setting. The nested builders create this dialog type.
 */
package com.solneno.widget.dialog;

import android.content.Context;

public class TransInfoDialog extends BaseViewBottomDialog {

    public float defaultDimAmount = 0.1f;
    public boolean defaultCancelable = true;

    public TransInfoDialog(Context context) {
        super (context);
    }

    @Override
    public void inflate2() {
        setDimAmount2(defaultDimAmount);
        setAllowCancel(defaultCancelable);
        super.inflate2();
    }

    public static class TransInfoBuilder extends DialogBuilder {

        public TransInfoBuilder(Context context) {
            super(new TransInfoDialog(context));
        }
    }


    public static class Builder extends TransInfoBuilder {

        public Builder(Context context) {
            super(context);
        }
    }
}
