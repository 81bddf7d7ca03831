/*
 * Fills the rubbing list rows, each showing a thumbnail, the name, a line joining dynasty, author
 * and page count, and the description of one BeitieBean. Rows are reused through ViewHolder tags.
 * The thumbnail URL is signed on an io thread and handed to Glide on the main thread only if the
 * row still shows the same id. The item list is the caller's own object, so the caller changes it
 * and then calls notifyDataSetChanged, as BeitieFragment does.
 */
package com.norrofen.zhuanshuchaxun.Beitie;

import android.app.Activity;
import android.content.Context;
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
import com.norrofen.zhuanshuchaxun.Utilities.StringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class BeitieListAdapter extends BaseAdapter {

    private final Context context;
    private final List<BeitieBean> itemList;

    public BeitieListAdapter(Context context, List<BeitieBean> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Cast to Activity for its layout inflater, so the adapter needs an Activity context.
            convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.listitem_beitie, parent, false);
            holder = new ViewHolder();
            holder.beitieImage = convertView.findViewById(R.id.beitie_image);
            holder.beitieName = convertView.findViewById(R.id.beitie_name);
            holder.beitieAuthor = convertView.findViewById(R.id.beitie_author);
            holder.beitieDesc = convertView.findViewById(R.id.beitie_desc);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // Clearing the reused row's image keeps the last entry's thumbnail from showing under
            // the new name while the new URL is signed.
            holder.beitieImage.setImageDrawable(null);
        }

        BeitieBean beitieBean = itemList.get(position);
        setImage(String.valueOf(beitieBean.id), holder.beitieImage);

        String beitieName = beitieBean.name;
        holder.beitieName.setText(beitieName);

        String beitieAuthor = beitieBean.shujia;

        //作者为空则显示no_author
        if (StringUtils.isNullOrEmpty(beitieAuthor)) {
            beitieAuthor = context.getString(R.string.no_author);
        }

        // An image_count of 1 gives 1 plus the singular page string; 0 or 5 take the plural page
        // string.
        String beitiePage = String.valueOf(beitieBean.image_count);
        if (beitiePage.equals("1")) {
            beitiePage += context.getString(R.string.page);
        } else {
            beitiePage += context.getString(R.string.pages);
        }

        // Joined as chaodai/author/page text. For example, with image_count 3 the last part is 3
        // followed by the plural page string.
        String beitieDesc = beitieBean.chaodai + "/" + beitieAuthor + "/" + beitiePage;
        holder.beitieAuthor.setText(beitieDesc);

        beitieDesc = beitieBean.desc;
        holder.beitieDesc.setText(beitieDesc);

        return convertView;
    }

    public void clear() {
        // Empties the list shared with the caller, so the caller's own reference becomes empty
        // too.
        itemList.clear();
    }

    private void setImage(String bid, ImageView imageView) {
        // The cell remembers the entry it shows now; a late URL for an entry it showed before is
        // dropped.
        imageView.setTag(bid);

        Observable.<String>create(emitter -> {
            // For id 42 the key is bt/t/42.jpg. It is signed inside the Observable so that the
            // signing runs on the io scheduler.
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

    static class ViewHolder {
        ImageView beitieImage;
        TextView beitieName;
        TextView beitieAuthor;
        TextView beitieDesc;
    }
}
