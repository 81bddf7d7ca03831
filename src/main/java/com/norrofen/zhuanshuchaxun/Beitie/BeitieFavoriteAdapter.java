/*
 * Feeds a list widget with favorite beitie rows held in a list that is shared with the caller, not
 * copied. Because clear empties that same list object, the caller's list changes too. getView
 * reuses recycled row views through a tagged holder and fills each row with the name, a summary
 * line, and the date and time split from the stored creation time.
 */
package com.norrofen.zhuanshuchaxun.Beitie;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norrofen.zhuanshuchaxun.R;

import java.util.List;

public class BeitieFavoriteAdapter extends BaseAdapter {

    private Context context;
    private List<BeitieFavoriteInfo> beitieFavoriteInfoList;


    public BeitieFavoriteAdapter(Context context, List<BeitieFavoriteInfo> beitieFavoriteInfoList) {
        this.context = context;
        this.beitieFavoriteInfoList = beitieFavoriteInfoList;
    }


    public void clear() {
        // Only the data is cleared. The widget redraws only after notifyDataSetChanged is called.
        beitieFavoriteInfoList.clear();
    }

    @Override
    public int getCount() {

        return beitieFavoriteInfoList.size();
    }

    @Override
    public Object getItem(int i) {
        return beitieFavoriteInfoList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are just positions, so an id does not stay with its item when the list changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder viewHolder;
        // convertView是装配中的view对象
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // The context is cast to Activity to get its inflater, so this throws
            // ClassCastException unless the adapter was built with an Activity.
            convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.listitem_favorite_beitie, arg2, false);
            viewHolder.beitie = convertView.findViewById(R.id.beitie);
            viewHolder.summary = convertView.findViewById(R.id.summary);
            viewHolder.date = convertView.findViewById(R.id.favorite_date);
            viewHolder.time = convertView.findViewById(R.id.favorite_time);
            convertView.setTag(viewHolder);
        } else {
            // 在缓存中取数据
            viewHolder = (ViewHolder) convertView.getTag();
        }

        BeitieFavoriteInfo beitieFavoriteInfo = beitieFavoriteInfoList.get(position);
        viewHolder.beitie.setText(beitieFavoriteInfo.getBeitie());

        // Example: shujiaOrChaodai X, shuti Y and 30 pages give X/Y/30.
        String summary = beitieFavoriteInfo.getShujiaOrChaodai() + "/" + beitieFavoriteInfo.getShuti() + "/" + beitieFavoriteInfo.getPageCount();
        viewHolder.summary.setText(summary);

        // ctime must hold a date part and a time part separated by a space; without a space,
        // array[1] below throws.
        String[] array = beitieFavoriteInfo.getCtime().split(" ");
        viewHolder.date.setText(array[0]);

        // Drop the seconds from the time part
        String time = array[1];
        // Everything before the last colon is kept, so a time part of 10:20:30 shows as 10:20.
        time = time.substring(0, time.lastIndexOf(":"));

        viewHolder.time.setText(time);
        return convertView;
    }

    private static class ViewHolder {
        TextView beitie;
        TextView summary;
        TextView date;
        TextView time;
    }
}
