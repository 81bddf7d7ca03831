/*
 * Supplies grid cells for a list of ShuowenBushouInfo entries, each cell holding one ImageView
 * that Glide fills in the background. getView inflates a new cell or reuses a recycled one through
 * its ViewHolder tag, then picks the image for that entry. For any entry whose word is not "X", it
 * builds an image URL from dir and the entry id and loads it with a Referer header, falling back
 * to the app icon when the URL is null or empty. The list and dir are fixed at construction and
 * read on every getView call.
 */
package com.norrofen.zhuanshuchaxun.ShuowenBushou;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.norrofen.zhuanshuchaxun.R;
import com.norrofen.zhuanshuchaxun.Utilities.MiscUtils;
import com.norrofen.zhuanshuchaxun.Utilities.StringUtils;

import java.util.List;

/**
 * <p/>
 * 自定义适配器
 */
public class ShuowenBushouPageAdapter extends BaseAdapter {
    private Context context = null;
    private List<ShuowenBushouInfo> infoList = null;
    private String dir;

    /**
     * context must be an Activity, because getView casts it to one to get a layout inflater.
     */
    ShuowenBushouPageAdapter(Context context, List<ShuowenBushouInfo> infoList, String dir) {
        this.context = context;
        this.infoList = infoList;
        this.dir = dir;
    }

    @Override
    public int getCount() {
        return infoList.size();
    }

    @Override
    public Object getItem(int position) {
        return infoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are stable only while the list is not reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = ((Activity) context).getLayoutInflater().inflate(
                    R.layout.griditem_shuowenbushou, null);
            holder = new ViewHolder();
            holder.imageView = convertView.findViewById(R.id.word_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // A recycled cell is cleared first, and its pending request cancelled, so an "X" entry
            // never shows the previous row's image.
            Glide.with(context).clear(holder.imageView);
            holder.imageView.setImageDrawable(null);
        }
        ShuowenBushouInfo dictionaryInfo = infoList.get(position);
        String word = dictionaryInfo.getWord();
        // "X" entries start no load, so the cell stays blank after the clearing above.
        if (!word.equals("X")) {
            int id = dictionaryInfo.getId();
            String imageUrl = MiscUtils.buildImageUrl(dir, id);
            if (!StringUtils.isNullOrEmpty(imageUrl)) {
                // The Referer header travels with this request only, through LazyHeaders on the
                // GlideUrl.
                GlideUrl glideUrl = new GlideUrl(imageUrl, new LazyHeaders.Builder()
                        .addHeader("Referer", "images.example")
                        .build());
                Glide.with(context)
                        .load(glideUrl)
                        .placeholder(R.drawable.ic_empty)
                        .into(holder.imageView);
            } else {
                // An empty URL still gives the cell an image, the app icon, rather than leaving it
                // blank.
                Glide.with(context)
                        .load(R.drawable.app_icon)
                        .placeholder(R.drawable.ic_empty)
                        .into(holder.imageView);
            }
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView imageView;
    }
}
