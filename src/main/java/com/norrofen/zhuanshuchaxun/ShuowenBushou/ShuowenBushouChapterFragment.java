/*
 * Menu page listing fourteen bushou entries for one author. It shows the author as the title,
 * wires a back arrow and routes taps on fourteen TextViews to onClick. onClick turns the tapped
 * view into a number from 1 to 14 plus its label text. It then adds a ShuowenBushouPageViewpager
 * for that number on top of this page, passing on the dir argument saved here.
 */
package com.norrofen.zhuanshuchaxun.ShuowenBushou;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norrofen.zhuanshuchaxun.R;
import com.norrofen.zhuanshuchaxun.Utilities.ToastUtils;

public class ShuowenBushouChapterFragment extends Fragment implements View.OnClickListener {

    /**
     * Read from the arguments in onCreateView and passed on in onClick, so clicks depend on the
     * view having been created first.
     */
    private String dir;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shuowenbushou_chapter, container, false);
        Bundle args = getArguments();
        dir = args.getString("dir");
        String author = args.getString("author");
        TextView title = view.findViewById(R.id.title);
        title.setText(author);
        ImageView back = view.findViewById(R.id.back_arrow);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back goes through the activity's own back handling rather than a fragment
                // transaction.
                getActivity().onBackPressed();
            }
        });
        // All fourteen views share this fragment as their click listener, and onClick tells them
        // apart by id.
        TextView bushou1 = view.findViewById(R.id.bushou_1);
        bushou1.setOnClickListener(this);
        TextView bushou2 = view.findViewById(R.id.bushou_2);
        bushou2.setOnClickListener(this);
        TextView bushou3 = view.findViewById(R.id.bushou_3);
        bushou3.setOnClickListener(this);
        TextView bushou4 = view.findViewById(R.id.bushou_4);
        bushou4.setOnClickListener(this);
        TextView bushou5 = view.findViewById(R.id.bushou_5);
        bushou5.setOnClickListener(this);
        TextView bushou6 = view.findViewById(R.id.bushou_6);
        bushou6.setOnClickListener(this);
        TextView bushou7 = view.findViewById(R.id.bushou_7);
        bushou7.setOnClickListener(this);
        TextView bushou8 = view.findViewById(R.id.bushou_8);
        bushou8.setOnClickListener(this);
        TextView bushou9 = view.findViewById(R.id.bushou_9);
        bushou9.setOnClickListener(this);
        TextView bushou10 = view.findViewById(R.id.bushou_10);
        bushou10.setOnClickListener(this);
        TextView bushou11 = view.findViewById(R.id.bushou_11);
        bushou11.setOnClickListener(this);
        TextView bushou12 = view.findViewById(R.id.bushou_12);
        bushou12.setOnClickListener(this);
        TextView bushou13 = view.findViewById(R.id.bushou_13);
        bushou13.setOnClickListener(this);
        TextView bushou14 = view.findViewById(R.id.bushou_14);
        bushou14.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Zero means no bushou matched, and it blocks navigation further down.
        int bushouNum = 0;
        if (view.getId() == R.id.bushou_1) {
            bushouNum = 1;
        } else if (view.getId() == R.id.bushou_2) {
            bushouNum = 2;
        } else if (view.getId() == R.id.bushou_3) {
            bushouNum = 3;
        } else if (view.getId() == R.id.bushou_4) {
            bushouNum = 4;
        } else if (view.getId() == R.id.bushou_5) {
            bushouNum = 5;
        } else if (view.getId() == R.id.bushou_6) {
            bushouNum = 6;
        } else if (view.getId() == R.id.bushou_7) {
            bushouNum = 7;
        } else if (view.getId() == R.id.bushou_8) {
            bushouNum = 8;
        } else if (view.getId() == R.id.bushou_9) {
            bushouNum = 9;
        } else if (view.getId() == R.id.bushou_10) {
            bushouNum = 10;
        } else if (view.getId() == R.id.bushou_11) {
            bushouNum = 11;
        } else if (view.getId() == R.id.bushou_12) {
            bushouNum = 12;
        } else if (view.getId() == R.id.bushou_13) {
            bushouNum = 13;
        } else if (view.getId() == R.id.bushou_14) {
            bushouNum = 14;
        } else {
            // An unmatched id only shows a toast. The label is still read below, but nothing is
            // opened.
            ToastUtils.show(getActivity(), "Unknow bushou!");
        }

        // Line breaks in the label are dropped, so a two-line label "ab\ncd" is passed on as
        // "abcd".
        String bushou = ((TextView)view).getText().toString().replace("\n","");

        if (bushouNum != 0) {
            ShuowenBushouPageViewpager viewpager = new ShuowenBushouPageViewpager();

            Bundle bundle = new Bundle();
            // The receiving fragment must read these three keys by exactly these names.
            bundle.putInt("catagory", bushouNum);
            bundle.putString("text", bushou);
            bundle.putString("dir", dir);
            viewpager.setArguments(bundle);
            // add keeps this page alive beneath the new one, and addToBackStack lets back remove
            // the new page and show this one again.
            getParentFragmentManager().beginTransaction().add(R.id.container, viewpager).addToBackStack(null).commit();
        }
    }
}
