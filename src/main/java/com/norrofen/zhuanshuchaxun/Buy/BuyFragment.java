/*
 * Shows the app's in-app products from Google Play Billing in a list and handles buying and
 * restoring them. Creating the view builds a MyGoogleBilling with two INAPP product ids and a
 * listener, then calls init. A successful product query fills the list, purchase queries refresh
 * it, and a click on an unpurchased item starts the billing flow for its id. An acknowledged
 * purchase turns on the matching local flags, hides the activity's ad view, marks the SKU
 * purchased and refreshes the list. View changes made from callbacks are posted with
 * runOnUiThread, and the billing helper is released in onDestroy.
 */
package com.norrofen.zhuanshuchaxun.Buy;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.norrofen.shared.utils.PurchaseUtils;
import com.norrofen.shared.utils.ToastUtil;
import com.norrofen.shared_google.billing.BillingListener;
import com.norrofen.shared_google.billing.MyGoogleBilling;
import com.norrofen.shared_google.billing.SimpleSku;
import com.norrofen.shared_google.billing.SkuItem;
import com.norrofen.shared_google.billing.SkuUtils;
import com.norrofen.zhuanshuchaxun.R;

import java.util.ArrayList;
import java.util.List;

public class BuyFragment extends Fragment {

    /**
     * Product ids registered as INAPP products and compared against in acknowledgePurchase.
     */
    private static final String SKU_REMOVE_ADS = "remove_ads2";
    private static final String ADVANCED_VERSION = "buy_all_fonts";

    private static final String TAG = "BuyFragment";
    /**
     * Created in onCreateView and used by the click handler, the restore action and the listener
     * callbacks.
     */
    private MyGoogleBilling myGoogleBilling;

