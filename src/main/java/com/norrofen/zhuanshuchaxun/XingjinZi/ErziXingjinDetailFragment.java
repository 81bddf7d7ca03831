/*
 * Builds the detail page for one paired-character entry, passed as the serializable
 * "xingjinziinfo" argument. The word and pinyin strings hold both halves separated by '|', and
 * onCreateView splits them to fill the left and right views. showShiwen changes only the two
 * transcription views saved in fields, so it works only after onCreateView has run;
 * ErziXingjinViewPager calls it when its toggle changes.
 */
package com.norrofen.zhuanshuchaxun.XingjinZi;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.norrofen.zhuanshuchaxun.R;
import com.norrofen.zhuanshuchaxun.Utilities.ConfigUtils;
import com.norrofen.zhuanshuchaxun.Utilities.StringUtils;
import com.norrofen.zhuanshuchaxun.Utilities.TypeFaceHelper;

public class ErziXingjinDetailFragment extends Fragment {
    private TextView shiwen1, shiwen2;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_erzixingjin_detail, container, false);
        XingjinziInfo info = (XingjinziInfo) getArguments().getSerializable("xingjinziinfo");

        // The pipe is escaped because split takes a regex; a word such as "A|B" yields words[0] =
        // "A" and words[1] = "B", so the word must contain at least one '|'.
        String[] words = info.getWord().split("\\|");

        // 显示字。
        Typeface font = TypeFaceHelper.createTypeface(getActivity(), "hyzs.ttf");
        TextView textView = rootView.findViewById(R.id.word1);
        textView.setTypeface(font);
        textView.setText(words[0]);

        textView = rootView.findViewById(R.id.word2);
        textView.setTypeface(font);
        textView.setText(words[1]);

        shiwen1 = rootView.findViewById(R.id.shiwen1);
        shiwen1.setText(words[0]);

        shiwen2 = rootView.findViewById(R.id.shiwen2);
        shiwen2.setText(words[1]);

        // Applies the saved show/hide setting, so a page built after a toggle matches the pages
        // that already exist.
        showShiwen(ConfigUtils.getShowShiwenFlag(getActivity()));

        // 显示拼音。
        String pinYin = "";
        // Starts empty, so a null or empty pinyin leaves both pinyin views blank; a pinyin with no
        // '|' fills only the first view.
        String[] pinYins = new String[0];
        if (!StringUtils.isNullOrEmpty(info.getPinyin())) {
            pinYin = info.getPinyin();
            pinYins = pinYin.split("\\|");
        }

        TextView textView1 = rootView.findViewById(R.id.pinyin1);
        if (pinYins.length > 0) {
            textView1.setText(pinYins[0]);
        } else {
            textView1.setText("");
        }

        TextView textView2 = rootView.findViewById(R.id.pinyin2);
        if (pinYins.length > 1) {
            textView2.setText(pinYins[1]);
        } else {
            textView2.setText("");
        }

        // 显示释义。
        TextView comments = rootView.findViewById(R.id.comments);
        String commentsContent = info.getComments();
        if (!StringUtils.isNullOrEmpty(commentsContent)) {
            comments.setText(commentsContent);
        } else {
            comments.setText("");
        }

        return rootView;
    }

    /**
     * INVISIBLE rather than GONE keeps the space the transcriptions take in the layout.
     */
    public void showShiwen(boolean showShiwenFlag) {
        if (showShiwenFlag) {
            shiwen1.setVisibility(View.VISIBLE);
            shiwen2.setVisibility(View.VISIBLE);
        } else {
            shiwen1.setVisibility(View.INVISIBLE);
            shiwen2.setVisibility(View.INVISIBLE);
        }
    }
}
