/*
 * Shows one beitie as swipeable full-screen pages, with a page counter and a per-page caption
 * text. Its arguments supply the BeitieBean and the 0-based page to open. A nested
 * FragmentStatePagerAdapter creates one BeitiePageFragment per page and records the view of the
 * current page. The popup menu uses that view to save or share the page as an image, and uses
 * pageIndex to add a bookmark. A page-change listener keeps the counter and caption in step with
 * the pager, and it turns back swipes past the fifth page unless the advanced version has been
 * bought. Each view creation bumps a preference counter that decides when to show an interstitial
 * ad.
 */
package com.norrofen.zhuanshuchaxun.Beitie;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.norrofen.shared.repository.bean.BeitieBean;
import com.norrofen.shared.utils.PurchaseUtils;
import com.norrofen.shared_google.ads.AdmobInterstitial;
import com.norrofen.zhuanshuchaxun.Bookmark.BookmarkInfo;
import com.norrofen.zhuanshuchaxun.Buy.BuyFragment;
import com.norrofen.zhuanshuchaxun.Database.MyDatabase;
import com.norrofen.zhuanshuchaxun.R;
import com.norrofen.zhuanshuchaxun.Utilities.AppInfoUtils;
import com.norrofen.zhuanshuchaxun.Utilities.ImageUtils;
import com.norrofen.zhuanshuchaxun.Utilities.MiscUtils;
import com.norrofen.zhuanshuchaxun.Utilities.StringUtils;
import com.norrofen.zhuanshuchaxun.Utilities.ToastUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.zqc.opencc.android.lib.ChineseConverter;
import com.zqc.opencc.android.lib.ConversionType;

import java.util.List;

public class BeitieViewPagerFragment extends Fragment {

    private MyDatabase myDatabase;

    /**
     * A page identifier kept as text; it is set from the 0-based index here and from the 1-based
     * page number in onPageSelected.
     */
    private String pid;
    /**
     * 0-based index of the page now shown; addBookmark turns it into a 1-based page number.
     */
    private int pageIndex;
    private int pageCount;
    private BeitieBean beitieBean;
    private String beitieName;
    /**
     * Caption text split per page, where index i belongs to page i; it may hold fewer entries than
     * there are pages.
     */
    private String[] shiwenPieces;

    private TextView pageNumber;
    private TextSwitcher shiwenTextSwitcher;
    /**
     * Starts true to match menus that are shown; showMenu flips it before acting.
     */
    private boolean showMenu = true;
    private FrameLayout topMenu;
    private FrameLayout bottomMenu;

