/*
 * Holds only a list of page name strings, with no logic.
 */
package com.solneno.ui.bean;

import java.util.List;

public class InAppPushPageRuleBean {
    public List<String> pageNameList;
}
