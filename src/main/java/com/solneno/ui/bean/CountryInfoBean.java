/*
 * Plain holder for one country site's settings, with nested lists of its currencies and languages.
 * It has no methods, so other code fills and reads it. The boxed Integer and Boolean fields can be
 * null when a value is missing. The primitive isCountrySelectionReset instead defaults to false.
 */
package com.solneno.ui.bean;

import java.util.List;

public class CountryInfoBean {

    public Integer id;
    public Integer siteId;
    public String siteCode;
    public String siteName;
    public String countryName;
    public String currency;
    public String currencySymbol;
    public String languageCode;
    public String countryIcon;
    public String continentCode;
    public String phoneCode;
    public String zipCodeRegular;
    public Integer isShow;
    public Integer isHot;
    public String siteTip;
    public Boolean masterSite;
    public String countryLanguage;
    public List<CurrencyListBean> currencyList;
    public List<LanguageListBean> languageList;
    public String simpleCode;

    public boolean isCountrySelectionReset;
    public String currencyName;

    /**
     * One currency offered by the site. currencyStatus is boxed and may be null.
     */
    public static class CurrencyListBean {

        public String currencyCode;
        public String currencySymbol;
        public Integer currencyStatus;
        public String nationalFlagImg;
    }

    /**
     * One language offered by the site. siteFlag is boxed and may be null.
     */
    public static class LanguageListBean {

        public String languageCode;
        public String languageName;
        public String languageEnName;
        public Boolean siteFlag;
    }


}
