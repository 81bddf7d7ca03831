/*
 * Backs a ListView with the given SkuItem list, one listitem_buy row per item. The list is held by
 * reference, so the adapter shows its current contents on the next redraw.
 */
package com.norrofen.zhuanshuchaxun.Buy;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.norrofen.shared_google.billing.SkuItem;
import com.norrofen.zhuanshuchaxun.R;

import java.util.List;

/**
 * The products on sale: title, description and price, or "purchased" once bought.
 */
public class BuyAdapter extends BaseAdapter {
    private final List<SkuItem> skuList;
    private final Activity activity;

    public BuyAdapter(Activity activity, List<SkuItem> skuList) {
        this.activity = activity;
        this.skuList = skuList;
    }

    @Override
    public int getCount() {
        // An empty list gives an empty ListView.
        return skuList.size();
    }

    @Override
    public Object getItem(int position) {
        return skuList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not follow items when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled; all three texts are set on every call, so no value from an earlier
        // row remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.listitem_buy, parent, false);
        }
        SkuItem item = skuList.get(position);
        ((TextView) convertView.findViewById(R.id.item_title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.item_desc)).setText(item.getDescription());
        ((TextView) convertView.findViewById(R.id.item_price)).setText(
                item.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                        ? activity.getString(R.string.already_purchased) : item.getPrice());
        return convertView;
    }
}
