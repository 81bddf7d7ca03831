/*
 * Settings page for the search font color. It shows a sample text in a fixed font and fills a
 * spinner with fourteen named colors, then preselects the saved one. On each selection it recolors
 * the sample and saves the color resource id through ConfigUtils, and the search page reads that
 * same id back when it colors its text.
 */
package com.norrofen.zhuanshuchaxun.Settings;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.norrofen.zhuanshuchaxun.R;
import com.norrofen.zhuanshuchaxun.Utilities.ConfigUtils;
import com.norrofen.zhuanshuchaxun.Utilities.TypeFaceHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchSettingsFontColor extends Fragment{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_searchsettingsfontcolor, container, false);
        final TextView textView = view.findViewById(R.id.sample_text);
        // The sample always uses this one font file, so only the color changes between choices.
        String fontName = "fzxz.ttf";
        Typeface typeFace = TypeFaceHelper.createTypeface(getActivity(), fontName);
        textView.setTypeface(typeFace);
        textView.setLayerType(View.LAYER_TYPE_SOFTWARE,null);

        // Each entry pairs a label string, a swatch drawable for the spinner row and the color
        // resource that gets stored. The list order is the spinner position order, and both the
        // preselect loop and the listener index into it.
        List<SpinnerItemFontColor> list = new ArrayList<SpinnerItemFontColor>();
        list.add(new SpinnerItemFontColor(getString(R.string.mohei), R.drawable.black, R.color.black));
        list.add(new SpinnerItemFontColor(getString(R.string.baifen), R.drawable.baifen, R.color.baifen));
        list.add(new SpinnerItemFontColor(getString(R.string.yinzhu), R.drawable.yinzhu, R.color.yinzhu));
        list.add(new SpinnerItemFontColor(getString(R.string.yanzhi), R.drawable.yanzhi, R.color.yanzhi));
        list.add(new SpinnerItemFontColor(getString(R.string.yanghong), R.drawable.yanghong, R.color.yanghong));
        list.add(new SpinnerItemFontColor(getString(R.string.zhusha), R.drawable.zhusha, R.color.zhusha));
        list.add(new SpinnerItemFontColor(getString(R.string.zhupiao), R.drawable.zhupiao, R.color.zhubiao));
        list.add(new SpinnerItemFontColor(getString(R.string.zheshi), R.drawable.zheshi, R.color.zheshi));
        list.add(new SpinnerItemFontColor(getString(R.string.shiqing), R.drawable.shiqing, R.color.shiqing));
        list.add(new SpinnerItemFontColor(getString(R.string.shilv), R.drawable.shilv, R.color.shilv));
        list.add(new SpinnerItemFontColor(getString(R.string.huaqing), R.drawable.huaqing, R.color.huaqing));
        list.add(new SpinnerItemFontColor(getString(R.string.tenghuang), R.drawable.tenghuang, R.color.tenghuang));
        list.add(new SpinnerItemFontColor(getString(R.string.cihuang), R.drawable.cihuang, R.color.cihuang));
        list.add(new SpinnerItemFontColor(getString(R.string.xionghuang), R.drawable.xionghuang, R.color.xionghuang));

        SpinnerAdapter adapter = new SpinnerAdapter((AppCompatActivity) getActivity(), 1, list);

        final Spinner spinner = view.findViewById(R.id.spinner);
        spinner.setAdapter(adapter);
        // The saved color is selected first. Spinner also reports its initial selection after
        // layout, so this runs once on opening and stores that same color again.
        for (int i = 0; i < list.size(); i++) {
            // Resource ids are compared, not resolved colors. If no item holds the saved id, the
            // spinner stays at position 0, and its first selection callback stores that item's
            // color instead.
            if (list.get(i).getColorId() == ConfigUtils.getSearchFontColor(getActivity())) {
                spinner.setSelection(i);
            }
        }
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The stored value is a resource id, so it must go through ContextCompat.getColor
                // before use, as it does here and on the search page.
                int colorId = list.get(position).getColorId();
                textView.setTextColor(ContextCompat.getColor(getActivity(), colorId));
                ConfigUtils.setSearchFontColor(getActivity(), colorId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        return view;
    }

}
