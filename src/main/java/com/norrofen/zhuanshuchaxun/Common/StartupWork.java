/*
 * Runs the startup jobs in a fixed order: first install tracking, then the registration check.
 */
package com.norrofen.zhuanshuchaxun.Common;

import android.content.Context;

final public class StartupWork {

    /**
     * Compile-time switches; with both true, doWork always runs both jobs.
     */
    private static final boolean CHECK_REGISTER_STATE = true;
    private static final boolean TRACK_INSTALL = true;

    public static void doWork(Context context){
        if(TRACK_INSTALL){
            new InstallationTrack().track(context);
        }
        if(CHECK_REGISTER_STATE){
            new RegisterStateCheck().check(context);
        }
    }
}
