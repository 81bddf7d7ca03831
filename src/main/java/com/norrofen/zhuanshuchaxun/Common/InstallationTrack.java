/*
 * Sends a one-time install record to the server. track checks a stored flag and, if the flag is
 * not set, builds a JSON payload from device and app details and posts it through DataManager. It
 * then sets the flag, so later calls send nothing.
 */
package com.norrofen.zhuanshuchaxun.Common;

import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import com.norrofen.shared.http.HttpResponse;
import com.norrofen.shared.repository.CommonObserver;
import com.norrofen.shared.repository.DataManager;
import com.norrofen.shared.repository.bean.InstallLogBean;
import com.norrofen.shared.utils.DeviceUtil;
import com.norrofen.shared.utils.LogUtil;
import com.norrofen.zhuanshuchaxun.Utilities.AppInfoUtils;
import com.norrofen.zhuanshuchaxun.Utilities.ConfigUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class InstallationTrack {


    public InstallationTrack() {
    }

    public void track(Context context) {

        // The flag is set right after this, whatever the request's outcome. A failed upload is
        // therefore not retried when track is called again.
        if (!ConfigUtils.getInstallFlag(context)) {
            insertLog(context);
        }

        //flag setting
        ConfigUtils.setInstallFlag(context, true);

    }

    private void insertLog(Context context) {

        String os = "android " + Build.VERSION.RELEASE;
        String deviceName = DeviceUtil.getDeviceName();
        String appName = AppInfoUtils.getName(context);
        String appPackageName = AppInfoUtils.getPackageName(context);
        String versionName = AppInfoUtils.getVersionName(context);
        String environment = AppInfoUtils.getFlavor(context);

        InstallLogBean installLogBean = new InstallLogBean(appPackageName, appName, versionName,
                os, deviceName, environment);

        //create request body
        Gson gson = new Gson();
        String json = gson.toJson(installLogBean);
        // The bean is serialized with Gson and sent as a UTF-8 JSON request body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        //request execute
        DataManager dataManager = DataManager.getInstance(context);
        dataManager.install(body).subscribe(new CommonObserver<HttpResponse<Boolean>>() {
            @Override
            public void onNext(HttpResponse<Boolean> httpResponse) {

                // A false data field from the server is only logged and changes no local state.
                if (!httpResponse.data) {
                    LogUtil.error("insert install log failed!");
                }

            }
        });

    }
}
