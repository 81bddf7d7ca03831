/*
 * Serves as the home menu, where each entry view opens another feature fragment in the shared
 * R.id.container. The search box has its own lambda and adds the pinyin search page on top of this
 * fragment. Every other entry routes through onClick, which picks a fragment by view id and
 * replaces the container's contents. Both paths put the transaction on the back stack, so Back
 * returns to this menu.
 */
package com.norrofen.zhuanshuchaxun.Home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.norrofen.zhuanshuchaxun.Beitie.BeitieFragment;
import com.norrofen.zhuanshuchaxun.Bushou.BushouSearchFragment;
import com.norrofen.zhuanshuchaxun.Linmo.LinmoFragment;
import com.norrofen.zhuanshuchaxun.More.MoreFragment;
import com.norrofen.zhuanshuchaxun.R;
import com.norrofen.zhuanshuchaxun.Search.PinyinSearchFragment;
import com.norrofen.zhuanshuchaxun.ShuowenBushou.ShuowenBushouFragment;
import com.norrofen.zhuanshuchaxun.Store.StoreHomeFragment;
import com.norrofen.zhuanshuchaxun.Utilities.MiscUtils;
import com.norrofen.zhuanshuchaxun.VerticalText.VerticalTextFragment;
import com.norrofen.zhuanshuchaxun.XingjinZi.ErZiXingjinFragment;
import com.norrofen.zhuanshuchaxun.ZhuanshuKoujue.ZhuanshuKoujueFragment;

import java.util.Calendar;

/**
 * A simple {@link Fragment} subclass.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {


    public HomeFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        view.findViewById(R.id.search_box).setOnClickListener((v) -> {
            PinyinSearchFragment fragment = new PinyinSearchFragment();
            getParentFragmentManager().beginTransaction()
                    .addToBackStack(null)
                    .add(R.id.container, fragment)
                    .commit();
        });

        view.findViewById(R.id.bushou_search).setOnClickListener(this);
        view.findViewById(R.id.paiban).setOnClickListener(this);
        view.findViewById(R.id.linmo).setOnClickListener(this);
        view.findViewById(R.id.beitie).setOnClickListener(this);
        // The "more" entry is made visible only once MiscUtils.todayAfter reports that today is
        // past the fixed calendar day set below; until then it keeps the visibility the layout
        // gives it.
        LinearLayout moreLayout = view.findViewById(R.id.more);
        moreLayout.setOnClickListener(this);
        Calendar calendar = Calendar.getInstance();
        // This set call changes only the year, month and day, so the hour, minute and second stay
        // at the current time of day.
        calendar.set(2021, 1, 10);
        if (MiscUtils.todayAfter(calendar)) {
            moreLayout.setVisibility(View.VISIBLE);
        }
        view.findViewById(R.id.xingjinzi).setOnClickListener(this);
        view.findViewById(R.id.shuowen_bushou).setOnClickListener(this);
        view.findViewById(R.id.zhuanshukoujue).setOnClickListener(this);
        view.findViewById(R.id.store).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Fragment fragment;
        // Each of the nine ids registered in onCreateView has its own branch; the final else is
        // reached only by a view with some other id routed here, and it opens pinyin search.
        if (id == R.id.bushou_search)
        {
            fragment = new BushouSearchFragment();
        }
        else if (id == R.id.paiban)
        {
            fragment = new VerticalTextFragment();
        }
        else if (id == R.id.linmo)
        {
            fragment = new LinmoFragment();
        }
        else if (id == R.id.beitie)
        {
            fragment = new BeitieFragment();
        }
        else if (id == R.id.more)
        {
            fragment = new MoreFragment();
        }
        else if (id == R.id.xingjinzi) {
            fragment = new ErZiXingjinFragment();
        }
        else if (id == R.id.shuowen_bushou)
        {
            fragment = new ShuowenBushouFragment();
        }
        else if (id == R.id.zhuanshukoujue)
        {
            fragment = new ZhuanshuKoujueFragment();
        }
        else if (id == R.id.store)
        {
            fragment = new StoreHomeFragment();
        }
        else
        {
            fragment = new PinyinSearchFragment();
        }
        // replace removes what the container holds before adding the new page, unlike the search
        // box's add, and the back-stack entry restores the menu on Back.
        getParentFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(null)
                .commit();
    }
}
