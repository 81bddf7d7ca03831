/*
 * Reads and writes two purchase flags through SharedPreferenceUtil under fixed keys, and maps a
 * product id to the flag it unlocks.
 */
package com.norrofen.shared.utils;

import android.content.Context;

import com.norrofen.shared.utils.storage.SharedPreferenceUtil;

/**
 * What the user has bought, kept locally. Both flags are false until a purchase sets them.
 */
public class PurchaseUtils {
    private static final String REMOVE_ADS = "purchased_remove_ads";
    private static final String ADVANCED_VERSION = "purchased_advanced_version";

    public static boolean getRemoveAds(Context context) {
        // The default false is returned when the key has never been written; the cast expects a
        // Boolean to be stored there.
        return (Boolean) SharedPreferenceUtil.getInstance().get(context, REMOVE_ADS, false);
    }

    public static void setRemoveAds(Context context, boolean purchased) {
        SharedPreferenceUtil.getInstance().set(context, REMOVE_ADS, purchased);
    }

    public static boolean getAdvancedVersionPurchased(Context context) {
        return (Boolean) SharedPreferenceUtil.getInstance().get(context, ADVANCED_VERSION, false);
    }

    public static void setAdvancedVersionPurchased(Context context, boolean purchased) {
        SharedPreferenceUtil.getInstance().set(context, ADVANCED_VERSION, purchased);
    }

    /**
     * The local flag behind a product id: remove_ads2 or buy_all_fonts.
     */
    public static boolean getPurchaseState(Context context, String sku) {
        // equals is called on the literal, so a null sku gives false instead of throwing.
        if ("remove_ads2".equals(sku)) {
            return getRemoveAds(context);
        }
        // buy_all_fonts is answered by the advanced-version flag, not by a flag of its own.
        if ("buy_all_fonts".equals(sku)) {
            return getAdvancedVersionPurchased(context);
        }
        // Any other product id counts as not purchased.
        return false;
    }
}
