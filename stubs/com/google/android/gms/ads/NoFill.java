/* Stand-in for Google Mobile Ads (not served here): no ad is ever filled. */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** Answers later on the main thread, as the ads service would. */
final class NoFill {

    static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
