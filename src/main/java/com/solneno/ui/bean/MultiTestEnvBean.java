/*
 * Holds one test environment entry: user, service, parameter name, value and type, environment
 * name, and an occupied flag.
 */
package com.solneno.ui.bean;

public class MultiTestEnvBean {

    public String username;
    public String userId;
    public int id;
    public int internalServiceId;
    public String internalServiceName;
    public String paramName;
    public String paramValue;
    public String paramType;
    public String envName;
    public boolean occupied;
}
