/*
 * Feeds a grid of rubbing thumbnails, each cell showing a BeitieBean's name under an image. The
 * image URL is signed on an io thread and loaded with Glide on the main thread. Cells are reused
 * through ViewHolder tags, and the image view's own tag holds the id of the entry it currently
 * shows so that a late URL can be dropped. The list passed in is the one shown, so changes to it
 * appear after notifyDataSetChanged.
 */
package com.norrofen.zhuanshuchaxun.Beitie;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norrofen.shared.misc.AliyunOSSClient;
import com.norrofen.shared.misc.AliyunOSSConfig;
import com.norrofen.shared.misc.OssGlideUrl;
import com.norrofen.shared.repository.SimpleObserver;
import com.norrofen.shared.repository.bean.BeitieBean;
import com.norrofen.zhuanshuchaxun.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class BeitieGridAdapter extends BaseAdapter {

    private Context context;
    private List<BeitieBean> beitieBeanList;

    public BeitieGridAdapter(Context context, List<BeitieBean> beitieBeanList){

        this.context = context;
        this.beitieBeanList = beitieBeanList;
    }

    /**
     * Empties the caller's own list, since the constructor keeps that reference rather than a
     * copy.
     */
    public void clear(){beitieBeanList.clear();}

    @Override
    public int getCount() {
        return beitieBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return beitieBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so an id names the same entry only while the list order is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The context is cast to Activity for its inflater, so the adapter must be built with
            // an Activity context.
            convertView = ((Activity)context).getLayoutInflater().inflate(R.layout.griditem_beitie, parent, false);
            holder = new ViewHolder();
            holder.imageView = convertView.findViewById(R.id.image);
            holder.imageDesc = convertView.findViewById(R.id.imageDesc);
            convertView.setTag(holder);
        }
        else{
            holder = (ViewHolder)convertView.getTag();
            // A reused cell drops the previous entry's picture at once. Without this, the old
            // thumbnail would stay visible until the new signed URL arrives.
            holder.imageView.setImageDrawable(null);
        }

        BeitieBean beitieBean = beitieBeanList.get(position);
        setImage(String.valueOf(beitieBean.id), holder.imageView);

        String imageDesc = beitieBean.name;

        holder.imageDesc.setText(imageDesc);
        holder.imageDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        return convertView;
    }

    static class ViewHolder {
        ImageView imageView;
        TextView imageDesc;
    }

    private void setImage(String bid, ImageView imageView){
        // The cell remembers the entry it shows now; a late URL for an entry it showed before is
        // dropped.
        imageView.setTag(bid);

        Observable.<String>create(emitter -> {
            // For id 42 the object key is bt/t/42.jpg. Signing is done inside the Observable, so
            // it runs on the io scheduler and not on the main thread.
            String key = "bt/t/" + bid + ".jpg";
            String signedUrl = AliyunOSSClient.getInstance(context).signObject(AliyunOSSConfig.BUCKET, key);
            emitter.onNext(signedUrl);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<String>() {
            @Override
            public void onNext(String url) {
                // A cell now showing another entry, or a finished activity, takes no late load.
                if (!bid.equals(imageView.getTag()) || ((Activity) context).isDestroyed()) {
                    return;
                }

                Glide.with(context)
                        .load(new OssGlideUrl(url))
                        .placeholder(R.drawable.ic_empty)
                        .fitCenter()
                        .into(imageView);
            }
        });
    }
}
