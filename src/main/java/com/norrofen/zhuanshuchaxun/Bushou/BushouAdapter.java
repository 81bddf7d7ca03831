/*
 * Supplies grid cells for a list of radical strings. Each cell uses either the default typeface at
 * size 22 or a bundled font at size 30. switchTypeFace only flips the flag, so cells pick up the
 * change the next time getView binds them, for example after notifyDataSetChanged.
 */
package com.norrofen.zhuanshuchaxun.Bushou;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norrofen.zhuanshuchaxun.R;
import com.norrofen.zhuanshuchaxun.Utilities.TypeFaceHelper;

import java.util.List;

public class BushouAdapter extends BaseAdapter {
    private Context context;
    private List<String> bushouArray;
    /**
     * false means the default typeface at the smaller size.
     */
    private boolean switchFlag = false;

    public BushouAdapter(Context context, List<String> bushouArray) {
        this.context = context;
        this.bushouArray = bushouArray;
    }

    public void switchTypeFace() {
        switchFlag = !switchFlag;
    }

    @Override
    public int getCount() {
        return bushouArray.size();
    }

    @Override
    public Object getItem(int position)
    {
        return bushouArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    static class ViewHolder
    {
        TextView bushou;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder;
        if(convertView==null)
        {
            // The context must be an Activity for this cast to succeed.
            convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.griditem_bushou, parent, false);
            viewHolder=new ViewHolder();
            viewHolder.bushou=convertView.findViewById(R.id.bushou);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder=(ViewHolder)convertView.getTag();
        }

        // Both branches set the typeface and the size, because a recycled cell may still carry the
        // other style.
        if (switchFlag) {
            // The font is created through TypeFaceHelper on every bind in this mode.
            Typeface typeFace = TypeFaceHelper.createTypeface(context, "hyzs.ttf");
            viewHolder.bushou.setTypeface(typeFace);
            viewHolder.bushou.setTextSize(30);
        } else {
            viewHolder.bushou.setTypeface(null);
            viewHolder.bushou.setTextSize(22);
        }

        String bushou = bushouArray.get(position);
        viewHolder.bushou.setText(bushou);

        return convertView;
    }
}
