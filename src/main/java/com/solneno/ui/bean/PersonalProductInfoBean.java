/*
 * Holds one product's display data in public fields and can be passed through Java serialization.
 */
package com.solneno.ui.bean;

import java.io.Serializable;

public class PersonalProductInfoBean implements Serializable {
    /**
     * A fixed value keeps previously serialized instances loadable after changes that
     * serialization treats as compatible.
     */
    private static final long serialVersionUID = 2733178605575622288L;
    public String collectionId;
    public String productSpu;
    public String scmId;
    public String productUniqueName;
    public String productImgUrl;
    public String productName;
    public String spuCode;
    public String originalPrice;
    public String salePrice;
    public String leftUpTag;
    public long productId;
    public int isFavor;
}
