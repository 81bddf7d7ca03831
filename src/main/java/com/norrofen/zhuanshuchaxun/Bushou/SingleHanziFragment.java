/*
 * Displays the string passed under the key hanzi in a large TextView using the hyzs.ttf face,
 * choosing the text size from the string's length. getTextView and getHanzi give callers the view
 * and the string after onCreateView has run.
 */
package com.norrofen.zhuanshuchaxun.Bushou;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norrofen.zhuanshuchaxun.R;
import com.norrofen.zhuanshuchaxun.Utilities.TypeFaceHelper;

public class SingleHanziFragment extends Fragment {


    private TextView wordView;
    private String hanzi;


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_singlehanzi, container, false);

        wordView = view.findViewById(R.id.wordView);

        //use software rendering for this view

        wordView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        Typeface typeface = TypeFaceHelper.createTypeface(getActivity(), "hyzs.ttf");


        wordView.setTypeface(typeface);

        // Arguments with this key must be set before the fragment is shown; with no arguments at
        // all, this line throws.
        hanzi = getArguments().getString("hanzi");

        wordView.setText(hanzi);

        //大小

        int length = hanzi.length();


        // Longer strings get smaller text: 1 character gives 300 sp, 2 give 180, 3 give 120, and 4
        // or more give 80. An empty string also falls through to 300.
        if (length >= 4) {
            wordView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 80);
        } else if (length > 2) {
            wordView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 120);

        } else if (length > 1) {
            wordView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 180);
        } else {
            wordView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 300);

        }

        return view;
    }

    /**
     * Both getters return null until onCreateView has run.
     */
    public View getTextView() {
        return wordView;
    }

    public String getHanzi() {
        return hanzi;
    }

}
