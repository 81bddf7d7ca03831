/*
 * Backs a ListView with CommonListItem rows of icon and text, inflating listitem_common only when
 * no recycled row is given.
 */
package com.norrofen.zhuanshuchaxun.Common;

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
 * Shows CommonListItem rows: icon and text.
 */
public class CommonListAdapter extends BaseAdapter {
    private final List<CommonListItem> itemList;
    private final LayoutInflater inflater;

    public CommonListAdapter(Context context, List<CommonListItem> itemList) {
        this.itemList = itemList;
        // The inflater is taken once from the context and used for every new row.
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
        // The position serves as the id; the items carry no id of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old views; icon and text are both set below, so nothing stale
        // shows.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_common, parent, false);
        }
        CommonListItem item = itemList.get(position);
        ((ImageView) convertView.findViewById(R.id.item_icon)).setImageResource(item.getIcon());
        ((TextView) convertView.findViewById(R.id.item_text)).setText(item.getText());
        return convertView;
    }
}
