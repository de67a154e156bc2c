package com.solneno.ui.bean;

/**
 * Country pair carried in an in-app message's extendData. The sample above has the same country on
 * both sides.
 */
public class InAppExtendDataBean {

    /**
     * targetCountryId : 1
     * targetCountryCode : AU
     * targetCountry : Australia
     * sourceCountryId : 1
     * sourceCountryCode : AU
     * sourceCountry : Australia
     */
    public int targetCountryId;
    public String targetCountryCode;
    public String targetCountry;
    public int sourceCountryId;
    public String sourceCountryCode;
    public String sourceCountry;
}
