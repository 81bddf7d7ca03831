/*
 * Wraps a FirebaseAnalytics instance obtained at construction and turns three strings into one
 * select-content analytics event.
 */
package com.norrofen.shared_google.firebase;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class MyFirebaseAnalytics {
    private FirebaseAnalytics mFirebaseAnalytics;

    public MyFirebaseAnalytics(Context context) {

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

    }


    /**
     * Each call builds a fresh Bundle keyed by the library's item ID, item name and content type
     * parameters, then logs it under the select-content event name.
     */
    public void logEvent(String itemId, String itemName, String contentType) {
        Bundle selectContentBundle = new Bundle();
        selectContentBundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
        selectContentBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
        selectContentBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, selectContentBundle);

    }
}
