/*
 * Shows one page of a rubbing in a zoomable TouchImageView. newInstance stores the page index and
 * book id as arguments, and onCreateView reads them back and starts setImage. setImage builds the
 * object path and gets a presigned GET URL with a resize step on an io thread, then loads it with
 * Glide on the main thread. A touch on the image calls showMenu on the parent
 * BeitieViewPagerFragment, so this fragment must be hosted there. The options menu is emptied
 * while the page is shown, and the image drawable is dropped in onDestroy.
 */
package com.norrofen.zhuanshuchaxun.Beitie;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.sdk.android.oss.common.HttpMethod;
import com.alibaba.sdk.android.oss.model.GeneratePresignedUrlRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.norrofen.shared.misc.AliyunOSSClient;
import com.norrofen.shared.misc.AliyunOSSConfig;
import com.norrofen.shared.misc.OssGlideUrl;
import com.norrofen.shared.repository.SimpleObserver;
import com.norrofen.shared.repository.bean.BeitieBean;
import com.norrofen.zhuanshuchaxun.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class BeitiePageFragment extends Fragment{

    private TouchImageView touchImageView;

    /**
     * The book id and page index are put in the arguments and are read back from there in
     * onCreateView.
     */
    public static BeitiePageFragment newInstance(int position, BeitieBean beitieBean){

        BeitiePageFragment fragment = new BeitiePageFragment();

        Bundle args = new Bundle();
        args.putInt("pageIndex", position);
        args.putString("bid", String.valueOf(beitieBean.id));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_beitiepage, container, false);

        // Registering for the options menu is what makes onCreateOptionsMenu run, which then
        // clears the menu.
        setHasOptionsMenu(true);

        Bundle args = getArguments();
        int pageIndex = args.getInt("pageIndex");
        String bid = args.getString("bid");

        touchImageView = rootView.findViewById(R.id.full_image_view);
        touchImageView.setOnMyTouchListener(() -> {
            // this fragment is nested in a BeitieViewPagerFragment, which shows the menu
            ((BeitieViewPagerFragment)getParentFragment()).showMenu();
        });

        setImage(bid, pageIndex, touchImageView);

        return rootView;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // touchImageView is null if the view was never created. Clearing the drawable drops the
        // view's reference to the page image.
        if (touchImageView != null) {
            touchImageView.setImageDrawable(null);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing after super removes every item added by the activity or other fragments, so no
        // menu actions appear over a page.
        menu.clear();
    }

    private void setImage(String bookId, int pageIndex, ImageView imageView) {

        Observable.<String>create(emitter -> {
            // For book 42, page 3 the path is bt/p/42/3.jpg; book 800000 instead uses
            // bt/z/p/800000/3.jpg.
            String path = "bt/p/" + bookId + "/" + pageIndex + ".jpg";
            // 800000 单独放在一个文件夹中
            if (bookId.equals("800000")) {
                path = "bt/z/p/" + bookId + "/" + pageIndex + ".jpg";
            }

            // The presigned URL stays valid for 1800 seconds, which is 30 minutes, for a GET of
            // this path.
            GeneratePresignedUrlRequest request = new GeneratePresignedUrlRequest(AliyunOSSConfig.BUCKET, path, 1800, HttpMethod.GET);   // 请求有效时长。单位：秒
            // The resize process is part of the signed request, so the server returns the page
            // scaled to width 600 rather than full size.
            request.setProcess("image/resize,w_600");
            emitter.onNext(AliyunOSSClient.getInstance(getActivity()).signObjectReq(request));

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<String>() {
                    @Override
                    public void onNext(String url) {
                        Activity activity = getActivity();
                        // The URL arrives later on the main thread. If the fragment has left its
                        // activity by then, Glide has nothing to bind to, so the load is skipped.
                        if (activity == null) {
                            return;
                        }

                        Glide.with(activity)
                                .load(new OssGlideUrl(url))
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        Log.e("Glide", "load failed!");
                                        // Returning false leaves Glide to set the error drawable
                                        // itself; the listener only logs.
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        Log.e("Glide", "resource ready!");
                                        return false;
                                    }
                                })
                                .placeholder(R.drawable.ic_empty)
                                .dontAnimate()
                                .fitCenter()
                                .error(R.drawable.ic_error)
                                .into(imageView);
                    }
                });
    }
}
