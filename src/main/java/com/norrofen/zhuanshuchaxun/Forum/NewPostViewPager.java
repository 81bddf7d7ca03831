/*
 * Displays the post's picked images full screen, one per page, starting at the tapped one, with an
 * "n / total" label and a delete button. It receives the editor's uri list, trailing placeholder
 * included, so both pageCount and the adapter count are the size minus one. Deleting removes the
 * current uri, rebuilds every page and posts DeletePostImage with the removed index so the editor
 * drops the matching path. Removing the only remaining image goes back.
 */
package com.norrofen.zhuanshuchaxun.Forum;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norrofen.zhuanshuchaxun.Common.MessageEvent;
import com.norrofen.zhuanshuchaxun.Common.MessageEventType;
import com.norrofen.zhuanshuchaxun.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewPostViewPager extends Fragment {


    private ViewPager viewPager;
    private MyPageAdapter pageAdapter;
    private List<Uri> uriList;
    /**
     * Index of the page on screen, updated on page selection and used by the delete button.
     */
    private int pageIndex;
    /**
     * Number of real images, without the placeholder; it drops by one on each delete and is the
     * label's total.
     */
    private int pageCount;
    private TextView pageNumber;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.viewpager_new_post, container, false);
        Bundle bundle = getArguments();
        int initialPage = bundle.getInt("startIndex");
        pageIndex = initialPage;
        uriList = (List<Uri>) bundle.getSerializable("uriList");
        // The last entry of the list is the "add image" placeholder
        pageCount = uriList.size() - 1;

        ImageView deleteButton = view.findViewById(R.id.delete_button);
        // Example: with three images and the last page, index 2, on screen, pageCount becomes 2,
        // so the pager steps back to page 1. On a middle page the index stays and now shows the
        // next image. The event carries the index from before any move, which is the index the
        // editor removes.
        deleteButton.setOnClickListener(v -> {
            pageCount--;
            uriList.remove(pageIndex);
            pageAdapter.setUriList(uriList);
            EventBus.getDefault().post(new MessageEvent(MessageEventType.DeletePostImage, pageIndex));

            if(pageCount == 0){
                getActivity().onBackPressed();
            }

            if(pageIndex == pageCount) {
                viewPager.setCurrentItem(pageIndex - 1, true);
            }else{
                viewPager.setCurrentItem(pageIndex, true);
            }

            MyPageSelectedHandler(pageIndex);
        });

        pageNumber = view.findViewById(R.id.page_number);
        String pageInfo = buildPageInfo(initialPage);
        pageNumber.setText(pageInfo);

        pageAdapter = new MyPageAdapter(getChildFragmentManager(), uriList);
        viewPager = view.findViewById(R.id.viewpager);
        viewPager.setAdapter(pageAdapter);
        viewPager.setCurrentItem(initialPage);


        // The listener is added after the start page is set, so the first label comes from the
        // buildPageInfo call above.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                MyPageSelectedHandler(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        return view;
    }

    private void MyPageSelectedHandler(int position){
        Log.e("on page selected", position + "");
        pageIndex = position;
        String pageInfo = buildPageInfo(position);
        pageNumber.setText(pageInfo);
    }

    private String buildPageInfo(int position){
        // Shows the page 1-based, so position 0 with three images gives "1 / 3".
        return (position + 1) + " / " + pageCount;
    }

    private class MyPageAdapter extends FragmentStatePagerAdapter {

        private List<Uri> uriList;

        MyPageAdapter(FragmentManager fm, List<Uri> uriList) {
            super(fm);
            this.uriList = uriList;
        }

        public void setUriList(List<Uri> uriList) {
            this.uriList = uriList;
            // Calls notifyDataSetChanged on the outer pageAdapter field, which is this same
            // adapter instance.
            pageAdapter.notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            return NewPostImageFragment.newInstance(uriList.get(position));
        }

        @Override
        public int getCount() {
            // Leaves out the trailing placeholder, so it never becomes a page.
            return uriList.size() - 1;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Returning POSITION_NONE makes every page be rebuilt after a change, so a deleted
            // image's page does not stay on screen.
            return PagerAdapter.POSITION_NONE;
        }


    }
}
