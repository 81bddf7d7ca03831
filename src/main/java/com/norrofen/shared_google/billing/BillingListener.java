package com.norrofen.shared_google.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * 相应billing结果的回调
 */
public interface BillingListener {
    /**
     * 连接失败
     *
     * @param result
     */
    void onBillingSetupFailed(BillingResult result);

    /**
     * 加载商品列表失败
     */
    void onQueryProductFailed(BillingResult billingResult);

    /**
     * 加载商品列表成功
     */
    void onQueryProductSuccess(List<ProductDetails> productDetailsList);

    /**
     * 查询购买记录失败
     */
    void onQueryPurchaseFailed(BillingResult billingResult);

    /**
     * 查询购买记录成功
     */
    void onQueryPurchaseSuccess(List<Purchase> purchaseList, boolean restorePurchase);

    /**
     * 启动billing失败
     */
    void onLaunchBillingFlowFailed(BillingResult billingResult);

    /**
     * 确认购买失败
     */
    void onAcknowledgePurchaseFailed(BillingResult billingResult);

    /**
     * 确认购买成功
     *
     * @param purchase 购买对象
     */
    void onAcknowledgePurchaseSuccess(Purchase purchase);

    /**
     * 恢复购买
     */
    void onRestorePurchase(boolean result);
}
