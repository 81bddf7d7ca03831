/*
 * Assorted Activity and UI helpers: status bar and soft keyboard control, hiding an ad view,
 * building image URLs, and picking localized display names. Most helpers cast the given Context to
 * AppCompatActivity, so callers must pass an activity. Display names come from JSON strings keyed
 * by a short language code that mapLocale derives from the device's first locale.
 */
package com.norrofen.zhuanshuchaxun.Utilities;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class MiscUtils {

	/**
	 * Bundle argument keys shared by fragments that pass titles, URLs, image positions and beitie
	 * data between screens.
	 */
	public final static String fragmentArgTitleKey = "title";
	public final static String fragmentArgUrlKey = "url";
	public final static String fragmentArgSelectedImageIndex = "selectedImageIndex";

	public final static String fragmentArgBeitieBean = "beitieBean";
	public final static String fragmentArgBeitieHistoryKeywords = "beitieHistoryKeywords";

	public static int WRITE_COUNT_TO_SHOW_ADS = 20;
	public static int SEARCH_COUNT_TO_LOAD_ADS = 20;
	
	public static int VIEW_COUNT_TO_LOAD_ADS = 20;
	
	public static String prefKeyBeitieView = "pref_key_beitie_view";

	public static String prefKeyBeitieSearch = "pref_key_beitie_search";
	public static String prefKeyLinmo = "pref_key_linmo";

	private static boolean isStatusbarVisible(AppCompatActivity activity) {
		// OR-ing in the fullscreen flag leaves the value unchanged only when that flag is already
		// set, so an equal result means the status bar is hidden.
		if ((activity.getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_FULLSCREEN) == activity
				.getWindow().getDecorView().getSystemUiVisibility())
			return false;
		return true;
	}

	public static void hideStatusBar(AppCompatActivity activity) {
		if (isStatusbarVisible(activity)) {
			int flag = View.SYSTEM_UI_FLAG_FULLSCREEN
					| activity.getWindow().getDecorView()
							.getSystemUiVisibility();
			activity.getWindow().getDecorView().setSystemUiVisibility(flag);
		}
	}

	public static void showStatusBar(AppCompatActivity activity) {

		if (!isStatusbarVisible(activity)) {
			// The fullscreen flag is known to be set at this point, so XOR clears just that bit
			// and keeps every other visibility flag.
			int flag = View.SYSTEM_UI_FLAG_FULLSCREEN
					^ activity.getWindow().getDecorView()
							.getSystemUiVisibility();
			activity.getWindow().getDecorView().setSystemUiVisibility(flag);
		}
	}

	public static void hideAds(Context context, int adViewId) {
		// Casts the context to AppCompatActivity, so any other context type throws
		// ClassCastException; a missing view id is ignored.
		View decorView = ((AppCompatActivity) context).getWindow()
				.getDecorView();
		View adsView = decorView.findViewById(adViewId);
		if (adsView != null) {
			adsView.setVisibility(View.GONE);
		}
	}

	public static void hideKeyboard(Context context) {
		InputMethodManager manager = ((InputMethodManager) context
				.getSystemService(android.content.Context.INPUT_METHOD_SERVICE));
		// The decor view's window token selects the activity window, and HIDE_NOT_ALWAYS leaves
		// the keyboard open if the user opened it explicitly.
		manager.hideSoftInputFromWindow((((AppCompatActivity) context)
				.getWindow().getDecorView().getWindowToken()),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public static String buildImageUrl(String tableName, int imageIndex) {
		// The base URL can be overridden by the "images.baseUrl" system property. For example,
		// table "abc" with index 12 gives the base followed by "abc/12.jpg".
		return System.getProperty("images.baseUrl", "https://images.example/z/swbs/")
				+ tableName + "/" + String.valueOf(imageIndex) + ".jpg";
	}

    public static String getCurrentLocale(Context context){
       	
        // Returns the primary locale's string form, such as "zh_CN" or "en_US".
        return context.getResources().getConfiguration().getLocales().get(0).toString();
    }
    
    private static String mapLocale(String languageCode) {
        // Matching is by substring: "zh_CN" gives "sc", "zh_TW" or any locale without "en" (for
        // example "ja_JP") gives "tc", and only English locales such as "en_US" give "en".
        if (languageCode.contains("zh_CN")) {//简体
            return "sc";
        } else if (languageCode.contains("zh_TW")||!languageCode.contains("en")) {//其他
            return "tc";
        } else {//英文
            return "en";
        }
	}
	
	public static List<String> getDisplayName(Context context,List<String> chineseName) {
		List<String> displayName=new ArrayList<>();
		String locale=MiscUtils.getCurrentLocale(context);
		locale=mapLocale(locale);
		for(String string:chineseName){
			// An entry that is not valid JSON or lacks the locale key is skipped without notice,
			// so the result can be shorter than the input and its positions can shift.
			try{
				JSONObject jsonObject=new JSONObject(string);
				String name=jsonObject.getString(locale);
				displayName.add(name);
			}catch(Exception e){
				
			}
		}
		return displayName;
	}

	public static void runAtData(Calendar data,Runnable runnable){
	    Calendar calendar=Calendar.getInstance();
	    // The runnable runs only when the current time is strictly after the given calendar;
	    // otherwise it is skipped and only a log line is written.
	    if(calendar.after(data)){
	        runnable.run();
            Log.e("current date",calendar.getTime().toString());
	    }else{
	        Log.e("not after...","not after");
        }
    }

    public static boolean todayAfter(Calendar data){
	    return Calendar.getInstance().after(data);
    }
}
