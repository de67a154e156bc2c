package com.solneno.ui.bean;

import java.util.List;

/**
 * Display settings of one in-app push message, mapped field by field from the server JSON shown
 * above.
 */
public class InAppPushPageStyleBean {

    /**
     * inappId : 6
     * inappName : with DESC
     * inappType : large
     * inappPosition : top
     * showInappMsg : true
     * pageNameList : String
     * productVisitCount : 1
     * showTtl : 0
     * showTimingType : duration
     * showTimingValue : 5
     * templateContentJson : [{"cptName":"title","cptType":"text","cptContent":{"content":"30% OFF for fashion","copiedToast":"Copied!","copiedContent":"CIDER2023","cta":"text 兜底显示","timestamp":"空","type":"1","contentBold":["30% OFF","CIDER2023"]},"cptStyle":{"font":"PingFangSC-Medium","size":"18px","color":"gold"}},{"cptName":"title","cptType":"text","cptContent":{"content":"30% OFF for fashion","copiedToast":"Copied!","copiedContent":"CIDER2023","cta":"text 兜底显示","timestamp":"空","type":"2","contentBold":["30% OFF","CIDER2023"]},"cptStyle":{"font":"PingFangSC-Medium","size":"14px","color":"#DCCDB5"}},{"cptName":"title","cptType":"text","cptContent":{"content":"30% OFF for fashion","copiedToast":"Copied!","copiedContent":"CIDER2023","cta":"text 兜底显示","timestamp":"空","type":"3","contentBold":["30% OFF","CIDER2023"]},"cptStyle":{"font":"PingFangSC-Medium","size":"14px","color":"#DCCDB5"}},{"cptName":"title","cptType":"text","cptContent":{"content":"30% OFF for fashion","copiedToast":"Copied!","copiedContent":"CIDER2023","cta":"text 兜底显示","timestamp":"空","type":"4","contentBold":["30% OFF","CIDER2023"]},"cptStyle":{"font":"PingFangSC-Medium","size":"18px","color":"gold"}}]
     * extendData : {"targetCountryId":1,"targetCountryCode":"AU","targetCountry":"Australia","sourceCountryId":1,"sourceCountryCode":"AU","sourceCountry":"Australia"}
     */
    public String inappId;
    public String inappName;
    public String inappType; // large  small  long
    public String inappPosition; // middle  top
    public boolean showInappMsg;
    public List<String> pageNameList;
    public int productVisitCount;
    public String showTtl;
    public String showTimingType; // duration  endofcard
    /**
     * Per the note, 0 turns timed display off and a value above 0 is the duration. The sample
     * pairs "duration" with 5.
     */
    public int showTimingValue; // 0:false // >0:duration
    /**
     * Each entry is one template component. The sample holds four text parts whose type runs from
     * "1" to "4".
     */
    public List<InAppTemplateBean> templateContentJson;
    /**
     * Country pair for this message; see InAppExtendDataBean.
     */
    public InAppExtendDataBean extendData;

}
