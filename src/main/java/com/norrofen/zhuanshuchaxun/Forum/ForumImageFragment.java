/*
 * Shows one full-screen page of the image viewer. newInstance stores the resource's bucket and
 * object in the arguments. onCreateView signs a GET URL for them, with a width-600 resize process,
 * on an IO thread, then loads it with Glide on the main thread. flipImage, called by the pager's
 * buttons, animates the image view's rotation, and onDestroy clears the image.
 */
package com.norrofen.zhuanshuchaxun.Forum;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.alibaba.sdk.android.oss.common.HttpMethod;
import com.alibaba.sdk.android.oss.model.GeneratePresignedUrlRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norrofen.shared.misc.AliyunOSSClient;
import com.norrofen.shared.misc.OssGlideUrl;
import com.norrofen.shared.repository.SimpleObserver;
import com.norrofen.shared.repository.bean.PostResourceBean;
import com.norrofen.shared.ui.animation.RotateType;
import com.norrofen.zhuanshuchaxun.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ForumImageFragment extends Fragment {

    private ImageView imageView;
    /**
     * Only bucket and object are kept, as strings, so the fragment can be rebuilt from its
     * arguments.
     */
    public static ForumImageFragment newInstance(PostResourceBean bean) {
        ForumImageFragment fragment = new ForumImageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bucket", bean.bucket);
        bundle.putString("object", bean.object);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_beitiepage, container, false);
        imageView = view.findViewById(R.id.full_image_view);

        // Both keys are written by newInstance; a fragment created any other way has no arguments
        // to read here.
        String bucket = getArguments().getString("bucket");
        String object = getArguments().getString("object");


        Observable.create((ObservableEmitter<String> emitter) -> {
            // 1800 is the signed URL's expiry value; HttpMethod.GET makes the URL a download link.
            GeneratePresignedUrlRequest r = new GeneratePresignedUrlRequest(bucket, object, 1800, HttpMethod.GET);
            // 处理
            r.setProcess("image/resize,w_600");
            String signedUrl = AliyunOSSClient.getInstance(getActivity())
                    .signObjectReq(r);

            emitter.onNext(signedUrl);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<String>() {
                    @Override
                    public void onNext(String s) {
                        // The page may be gone before signing finishes; with no activity the load
                        // is skipped.
                        if (getActivity() == null) {
                            return;
                        }
                        Glide.with(getActivity())
                                .load(new OssGlideUrl(s))
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.ic_empty)
                                .dontAnimate()
                                .fitCenter()
                                .error(R.drawable.ic_error)
                                .into(imageView);
                    }
                });
        return view;
    }

    public void flipImage(RotateType rotateOrFlip) {
        // Each case rotates from the current angle, so turns add up: two VERTICAL taps make a full
        // turn about X, and four ZAXIS taps make a full turn. A value with no case does nothing.
        switch (rotateOrFlip) {
            case VERTICAL:
                imageView.animate().rotationXBy(180);
                break;
            case HORIZONTAL:
                imageView.animate().rotationYBy(180);
                break;
            case ZAXIS:
                // The negative angle turns a quarter turn counterclockwise.
                imageView.animate().rotationBy(-90);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // imageView is still null if onCreateView never ran. Both calls drop the view's reference
        // to its image.
        if (imageView != null) {
            imageView.setImageDrawable(null);
            imageView.setImageURI(null);
        }
    }

}
