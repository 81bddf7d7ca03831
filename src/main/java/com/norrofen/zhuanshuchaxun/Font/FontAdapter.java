/*
 * Binds a list of FontItem to grid cells using a view holder kept in each cell's tag. Each cell
 * shows a preview image loaded with Picasso from a drawable named after the item, plus a
 * description label. The label is coloured by comparing the position with ChooseFontFragment's
 * static selected index. A lock mark appears on inactive fonts unless the advanced version is
 * purchased.
 */
package com.norrofen.zhuanshuchaxun.Font;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.norrofen.shared.utils.PurchaseUtils;
import com.norrofen.zhuanshuchaxun.R;
import com.norrofen.zhuanshuchaxun.Utilities.AppInfoUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FontAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * This is the same list the fragment indexes on click, so positions match on both sides.
     */
    private List<FontItem> itemList;

    public FontAdapter(Context context, List<FontItem> itemList) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.itemList = itemList;
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int i) {
        return itemList.get(i);
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;

        // A new cell is inflated only when there is no view to recycle, and a recycled cell reuses
        // the holder stored in its tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.griditem_choose_font, viewGroup,false);
            holder = new ViewHolder();
            holder.fontImage = convertView.findViewById(R.id.image);
            holder.fontName = convertView.findViewById(R.id.desc);
            holder.lockMark = convertView.findViewById(R.id.lock_mark);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set background and text colour, because a recycled cell still carries the
        // colours of its last position.
        if (i == ChooseFontFragment.selectedFontIndex) {
            holder.fontName.setBackgroundResource(R.color.colorPrimary);
            holder.fontName.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        } else {
            holder.fontName.setBackgroundResource(android.R.color.white);
            holder.fontName.setTextColor(ContextCompat.getColor(context, R.color.gray));
        }
        FontItem item = itemList.get(i);
        holder.fontName.setText(item.getDesc());
        // Looks up a drawable by the item's name, for example "drawable/abc" in the app's package;
        // getIdentifier returns 0 when no such resource exists.
        int resId = context.getResources().getIdentifier("drawable/" + item.getName(), null, AppInfoUtils.getPackageName(context));
        Picasso.with(context)
                .load(resId)
                .into(holder.fontImage);
        // A purchase hides every lock, and otherwise only inactive fonts show one.
        if (PurchaseUtils.getAdvancedVersionPurchased(context)) {
            holder.lockMark.setVisibility(View.GONE);
        } else {
            if (!item.isActive()) {
                holder.lockMark.setVisibility(View.VISIBLE);
            } else {
                // recycled views may still show the lock of a previous item
                holder.lockMark.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    @Override
    public long getItemId(int i) {
        // Returns 0 for every position, so item ids do not tell items apart.
        return 0;
    }

    /**
     * Caches the three child views so findViewById runs only once per inflated cell.
     */
    private static class ViewHolder {
        ImageView fontImage;
        TextView fontName;
        ImageView lockMark;
    }
}
