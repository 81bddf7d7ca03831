/*
 * Caches one SkuItem per loaded ProductDetails in a static list and tracks each item's purchase
 * state. After a reload, the first item whose id contains "remove_ads" becomes the only child of
 * the first item whose id contains "buy_all_fonts" or "advanced_version", so buying the larger
 * product marks ad removal as bought too. Purchase query results update the states, and each item
 * marked purchased, children included, is reported to the stored listener.
 */
package com.norrofen.shared_google.billing;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.norrofen.shared.utils.ListUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * 缓存购买记录方便本地使用
 */
public class SkuUtils {

    /**
     * 等价于google
     */
    private static final List<SkuItem> skuItemList = new ArrayList<>();

    public static List<SkuItem> getSkuItemList() {
        // Returns the live cached list itself, which the next initSkuList clears and refills.
        return skuItemList;
    }

    public static void initSkuList(List<ProductDetails> productDetailsList) {
        // Clearing first means ids from an earlier load never linger; each new item starts without
        // children until the linking below.
        skuItemList.clear();
        for (ProductDetails productDetails : ListUtil.emptyIfNull(productDetailsList)) {
            SkuItem skuItem = createSkuItem(productDetails);
            skuItemList.add(skuItem);
        }

        // Example: ids pro_advanced_version and remove_ads_v1 make the second the child of the
        // first; if either kind is missing, no link is made.
        SkuItem allSkuItem = getAdsSku();
        SkuItem advancedSkuItem = getAdvancedSku();
        // 任一为空，就不做任何处理
        if (allSkuItem == null || advancedSkuItem == null) {
            return;
        }

        // 设定去广告就可以了
        advancedSkuItem.setChildSkuItem(Collections.singletonList(allSkuItem));
    }

    private static SkuItem getAdsSku() {
        for (SkuItem skuItem : skuItemList) {
            if (skuItem.getId().contains("remove_ads")) {
                return skuItem;
            }
        }
        return null;
    }

    private static SkuItem getAdvancedSku() {
        for (SkuItem skuItem : skuItemList) {
            if (skuItem.getId().contains("buy_all_fonts")
                    || skuItem.getId().contains("advanced_version")) {
                return skuItem;
            }
        }
        return null;
    }

    private static BillingListener billingListener;

    public static void setBillingListener(BillingListener billingListener) {
        SkuUtils.billingListener = billingListener;
    }

    /**
     * 根据productDetails创建对应结构的SKU
     */
    public static SkuItem createSkuItem(ProductDetails productDetails) {
        String id = productDetails.getProductId();
        String title = productDetails.getTitle();
        String description = productDetails.getDescription();
        String productType = productDetails.getProductType();
        // Only one-time products carry this offer, so details without it, such as subscriptions,
        // make requireNonNull throw.
        String price =
                Objects.requireNonNull(productDetails.getOneTimePurchaseOfferDetails()).getFormattedPrice();
        // New items start unspecified; a later purchase query sets their real state.
        int purchaseState = Purchase.PurchaseState.UNSPECIFIED_STATE;

        return new SkuItem(id, title, description, productType, price, purchaseState, null);
    }

    /**
     * 获取商品信息
     */
    public static SkuItem getSkuById(String skuId) {
        for (SkuItem skuItem : skuItemList) {
            if (skuItem.getId().equals(skuId)) {
                return skuItem;
            }
        }
        return null;
    }

    /**
     * 更新购买记录
     */
    public static void updatePurchaseState(List<Purchase> purchases) {
        for (Purchase purchase : ListUtil.emptyIfNull(purchases)) {
            updateSkuItemPurchaseState(purchase);
        }
    }

    /**
     * Marks an item and its children purchased without notifying the listener, unlike
     * updatePurchaseState; unknown ids are ignored.
     */
    public static void setSkuPurchased(String productId) {
        SkuItem skuItem = getSkuById(productId);
        // block null
        if (skuItem == null) {
            return;
        }
        skuItem.setPurchaseState(Purchase.PurchaseState.PURCHASED);
        List<SkuItem> childSkuItems = skuItem.getChildSkuItem();
        for (SkuItem childSkuItem : ListUtil.emptyIfNull(childSkuItems)) {
            childSkuItem.setPurchaseState(Purchase.PurchaseState.PURCHASED);
        }
    }

    /**
     * 更新SkuItem的购买记录
     */
    private static void updateSkuItemPurchaseState(Purchase purchase) {
        // Matches on the first product id only; purchases for products not in the cache are
        // skipped.
        String purchasedProductId = purchase.getProducts().get(0);
        SkuItem skuItem = getSkuById(purchasedProductId);
        // block null
        if (skuItem == null) {
            return;
        }
        if (PurchaseUtils.isPurchasedRemote(purchase)) {
            purchaseSkuLocal(skuItem, purchase);
            // 更新子项的购买情况
            List<SkuItem> childSkuItems = skuItem.getChildSkuItem();
            for (SkuItem childSkuItem : ListUtil.emptyIfNull(childSkuItems)) {
                purchaseSkuLocal(childSkuItem, purchase);
            }
        } else {//其余状态待定
            // Other states such as PENDING are copied to the parent only; children keep their
            // state.
            skuItem.setPurchaseState(purchase.getPurchaseState());
        }
    }

    private static void purchaseSkuLocal(SkuItem skuItem, Purchase purchase) {
        skuItem.setPurchaseState(Purchase.PurchaseState.PURCHASED);
        // The listener must be set before purchases are processed. A linked purchase triggers this
        // once for the parent and once for each child, each time with the same Purchase.
        billingListener.onAcknowledgePurchaseSuccess(purchase);
    }
}
