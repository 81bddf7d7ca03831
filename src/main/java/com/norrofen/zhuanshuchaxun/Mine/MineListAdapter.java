/*
 * Adapts the shared option list to a ListView by inflating one of three row layouts per item type
 * and then filling in the icon and name. getItemViewType reports each item's type, so the ListView
 * hands getView only rows recycled from items of the same type. getView relies on this when it
 * reuses a recycled row's holder without inflating again. Each bind sets both the icon and the
 * name, so a reused row shows nothing left over from its previous item.
 */
package com.norrofen.zhuanshuchaxun.Mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrofen.zhuanshuchaxun.R;

import java.util.List;

/**
 * 显示“我的”界面中主要选项(购买特权，邮件反馈，设置等)的列表，需要根据选项类型显示不同item
 */

public class MineListAdapter extends BaseAdapter {
    private final List<MineBaseItem> itemList;
    private final LayoutInflater inflater;

    public MineListAdapter(Context context, List<MineBaseItem> itemList) {
        this.itemList = itemList;
        inflater = LayoutInflater.from(context);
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
        // Every row reports id 0; MineFragment's click handling uses the position and never reads
        // this id.
        return 0;
    }

    /**
     * The item types 1 to 3 are the view types, so a recycled row always has its item's layout.
     */
    @Override
    public int getViewTypeCount() {
        return MineBaseItem.EndText + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int type = itemList.get(position).getType();
        // Unknown types fall back to Single, matching the fallback layout in getView; for example,
        // type 7 reports view type 1 and inflates the single layout.
        return type >= MineBaseItem.Single && type <= MineBaseItem.EndText ? type : MineBaseItem.Single;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        MineBaseItem item = itemList.get(position);
        // The layout is picked from the item's type only when a new row is inflated. A recycled
        // row comes from an item of the same type and only gets a new icon and name.
        if (convertView == null) {
            // The holder is created only for a freshly inflated row and stored with setTag, so
            // later binds skip the findViewById lookups.
            viewHolder = new ViewHolder();
            if (item.getType() == MineBaseItem.Extensible) {
                convertView = inflater.inflate(R.layout.listitem_mine_extensible, parent, false);
            } else if (item.getType() == MineBaseItem.Single) {
                convertView = inflater.inflate(R.layout.listitem_mine_single, parent, false);
            } else if (item.getType() == MineBaseItem.EndText) {
                convertView = inflater.inflate(R.layout.listitem_mine_endtext, parent, false);
            } else {
                convertView = inflater.inflate(R.layout.listitem_mine_single, parent, false);
            }
            // All three row layouts are searched with the same two ids, so each layout must define
            // item_icon and item_name for the bind below to find its views.
            viewHolder.itemIcon = convertView.findViewById(R.id.item_icon);
            viewHolder.itemName = convertView.findViewById(R.id.item_name);
            convertView.setTag(viewHolder);
        } else viewHolder = (ViewHolder) convertView.getTag();
        viewHolder.itemIcon.setImageResource(item.getIcon());
        viewHolder.itemName.setText(item.getName());
        return convertView;
    }

    static class ViewHolder {
        ImageView itemIcon;
        TextView itemName;
    }
}
