/*
 * Shows one search text as a large glyph page. onCreateView reads the "text" and "fontName"
 * arguments, applies that typeface and the search font color saved in settings, and picks a text
 * size from the text's length. The base class reaches the view through getTextView and mirrors it
 * through flipText, and both rely on onCreateView having set the textView field first.
 */
package com.norrofen.zhuanshuchaxun.Search;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.norrofen.zhuanshuchaxun.R;
import com.norrofen.zhuanshuchaxun.Utilities.ConfigUtils;
import com.norrofen.zhuanshuchaxun.Utilities.TypeFaceHelper;

public class SearchTabFragment extends BaseTextViewFragment {

    private MirroredTextView textView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_tab, container, false);
        Bundle extra = getArguments();
        String fontName = extra.getString("fontName");
        String text = extra.getString("text");
        Typeface typeFace = createTypeface(fontName);

        textView = view.findViewById(R.id.textView);
        textView.setText(text);
        textView.setMovementMethod(new ScrollingMovementMethod()); // set scrollable
        textView.setTypeface(typeFace);
        textView.setLayerType(View.LAYER_TYPE_SOFTWARE,null);

        int colorId = ConfigUtils.getSearchFontColor(getActivity());
        textView.setTextColor(ContextCompat.getColor(getActivity(), colorId));

        // Size falls as the text grows: 1 or 0 characters gives 300sp, 2 gives 180sp, 3 gives
        // 120sp, and 4 or more gives 80sp.
        int len = text.length();
        if(len >= 4) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 80);
        }
        else if (len > 2) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 120);
        }
        else if(len > 1) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 180);
        }
        else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 300);
        }
        return view;
    }

    private Typeface createTypeface(String fontName) {
        return TypeFaceHelper.createTypeface(getActivity(), fontName);
    }

    @Override
    public View getTextView() {
        return textView;
    }

    @Override
    public void flipText() {
        // Invalidate forces a redraw, so the flipped state shows at once.
        textView.flipView();
        textView.invalidate();
    }
}
