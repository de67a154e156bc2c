/*
 * Holds an autofill result: a list of QueryBean suggestions and one FillBean with an address split
 * into fields. Nothing here validates the fields, so any of them is null when the source omits it.
 */
package com.solneno.ui.bean;

import java.util.List;

public class AddressAutofillBean {
    public FillBean fill;
    public List<QueryBean> query;

    /**
     * Country, state or province, and city each come as an id, a code and a name, and all of these
     * are strings.
     */
    public static class FillBean {
        public String addressLine1;
        public String addressLine2;
        public String cityCode;
        public String cityId;
        public String cityName;
        public String countryCode;
        public String countryId;
        public String countryName;
        public String formattedAddress;
        public String formattedPhoneNumber;
        public String internationalPhoneNumber;
        public String postZipCode;
        public String stateProvinceCode;
        public String stateProvinceId;
        public String stateProvinceName;
    }

    /**
     * placeId is the only identifier in a suggestion, and it is kept as a string.
     */
    public static class QueryBean {
        public String description;
        public String mainText;
        public String mainTextMatchedSubstrings;
        public String placeId;
        public String type;
    }
}
