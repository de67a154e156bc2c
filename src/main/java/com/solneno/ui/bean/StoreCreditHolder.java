/*
 * Plain holder of store credit fields, with no parcelling or logic.
 */
package com.solneno.ui.bean;

public class StoreCreditHolder {
    
    public int availableStoreCreditNums;
    public String storeCreditDiscount;
    public String storeCreditCode;
    public String operateSymbol;
}
