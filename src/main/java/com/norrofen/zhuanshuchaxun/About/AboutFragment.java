/*
 * Builds the about screen: it shows the app version, shows a version-type label only when the
 * advanced version is recorded as purchased, and counts taps on the app icon. The tap counter is
 * per-fragment state shared by the click listener and onResume. On every fifth tap it resets, then
 * either shows a toast that the purchase already exists or pushes the activation fragment onto the
 * parent fragment manager's back stack.
 */
package com.norrofen.zhuanshuchaxun.About;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.norrofen.shared.utils.PurchaseUtils;
import com.norrofen.zhuanshuchaxun.Buy.ActiveAppFragment;
import com.norrofen.zhuanshuchaxun.R;
import com.norrofen.zhuanshuchaxun.Utilities.AppInfoUtils;
import com.norrofen.zhuanshuchaxun.Utilities.ToastUtils;

public class AboutFragment extends Fragment {
    private int appIconClickCount = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_about, container, false);

        TextView appVersionTV = v.findViewById(R.id.app_version);
        // The version name gets a "v " prefix, so a name of 1.2 shows as v 1.2.
        String aboutAppVersion = "v " + AppInfoUtils.getVersionName(getActivity());
        appVersionTV.setText(aboutAppVersion);

        TextView versionTypeTV = v.findViewById(R.id.version_type);
        boolean advancedVersionPurchased = PurchaseUtils.getAdvancedVersionPurchased(requireActivity());
        if (advancedVersionPurchased) {
            versionTypeTV.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the label's space reserved in the layout.
            versionTypeTV.setVisibility(View.INVISIBLE);
        }

        // Tapping the app icon five times opens the activation screen
        ImageView appIconIV = v.findViewById(R.id.app_icon);
        appIconIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appIconClickCount++;
                if (appIconClickCount >= 5) {
                    appIconClickCount = 0;
                    // Purchase state is read again at tap time instead of reusing the value from
                    // view creation, so a purchase made since then is seen.
                    boolean advancedVersionPurchased = PurchaseUtils.getAdvancedVersionPurchased(requireActivity());
                    if (advancedVersionPurchased) {
                        ToastUtils.show(getActivity(), getString(R.string.already_purchased), Toast.LENGTH_SHORT);
                    } else {
                        ActiveAppFragment activeAppFragment = new ActiveAppFragment();
                        // The same animators serve the enter, exit and pop transitions. Using add
                        // keeps this fragment under the new one, and the back stack entry lets
                        // Back remove it.
                        getParentFragmentManager().beginTransaction().setCustomAnimations
                                (R.animator.enter_from_right, R.animator.exit_to_right,
                                        R.animator.enter_from_right, R.animator.exit_to_right
                                )
                                .add(R.id.container, activeAppFragment).addToBackStack("null").commit();
                    }
                }
            }
        });


        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resetting on resume stops taps from adding up across a visit to another screen, so all
        // five taps must fall within one visible stretch.
        appIconClickCount = 0;
    }
}
