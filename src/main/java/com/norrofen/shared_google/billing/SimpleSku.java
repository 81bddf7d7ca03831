package com.norrofen.shared_google.billing;

/**
 * A product id with its Play product type, as asked of the billing library.
 */
public class SimpleSku {
    private final String productId;
    private final String productType;

    public SimpleSku(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }
}
