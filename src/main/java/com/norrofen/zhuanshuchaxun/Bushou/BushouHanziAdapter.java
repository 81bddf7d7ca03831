/*
 * Supplies grid cells for the characters under one radical. Each character is drawn at size 40 in
 * the default typeface or, after switchTypeFace, at size 50 in a bundled font. The flag is read
 * only during getView, so visible cells change when the grid binds them again.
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

public class BushouHanziAdapter extends BaseAdapter
{
    private Context context;
    private List<String> hanziArray;
    /**
     * false selects the default typeface at size 40, true the bundled font at size 50.
     */
    private boolean switchTypeface = false;

    public BushouHanziAdapter(Context context, List<String> hanziArray)
    {
        this.context= context;
        this.hanziArray = hanziArray;
    }

    public void switchTypeFace() {
        switchTypeface = !switchTypeface;
    }

    @Override
    public int getCount() {
        return hanziArray.size();
    }

    @Override
    public Object getItem(int position)
    {
        return hanziArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    static class  ViewHolder
    {
         TextView hanzi;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder;
        if(convertView==null)
        {
            // The context must be an Activity for this cast to succeed.
            convertView = ((Activity)context).getLayoutInflater().inflate(R.layout.griditem_hanzi_in_singlebushou, parent,false);
            viewHolder=new ViewHolder();
            viewHolder.hanzi=convertView.findViewById(R.id.hanzi);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder=(ViewHolder)convertView.getTag();
        }

        // Both branches set the typeface and the size, so a recycled cell never keeps the style of
        // its previous character.
        if(switchTypeface) {
            Typeface typeFace = TypeFaceHelper.createTypeface(context, "hyzs.ttf");
            viewHolder.hanzi.setTypeface(typeFace);
            viewHolder.hanzi.setTextSize(50);
        } else
        {
            viewHolder.hanzi.setTypeface(null);
            viewHolder.hanzi.setTextSize(40);
        }

        String hanzi = hanziArray.get(position);
        viewHolder.hanzi.setText(hanzi);

        return convertView;
    }
}
