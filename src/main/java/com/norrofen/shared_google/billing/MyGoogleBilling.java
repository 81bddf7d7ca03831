/*
 * Drives the Play Billing session for one Activity. The constructor registers the listener with
 * SkuUtils and builds the product query list; init then creates the shared client, registers the
 * listener with BillingUtils and connects. A successful connection queries product details, which
 * fill the SKU cache and ProductUtils, notify the listener, and trigger a purchase query that
 * marks owned SKUs. launchBillingFlow, queryPurchaseState and destroy depend on init having run,
 * and launchBillingFlow also needs product details to have loaded.
 */
package com.norrofen.shared_google.billing;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.common.collect.ImmutableList;

import java.util.List;

public class MyGoogleBilling {
    private final String TAG = "MyGoogleBilling";

    private final Activity context;
    private final BillingListener billingListener;
    private BillingClient billingClient;

    public MyGoogleBilling(Activity activity, List<SimpleSku> skuList,
                           BillingListener billingListener) {
        this.context = activity;
        this.billingListener = billingListener;
        SkuUtils.setBillingListener(billingListener);
        ProductUtils.initProductList(skuList);
    }

    /**
     * 初始化并连接billing
     */
    public void init() {
        this.billingClient = BillingUtils.createBillingClient(context);
        BillingUtils.setBillingListener(billingListener);
        startConnect();
    }

    public List<SkuItem> getSkuItemList() {
        return SkuUtils.getSkuItemList();
    }

    private final int MAX_BILLING_CLIENT_RETRY_COUNT = 3;
    /**
     * Counts disconnect callbacks for this object; it is incremented before the limit check and is
     * not reset anywhere in this class.
     */
    private int billingClientRetries = 0;

    /**
     * 开始连接服务
     */
    private void startConnect() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                onConnectFinish(billingResult);
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A dropped connection leads to a reconnect attempt, bounded by retryConnect.
                retryConnect();
            }
        });
    }

    /**
     * 连接完成后回调分发
     *
     * @param billingResult 连接结果
     */
    private void onConnectFinish(BillingResult billingResult) {
        if (BillingUtils.billingResultOK(billingResult)) {
            queryProduct();
        } else {
            billingListener.onBillingSetupFailed(billingResult);
        }
    }


    /**
     * 重试连接
     */
    private void retryConnect() {
        // Because of the pre-increment, with a limit of 3 the counter reaches 1 and 2 and
        // reconnects each time, then reaches 3 and stops, so at most two reconnects are made.
        if (++billingClientRetries < MAX_BILLING_CLIENT_RETRY_COUNT) {
            startConnect();
            Log.i(TAG, "Retry to connect to Google Play " + billingClientRetries + " times");
        }
    }

    /**
     * 关闭连接
     */
    public void destroy() {
        // Needs the client created by init; before init this field is null.
        billingClient.endConnection();
    }

    /**
     * 查询商品
     */
    private void queryProduct() {
        QueryProductDetailsParams queryProductDetailsParams =
                ProductUtils.buildQueryProductDetailsParams();
        billingClient.queryProductDetailsAsync(queryProductDetailsParams,
                queryProductDetailsResponseListener());
    }

    /**
     * 商品信息回调监听
     */
    private ProductDetailsResponseListener queryProductDetailsResponseListener() {
        return (billingResult, productDetailsList) -> {
            if (BillingUtils.billingResultOK(billingResult)) {
                onQueryProductDetailsSuccess(productDetailsList);
            } else {
                billingListener.onQueryProductFailed(billingResult);
            }
        };
    }

    /**
     * 商品信息回调成功, 分发回调
     *
     * @param productDetailsList 商品信息列表
     */
    private void onQueryProductDetailsSuccess(List<ProductDetails> productDetailsList) {
        // The SKU cache is rebuilt before the listener is told, so code reacting to
        // onQueryProductSuccess sees fresh SkuItems. Their purchase state stays unspecified until
        // the purchase query below returns.
        SkuUtils.initSkuList(productDetailsList);
        ProductUtils.setProductDetailsList(productDetailsList);

        billingListener.onQueryProductSuccess(productDetailsList);

        // 查询一次完整购买列表
        queryPurchaseState(false);
    }

    /**
     * 查询购买列表
     *
     * @param restorePurchase 是否恢复购买
     */
    public void queryPurchaseState(boolean restorePurchase) {
        // 如果没有初始化完成,返回
        if (billingClient == null) {
            Log.e(TAG, "BillingClient is null");
            return;
        }

        // Only INAPP purchases are queried. The flag is passed through unchanged so the listener
        // can tell a restore request from the automatic query after loading.
        billingClient.queryPurchasesAsync(PurchaseUtils.createQueryPurchaseParams(),
                queryPurchaseResponseListener(restorePurchase));
    }

    /**
     * 购买列表查询回调
     *
     * @param restorePurchase 是否恢复购买
     */
    private PurchasesResponseListener queryPurchaseResponseListener(boolean restorePurchase) {
        return (billingResult, purchases) -> {
            if (BillingUtils.billingResultOK(billingResult)) {
                // Cached SKU states are updated before the listener sees the list.
                SkuUtils.updatePurchaseState(purchases);
                billingListener.onQueryPurchaseSuccess(purchases, restorePurchase);
            } else {
                billingListener.onQueryPurchaseFailed(billingResult);
            }
        };
    }

    /**
     * 启动购买流程
     */
    public void launchBillingFlow(String productId) {
        // Returns null when no loaded detail matches the id; the details list must already have
        // been set by a successful query.
        ProductDetails productDetails = ProductUtils.getProductDetailsById(productId);
        if (productDetails == null) {
            Log.e(TAG, "ProductDetails is null");
            return;
        }

        ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParams = ProductUtils.createProductDetailsParams(productDetails);
        BillingFlowParams billingFlowParams = BillingUtils.createBillingFlowParams(productDetailsParams);
        // Only a failure to start is reported here; the eventual purchase result arrives through
        // the updates listener set up in BillingUtils.
        BillingResult billingResult = billingClient.launchBillingFlow(context, billingFlowParams);
        if (!BillingUtils.billingResultOK(billingResult)) {
            billingListener.onLaunchBillingFlowFailed(billingResult);
        }
    }

    /**
     * Reports true immediately without contacting Play; a fresh purchase query is done by
     * queryPurchaseState(true).
     */
    public void restorePurchase() {
        //ui feedback
        billingListener.onRestorePurchase(true);
    }
}
