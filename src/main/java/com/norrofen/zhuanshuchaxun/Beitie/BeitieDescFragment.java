/*
 * Shows one beitie record passed in the arguments: its title, an image loaded from a signed
 * object-storage URL, a summary line, a description and a horizontal strip of page numbers.
 * Tapping the image or a page number pushes a pager fragment opened at that page. Tapping the
 * summary or a menu item pushes a web view for the record's desc_url. A trial flag from the
 * arguments limits which pages open, and the options menu adds the record to a local favorites
 * table, refusing an id that is already there.
 */
package com.norrofen.zhuanshuchaxun.Beitie;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norrofen.shared.misc.AliyunOSSClient;
import com.norrofen.shared.misc.AliyunOSSConfig;
import com.norrofen.shared.misc.OssGlideUrl;
import com.norrofen.shared.repository.SimpleObserver;
import com.norrofen.shared.repository.bean.BeitieBean;
import com.norrofen.zhuanshuchaxun.Database.MyDatabase;
import com.norrofen.zhuanshuchaxun.Main.WebViewFragment;
import com.norrofen.zhuanshuchaxun.R;
import com.norrofen.zhuanshuchaxun.Utilities.StringUtils;
import com.norrofen.zhuanshuchaxun.Utilities.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class BeitieDescFragment extends Fragment {

    /**
     * Set from the arguments in onCreateView and used by every handler afterward, so the handlers
     * rely on the view having been created first.
     */
    private BeitieBean beitieBean;
    private MyDatabase myDatabase;
    private RecyclerView recyclerView;
    private List<BeitiePageNumberItem> pageIndexList;
    private BeitiePageIndexAdapter pageIndexAdapter;
    /**
     * Set from the "trialVersion" argument. getBoolean yields false when the key is absent, so a
     * missing flag means every page opens.
     */
    private Boolean trialVersion;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);

        myDatabase = MyDatabase.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_beitie_desc, container, false);

        // Arguments are required and must carry a serialized BeitieBean under "beitieBean". With
        // no arguments bundle, this line throws.
        beitieBean = (BeitieBean) this.getArguments().getSerializable("beitieBean");
        trialVersion = getArguments().getBoolean("trialVersion");


        ((TextView) v.findViewById(R.id.title)).setText(beitieBean.name);
        ImageView beitieImageIV = v.findViewById(R.id.beitie_image);
        setImage(String.valueOf(beitieBean.id), beitieImageIV);
        // Tapping the image opens the pager at page 1, which startViewPagerFragment turns into
        // index 0.
        beitieImageIV.setOnClickListener(view -> startViewPagerFragment(1, beitieBean));

        // Example: chaodai A, shujia B and name C give A—B—C. With a null or empty shujia the
        // middle part is dropped, giving A—C.
        String summaryStr = beitieBean.chaodai + "—" + beitieBean.shujia + "—" + beitieBean.name;

        if (StringUtils.isNullOrEmpty(beitieBean.shujia)) {
            summaryStr = beitieBean.chaodai + "—" + beitieBean.name;
        }

        TextView summaryTV = v.findViewById(R.id.beitie_summary);
        summaryTV.setText(summaryStr);
        // Only a record with a desc_url gets the underline and the click handler; otherwise the
        // summary is plain text.
        if (beitieBean.desc_url != null) {
            summaryTV.setPaintFlags(summaryTV.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            summaryTV.setOnClickListener(view -> viewDetailsOnBaiduBaike());

        }


        TextView beitieDescTV = v.findViewById(R.id.beitie_desc);
        beitieDescTV.setText(beitieBean.desc);

        pageIndexList = new ArrayList<>();


        // Page labels run from 1 to image_count inclusive, so an image_count of 0 or less leaves
        // the strip empty.
        for (int i = 1; i <= beitieBean.image_count; i++) {


            BeitiePageNumberItem bp = new BeitiePageNumberItem(String.valueOf(i));
            pageIndexList.add(bp);

        }
        pageIndexAdapter = new BeitiePageIndexAdapter(getActivity(), pageIndexList);
        recyclerView = v.findViewById(R.id.page_id);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        BeitiePageIndexItemDecoration decoration = new BeitiePageIndexItemDecoration(10);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(pageIndexAdapter);

        pageIndexAdapter.setOnItemClickListener(new BeitiePageIndexAdapter.MyClickListener() {
            @Override
            public void onItemClick(int position, View v) {


                // The label string is parsed back into the page number. Because labels are built
                // in order, it always equals position + 1.
                int pageNumber = Integer.parseInt(pageIndexList.get(position).getPageNumber());

                // The trial version only opens the first 5 pages
                if (trialVersion && position > 4) {

                    // Positions 0 to 4 hold labels 1 to 5. In trial mode, position 5 (page 6) and
                    // beyond only show a toast.
                    ToastUtils.show(getActivity(), getString(R.string.only_first_5_pages));
                } else {
                    startViewPagerFragment(pageNumber, beitieBean);
                }
            }
        });

        return v;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first removes any items already in the menu, so only this screen's menu is
        // shown.
        menu.clear();
        inflater.inflate(R.menu.menu_beitie_desc, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        if (item.getItemId() == R.id.action_add_favorite) {
            addToFavorite();

        } else if (item.getItemId() == R.id.action_view_details) {
            viewDetailsOnBaiduBaike();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 设置背图
     */
    private void setImage(String fileId, ImageView imageView) {

        // The signing call runs on the io scheduler, and the signed URL is delivered on the main
        // thread, where the Glide load is started.
        Observable.create((ObservableEmitter<String> subscriber) -> {
            // The key is built from the record id; id 12 gives bt/t/12.jpg.
            String objectKey = "bt/t/" + fileId + ".jpg";

            subscriber.onNext(AliyunOSSClient.getInstance(getActivity()).signObject(AliyunOSSConfig.BUCKET, objectKey));

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()
        ).subscribe(new SimpleObserver<String>() {
            @Override
            public void onNext(String url) {
                // The screen may be gone before signing finishes; with no activity the load is
                // skipped.
                if (getActivity() == null) {
                    return;
                }
                // The signed URL goes to Glide wrapped in an OssGlideUrl, and ic_empty is shown
                // until the image arrives.
                Glide.with(BeitieDescFragment.this.getActivity()).load(new OssGlideUrl(url)).
                        placeholder(R.drawable.ic_empty).fitCenter().into(imageView);
            }
        });
    }


    private void startViewPagerFragment(int pageNumber, BeitieBean beitieBean) {
        Bundle bundle = new Bundle();
        // Page numbers are 1-based but the pager takes a 0-based index, so page 3 becomes
        // selectedImageIndex 2.
        bundle.putInt("selectedImageIndex", pageNumber - 1);
        bundle.putSerializable("beitieBean", beitieBean);
        Fragment fragment = new BeitieViewPagerFragment();
        fragment.setArguments(bundle);
        // Using add keeps this fragment beneath the pager, and the back stack entry lets Back
        // return here with the view still in place.
        getParentFragmentManager().beginTransaction().setCustomAnimations
                        (R.animator.enter_from_right, R.animator.exit_to_right,
                                R.animator.enter_from_right, R.animator.exit_to_right
                        )
                .add(R.id.container, fragment).addToBackStack(null).commit();
    }


    private void addToFavorite() {
        int bid = beitieBean.id;

        // The favorite check uses the record id. If the id already exists, the user only gets a
        // toast and nothing is written.
        boolean exists = myDatabase.existsBeitieFavorite(bid);
        if (exists) {
            ToastUtils.show(getActivity(), getString(R.string.favorite_alreay_exists));
        } else {
            String beitie = beitieBean.name;

            // When shujia is null or empty, chaodai is stored in the same column, following the
            // same rule as the summary line.
            String shujiaOrChaodai = beitieBean.shujia;
            if (StringUtils.isNullOrEmpty(shujiaOrChaodai)) {
                shujiaOrChaodai = beitieBean.chaodai;
            }

            int pageCount = beitieBean.image_count;
            String shuti = beitieBean.shuti;
            // The favorites adapter later splits this string on a space and cuts it at the last
            // colon. It therefore depends on this string holding a date part, one space, and a
            // time part with colons.
            String ctime = StringUtils.getDateString();
            BeitieFavoriteInfo beitieFavoriteInfo = new BeitieFavoriteInfo(bid, beitie,
                    shujiaOrChaodai, shuti, pageCount, ctime);
            // The boolean returned by the insert decides whether the success toast or the failure
            // toast is shown.
            boolean result = myDatabase.insertBeitieFavorite(beitieFavoriteInfo);
            if (result) {
                ToastUtils.show(getActivity(), getString(R.string.add_to_favorite_success));
            } else {
                ToastUtils.show(getActivity(), getString(R.string.add_to_favorite_failed));
            }
        }
    }

    /**
     * 查看详情
     */
    private void viewDetailsOnBaiduBaike() {

        // The record's name is passed as the page title and its desc_url as the address to load.
        Fragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", beitieBean.name);
        bundle.putString("url", beitieBean.desc_url);

        fragment.setArguments(bundle);
        getParentFragmentManager().beginTransaction().setCustomAnimations
                        (R.animator.enter_from_right, R.animator.exit_to_right,
                                R.animator.enter_from_right, R.animator.exit_to_right
                        )
                .add(R.id.container, fragment).addToBackStack(null).commit();
    }


}
