/*
 * Plain data holders for an address check result: a recommended address, plus delivery and zip4
 * verification outcomes that each carry a success flag and a list of errors. None of these classes
 * is Parcelable and none has methods, so callers fill and read the public fields directly.
 */
package com.solneno.ui.bean;

import java.util.List;

public class VerifyAddressResult {


    public RecommendationsDTO recommendations;
    public VerificationsDTO verifications;

    public static class RecommendationsDTO {
        public String addressLine1;
        public String addressLine2;
        public String city;
        public String cityId;
        public String country;
        public String state;
        public String stateId;
        public String stateName;
        public String zipCode;
    }

    public static class VerificationsDTO {
        public DeliveryDTO delivery;
        public Zip4DTO zip4;

        public static class DeliveryDTO {
            public boolean success;
            public List<ErrorsDTO> errors;

            public static class ErrorsDTO {
                public String code;
                public String desc;
                public String field;
                public String message;
                public String suggestion;
                public String type;
            }
        }

        public static class Zip4DTO {
            public boolean success;
            public List<ErrorsDTO> errors;

            /**
             * Declares its own ErrorsDTO with the same fields as DeliveryDTO's, but the two are
             * distinct types and cannot be assigned to each other.
             */
            public static class ErrorsDTO {
                public String code;
                public String desc;
                public String field;
                public String message;
                public String suggestion;
                public String type;
            }
        }
    }
}
