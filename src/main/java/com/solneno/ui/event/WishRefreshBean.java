/*
 * Event describing a wish-list change as an action plus one of three payloads: a product id, a
 * list of product ids, or a map keyed by product id. Each public constructor sets the action and
 * only its own payload, and the others keep their defaults. So the id stays null and the list and
 * map stay empty unless they are passed in. Setters can replace every field afterwards.
 */
package com.solneno.ui.event;

import com.solneno.ui.activity.main.fragment.homefragment.ProductHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class WishRefreshBean {
    /**
     * REMOVE_FAVOR stays the action until a constructor or setter replaces it.
     */
    private ProductHolder.Action action = ProductHolder.Action.REMOVE_FAVOR;
    private String productId;
    private ArrayList<Long> seleteProductList = new ArrayList<>();
    private HashMap<Long, Integer> productMap = new HashMap<>();

    /**
     * Private, so outside code must build each instance through a constructor that takes an action
     * and a payload.
     */
    private WishRefreshBean() {
    }

    public WishRefreshBean(ProductHolder.Action action, String productId) {
        this.action = action;
        this.productId = productId;
    }

    public WishRefreshBean(ProductHolder.Action action, ArrayList<Long> seleteProductList) {
        this.action = action;
        this.seleteProductList = seleteProductList;
    }

    public WishRefreshBean(ProductHolder.Action action, HashMap<Long, Integer> productMap) {
        this.action = action;
        this.productMap = productMap;
    }

    public ProductHolder.Action getAction() {
        return action;
    }

    public void setAction(ProductHolder.Action action) {
        this.action = action;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public ArrayList<Long> getSeleteProductList() {
        return seleteProductList;
    }

    public void setSeleteProductList(ArrayList<Long> seleteProductList) {
        this.seleteProductList = seleteProductList;
    }

    public HashMap<Long, Integer> getProductMap() {
        return productMap;
    }

    public void setProductMap(HashMap<Long, Integer> productMap) {
        this.productMap = productMap;
    }
}
