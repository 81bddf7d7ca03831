/*
 * Renders bookmark records as list rows, each showing the item name, a "page/count" position and
 * how long ago it was created. The list is taken by reference from the caller. clear() and any
 * outside change therefore act on the same data the adapter reads, and the caller must call
 * notifyDataSetChanged afterwards.
 */
package com.norrofen.zhuanshuchaxun.Bookmark;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norrofen.zhuanshuchaxun.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ocpsoft.prettytime.PrettyTime;

class BookmarkAdapter extends BaseAdapter {
    private Context context;
    private List<BookmarkInfo> itemList;
    private LayoutInflater layoutInflater;

    /**
     * The inflater is created once here and reused for every new row.
     */
    BookmarkAdapter(Context context, List<BookmarkInfo> itemList) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.itemList = itemList;
    }

    public void clear() {
        itemList.clear();
    }

    @Override
    public int getCount()
    {
        return itemList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    private class ViewHolder
    {
        TextView beitie;
        TextView pageInfo;
        TextView date;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder;
        if(convertView==null)
        {
            convertView = layoutInflater.inflate(R.layout.listitem_bookmark, parent, false);
            viewHolder=new ViewHolder();
            viewHolder.beitie=convertView.findViewById(R.id.beitie);
            viewHolder.pageInfo=convertView.findViewById(R.id.page_info);
            viewHolder.date=convertView.findViewById(R.id.bookmark_date);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder=(ViewHolder)convertView.getTag();
        }

        // Each bind reads the bookmark at the same position in the shared list, so the row order
        // follows the list order.
        BookmarkInfo bookmarkInfo = itemList.get(position);
        String beitie = bookmarkInfo.getBeitie();
        viewHolder.beitie.setText(beitie);

        // A bookmark on page 3 of 12 shows as "3/12".
        String pageInfo = bookmarkInfo.getPageIndex() + "/" + bookmarkInfo.getPageCount();
        viewHolder.pageInfo.setText(pageInfo);

        // The stored create time is parsed with the pattern below and turned into relative text by
        // PrettyTime in the device locale. For example, a time five minutes old becomes a phrase
        // such as "5 minutes ago".
        PrettyTime prettyTime = new PrettyTime(Locale.getDefault());
        String createTime = bookmarkInfo.getCreateTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date;
        try {
            date = format.parse(createTime);
            createTime = prettyTime.format(date);
            viewHolder.date.setText(createTime);
        } catch (Exception e) {
            Log.e("error", e.getLocalizedMessage());
        }

        return convertView;
    }
}
