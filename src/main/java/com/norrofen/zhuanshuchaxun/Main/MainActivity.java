package com.norrofen.zhuanshuchaxun.Main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.norrofen.shared.utils.PurchaseUtils;
import com.norrofen.zhuanshuchaxun.Common.StartupWork;
import com.norrofen.zhuanshuchaxun.Forum.NewPostFragment;
import com.norrofen.zhuanshuchaxun.R;

import io.realm.Realm;

/**
 * The app's only activity: the banner (unless ads are removed) under R.id.container, where
 * MainFragment and every screen opened from it are shown.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Realm.init(this);

        boolean removeAds = PurchaseUtils.getRemoveAds(this);
        setContentView(removeAds ? R.layout.activity_main_no_ads : R.layout.activity_main);
        if (!removeAds) {
            AdView adView = findViewById(R.id.adView);
            adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
            adView.loadAd(new AdRequest.Builder().build());
        }

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new MainFragment())
                    .commit();
            StartupWork.doWork(this);
        }
    }

    /**
     * The new-post screen asks whether to keep its draft before it closes.
     */
    @Override
    public void onBackPressed() {
        Fragment top = getSupportFragmentManager().findFragmentById(R.id.container);
        if (top instanceof NewPostFragment) {
            ((NewPostFragment) top).onBackClick();
        } else {
            super.onBackPressed();
        }
    }
}
