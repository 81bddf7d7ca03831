/*
 * Backs a grid of past search words kept in an in-memory list. Callers fill it with addWord or
 * updateLastWord and read entries back by position. getView shows each word in a recycled cell.
 * updateLastWord caps the list at a size read from an integer resource.
 */
package com.norrofen.zhuanshuchaxun.Beitie;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norrofen.zhuanshuchaxun.R;

import java.util.ArrayList;

public class SearchHistoryAdapter extends BaseAdapter
{
    /**
     * Must be an Activity, because getView casts it to get the layout inflater.
     */
    private Context context;
    private ArrayList<String> historyWords=new ArrayList<>();

    SearchHistoryAdapter(Context context) {
        this.context=context;
    }

    public void clear() {
        historyWords.clear();
    }

    void addWord(String word) {
        historyWords.add(word);
    }

    String getWord(int i) {
        return historyWords.get(i);
    }

    /**
     * With a cap of 10 and 10 words held, the tenth entry is overwritten and the size stays 10.
     * With 9 held, the word is appended as the tenth. The cap is read from resources again on
     * every call.
     */
    void updateLastWord(String newWord) {
        int maxCount = context.getResources().getInteger(R.integer.max_count_history_on_search_fragment);
        int size = historyWords.size();
        if (size >= maxCount) {
            historyWords.set(size - 1, newWord);
        } else {
            historyWords.add(size, newWord);
        }
    }

    @Override
    public int getCount() {
        return historyWords.size();
    }

    @Override
    public Object getItem(int position) {
        return historyWords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    static class ViewHolder
    {
        TextView word;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder;
        // A null convertView means no cell is being reused, so one is inflated and its TextView is
        // cached in the tag. Later reuse then skips findViewById.
        if(convertView==null)
        {
            convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.griditem_search_history, parent, false);
            viewHolder=new ViewHolder();
            viewHolder.word=convertView.findViewById(R.id.word);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder=(ViewHolder)convertView.getTag();
        }
        viewHolder.word.setText(historyWords.get(position));
        return convertView;
    }
}
