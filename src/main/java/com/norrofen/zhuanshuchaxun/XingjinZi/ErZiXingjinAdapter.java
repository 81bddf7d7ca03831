/*
 * Feeds a grid with one cell per XingjinziInfo. getCount and getItem read directly from the list
 * given to the constructor. getView inflates a cell layout or reuses a recycled one, then writes
 * the group's characters into it using a typeface loaded once from hyzs.ttf.
 */
package com.norrofen.zhuanshuchaxun.XingjinZi;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norrofen.zhuanshuchaxun.R;
import com.norrofen.zhuanshuchaxun.Utilities.TypeFaceHelper;

import java.util.List;

/**
 * One grid cell per look-alike group: its characters side by side in the seal font.
 */
public class ErZiXingjinAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<XingjinziInfo> infoList;
    /**
     * Loaded once in the constructor and set on every cell, so getView does no per-row font
     * loading.
     */
    private final Typeface font;

    public ErZiXingjinAdapter(Activity activity, List<XingjinziInfo> infoList) {
        this.activity = activity;
        this.infoList = infoList;
        font = TypeFaceHelper.createTypeface(activity, "hyzs.ttf");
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused as it is. The typeface and text below are set again on
        // every call, so a reused cell never keeps another group's characters.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.griditem_erzixingjin, parent, false);
        }
        TextView wordArea = convertView.findViewById(R.id.word_area);
        wordArea.setTypeface(font);
        // The word field separates characters with "|". Removing the separators puts them side by
        // side, so "A|B" is shown as "AB".
        wordArea.setText(infoList.get(position).getWord().replace("|", ""));
        return convertView;
    }
}
