/*
 * Supplies the image cells of one post's grid inside a forum row. For each cell, getView inflates
 * a view and signs the resource's bucket and object through AliyunOSSClient on an IO thread. It
 * then loads the signed URL with Glide on the main thread. The cell count and the items come
 * straight from the given resource list.
 */
package com.norrofen.zhuanshuchaxun.Forum;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.norrofen.shared.misc.AliyunOSSClient;
import com.norrofen.shared.misc.OssGlideUrl;
import com.norrofen.shared.repository.SimpleObserver;
import com.norrofen.shared.repository.bean.PostResourceBean;
import com.norrofen.zhuanshuchaxun.R;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

class ForumImageAdapter extends BaseAdapter {

    private Context context;
    private List<PostResourceBean> resourceBeanList;

    public ForumImageAdapter(Context context, List<PostResourceBean> resourceBeanList) {
        this.context = context;
        this.resourceBeanList = resourceBeanList;
    }

    @Override
    public int getCount() {
        return resourceBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return resourceBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every cell reports id 0; ForumAdapter's click handler uses the position, not this id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The context must be an Activity. A new view is inflated on each call.
        View view = ((Activity)context).getLayoutInflater().inflate(R.layout.griditem_forum_image_adapter, parent, false);
        // Borrows NewPostAdapter's holder type to carry the image view into the callback below.
        NewPostAdapter.ViewHolder holder = new NewPostAdapter.ViewHolder();
        holder.imageView = view.findViewById(R.id.image_view);

        PostResourceBean bean = resourceBeanList.get(position);
        String bucket = bean.bucket;
        String object = bean.object;

        // Signing runs on Schedulers.io(), off the main thread; the signed URL comes back on the
        // main thread for Glide.
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            String signedUrl = AliyunOSSClient.getInstance(context)
                    .signObject(bucket, object);
            emitter.onNext(signedUrl);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<String>() {
                    @Override
                    public void onNext(String s) {
                        // A finished activity takes no more loads.
                        if (((Activity) context).isDestroyed()) {
                            return;
                        }
                        Glide.with(context)
                                .load(new OssGlideUrl(s))
                                .placeholder(R.drawable.ic_empty)
                                .fitCenter()
                                .override(300)
                                .into(holder.imageView);
                    }
                });
        return view;
    }

}
