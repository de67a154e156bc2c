package com.solneno.ui.bean;

/**
 * One size row: the size name (key) and its value.
 */
public class KeyValueBean {
    public String key;
    public String value;

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
