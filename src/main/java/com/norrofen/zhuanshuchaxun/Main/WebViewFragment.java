package com.norrofen.zhuanshuchaxun.Main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norrofen.zhuanshuchaxun.R;

/**
 * Shows the web page of the "url" argument under the "title" argument; no url loads nothing.
 */
public class WebViewFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview, container, false);
        Bundle args = getArguments();
        TextView title = view.findViewById(R.id.navigation_title);
        title.setText(args.getString("title"));
        ImageView back = view.findViewById(R.id.back_button);
        back.setOnClickListener(v -> getActivity().onBackPressed());

        WebView webView = view.findViewById(R.id.webView);
        // links open inside this screen rather than in a browser
        webView.setWebViewClient(new WebViewClient());
        String url = args.getString("url");
        if (url != null) {
            webView.loadUrl(url);
        }
        return view;
    }
}
