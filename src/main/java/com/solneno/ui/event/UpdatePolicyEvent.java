/*
 * Event that holds a policy bar list set at construction; the getter returns that same list
 * reference, so sender and receivers share one list.
 */
package com.solneno.ui.event;

import com.solneno.ui.bean.PolicyBarBean;

import java.util.List;

public class UpdatePolicyEvent { //更新售后政策
    private List<PolicyBarBean> policyBarList;

    public UpdatePolicyEvent( List<PolicyBarBean> policyBarList ){
       this.policyBarList = policyBarList;
    }

    public List<PolicyBarBean> getPolicyBarList() {
        return policyBarList;
    }
}
