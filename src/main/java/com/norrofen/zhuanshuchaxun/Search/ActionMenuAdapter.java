/*
 * Supplies a list of ActionMenuItem entries to a spinner-style widget, building each row from the
 * dropdownitem_actionmenu layout with the item's icon and text. The collapsed view reuses the
 * drop-down row code, so both look the same.
 */
package com.norrofen.zhuanshuchaxun.Search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrofen.zhuanshuchaxun.R;

import java.util.List;

public class ActionMenuAdapter extends BaseAdapter {
    private List<ActionMenuItem> itemList;
    private LayoutInflater inflater;

    public ActionMenuAdapter(Context context, List<ActionMenuItem> items) {
        this.inflater = LayoutInflater.from(context);
        itemList = items;
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        ActionMenuItem info = itemList.get(position);
        // Each call inflates a new row with attachToRoot false, because the adapter view adds the
        // returned row itself.
        @SuppressLint("ViewHolder") View view = inflater.inflate(R.layout.dropdownitem_actionmenu, parent, false);
        ImageView imageView = view.findViewById(R.id.menu_icon);
        imageView.setImageResource(info.getIcon());
        TextView textView = view.findViewById(R.id.menu_name);
        textView.setText(info.getText());

        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Delegating gives the selected item the same icon and text as its row in the drop-down
        // list.
        return getDropDownView(position, convertView, parent);
    }
}
