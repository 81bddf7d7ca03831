/*
 * Shows one image, given as a Uri, as a page of the post image pager. It loads the image with
 * Glide, fits it to the view, and clears it when the fragment is destroyed.
 */
package com.norrofen.zhuanshuchaxun.Forum;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.norrofen.zhuanshuchaxun.R;

public class NewPostImageFragment extends Fragment {

    private ImageView imageView;

    public NewPostImageFragment() {
        // Required empty public constructor
    }

    /**
     * The Uri is stored in the arguments so it is still there when the pager recreates the
     * fragment.
     */
    public static NewPostImageFragment newInstance(Uri uri) {
        NewPostImageFragment fragment = new NewPostImageFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("uri", uri);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_beitiepage, container, false);
        Uri uri = getArguments().getParcelable("uri");
        imageView = view.findViewById(R.id.full_image_view);
        // override(800) requests an 800 by 800 pixel target size, and the placeholder shows while
        // the image loads.
        Glide.with(getActivity())
                .load(uri)
                .placeholder(R.drawable.ic_empty)
                .fitCenter()
                .override(800)
                .into(imageView);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the drawable drops the view's hold on the decoded image when the page goes
        // away.
        if(imageView != null){
            imageView.setImageDrawable(null);
            imageView.setImageURI(null);
        }
    }
}
