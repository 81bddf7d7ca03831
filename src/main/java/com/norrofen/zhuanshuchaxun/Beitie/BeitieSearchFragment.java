/*
 * Lets the user look up beitie entries by Chinese text, either typed into the search box or tapped
 * from saved keyword tags, and shows the match in a grid. Typed input goes through
 * onSearchButtonClick, which converts and checks it before calling search. search resets the
 * screen and starts fetchBeitieInfo. That request later appends the first returned bean to
 * beitieBeanList and records the keyword in the database history. The grid adapter and the
 * item-click handler share beitieBeanList. A preference counter, bumped once per view creation,
 * decides when to show an interstitial ad.
 */
package com.norrofen.zhuanshuchaxun.Beitie;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norrofen.shared.http.HttpResponse;
import com.norrofen.shared.repository.CommonObserver;
import com.norrofen.shared.repository.DataManager;
import com.norrofen.shared.repository.bean.BeitieBean;
import com.norrofen.shared.utils.PurchaseUtils;
import com.norrofen.shared_google.ads.AdmobInterstitial;
import com.norrofen.zhuanshuchaxun.Database.MyDatabase;
import com.norrofen.zhuanshuchaxun.History.HistoryFragment;
import com.norrofen.zhuanshuchaxun.Main.FlowLayout;
import com.norrofen.zhuanshuchaxun.Main.KeywordSearchHistoryInfo;
import com.norrofen.zhuanshuchaxun.R;
import com.norrofen.zhuanshuchaxun.Search.ClearableEditText;
import com.norrofen.zhuanshuchaxun.Utilities.MiscUtils;
import com.norrofen.zhuanshuchaxun.Utilities.NetworkUtils;
import com.norrofen.zhuanshuchaxun.Utilities.StringUtils;
import com.norrofen.zhuanshuchaxun.Utilities.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BeitieSearchFragment extends Fragment {

    private MyDatabase myDatabase;
    private ClearableEditText searchBox;
    private GridView searchResultView;
    private BeitieGridAdapter searchResultAdapter;
    /**
     * Created once in onCreate, so it outlives view recreation; the adapter wraps it and the
     * item-click handler reads it by grid position, so both must address the same list.
     */
    private List<BeitieBean> beitieBeanList;

    private RelativeLayout searchHistoryLayout;
    private FlowLayout searchHistory;

    /**
     * Only created when ads have not been removed; loadAdEveryTwentyTimes touches it only under
     * that same PurchaseUtils check.
     */
    private AdmobInterstitial interstitial;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        myDatabase = MyDatabase.getInstance(getActivity());
        beitieBeanList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_beitie_search, container,
                false);

        searchBox = rootView.findViewById(R.id.searchBox);
        searchResultView = rootView.findViewById(R.id.search_result_grid);
        searchResultAdapter = new BeitieGridAdapter(getActivity(), beitieBeanList);
        // Opens the detail screen for the clicked bean; add rather than replace keeps this
        // fragment and its results underneath, and the back stack entry returns to them.
        searchResultView.setOnItemClickListener((adapterView, view, i, l) -> {
            BeitieDescFragment beitieDescFragment = new BeitieDescFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("beitieBean", beitieBeanList.get(i));
            beitieDescFragment.setArguments(bundle);
            getParentFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.animator.enter_from_right, R.animator.exit_to_right,
                            R.animator.enter_from_right, R.animator.exit_to_right)
                    .add(R.id.container, beitieDescFragment)
                    .addToBackStack(null)
                    .commit();
        });
        searchResultView.setAdapter(searchResultAdapter);

        searchHistoryLayout = rootView.findViewById(R.id.search_history);
        searchHistory = rootView.findViewById(R.id.history_flowlayout);

        Bundle bundle = getArguments();
        // When opened with "beitieHistoryKeywords", that text is searched at once, without the
        // empty, Chinese-only and network checks that onSearchButtonClick applies.
        if (bundle != null && bundle.containsKey("beitieHistoryKeywords")) {
            String characters = bundle.getString("beitieHistoryKeywords");
            search(characters);
        } else {
            // Show the search history only when there is any
            if (myDatabase.beitieSearchHistoryTableEmpty()) {
                searchHistoryLayout.setVisibility(View.GONE);
            } else {
                searchHistoryLayout.setVisibility(View.VISIBLE);
            }
        }

        // The history tags are built in both branches, even when a search has already started.
        reloadSearchHistory();

        searchBox.setOnFocusChangeListener((view, b) -> {
            if (b) {
                // Posting runs the keyboard request on a later pass of the UI thread, after the
                // focus change itself has been handled.
                searchBox.post(() -> {
                    // Auto pop-up soft keyboard
                    InputMethodManager inputManager = (InputMethodManager)
                            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(searchBox, InputMethodManager.SHOW_IMPLICIT);
                });
            }
        });

        searchBox.setOnKeyListener((view, i, keyEvent) -> {
            // Only the down event of Enter starts a search, so one key press runs one search;
            // returning true consumes it, and every other key falls through to normal editing.
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_ENTER) {
                onSearchButtonClick();
                return true;
            }
            return false;
        });

        TextView searchButton = rootView.findViewById(R.id.search_button);
        searchButton.setOnClickListener(view -> onSearchButtonClick());

        // Focus is requested after the focus listener is set, so that listener pops up the
        // keyboard when the screen opens.
        searchBox.requestFocus();

        if(!PurchaseUtils.getRemoveAds(getActivity())) {
            interstitial = new AdmobInterstitial(getActivity(),
                    getString(R.string.interstitial_ad_unit_id));
            interstitial.load();
        }
        // Counted once per view creation, not once per search.
        loadAdEveryTwentyTimes(MiscUtils.SEARCH_COUNT_TO_LOAD_ADS);

        return rootView;
    }

    /**
     * Checks run in order on the converted text: empty, not Chinese, no network. The first that
     * fails shows its toast and no request is made. For example, an empty box gives the
     * input_word_to_search toast.
     */
    private void onSearchButtonClick() {
        String inputText = Objects.requireNonNull(searchBox.getText()).toString();
        String searchKeyword = myDatabase.fanTojianString(inputText);
        if (searchKeyword.equals("")) {
            ToastUtils.show(getActivity(), getString(R.string.input_word_to_search));
        } else if (!StringUtils.isChinese(searchKeyword)) {
            ToastUtils.show(getActivity(), getString(R.string.please_input_Chinese));
        } else if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.show(getActivity(), getString(R.string.no_network_connection));
        } else {
            search(searchKeyword);
        }
    }

    /**
     * Clearing the adapter before the request keeps old results from mixing with new ones; the new
     * bean is appended later, asynchronously, by fetchBeitieInfo.
     */
    private void search(String keyword) {
        MiscUtils.hideKeyboard(getActivity());
        searchHistory.setVisibility(View.GONE);
        searchResultView.setVisibility(View.VISIBLE);
        searchResultAdapter.clear();
        fetchBeitieInfo(keyword);
    }

    /**
     * Adds one tappable tag per stored keyword to the flow layout; an empty history adds nothing.
     */
    private void reloadSearchHistory() {
        // Load all search histories
        List<KeywordSearchHistoryInfo> allSearchHistory = myDatabase.getBeitieSearchHistory();

        // Dynamically layout the history tabs
        if(allSearchHistory.size() != 0) {

            for (KeywordSearchHistoryInfo searchHistoryInfo : allSearchHistory) {
                // A one-element array lets the anonymous listener reassign the keyword while the
                // captured reference stays final.
                final String keyword[] = {searchHistoryInfo.getKeyWord()};

                TextView recordTextView = new TextView(getActivity());
                recordTextView.setText(keyword[0]);
                recordTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                recordTextView.setBackgroundResource(R.drawable.tag_text);
                recordTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tag whose text equals the more_mark string acts as a link to the full
                        // HistoryFragment; replace swaps this screen out instead of covering it.
                        if (keyword[0].equals(getString(R.string.more_mark))) {
                            MiscUtils.hideKeyboard(getActivity());
                            getParentFragmentManager()
                                    .beginTransaction()
                                    .replace(R.id.container, new HistoryFragment())
                                    .addToBackStack(null)
                                    .commit();
                        } else {
                            // Other tags go through the same fanTojianString step as typed input,
                            // then are searched without the validation checks.
                            keyword[0] = myDatabase.fanTojianString(keyword[0]);

                            searchHistoryLayout.setVisibility(View.GONE);
                            searchResultView.setVisibility(View.VISIBLE);
                            search(keyword[0]);
                        }
                    }
                });

                ViewGroup.MarginLayoutParams layoutParams =
                        new ViewGroup.MarginLayoutParams(
                                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                                ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                // Right and bottom margins of 15 px space the tags apart in the flow layout.
                layoutParams.setMargins(0, 0, 15, 15);
                recordTextView.setLayoutParams(layoutParams);
                searchHistory.addView(recordTextView);
            }
        }
    }

    /**
     * Keeps one row per keyword: a keyword already stored is updated, a new one is inserted.
     */
    private void insertSearchHistory(String searchHistory) {
        if(myDatabase.existsBeitieSearchHistory(searchHistory)) {
            myDatabase.updateBeitieSearchHistory(searchHistory);
        } else {
            myDatabase.insertBeitieSearchHistory(searchHistory);
        }
    }

    /**
     * Only onNext is handled here; the reply's list is read from its data field.
     */
    private void fetchBeitieInfo(String searchKeyword) {
        DataManager.getInstance(getActivity())
                .getBeitieByText(searchKeyword)
                .subscribe(new CommonObserver<HttpResponse<List<BeitieBean>>>() {
                    @Override
                    public void onNext(HttpResponse<List<BeitieBean>> beitieBeanHttpResponse) {
                        super.onNext(beitieBeanHttpResponse);
                        // The screen may be left before the answer arrives.
                        if (!isAdded()) {
                            return;
                        }
                        searchHistoryLayout.setVisibility(View.INVISIBLE);

                        // Only the first bean of a non-empty reply is shown, and only then is the
                        // keyword saved. A reply of three beans adds one grid item; an empty reply
                        // shows not_found and records nothing.
                        if (beitieBeanHttpResponse.data.size() > 0) {
                            BeitieBean beitieBean = beitieBeanHttpResponse.data.get(0);
                            beitieBeanList.add(beitieBean);
                            searchResultAdapter.notifyDataSetChanged();
                            insertSearchHistory(searchKeyword);
                        } else {
                            ToastUtils.show(getActivity(), getString(R.string.not_found));
                        }
                    }
                });
    }

    /**
     * Keeps a persistent count under "search_count" and shows the ad when the incremented count
     * equals countToLoadAds, then stores 0. With a threshold of 3, stored values go 1, 2, then 3
     * shows the ad and stores 0, so the next call stores 1 again.
     */
    private void loadAdEveryTwentyTimes(int countToLoadAds) {
        if(!PurchaseUtils.getRemoveAds(getActivity())) {
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
            SharedPreferences.Editor editor = sharedPref.edit();
            // The very first call only stores 1 and never shows an ad.
            if(!sharedPref.contains("search_count")){
                editor.putInt("search_count", 1);
            } else {
                int count = sharedPref.getInt("search_count", 0) + 1;
                if(count == countToLoadAds){
                    interstitial.show();
                    count = 0;
                }
                editor.putInt("search_count", count);
            }
            editor.apply();
        }
    }
}
