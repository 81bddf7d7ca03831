/*
 * Builds list rows for ShuowenbusouListInfo entries, reusing rows through a ViewHolder tag. Each
 * row shows an image looked up by name among the app's drawables, a title made of the author plus
 * a localized suffix string, a description, and a lock mark. The lock mark is hidden for the first
 * row, and for all rows once PurchaseUtils reports the advanced version purchased. Otherwise it is
 * shown.
 */
package com.norrofen.zhuanshuchaxun.ShuowenBushou;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrofen.shared.utils.PurchaseUtils;
import com.norrofen.zhuanshuchaxun.R;

import java.util.List;

/**
 * <p/>
 * 自定义适配器
 */
public class ShuowenbushouListAdapter extends BaseAdapter {
    private Context context = null;
    private List<ShuowenbusouListInfo> infoList = null;

    /**
     * context must be an Activity, because getView casts it to get a layout inflater.
     */
    public ShuowenbushouListAdapter(Context context, List<ShuowenbusouListInfo> infoList) {
        this.context = context;
        this.infoList = infoList;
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
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = ((Activity) context).getLayoutInflater().inflate(
                    R.layout.listitem_shuowenbushou, null);
            holder = new ViewHolder();
            holder.imageView = convertView
                    .findViewById(R.id.author_image);
            holder.lockMark = convertView.findViewById(R.id.lock_mark);
            holder.title = convertView
                    .findViewById(R.id.title);
            holder.authorDesc = convertView
                    .findViewById(R.id.author_desc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ShuowenbusouListInfo dictionaryInfo = infoList.get(position);

        String author = dictionaryInfo.getAuthor();
        String literalVersion = context.getString(R.string.literal_version);

        // Title example: author "X" plus the literal_version string gives "X" followed by that
        // suffix.
        String title = author + literalVersion;
        holder.title.setText(title);

        String desc = dictionaryInfo.getDesc();
        holder.authorDesc.setText(desc);

        String image = dictionaryInfo.getImage();
        // Strips ".jpg" to get a resource name, for example "abc.jpg" becomes "abc"; every
        // occurrence is removed, not just a trailing one.
        image = image.replace(".jpg", "");
        // getIdentifier returns 0 when no drawable has that name.
        int resImage = context.getResources().getIdentifier(image, "drawable", context.getPackageName());

        holder.imageView.setImageResource(resImage);

        // The first row is always unlocked, whatever the purchase state.
        if (position == 0) {
            holder.lockMark.setVisibility(View.INVISIBLE);
        } else {
            // The purchase state is read on every bind, so a purchase shows up as rows are
            // redrawn.
            if (PurchaseUtils.getAdvancedVersionPurchased(context)) {
                holder.lockMark.setVisibility(View.INVISIBLE);
            } else {
                holder.lockMark.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView imageView;
        TextView title;
        TextView authorDesc;
        ImageView lockMark;
    }
}
