/*
 * Event that delivers one address autofill FillBean, set at construction, to its subscribers.
 */
package com.solneno.ui.event;

import com.solneno.ui.bean.AddressAutofillBean;

public class AddressAutofillEvent {
    public AddressAutofillBean.FillBean fillBean;
    public AddressAutofillEvent(AddressAutofillBean.FillBean fillBean) {
        this.fillBean = fillBean;
    }
}
