/*
 * Builds the in-app purchase query and decides whether a purchase counts as bought, either from
 * Play's purchase state or from a locally kept flag looked up by SKU id.
 */
package com.norrofen.shared_google.billing;

import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;

public class PurchaseUtils {
    /**
     * 创建查询购买参数
     */
    public static QueryPurchasesParams createQueryPurchaseParams() {
        return QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build();
    }

    /**
     * 检查购买标准为skuDetails与本地
     *
     * @param context
     * @param skuItem
     * @return
     */
    public static boolean isPurchasedLocal(Context context, SkuItem skuItem) {
        // Delegates to the shared utils class with the same simple name, which is why the
        // reference is fully qualified.
        return com.norrofen.shared.utils.PurchaseUtils.getPurchaseState(context,
                skuItem.getId());
    }

    /**
     * 检查远端google系统购买记录
     */
    public static boolean isPurchasedRemote(Purchase purchase) {
        Log.e("PurchaseUtils", "isPurchasedRemote: " + purchase.getPurchaseState());
        // Only PURCHASED counts; PENDING and unspecified states return false.
        return purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED;
    }
}