    private ListView listView;
    private LinearLayoutCompat errorView;
    /**
     * Item list read from myGoogleBilling; each refresh wraps it in a new adapter.
     */
    private List<SkuItem> skulist;
    /**
     * Stays null until initProductListView has run on the UI thread, and updateProductListView
     * checks this.
     */
    private BuyAdapter adapter;
    private ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_buy, container, false);

        listView = view.findViewById(R.id.item_listView);
        errorView = view.findViewById(R.id.error_view);


        progressBar = view.findViewById(R.id.progressBar);
        // The spinner stays visible until the product query finishes or a setup or query step
        // fails.
        progressBar.setVisibility(View.VISIBLE);

        final TextView restorePurchaseTextView = view.findViewById(R.id.restore_purchase);
        restorePurchaseTextView.setOnClickListener((v)-> onRestorePurchase());
        List<SimpleSku> simpleSkuList = initSimpleSkuList();
        // Each listener callback that touches views posts its work through runOnUiThread.
        myGoogleBilling = new MyGoogleBilling(getActivity(), simpleSkuList,
                                              new BillingListener() {
                                                      @Override
                                                      public void onBillingSetupFailed(BillingResult result) {
                                                          // Only BILLING_UNAVAILABLE also reveals the error
                                                          // view; any other setup failure just shows the code
                                                          // and debug message and stops the spinner.
                                                          if(result.getResponseCode() == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE){
                                                              requireActivity().runOnUiThread(()->{
                                                                  ToastUtil.show(getActivity(),"Billing setup failed! " + result.getResponseCode() + " " +result.getDebugMessage()  );
                                                                  progressBar.setVisibility(View.GONE);
                                                                  errorView.setVisibility(View.VISIBLE);
                                                              });
                                                          }else
                                                          {
                                                              requireActivity().runOnUiThread(()->{
                                                                  ToastUtil.show(getActivity(),"Billing setup failed! " + result.getResponseCode() + " " +result.getDebugMessage()  );
                                                                  progressBar.setVisibility(View.GONE);
                                                              });
                                                          }
                                                      }

                                                      @Override
                                                      public void onQueryProductSuccess(List<ProductDetails> productDetailsList) {
                                                        //query product details success
                                                        initProductListView();
                                                      }

                                                      @Override
                                                      public void onQueryProductFailed(BillingResult result) {
                                                          Log.e(TAG,"Query product details failed!: " + result.getDebugMessage());
                                                          requireActivity().runOnUiThread(()-> {
                                                              ToastUtil.show(getActivity(),"Query product details failed!", Toast.LENGTH_SHORT);
                                                              progressBar.setVisibility(View.GONE);
                                                          });
                                                      }

                                                      @Override
                                                      public void onQueryPurchaseSuccess(List<Purchase> purchaseList,  boolean restorePurchase) {
                                                        //query purchase success
                                                        Log.e(TAG, "Restore purchase failed, nothing in purchase list!");
                                                        // An empty list shows a message only when the user
                                                        // asked to restore, so a background query stays
                                                        // silent. A non-empty list refreshes the items so
                                                        // their purchase states show.
                                                        if(purchaseList.size() == 0){
                                                            if(restorePurchase) {
                                                                requireActivity().runOnUiThread(() -> {
                                                                    ToastUtil.show(getActivity(), getString(R.string.nothing_in_purchase_list));
                                                                });
                                                            }


                                                        }else{
                                                            updateProductListView(restorePurchase);
                                                        }
                                                      }

                                                      @Override
                                                      public void onQueryPurchaseFailed(BillingResult result) {
                                                          requireActivity().runOnUiThread(()-> {
                                                              // The spinner is stopped without a toast, so a
                                                              // failed purchase query shows up only in the log.
                                                              Log.e(TAG, "Query purchase failed!: " + result.getDebugMessage());
                                                              progressBar.setVisibility(View.GONE);
                                                          });
                                                      }

                                                      @Override
                                                      public void onLaunchBillingFlowFailed(BillingResult result) {
                                                          Log.e(TAG, "Launch billing flow failed!: " + result.getDebugMessage());
                                                          requireActivity().runOnUiThread(()-> {
                                                              ToastUtil.show(getActivity(),"Launch billing flow failed!", Toast.LENGTH_SHORT);
                                                          });
                                                      }

                                                      @Override
                                                      public void onAcknowledgePurchaseSuccess(Purchase purchase) {
                                                        // Acknowledgement is where the purchase takes effect
                                                        // locally, through acknowledgePurchase.
                                                        acknowledgePurchase(purchase);
                                                      }

                                                      @Override
                                                      public void onAcknowledgePurchaseFailed(BillingResult result) {
                                                          Log.e(TAG, "Acknowledge purchase failed!: " + result.getDebugMessage());
                                                          requireActivity().runOnUiThread(()->{
                                                              ToastUtil.show(getActivity(),"Acknowledge purchase failed!", Toast.LENGTH_SHORT);
                                                          });
                                                      }

                                                    @Override
                                                    public void onRestorePurchase(boolean showResult) {
                                                        // Forwards the showResult flag to the purchase state
                                                        // query.
                                                        myGoogleBilling.queryPurchaseState(showResult);
                                                    }
                                                });
        // Starts billing setup; the list is first filled by initProductListView once the product
        // query succeeds.
        myGoogleBilling.init();

        listView.setOnItemClickListener((parent, view1, position, id) ->
        {
            SkuItem selectedItem = (SkuItem)(parent.getItemAtPosition(position));
            // An owned item only shows a message; any other state, such as pending, launches the
            // purchase flow for its id.
            if(selectedItem.getPurchaseState() == Purchase.PurchaseState.PURCHASED){

                ToastUtil.show(getActivity(), getString(R.string.already_purchased));

            }else {
                myGoogleBilling.launchBillingFlow(selectedItem.getId());
            }
        });

        return view;

    }

    /**
     *
     * @return A list of SKU items with type INAPP
     */
    private List<SimpleSku> initSimpleSkuList(){
        // Both products are queried as one-time INAPP items, in this order.
        List<SimpleSku> simpleSkus = new ArrayList<>();

        SimpleSku simpleSkuAdsRemove = new SimpleSku(SKU_REMOVE_ADS, BillingClient.ProductType.INAPP);
        SimpleSku simpleSkuAdvancedVersion = new SimpleSku(ADVANCED_VERSION,BillingClient.ProductType.INAPP);

        simpleSkus.add(simpleSkuAdsRemove);
        simpleSkus.add(simpleSkuAdvancedVersion);
        return simpleSkus;
    }


    private void initProductListView(){
        // Reads the items already loaded by myGoogleBilling and shows them, posted with
        // runOnUiThread so the list and spinner change on the main thread.
        requireActivity().runOnUiThread(()->{
            skulist = myGoogleBilling.getSkuItemList();
            adapter = new BuyAdapter(getActivity(), skulist);
            listView.setAdapter(adapter);
            progressBar.setVisibility(View.GONE);
        });
    }

    /**
     *
     * @param showResult Restore purchase false or true
     */
    private void updateProductListView(boolean showResult) {

        // Skips the refresh until initProductListView has set an adapter, so purchase results that
        // arrive before the product list is built change no view. A new adapter is built from the
        // current item list instead of updating the old one, and a restore request (showResult
        // true) also shows a success message.
        if(adapter != null) {
            requireActivity().runOnUiThread(()->{
                skulist = myGoogleBilling.getSkuItemList();
                adapter = new BuyAdapter(getActivity(), skulist);
                listView.setAdapter(adapter);
                if(showResult) ToastUtil.show(getActivity(), getString(R.string.restore_purchase_success));
            });
        }
    }

    /**
     * if customer purchased remove ads sku, then hide ads in the ads browser, so customer will not see ads anymore
     * After purchased this sku, the item can not be purchase anymore, the buy button will display according purchase state
     */
    private void acknowledgePurchase(final Purchase purchase) {
        // Only the first product id of the purchase is checked. Example: buying buy_all_fonts sets
        // both the remove-ads and advanced-version flags and hides the ad view, while remove_ads
        // sets only the remove-ads flag; any other id changes no flag but is still marked
        // purchased below.
        final String productID = purchase.getProducts().get(0);
        if(productID.equals(SKU_REMOVE_ADS)) {
            PurchaseUtils.setRemoveAds(getActivity(),true);
            requireActivity().runOnUiThread(this::hideAdsView);
        }else if(productID.equals(ADVANCED_VERSION)){
            requireActivity().runOnUiThread(this::hideAdsView);
            PurchaseUtils.setRemoveAds(getActivity(), true);
            PurchaseUtils.setAdvancedVersionPurchased(requireActivity(),true);
        }
        // Marks the product id purchased through SkuUtils, then rebuilds the list without a
        // restore message.
        SkuUtils.setSkuPurchased(productID);
        updateProductListView(false);

    }

    private void onRestorePurchase(){
        // Called from the restore text; the billing helper runs the query and reports back through
        // the listener.
        myGoogleBilling.restorePurchase();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the billing helper when the fragment is destroyed.
        myGoogleBilling.destroy();
    }

    /**
     * Same lookup as on the activation screen: finds the ad view in the activity's window and
     * hides it if present.
     */
    private void hideAdsView(){
        Window window = requireActivity().getWindow();
        View decorView = window.getDecorView();
        View adsView = decorView.findViewById(R.id.adView);
        if(adsView != null) {
            adsView.setVisibility(View.GONE);
        }
    }





}
