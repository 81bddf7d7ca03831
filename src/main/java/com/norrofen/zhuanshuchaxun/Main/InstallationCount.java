/*
 * Reports this installation to a remote endpoint. insertInstallRecord sends a POST only while the
 * install flag in ConfigUtils is unset. A successful response sets the flag, so later calls send
 * nothing.
 */
package com.norrofen.zhuanshuchaxun.Main;

import android.content.Context;

import com.norrofen.zhuanshuchaxun.R;
import com.norrofen.zhuanshuchaxun.Utilities.AppInfoUtils;
import com.norrofen.zhuanshuchaxun.Utilities.ConfigUtils;
import com.norrofen.zhuanshuchaxun.Utilities.DeviceUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.AsyncRequestExecutor;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

public class InstallationCount {

	private Context context;

	public InstallationCount(Context context){
		this.context=context;
	}

	public void insertInstallRecord(){
		if(!ConfigUtils.getInstallFlag(context))
			updateRemoteDB();
	}

	private void updateRemoteDB(){

		// A system property named insert_install_count_url, when set, replaces the URL taken from
		// the string resources.
		StringRequest stringRequest = new StringRequest(System.getProperty("insert_install_count_url", context.getString(R.string.insert_install_count_url)), RequestMethod.POST);
		stringRequest.add("appName", AppInfoUtils.getName(context)).add("appVersion", AppInfoUtils.getVersionName(context))
			.add("platform", DeviceUtils.getPlatform()).add("packageName", context.getPackageName())
			.add("deviceModel", DeviceUtils.getDeviceName()).add("flavor", AppInfoUtils.getFlavor(context));

		AsyncRequestExecutor.INSTANCE.execute(0, stringRequest, new SimpleResponseListener<String>() {
				@Override public void onSucceed(int what, Response<String> response) {
					super.onSucceed(what, response);

					ConfigUtils.setInstallFlag(context, true);
				}

				// The flag is left unset here, so the next insertInstallRecord call sends the
				// record again.
				@Override public void onFailed(int what, Response<String> response) {
					super.onFailed(what, response);
				}
			});
	}
}
