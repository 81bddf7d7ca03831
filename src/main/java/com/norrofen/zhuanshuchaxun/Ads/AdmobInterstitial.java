/*
 * Manages one shared interstitial ad for the whole process. getInstance builds the object once,
 * and the ad and the startup flag are static. A caller must call loadAd to start the first
 * request. The listener shows the first ad that loads, once per process, and requests a fresh ad
 * each time one is closed. displayInterstitialAd shows a loaded ad only on every frequency-th
 * call, counted in default shared preferences, and only when the register level is 0.
 */
package com.norrofen.zhuanshuchaxun.Ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.norrofen.zhuanshuchaxun.R;
import com.norrofen.zhuanshuchaxun.Utilities.ConfigUtils;

/**
	插页广告
 */
public class AdmobInterstitial {
	
	//singleton
	private static AdmobInterstitial admobInterstitial=null;
	
	private Context context=null;
	
	private static InterstitialAd interstitialAd=null;
	
	/**
	 * Cleared after the first load completes, even if that ad could not be shown, so later loads
	 * are never shown by the listener itself.
	 */
	private static boolean startupLoad=true;
	
	private AdmobInterstitial(Context c){
		this.context=c;
		interstitialAd = new InterstitialAd(c);
		interstitialAd.setAdUnitId(c.getString(R.string.interstitial_ad_unit_id));
		interstitialAd.setAdListener(new AdListener(){
			@Override 
            public void onAdFailedToLoad(int error) { 
				super.onAdFailedToLoad(error);             
			} 
			
			@Override 
            public void onAdClosed() { 
                super.onAdClosed(); 				
				loadAd();    
			} 
			
			@Override 
            public void onAdLoaded() { 
				super.onAdLoaded();
				showAtStartup();
			}
		});
	}
	
	//get singleton
	public static AdmobInterstitial getInstance(Context c){
		// The Context from the first call is kept, and contexts passed later are ignored.
		if(admobInterstitial==null)
			admobInterstitial = new AdmobInterstitial(c);
		return admobInterstitial;
	}
	
	
	/*
	 *	Display interstitial once every 'frequency' calls, counted under 'countName'
	 */
	public void displayInterstitialAd(int frequency, String countName){
		if(ConfigUtils.getRegisterLevel(context) == 0){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor prefEditor=sharedPreferences.edit();
			if(!sharedPreferences.contains(countName)){
				prefEditor.putInt(countName, 1);
			}else{
				// Example with frequency 3: the first call stores 1, the next stores 2, and the
				// third reaches 3, which shows the ad and stores 0, so the ad appears on the third
				// call and on every third call after it.
				int count = sharedPreferences.getInt(countName, 0)+1;
				if(count>=frequency){
					displayAd();
					count=0;
				}
				prefEditor.putInt(countName, count);
			}
			prefEditor.apply();
		}
	}
	
	public void loadAd(){
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
	}
	
	private void showAtStartup(){
		if(startupLoad){
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
			}
			startupLoad=false;
		}
	}
	
	private void displayAd(){
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
	}
}
