/*
 * Binds page numbers to underlined text items in a RecyclerView and reports taps through one click
 * listener. The listener is a static field, so it is shared by every instance.
 * setOnItemClickListener replaces it for all of them, each holder's onClick reads it when tapped,
 * and detaching any adapter from its RecyclerView sets it to null.
 */
package com.norrofen.zhuanshuchaxun.Beitie;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norrofen.zhuanshuchaxun.R;

import java.util.List;

public class BeitiePageIndexAdapter extends RecyclerView.Adapter<BeitiePageIndexAdapter.MyViewHolder>{

    private List<BeitiePageNumberItem> pageIndicesList;
    private static MyClickListener clickListener;
    private Context context;
    private LayoutInflater inflater;

    public interface MyClickListener{
        public void onItemClick(int position, View v);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recycleritem_beitie_page_index, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        BeitiePageNumberItem pageNumberItem = pageIndicesList.get(position);

        // Add underline
        holder.textView.setPaintFlags(holder.textView.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG);

        holder.textView.setText(pageNumberItem.getPageNumber());
    }

    @Override
    public int getItemCount() {
        return pageIndicesList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView textView;

        public MyViewHolder(View view){
            super(view);
            view.setOnClickListener(this);
            textView = view.findViewById(R.id.page_index);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the item's position at tap time rather than the one it was
            // bound at. It is -1 (NO_POSITION) while a layout update is pending.
            clickListener.onItemClick(this.getAdapterPosition(), v);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        clickListener = null;
    }

    public BeitiePageIndexAdapter(Context context, List<BeitiePageNumberItem> pageIndicesList){
        this.context = context;
        this.pageIndicesList = pageIndicesList;
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(MyClickListener listener) {
        clickListener = listener;
    }
}
