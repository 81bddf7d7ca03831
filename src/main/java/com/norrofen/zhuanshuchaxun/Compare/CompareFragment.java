/*
 * Fragment that shows one text in four typefaces side by side for comparison. onCreateView reads
 * the text from the fragment arguments and sets up each of four MirroredTextViews with its own
 * font file and the configured search color. It then fills them with the text after
 * simplified-Chinese conversion. The base class reaches the views through getTextView, which
 * returns the area holding all four, and through flipText, which mirrors each view in turn.
 */
package com.norrofen.zhuanshuchaxun.Compare;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.norrofen.zhuanshuchaxun.Database.MyDatabase;
import com.norrofen.zhuanshuchaxun.R;
import com.norrofen.zhuanshuchaxun.Search.BaseTextViewFragment;
import com.norrofen.zhuanshuchaxun.Search.ClearableEditText;
import com.norrofen.zhuanshuchaxun.Search.MirroredTextView;
import com.norrofen.zhuanshuchaxun.Utilities.ConfigUtils;
import com.norrofen.zhuanshuchaxun.Utilities.TypeFaceHelper;

public class CompareFragment extends BaseTextViewFragment {

    private MirroredTextView textView1;
    private MirroredTextView textView2;
    private MirroredTextView textView3;
    private MirroredTextView textView4;
    private String text;

    private ClearableEditText searchBox;
    private LinearLayout textArea;

    public CompareFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_compare, container, false);

        // The fragment must be created with an arguments bundle, or this line throws. A missing
        // "text" key yields null.
        text = getArguments().getString("text");

        searchBox = rootView.findViewById(R.id.searchBox);

        //font type
        Typeface hyzsType = TypeFaceHelper.createTypeface(getActivity(), "hyzs.ttf");
        Typeface fzxzType = TypeFaceHelper.createTypeface(getActivity(), "fzxz.ttf");
        Typeface jwdzType = TypeFaceHelper.createTypeface(getActivity(), "jwdz.ttf");
        Typeface fjzType = TypeFaceHelper.createTypeface(getActivity(), "fjz.ttf");

        //get search font color
        int searchFontColorResId = ConfigUtils.getSearchFontColor(getActivity());

        // This container is handed to the base class through getTextView, so its operations act on
        // all four views at once.
        textArea = rootView.findViewById(R.id.compare_area);

        // The four views get the same setup: software layer, the shared color, and one typeface
        // each, in the order hyzs, fzxz, jwdz, fjz.
        textView1 = rootView.findViewById(R.id.textView1);
        textView1.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        textView1.setTypeface(hyzsType);
        // ConfigUtils returns a color resource id, not a color, so it is resolved through
        // ContextCompat.
        textView1.setTextColor(ContextCompat.getColor(getActivity(), searchFontColorResId));

        textView2 = rootView.findViewById(R.id.textView2);
        textView2.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        textView2.setTypeface(fzxzType);
        textView2.setTextColor(ContextCompat.getColor(getActivity(), searchFontColorResId));

        textView3 = rootView.findViewById(R.id.textView3);
        textView3.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        textView3.setTypeface(jwdzType);
        textView3.setTextColor(ContextCompat.getColor(getActivity(), searchFontColorResId));

        textView4 = rootView.findViewById(R.id.textView4);
        textView4.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        textView4.setTypeface(fjzType);
        textView4.setTextColor(ContextCompat.getColor(getActivity(), searchFontColorResId));

        showSearchResult(text);
        return rootView;
    }

    /**
     * The text is converted once through MyDatabase.fanTojianString. The same result is put in
     * every view, so only the fonts differ between them.
     */
    private void showSearchResult(String text) {

        MyDatabase myDatabase = MyDatabase.getInstance(getActivity());
        String simplifiedText = myDatabase.fanTojianString(text);

        textView1.setText(simplifiedText);
        textView2.setText(simplifiedText);
        textView3.setText(simplifiedText);
        textView4.setText(simplifiedText);

    }

    @Override
    public View getTextView() {
        return textArea;
    }

    /**
     * Each view is flipped and then invalidated, so the mirrored state is redrawn right away.
     */
    @Override
    public void flipText() {

        textView1.flipView();
        textView1.invalidate();

        textView2.flipView();
        textView2.invalidate();

        textView3.flipView();
        textView3.invalidate();

        textView4.flipView();
        textView4.invalidate();
    }
}
