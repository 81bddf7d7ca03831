/*
 * Shows a list of other apps fetched from a server and opens a tapped app's download link with an
 * ACTION_VIEW intent. onCreateView sets up the list and its click listener, then starts the
 * request. The observer's onNext replaces itemList with the response data and installs a new
 * adapter over it. Until that happens, itemList is empty and the list has no adapter, so there is
 * no row to tap.
 */
package com.norrofen.zhuanshuchaxun.More;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.norrofen.shared.http.HttpResponse;
import com.norrofen.shared.repository.CommonObserver;
import com.norrofen.shared.repository.DataManager;
import com.norrofen.shared.repository.bean.AppBean;
import com.norrofen.zhuanshuchaxun.R;
import com.norrofen.zhuanshuchaxun.Utilities.AppInfoUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MoreFragment extends Fragment {
    private ListView listView;
    private List<AppBean> itemList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        listView = view.findViewById(R.id.more_list);
        itemList = new ArrayList<>();
        // itemList is read at click time, so the listener uses whichever list the latest response
        // installed, not the empty one created above.
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            String url = itemList.get(position).download_link;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        });
        getApps(getActivity());
        return view;
    }

    private void getApps(Context context) {
        JsonObject jsonObject = new JsonObject();
        String packageName = AppInfoUtils.getPackageName(context);
        // The request body is a JSON object holding this app's package name and the fixed platform
        // value "android".
        jsonObject.addProperty("packageName", packageName);
        jsonObject.addProperty("platform", "android");
        String json = new Gson().toJson(jsonObject);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        DataManager.getInstance(context).getApp(body).subscribe(new CommonObserver<HttpResponse<List<AppBean>>>() {
            @Override
            public void onNext(HttpResponse<List<AppBean>> response) {
                super.onNext(response);
                // response.data is used as it is, without a copy, so the adapter and the click
                // listener share this one list.
                itemList = response.data;
                MoreAdapter adapter = new MoreAdapter(context, itemList);
                listView.setAdapter(adapter);
            }
        });
    }
}