    private AdmobInterstitial interstitial;
    private MyPageAdapter pageAdapter;
    /**
     * Written by MyPageAdapter.setPrimaryItem and read through getPrimaryPageView when an image is
     * saved or shared.
     */
    private View primaryPageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        myDatabase = MyDatabase.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.viewpager_beitie, container, false);

        topMenu = rootView.findViewById(R.id.top_menu);
        topMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Do nothing but to prohibit clicks falling through
            }
        });

        bottomMenu = rootView.findViewById(R.id.bottom_menu);
        bottomMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Do nothing but to prohibit clicks falling through
            }
        });

        final ImageView optionButton = rootView.findViewById(R.id.option_menu_button);
        optionButton.setOnClickListener((view) -> {
            PopupMenu popup = new PopupMenu(getActivity(), optionButton);
            popup.getMenuInflater().inflate(R.menu.menu_beitie_fullimage, popup.getMenu());
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Each menu item maps to one action; returning true marks the click as handled
                    // for every item.
                    if(item.getItemId() == R.id.menu_add_bookmark){
                        addBookmark();
                    } else if(item.getItemId() == R.id.menu_share_image){
                        shareImage();
                    } else if(item.getItemId() == R.id.menu_save_image){
                        saveImage();
                    }
                    return true;
                }
            });
            popup.show();
        });

        pageNumber = rootView.findViewById(R.id.page_number);

        final Bundle bundle = getArguments();

        // Both "beitieBean" and "selectedImageIndex" are read from the arguments; the index is
        // 0-based, since one is added for display.
        beitieBean = (BeitieBean) bundle.getSerializable("beitieBean");

        int selectedImageIndex = bundle.getInt("selectedImageIndex");
        pid = String.valueOf(selectedImageIndex);
        pageIndex = selectedImageIndex;

        pageCount = beitieBean.image_count;

        beitieName = beitieBean.name;

        buildTitle(selectedImageIndex + 1);

        String pageNumberText = buildPageInfo(selectedImageIndex + 1);
        pageNumber.setText(pageNumberText);

        String shiwen = beitieBean.shiwen;
        // A null caption is treated as empty. Conversion runs only when the locale string is
        // exactly "zh_CN".
        if (shiwen == null) shiwen = "";
        else {
            // Convert traditional to simplified characters
            if (getActivity().getResources().getConfiguration().locale.toString().
                    equals("zh_CN")) {
                shiwen = ChineseConverter.convert(shiwen, ConversionType.TW2SP,
                        getActivity());
            }
        }

        shiwenPieces = new String[0];
        if (!shiwen.equals("")) {
            // Pages are separated by "@", so "abc@de#f" gives ["abc", "de#f"]; without a caption
            // there are no pieces and every page shows blank text.
            shiwenPieces = shiwen.split("@");
        }

        shiwenTextSwitcher = rootView.findViewById(R.id.shiwen);
        shiwenTextSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView textView = new TextView(getActivity());
                textView.setTextColor(ContextCompat.getColor(requireActivity(),
                        android.R.color.white));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimension(R.dimen.text_size_median));
                return textView;
            }
        });

        // Pages beyond the last piece get an empty caption instead of an index error; "#"
        // characters are stripped before display.
        if (shiwenPieces.length > selectedImageIndex) {
            String shiwenText = shiwenPieces[selectedImageIndex].replace("#", "");
            shiwenTextSwitcher.setText(shiwenText);
        } else {
            shiwenTextSwitcher.setText("");
        }

        // The child fragment manager is used because the page fragments live inside this fragment.
        pageAdapter = new MyPageAdapter(getChildFragmentManager());
        final ViewPager viewPager = rootView.findViewById(R.id.viewpager);
        viewPager.setAdapter(pageAdapter);
        // The initial page is set before the listener is attached, so opening the screen does not
        // run onPageSelected; the counter and caption for that page were set above.
        viewPager.setCurrentItem(pageIndex);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions are 0-based, so the sixth page onward needs the advanced purchase.
                // Swiping from index 4 to 5 shows the purchase dialog and moves the pager back to
                // index 4, leaving the counter and caption unchanged.
                if(position > 4 && !PurchaseUtils.getAdvancedVersionPurchased(requireActivity())){
                    beitieNotAvailable();
                    viewPager.setCurrentItem(position - 1);
                } else {
                    pid = String.valueOf(position + 1);
                    pageIndex = position;

                    String pageNumberText = buildPageInfo(position + 1);
                    pageNumber.setText(pageNumberText);

                    if (position < shiwenPieces.length) {
                        String shiwenText = shiwenPieces[position].replace("#", "");
                        shiwenTextSwitcher.setText(shiwenText);
                    } else {
                        shiwenTextSwitcher.setText("");
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        if(!PurchaseUtils.getRemoveAds(getActivity())) {
            interstitial = new AdmobInterstitial(getActivity(),
                    getString(R.string.interstitial_ad_unit_id));
            interstitial.load();
        }
        loadAdEveryTwentyTimes(MiscUtils.VIEW_COUNT_TO_LOAD_ADS);

        return rootView;
    }

    /**
     * Builds the counter text, such as "3/12" for index 3 when pageCount is 12.
     */
    private String buildPageInfo(int index) {
        return String.valueOf(index) + "/" + String.valueOf(pageCount);
    }

    private String buildTitle(int index) {
        String pageText = buildPageInfo(index);
        return beitieBean.name + " - " + pageText;
    }

    /**
     * Flips the flag first, so the first call hides both menus. INVISIBLE keeps their layout
     * space, and each menu gets its own loaded Animation instance.
     */
    public void showMenu() {
        showMenu = !showMenu;
        if (showMenu) {
            Animation fadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
            topMenu.startAnimation(fadeIn);
            topMenu.setVisibility(View.VISIBLE);

            fadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
            bottomMenu.startAnimation(fadeIn);
            bottomMenu.setVisibility(View.VISIBLE);
        } else {
            Animation fadeOut = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
            topMenu.startAnimation(fadeOut);
            topMenu.setVisibility(View.INVISIBLE);

            fadeOut = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
            bottomMenu.startAnimation(fadeOut);
            bottomMenu.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Buy adds BuyFragment over this screen with a back stack entry, so back returns here; Cancel
     * only closes the dialog.
     */
    private void beitieNotAvailable() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.note));
        builder.setMessage(getString(R.string.buy_premium_to_continue));

        builder.setPositiveButton(getString(R.string.buy), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                BuyFragment buyFragment = new BuyFragment();
                FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
                transaction.add(R.id.container, buyFragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // AndPermission maps the result to a listener. A grant for request code 101 reruns share
        // and one for 102 reruns save, while a denial shows the matching toast. Other codes are
        // ignored.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Setup the listener
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionListener() {
            @Override
            public void onSucceed(int requestcode, List<String> granted) {
                if (requestcode == 101) {
                    shareImage();
                } else if (requestcode == 102) {
                    saveImage();
                }
            }

            @Override
            public void onFailed(int requestcode, List<String> denied) {
                if (requestcode == 101) {
                    ToastUtils.show(getActivity(),
                            getString(R.string.share_failed_by_permission),
                            Toast.LENGTH_SHORT);
                } else if (requestcode == 102) {
                    ToastUtils.show(getActivity(),
                            getString(R.string.save_failed_by_permission),
                            Toast.LENGTH_SHORT);
                }
            }
        });
    }

    private void saveImage() {
        // The bitmap is taken from the page view the adapter last marked as primary, which is the
        // page on screen.
        Bitmap b = ImageUtils.getBitmapFromView(pageAdapter.getPrimaryPageView());
        ImageUtils.saveImage(getActivity(), b);
    }

    private void shareImage() {
        Bitmap b = ImageUtils.getBitmapFromView(pageAdapter.getPrimaryPageView());
        // The share text joins the beitie name, the from string and the app name.
        final String description = beitieName +
                getString(R.string.from) +
                AppInfoUtils.getName(getActivity());
        ImageUtils.shareImage(getActivity(), b, description);
    }

    private void addBookmark() {

        // Bookmarks are keyed by the beitie id and the 1-based page. An existing one only shows
        // bookmark_exists; the success toast appears only when insertBookmark returns true.
        String pageText = String.valueOf(pageIndex + 1);
        String bookIdText = String.valueOf(beitieBean.id);
        if(myDatabase.existsBookmark(bookIdText, pageText)){
            ToastUtils.show(getActivity(), getString(R.string.bookmark_exists));
        } else {
            BookmarkInfo bookmarkInfo = new BookmarkInfo(bookIdText, beitieBean.name,
                    beitieBean.shujia, pageCount, pageIndex + 1, StringUtils.getDateString());
            if(myDatabase.insertBookmark(bookmarkInfo)){
                ToastUtils.show(getActivity(), getString(R.string.add_bookmark_success));
            }
        }
    }

    private class MyPageAdapter extends FragmentStatePagerAdapter {

        MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Passes a 1-based page number, so position 0 becomes page 1.
            return BeitiePageFragment.newInstance(position + 1, beitieBean);
        }

        @Override
        public int getCount() {
            // The page count comes from the bean's image_count, read in onCreateView.
            return pageCount;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The cast holds because getItem creates only BeitiePageFragment instances; the view
            // is stored in the outer field for save and share.
            primaryPageView = ((BeitiePageFragment)object).getView();
        }

        View getPrimaryPageView() {
            return primaryPageView;
        }
    }

    /**
     * Works like the search screen's counter but under its own key, "beitie_page_view_count", so
     * page views and searches are counted apart. It shows the ad when the incremented count equals
     * countToLoadAds, then resets to 0.
     */
    private void loadAdEveryTwentyTimes(int countToLoadAds) {
        if(!PurchaseUtils.getRemoveAds(getActivity())) {
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
            SharedPreferences.Editor editor = sharedPref.edit();
            if(!sharedPref.contains("beitie_page_view_count")){
                editor.putInt("beitie_page_view_count", 1);
            } else {
                int count = sharedPref.getInt("beitie_page_view_count", 0) + 1;
                if(count == countToLoadAds){
                    interstitial.show();
                    count = 0;
                }
                editor.putInt("beitie_page_view_count", count);
            }
            editor.apply();
        }
    }
}
