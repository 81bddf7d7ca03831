/*
 * Hosts a three-tab bottom bar for home, beitie and mine and swaps the fragment shown in the
 * fragmetnContainer view through the parent fragment manager. onCreateView shows a HomeFragment at
 * once, finds the tab icons and labels, and creates one fragment per tab. A click on a tab first
 * greys all three tabs, then tints the clicked one with colorPrimary and puts that tab's fragment
 * into the container.
 */
package com.norrofen.zhuanshuchaxun.Main;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norrofen.zhuanshuchaxun.Beitie.BeitieFragment;
import com.norrofen.zhuanshuchaxun.Forum.ForumFragment;
import com.norrofen.zhuanshuchaxun.Home.HomeFragment;
import com.norrofen.zhuanshuchaxun.Mine.MineFragment;
import com.norrofen.zhuanshuchaxun.R;

public class MainFragment extends Fragment implements View.OnClickListener {

    /**
     * The home, beitie and mine fragments are created in onCreateView and reused on every click,
     * so switching back to a tab shows the same instance.
     */
    private HomeFragment homeFragment;
    private BeitieFragment beitieFragment;
    private ForumFragment forumFragment;
    private MineFragment mineFragment;
    private TextView homeText;
    private TextView beitieText;
    private TextView mineText;
    private ImageView homeImage;
    private ImageView beitieImage;
    private ImageView mineImage;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);

        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // This start-up HomeFragment is a separate instance from the homeFragment field, so
        // tapping the home tab later replaces it with the field's instance.
        transaction.replace(R.id.fragmetnContainer, new HomeFragment());
        // commit schedules the transaction rather than running it at once, so the home screen
        // appears after this view is returned.
        transaction.commit();

        // initViews has to run before any click, because onClick and the colour reset use the
        // fields it fills.
        initViews(view);
        homeFragment = new HomeFragment();
        beitieFragment = new BeitieFragment();
        mineFragment = new MineFragment();

        return view;
    }

    private void initViews(View view) {
        LinearLayout home = view.findViewById(R.id.home);
        LinearLayout beitie = view.findViewById(R.id.beitie);
        LinearLayout mine = view.findViewById(R.id.mine);

        homeImage = view.findViewById(R.id.home_image);
        beitieImage = view.findViewById(R.id.beitie_image);
        mineImage = view.findViewById(R.id.mine_image);

        homeText = view.findViewById(R.id.home_text);
        beitieText = view.findViewById(R.id.beitie_text);
        mineText = view.findViewById(R.id.mine_text);

        // All three tab layouts share this fragment as their listener, and onClick tells them
        // apart by view id.
        home.setOnClickListener(this);
        beitie.setOnClickListener(this);
        mine.setOnClickListener(this);
    }

    /**
     * Puts every tab into the unselected colour; SRC_IN paints each icon in that colour while
     * keeping the icon's own alpha shape. getActivity supplies the context, so the fragment must
     * be attached when this runs.
     */
    private void resetImageandTextColor(){
        homeImage.setColorFilter(ContextCompat.getColor(getActivity(),R.color.tab_text_color), PorterDuff.Mode.SRC_IN);
        beitieImage.setColorFilter(ContextCompat.getColor(getActivity(),R.color.tab_text_color), PorterDuff.Mode.SRC_IN);
        mineImage.setColorFilter(ContextCompat.getColor(getActivity(),R.color.tab_text_color), PorterDuff.Mode.SRC_IN);

        homeText.setTextColor(ContextCompat.getColor(getActivity(),R.color.tab_text_color));
        beitieText.setTextColor(ContextCompat.getColor(getActivity(),R.color.tab_text_color));
        mineText.setTextColor(ContextCompat.getColor(getActivity(),R.color.tab_text_color));
    }

    @Override
    public void onClick(View v) {
        // Resetting first means that only the clicked tab stays highlighted once the branch below
        // recolours it.
        resetImageandTextColor();
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = null;

        // The listener is set only on these three layouts, so one of the branches always picks a
        // fragment.
        int id = v.getId();
        if (id == R.id.home) {
            homeImage.setColorFilter(ContextCompat.getColor(getActivity(),R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
            homeText.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimary));
            fragment = homeFragment;
        } else if (id == R.id.beitie) {
            beitieImage.setColorFilter(ContextCompat.getColor(getActivity(),R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
            beitieText.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimary));
            fragment = beitieFragment;
        } else if (id == R.id.mine) {
            mineImage.setColorFilter(ContextCompat.getColor(getActivity(),R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
            mineText.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimary));
            fragment = mineFragment;
        }
        // replace removes whatever fragment the container holds and adds the chosen tab's
        // fragment.
        transaction.replace(R.id.fragmetnContainer, fragment);
        transaction.commit();
    }
}
