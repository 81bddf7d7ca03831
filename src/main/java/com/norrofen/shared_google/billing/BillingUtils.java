/*
 * Holds a process-wide BillingClient and listener in static fields and builds the parameter
 * objects that purchase flows need. Purchase updates from Google Play enter through the listener
 * installed in createBillingClient. Only OK results are handled: each one-time (INAPP) product
 * that is purchased but not yet acknowledged gets acknowledged, and the outcome is reported to the
 * stored BillingListener. createBillingClient must run, and setBillingListener must be called,
 * before any update arrives, because the acknowledge path reads both static fields.
 */
package com.norrofen.shared_google.billing;

import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.common.collect.ImmutableList;
import com.norrofen.shared.utils.ListUtil;

import java.util.List;

public class BillingUtils {
    private static BillingClient billingClient;
    private static BillingListener billingListener;

    public static void setBillingListener(BillingListener billingListener) {
        BillingUtils.billingListener = billingListener;
    }

    /**
     * 创建BillingClient
     *
     * @param context 上下文
     * @return BillingClient
     */
    public static BillingClient createBillingClient(Context context) {
        PurchasesUpdatedListener purchasesUpdatedListener = createPurchasesUpdatedListener();
        // Replaces any earlier client in the static field, so acknowledgements go through the most
        // recently created one.
        billingClient = BillingClient.newBuilder(context)
                .enablePendingPurchases()
                .setListener(purchasesUpdatedListener)
                .build();
        return billingClient;
    }

    /**
     * 创建计费流程参数
     *
     * @param productDetailsParams 计费产品详情
     * @return
     */
    public static BillingFlowParams createBillingFlowParams(ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParams) {
        return BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParams)
                .setIsOfferPersonalized(true)
                .build();
    }

    public static AcknowledgePurchaseParams createAcknowledgePurchaseParams(Purchase purchase) {
        return AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
    }

    /**
     * The listener and purchase are captured per call, so each acknowledgement reports back with
     * the purchase it was made for.
     */
    public static AcknowledgePurchaseResponseListener createAcknowledgePurchaseResponseListener(BillingListener billingListener, Purchase purchase) {
        return billingResult -> {
            if (billingResultOK(billingResult)) {
                billingListener.onAcknowledgePurchaseSuccess(purchase);
            } else {
                billingListener.onAcknowledgePurchaseFailed(billingResult);
            }
        };
    }

    public static boolean billingResultOK(BillingResult billingResult) {
        return billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
    }

    private static PurchasesUpdatedListener createPurchasesUpdatedListener() {
        // Non-OK results, such as a cancelled purchase, are dropped here without calling the
        // BillingListener.
        return (billingResult, purchases) -> {
            if (billingResultOK(billingResult)) {
                handlePurchases(purchases);
            }
        };
    }

    private static void handlePurchases(List<Purchase> purchases) {
        for (Purchase purchase : ListUtil.emptyIfNull(purchases)) {
            handlePurchase(purchase);
        }
    }

    private static void handlePurchase(Purchase purchase) {
        String productType = ProductUtils.getProductType(purchase);
        // Only INAPP products are acknowledged; other product types fall through untouched. The
        // product must be present in ProductUtils' loaded details, because its type is looked up
        // there.
        boolean isNonConsumableProduct = productType.equals(BillingClient.ProductType.INAPP);
        if (isNonConsumableProduct) {
            handleNonConsumablePurchase(purchase);
        }
    }

    private static void handleNonConsumablePurchase(Purchase purchase) {
        AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = BillingUtils.createAcknowledgePurchaseResponseListener(billingListener, purchase);

        boolean isPurchased = PurchaseUtils.isPurchasedRemote(purchase);
        boolean isAcknowledged = purchase.isAcknowledged();
        // Acknowledging only PURCHASED items that Play has not yet acknowledged skips pending
        // purchases and avoids repeating an acknowledgement.
        boolean shouldAcknowledge = isPurchased && !isAcknowledged;
        if (shouldAcknowledge) {
            AcknowledgePurchaseParams acknowledgePurchaseParams = BillingUtils.createAcknowledgePurchaseParams(purchase);
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
        }
    }
}
