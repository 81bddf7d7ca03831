/*
 * Holds one product's listing for display. Id, texts, type and price are fixed at construction,
 * while the purchase state and child items can be set again later.
 */
package com.norrofen.shared_google.billing;

import java.util.List;

/**
 * One row of the purchase list: a product's details, its purchase state and the products it
 * includes.
 */
public class SkuItem {
    private final String id;
    private final String title;
    private final String description;
    private final String productType;
    private final String price;
    /**
     * BuyAdapter compares this with Purchase.PurchaseState.PURCHASED; nothing here limits its
     * values.
     */
    private int purchaseState;
    /**
     * May be null. The constructor and setter store the given list itself, so later changes to
     * that list show here.
     */
    private List<SkuItem> childSkuItem;

    public SkuItem(String id, String title, String description, String productType, String price,
                   int purchaseState, List<SkuItem> child) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.productType = productType;
        this.price = price;
        this.purchaseState = purchaseState;
        this.childSkuItem = child;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public void setPurchaseState(int purchaseState) {
        this.purchaseState = purchaseState;
    }

    public List<SkuItem> getChildSkuItem() {
        return childSkuItem;
    }

    public void setChildSkuItem(List<SkuItem> childSkuItem) {
        this.childSkuItem = childSkuItem;
    }
}
