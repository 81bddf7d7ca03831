/*
 * Wraps one interstitial ad slot for an Activity. The constructor starts Mobile Ads SDK
 * initialization, load requests an ad and keeps it in a field once it arrives, and show displays
 * it only if one is held. After the user dismisses a shown ad, the field is cleared and a new load
 * starts, so a later show has an ad ready; a failure to show clears the field without reloading.
 * Callers must call load themselves at least once before show can do anything.
 */
package com.norrofen.shared_google.ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdmobInterstitial {

    private final String TAG = "AdmobInterstitial";
    private final Activity activity;
    private final String interstitialAdsId;
    private final AdRequest adRequest;
    /**
     * Null until a load succeeds, and null again after the ad is dismissed or fails to show; show
     * checks it to decide whether to do anything.
     */
    private InterstitialAd interstitialAd = null;

    public AdmobInterstitial(Activity activity, String interstitialAdsId) {
        this.activity = activity;
        this.interstitialAdsId = interstitialAdsId;
        this.adRequest = new AdRequest.Builder().build();
        init();
    }

    /**
     * The completion callback is empty, so nothing waits for initialization; load sends its
     * request independently of it.
     */
    private void init() {
        MobileAds.initialize(activity, initializationStatus -> {
        });
    }

    private void setInterstitialAd(InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    /**
     * Each call sends a new request with the same reusable AdRequest; a failure is only logged and
     * leaves the current ad field as it was.
     */
    public void load() {
        InterstitialAd.load(activity, interstitialAdsId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Log.e(TAG, "Load interstitial Ads error: " + loadAdError.getMessage());
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);
                        setInterstitialAd(interstitialAd);
                        interstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when fullscreen content is dismissed.
                                        AdmobInterstitial.this.interstitialAd = null;
                                        // Clearing the field before reloading means show does
                                        // nothing until the next ad arrives.
                                        load();
                                        Log.d("TAG", "The ad was dismissed.");
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Called when fullscreen content failed to show.
                                        AdmobInterstitial.this.interstitialAd = null;
                                        Log.e("TAG", "The ad failed to show: " + adError.getMessage());
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when fullscreen content is shown.
                                        Log.d("TAG", "The ad was shown.");
                                    }
                                });
                    }
                });
    }

    public void show() {
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        }
    }
}
