/*
 * Describes the fields of an address form. Each AddressComponentsBean gives a field's name, type
 * and required flag, its hint texts, its display data and a list of pattern and message pairs in
 * checkRegMsg. These classes only hold the values, and nothing here checks any input against them.
 */
package com.solneno.ui.bean;

import java.util.List;

public class AddressComponents {
    public List<AddressComponentsBean> addressComponents;

    public static class AddressComponentsBean {
        public String type;
        public String remindContent;
        public String bootstrapContent;
        /**
         * An int flag rather than a boolean, so the code reading it decides what each value means.
         */
        public int required;
        public String name;
        public DataBean data;
        public List<CheckRegMsgBean> checkRegMsg;

        public static class DataBean {
            public String label;
            public String tooltip;
            public String formatTemplate;
            public String autofill;
            public String autofillType;
            /**
             * Coordinates stored as doubles, which stay at 0.0 when not set.
             */
            public double lat;
            public double lon;
            public boolean showZipcodeButton;
            public String findAddressUrl;
            public boolean hintShow;
            public String hintInfo;
            public boolean hintCheck;
            public List<SuffixExtendBean> suffixExtend;
            public boolean googlePin;
            public String googlePinName;

            public static class SuffixExtendBean {
                public String type;
            }
        }

        /**
         * One pattern with the message that goes with it; a field can carry several of these
         * pairs.
         */
        public static class CheckRegMsgBean {
            public String reg;
            public String msg;
        }
    }
}
