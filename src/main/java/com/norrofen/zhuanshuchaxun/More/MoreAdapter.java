/*
 * Binds app records to rows that show an icon, name, version, short description and size. Each
 * row's views are looked up once and cached in a holder tag. Every bind rewrites all text fields,
 * so a recycled row shows nothing from its previous item. The icon loads asynchronously with a
 * Referer header, and a placeholder shows until it arrives.
 */
package com.norrofen.zhuanshuchaxun.More;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.norrofen.shared.repository.bean.AppBean;
import com.norrofen.zhuanshuchaxun.R;

import java.text.DecimalFormat;
import java.util.List;

public class MoreAdapter extends BaseAdapter {

    /**
     * Kept only for Glide.with in getView; the inflater is created from it once in the
     * constructor.
     */
    private Context context;
    private List<AppBean> itemList;
    private LayoutInflater inflater;

    public MoreAdapter(Context context, List<AppBean> itemList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemList = itemList;
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; MoreFragment's click listener uses the position instead.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_more, parent, false);
            vh = new ViewHolder();
            vh.imageView = convertView.findViewById(R.id.more_image_view);
            vh.appName = convertView.findViewById(R.id.more_app_name);
            vh.appVersion = convertView.findViewById(R.id.more_app_version);
            vh.simpleDesc = convertView.findViewById(R.id.more_simple_desc);
            vh.appSize = convertView.findViewById(R.id.more_app_size);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        AppBean item = itemList.get(position);
        // Prefixes the version text, so "1.2" is shown as "v 1.2".
        String version = "v " + item.version_string;
        vh.appVersion.setText(version);
        vh.simpleDesc.setText(item.simple_desc);
        final DecimalFormat format = new DecimalFormat("0.0");
        // size is divided by 1024 and formatted with one decimal place plus "M"; for example, 2560
        // becomes 2560 / 1024 = 2.5, shown as "2.5M".
        String sizeStr = format.format(item.size / 1024.0f) + "M";
        vh.appSize.setText(sizeStr);
        vh.appName.setText(item.name);
        vh.simpleDesc.setText(item.simple_desc);
        // Wrapping the URL in GlideUrl lets the icon request carry a Referer header, which a plain
        // string URL could not.
        GlideUrl glideUrl = new GlideUrl(item.icon_url, new LazyHeaders.Builder()
                .addHeader("Referer", "appstore.example")
                .build());
        // Loading into the row's ImageView replaces any earlier request for that view, so a
        // recycled row does not end up with the previous app's icon.
        Glide.with(context)
                .load(glideUrl)
                .placeholder(R.drawable.ic_empty)
                .into(vh.imageView);
        return convertView;
    }

    private static class ViewHolder {
        ImageView imageView;
        TextView appName;
        TextView appSize;
        TextView appVersion;
        TextView simpleDesc;
    }
}
