package com.solneno.ui.event;

/**
 * Selects a colour style and its media on the product page by index.
 */
public class ProductDetailEvent {
    public int currColorIndex;
    public int currMediaIndex;

    public ProductDetailEvent(int currColorIndex, int currMediaIndex) {
        this.currColorIndex = currColorIndex;
        this.currMediaIndex = currMediaIndex;
    }
}
