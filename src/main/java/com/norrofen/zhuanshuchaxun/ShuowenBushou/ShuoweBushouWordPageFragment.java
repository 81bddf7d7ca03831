/*
 * Shows one character entry from a serialized ShuowenBushouInfo: a remote glyph image loaded with
 * Glide, and the word either as text or, for the marker word "N", as a bundled GIF. Reading and
 * meaning lines are added when present. newInstance packs the entry and the image directory into
 * the arguments that onCreateView later reads.
 */
package com.norrofen.zhuanshuchaxun.ShuowenBushou;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.norrofen.zhuanshuchaxun.R;
import com.norrofen.zhuanshuchaxun.Utilities.MiscUtils;
import com.norrofen.zhuanshuchaxun.Utilities.StringUtils;

public class ShuoweBushouWordPageFragment extends Fragment {
    public static Fragment newInstance(ShuowenBushouInfo info, String dir) {
        Fragment f = new ShuoweBushouWordPageFragment();
        Bundle args = new Bundle();
        args.putSerializable("info", info);
        args.putString("dir", dir);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_shuowenbushou_word, container, false);
        Bundle args = getArguments();
        ShuowenBushouInfo info = (ShuowenBushouInfo)args.getSerializable("info");
        String dir = args.getString("dir");
        ImageView imageView = view.findViewById(R.id.word_image);
        // Entries whose word is "X" load no image, so word_image stays as the layout defines it.
        if (!info.getWord().equals("X")) {
            // The URL is built from the directory and the entry id. A null or empty result falls
            // back to the placeholder drawable below.
            String imgUrl = MiscUtils.buildImageUrl(dir, info.getId());
            if (!StringUtils.isNullOrEmpty(imgUrl)) {
                // The request carries a Referer header added through Glide's LazyHeaders, and
                // ic_empty shows until the image arrives.
                GlideUrl glideUrl = new GlideUrl(imgUrl, new LazyHeaders.Builder()
                        .addHeader("Referer", "images.example")
                        .build());
                Glide.with(this)
                        .load(glideUrl)
                        .placeholder(R.drawable.ic_empty)
                        .into(imageView);
            }
            else {
                Glide.with(this)
                        .load(R.drawable.ic_empty)
                        .placeholder(R.drawable.ic_empty)
                        .into(imageView);
            }
        }
        TextView wordView = view.findViewById(R.id.fontWord);
        ImageView warnImg = view.findViewById(R.id.imageWord);
        if(info.getWord().equals("N")){
            wordView.setVisibility(View.INVISIBLE);
            warnImg.setVisibility(View.VISIBLE);
            String file = String.valueOf(info.getId()) + "s.gif";
            String pref = "file:///android_asset/words/";
            String fileUrl = pref + file;
            Glide.with(this)
                    .load(Uri.parse(fileUrl))
                    .into(warnImg);
        }
        else {
            // Each branch sets the visibility of both views. INVISIBLE keeps the hidden view's
            // space in the layout.
            warnImg.setVisibility(View.INVISIBLE);
            wordView.setVisibility(View.VISIBLE);
            wordView.setText(info.getWord());
        }
        // Each label goes in front of its field value. A null or empty field leaves that TextView
        // untouched.
        if (!StringUtils.isNullOrEmpty(info.getYin())) {
            TextView readRhyme = view.findViewById(R.id.duyin);
            readRhyme.setText(getString(R.string.duyin) + info.getYin());
        }
        if (!StringUtils.isNullOrEmpty(info.getYi())) {
            TextView explain = view.findViewById(R.id.shiyi);
            explain.setText(getString(R.string.shiyi) + info.getYi());
        }
        return view;
    }
}
