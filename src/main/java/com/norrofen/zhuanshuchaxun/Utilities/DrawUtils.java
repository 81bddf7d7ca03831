/*
 * Converts between dp and pixels using the display's densityDpi, and tints a drawable with a color
 * resource.
 */
package com.norrofen.zhuanshuchaxun.Utilities;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public class DrawUtils {
    public static float dpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // The scale is densityDpi / 160, so 10 dp at 480 dpi gives 10 * 3 = 30 px; pixelsToDp
        // divides by the same factor.
        return dp * (metrics.densityDpi / 160f);
    }

    public static float pixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return px / (metrics.densityDpi / 160f);
    }

    public static Drawable filterDrawable(Context context, Drawable drawable, int colorId){
        // Tints the given drawable in place and returns the same object; colorId must be a color
        // resource id.
        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, colorId));
        return drawable;
    }
}
