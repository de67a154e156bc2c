/*
 * A plain holder for a route: a type, an Android path, and a map of string parameters.
 */
package com.solneno.ui.bean;

import java.util.Map;

public class RouterInfo {
    public String type;
    public String android_path;
    public Map<String, String> android_params;
}
