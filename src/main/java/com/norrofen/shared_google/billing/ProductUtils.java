/*
 * Keeps two static lists: the products to ask Play about, built from SimpleSku entries when the
 * billing object is constructed, and the ProductDetails that Play returned. The first feeds the
 * details query. The second serves id lookups when launching a purchase flow and when finding a
 * purchase's product type, so those lookups need setProductDetailsList to have run.
 */
package com.norrofen.shared_google.billing;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.common.collect.ImmutableList;
import com.norrofen.shared.utils.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class ProductUtils {
    /**
     * 谷歌支付商品信息
     */
    private static List<ProductDetails> productDetailsList;

    /**
     * 针对封装后的商品列表
     */
    private static List<QueryProductDetailsParams.Product> productList;

    public static void setProductDetailsList(List<ProductDetails> productDetailsList) {
        ProductUtils.productDetailsList = productDetailsList;
    }

    /**
     * 初始化产品列表
     *
     * @param skuList 商品列表
     */
    public static void initProductList(List<SimpleSku> skuList) {
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        for (SimpleSku skuItem : ListUtil.emptyIfNull(skuList)) {
            QueryProductDetailsParams.Product product = createProduct(skuItem);
            productList.add(product);
        }

        // The query list is an immutable copy; a null skuList yields an empty list.
        ProductUtils.productList = ImmutableList.copyOf(productList);
    }

    /**
     * 根据ProductDetails商品信息创建商品详情参数
     *
     * @param productDetails 商品信息
     * @return 商品详情信息
     */
    public static ImmutableList<BillingFlowParams.ProductDetailsParams> createProductDetailsParams(ProductDetails productDetails) {
        // Wraps a single product, so each flow buys one item.
        ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                ImmutableList.of(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails)
                                .build()
                );
        return productDetailsParamsList;
    }

    public static QueryProductDetailsParams buildQueryProductDetailsParams() {
        return QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build();
    }

    /**
     * 根据商品id获取商品信息
     *
     * @param productId 商品ID
     * @return 商品信息
     */
    public static ProductDetails getProductDetailsById(String productId) {
        // Returns the first entry whose id equals productId, or null when none matches.
        return productDetailsList.stream()
                .filter(productDetails -> productDetails.getProductId().equals(productId))
                .findFirst()
                .orElse(null);
    }

    public static String getProductType(Purchase purchase) {
        // Uses only the purchase's first product id. That product must be in the loaded details,
        // because the lookup result is dereferenced without a null check.
        String productId = purchase.getProducts().get(0);
        return getProductDetailsById(productId).getProductType();
    }

    private static QueryProductDetailsParams.Product createProduct(SimpleSku sku) {
        return QueryProductDetailsParams.Product.newBuilder()
                .setProductId(sku.getProductId())
                .setProductType(sku.getProductType())
                .build();
    }
}
