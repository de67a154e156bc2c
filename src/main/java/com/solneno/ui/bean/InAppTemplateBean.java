package com.solneno.ui.bean;

import java.util.List;

/**
 * One component of an in-app message template: its name, kind, content and style.
 */
public class InAppTemplateBean {

    /**
     * cptName : title
     * cptType : text
     * cptContent : {"content":"30% OFF for fashion","copiedToast":"Copied!","copiedContent":"CIDER2023","cta":"text 兜底显示","timestamp":"空","type":"1","contentBold":["30% OFF","CIDER2023"]}
     * cptStyle : {"font":"PingFangSC-Medium","size":"18px","color":"gold"}
     */
    public String cptName;
    public String cptType;
    public CptContentBean cptContent;
    public CptStyleBean cptStyle;

    public static class CptContentBean {
        /**
         * content : 30% OFF for fashion
         * copiedToast : Copied!
         * copiedContent : CIDER2023
         * cta : text 兜底显示
         * timestamp : 空
         * type : 1
         * contentBold : ["30% OFF","CIDER2023"]
         */
        public String content;
        public String copiedToast;
        public String copiedContent;
        public String cta;
        public long timestamp;
        /**
         * Kept as a string; the samples use "1" to "4".
         */
        public String type;
        /**
         * In the sample, these are substrings of content and copiedContent, such as "30% OFF" and
         * "CIDER2023".
         */
        public List<String> contentBold;
    }

    public static class CptStyleBean {
        /**
         * font : PingFangSC-Medium
         * size : 18px
         * color : gold
         */
        public String font;
        /**
         * Keeps its unit suffix, e.g. "18px", so it has to be parsed before use as a number.
         */
        public String size;
        /**
         * Either a color name ("gold") or a hex string ("#DCCDB5") in the samples.
         */
        public String color;
    }
}
