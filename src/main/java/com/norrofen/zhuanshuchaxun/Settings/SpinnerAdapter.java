/*
 * Array adapter that draws each font color choice as a row with a swatch image and its label. The
 * closed spinner and its drop-down list use the same row.
 */
package com.norrofen.zhuanshuchaxun.Settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.norrofen.zhuanshuchaxun.R;

import java.util.List;

public class SpinnerAdapter extends ArrayAdapter<SpinnerItemFontColor> {

    private LayoutInflater inflater;
    /**
     * Same list object the caller passed in; getView reads items from it by position.
     */
    private List<SpinnerItemFontColor> list;

    public SpinnerAdapter(AppCompatActivity context, int resource, List<SpinnerItemFontColor> list) {
        super(context, resource, list);
        this.list = list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row from the layout and fills it from the item at that
        // position.
        View view = inflater.inflate(R.layout.spinneritem_fontcolor, parent, false);
        ImageView img = view.findViewById(R.id.img);
        img.setImageResource(list.get(position).getImageId());
        TextView txt = view.findViewById(R.id.txt);
        txt.setText(list.get(position).getText());
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }
}
