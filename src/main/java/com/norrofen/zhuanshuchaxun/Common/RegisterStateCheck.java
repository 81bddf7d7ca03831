/*
 * Checks with the server whether this install's advanced-version registration still holds. It runs
 * only when the stored purchase flag is set. It posts the package name, the stored UUID and the
 * register code as JSON. If the server answers true, it clears the local purchase flag and the
 * register code.
 */
package com.norrofen.zhuanshuchaxun.Common;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.norrofen.shared.http.HttpResponse;
import com.norrofen.shared.repository.CommonObserver;
import com.norrofen.shared.repository.DataManager;
import com.norrofen.shared.utils.PurchaseUtils;
import com.norrofen.shared.utils.storage.StorageUtil;
import com.norrofen.zhuanshuchaxun.Utilities.AppInfoUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RegisterStateCheck {

    public RegisterStateCheck() {
    }

    public void check(Context context) {

        //(advanced version is purchased)
        boolean inappPurchased = PurchaseUtils.getAdvancedVersionPurchased(context);
        // Without a local purchase there is nothing to check, so no request is sent.
        if (!inappPurchased) {
            return;
        }

        // The three fields are read from local storage and app info at call time, then serialized
        // with Gson into a UTF-8 JSON body.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("packageName", AppInfoUtils.getPackageName(context));
        jsonObject.addProperty("uuid", StorageUtil.getUUID(context));
        Log.e("get UUID", StorageUtil.getUUID(context));
        jsonObject.addProperty("registerCode", StorageUtil.getRegisterCode(context));
        Gson gson = new Gson();
        String json = gson.toJson(jsonObject);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        DataManager dataManager = DataManager.getInstance(context);
        dataManager.registerCheck(body).subscribe(new CommonObserver<HttpResponse<Boolean>>() {
            @Override
            public void onNext(HttpResponse<Boolean> booleanHttpResponse) {

                // Here true means the registration is to be revoked: the advanced version is
                // locked again and the code is blanked. A false answer leaves both as they were.
                if (booleanHttpResponse.data) {
                    PurchaseUtils.setAdvancedVersionPurchased(context,false);
                    //clear register code
                    StorageUtil.setRegisterCode(context,"");
                    Log.i("Register","unRegister successfully!");
                }

            }
        });
    }
}
