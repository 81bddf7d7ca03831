/*
 * Binds a list of forum posts to RecyclerView rows. Each row shows the author's head image, name,
 * text and time, plus a grid of the post's images. onBindViewHolder builds a fresh
 * ForumImageAdapter for each row. Tapping a grid cell passes that post's resource list and the
 * cell index to launchViewPager, which opens ForumImageViewPager over the activity's container.
 * The adapter keeps the caller's list itself, so the caller changes that list and then calls
 * notifyDataSetChanged.
 */
package com.norrofen.zhuanshuchaxun.Forum;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norrofen.shared.repository.bean.PostBean;
import com.norrofen.shared.repository.bean.PostResourceBean;
import com.norrofen.zhuanshuchaxun.R;

import java.io.Serializable;
import java.util.List;

public class ForumAdapter extends RecyclerView.Adapter<ForumAdapter.ViewHolder> {

    private Context context;
    /**
     * Same list instance the owning fragment holds; getItemCount and binding read it live.
     */
    private List<PostBean> postBeanList;



    public ForumAdapter(Context context, List<PostBean> postBeanList) {
        this.context = context;
        this.postBeanList = postBeanList;
    }



    @NonNull
    @Override
    public ForumAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.griditem_forum, parent, false);
        return new ForumAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ForumAdapter.ViewHolder holder, int position) {
        PostBean bean = postBeanList.get(position);
        Glide.with(context).load(bean.head_image)
                .placeholder(R.drawable.ic_empty)
                .fitCenter()
                .into(holder.headImage);

        holder.author.setText(bean.author);
        holder.content.setText(bean.content);
        holder.postTime.setText(bean.human_time);

        List<PostResourceBean> resource_list = bean.resource_list;
        // A new image adapter on every bind, so a recycled row's grid shows the current post's
        // images and not the previous post's.
        ForumImageAdapter imageAdapter = new ForumImageAdapter(context, resource_list);
        holder.gridView.setAdapter(imageAdapter);

        // imagePosition is the index inside this post's image grid, not the row position. It
        // becomes the pager's start page.
        holder.gridView.setOnItemClickListener((parent, view, imagePosition, id) -> launchViewPager(imagePosition, resource_list));

    }

    @Override
    public int getItemCount() {
        return postBeanList.size();
    }



    /**
     * Looks up the row's child views once per inflated row, so binding does not repeat
     * findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView headImage;
        public TextView postTime;
        public TextView author;
        public TextView content;
        public GridView gridView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.head_image);
            author = itemView.findViewById(R.id.author);
            postTime = itemView.findViewById(R.id.post_time);
            content = itemView.findViewById(R.id.content);
            gridView = itemView.findViewById(R.id.image_section);
        }
    }


    /**
     * The keys "startIndex" and "resourceBeanList" must match what
     * ForumImageViewPager.onCreateView reads. The context must be an AppCompatActivity with a view
     * R.id.container. The pager is added over the existing content, and addToBackStack lets Back
     * remove it.
     */
    private void launchViewPager(int startIndex, List<PostResourceBean> resourceBeanList) {
        Bundle bundle = new Bundle();
        bundle.putInt("startIndex", startIndex);
        // The cast needs the list object itself to implement Serializable, for example an
        // ArrayList.
        bundle.putSerializable("resourceBeanList", (Serializable) resourceBeanList);

        ForumImageViewPager forumImageViewPager = new ForumImageViewPager();
        forumImageViewPager.setArguments(bundle);

        ((AppCompatActivity)context).getSupportFragmentManager().beginTransaction()
                .add(R.id.container, forumImageViewPager)
                .addToBackStack(null)
                .commit();
    }
}
