// Stand-in for the Smartlook session-recording SDK entry class (not served by Maven Central); see SmartlookBase.
package com.smartlook.sdk.smartlook;

public final class Smartlook extends SmartlookBase {
    private Smartlook() {
    }
}
