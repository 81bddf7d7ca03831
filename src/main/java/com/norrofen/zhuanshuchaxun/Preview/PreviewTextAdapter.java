/*
 * Feeds one character per grid cell to a RecyclerView, binding each to a TextView with the shared
 * font size, the configured color, and either the chosen typeface or the default. The fragment
 * drives it through updateText, setTypeface, setFontSize and setSwitchTypeFace; each stores the
 * new value and rebinds every item with notifyDataSetChanged.
 */
package com.norrofen.zhuanshuchaxun.Preview;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norrofen.zhuanshuchaxun.R;
import com.norrofen.zhuanshuchaxun.Utilities.ConfigUtils;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class PreviewTextAdapter extends RecyclerView.Adapter<PreviewTextAdapter.MyViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<String> itemList;
    private float fontSize = 50;
    private boolean isZhuanshu = true;
    private Typeface typeface;

    public PreviewTextAdapter(Context context, String text) {
        this.context = context;
        // stringtoStringList returns a LinkedList, so the later clear and addAll change this same
        // list in place.
        itemList = stringtoStringList(text);
        inflater = LayoutInflater.from(context);
    }

    private void clear() {
        itemList.clear();
    }

    public void updateText(String text) {
        // The new text is split before the old items are cleared; the contents are then swapped
        // and all cells rebound.
        List<String> textList = stringtoStringList(text);
        clear();
        itemList.addAll(textList);
        notifyDataSetChanged();
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        notifyDataSetChanged();
    }


    private List<String> stringtoStringList(String text) {
        List<String> stringList = new LinkedList<>();
        // Splitting on an empty pattern yields single characters; some Java versions add a leading
        // empty string, which is dropped below. Empty text gives [""], and so an empty list.
        List<String> tempList = Arrays.asList(text.split(""));

        stringList.addAll(tempList);
        if (stringList.get(0).isEmpty()) {
            stringList.remove(0);
        }

        return stringList;
    }

    public boolean isZhuanshu() {
        return isZhuanshu;
    }

    public void setSwitchTypeFace() {
        isZhuanshu = !isZhuanshu;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recycleritem_vertialtext, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        String text = itemList.get(position);
        holder.wordText.setText(text);
        // setTextSize with a float is in sp units.
        holder.wordText.setTextSize(fontSize);
        int colorId = ConfigUtils.getSearchFontColor(context);
        holder.wordText.setTextColor(ContextCompat.getColor(context, colorId));
        // Zhuanshu mode uses the typeface from setTypeface, which stays null until a font is
        // picked; a null typeface selects the TextView default.
        if (isZhuanshu) {
            holder.wordText.setTypeface(typeface);
        } else {
            holder.wordText.setTypeface(null);
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
        notifyDataSetChanged();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView wordText;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            wordText = itemView.findViewById(R.id.wordText);
        }
    }
}
