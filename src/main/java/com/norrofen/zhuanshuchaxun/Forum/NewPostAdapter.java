/*
 * Feeds a preview grid of picked image URIs for a new post, capped at NewPostConfig.MAX_IMAGE
 * cells. The last entry of the list is drawn as an add icon instead of being loaded as an image.
 * Every other shown entry is loaded through Glide at 300 pixels.
 */
package com.norrofen.zhuanshuchaxun.Forum;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.norrofen.zhuanshuchaxun.R;

import java.util.List;

public class NewPostAdapter extends BaseAdapter {

    private final Context context;
    private final List<Uri> imageList;

    public NewPostAdapter(Context context, List<Uri> imageList) {
        this.context = context;
        this.imageList = imageList;
    }

    @Override
    public int getCount() {
        // The cap on shown cells: with 12 entries, only 9 cells show.
        return Math.min(imageList.size(), NewPostConfig.MAX_IMAGE);
    }

    @Override
    public Object getItem(int position) {
        return imageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = ((Activity) context).getLayoutInflater()
                .inflate(R.layout.griditem_image_picker_preview, parent, false);
        ViewHolder holder = new ViewHolder();
        holder.imageView = view.findViewById(R.id.image_view);
        // With the list [a, b, c], cells 0 and 1 load a and b and cell 2 shows the add icon. With
        // more than nine entries the last index lies past the shown cells, so every shown cell is
        // an image.
        if(position == imageList.size() - 1) {
            holder.imageView.setImageResource(R.drawable.ic_add_gray_24dp);
        } else {
            Glide.with(context)
                    .load(imageList.get(position))
                    .placeholder(R.drawable.ic_empty)
                    .fitCenter()
                    .override(300)
                    .into(holder.imageView);
        }
        return view;
    }

    /**
     * ForumImageAdapter also uses this holder for its cell's image view.
     */
    static class ViewHolder {
        ImageView imageView;
    }
}
