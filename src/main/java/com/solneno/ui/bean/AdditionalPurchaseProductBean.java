/*
 * Plain string holder for an additional product's title, its left and right amounts, and its Qa
 * text.
 */
package com.solneno.ui.bean;

public class AdditionalPurchaseProductBean {
	public String additionalProductTitle;
	
	public String leftAmountOfPair;
	public String rightAmountOfPair;
	
	public String additionalProductQa;
}
