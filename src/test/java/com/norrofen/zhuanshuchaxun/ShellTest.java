/*
 * Robolectric tests of MainActivity's shell: what a first start shows and posts, and how the
 * bottom tabs switch screens. shown() reads fragmetnContainer, the area the bottom tabs fill,
 * while StandIn.top reads the outer container. The install test counts posts to api/common/install
 * against a count taken before the start, because StandIn.SERVER is static and keeps posts from
 * earlier tests.
 */
package com.norrofen.zhuanshuchaxun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.norrofen.zhuanshuchaxun.Beitie.BeitieFragment;
import com.norrofen.zhuanshuchaxun.Home.HomeFragment;
import com.norrofen.zhuanshuchaxun.Main.MainActivity;
import com.norrofen.zhuanshuchaxun.Mine.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J1 start and J2 bottom tabs. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmetnContainer);
    }

    @Test
    public void startShowsHomeTilesAndLogsTheInstallOnce() throws Exception {
        // StandIn.SERVER outlives each test, so only the difference from this starting count is
        // meaningful.
        int before = StandIn.SERVER.received("api/common/install").size();
        try (ActivityController<MainActivity> controller = StandIn.startMain()) {
            MainActivity activity = controller.get();
            assertNotNull(activity.getSupportActionBar());
            assertTrue(shown(activity) instanceof HomeFragment);
            for (int tile : new int[]{R.id.bushou_search, R.id.paiban, R.id.linmo, R.id.beitie, R.id.xingjinzi,
                    R.id.shuowen_bushou, R.id.zhuanshukoujue, R.id.store}) {
                assertTrue(shown(activity).getView().findViewById(tile).isShown());
            }
            // adView must have no child views after the start.
            assertEquals(0, ((android.view.ViewGroup) activity.findViewById(R.id.adView)).getChildCount());
            assertEquals(before + 1, StandIn.SERVER.received("api/common/install").size());
        }
        // a second start of the same installation
        try (ActivityController<MainActivity> controller = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup()) {
            Thread.sleep(300);
            StandIn.waitFor(() -> true);
        }
        assertEquals(before + 1, StandIn.SERVER.received("api/common/install").size());
    }

    @Test
    public void eachTabShowsItsScreenAndIsTheOnlyOneHighlighted() {
        try (ActivityController<MainActivity> controller = StandIn.startMain()) {
            MainActivity activity = controller.get();
            int primary = ContextCompat.getColor(activity, R.color.colorPrimary);
            // the tab is the parent of its label (the home screen has a tile of the same id)
            int[][] tabs = {{R.id.beitie_text}, {R.id.mine_text}, {R.id.home_text}};
            Class<?>[] screens = {BeitieFragment.class, MineFragment.class, HomeFragment.class};
            // The order beitie, mine, home switches away from home and then back to it. After each
            // click, only the clicked tab's label may be in colorPrimary; tab == tabs[i] compares
            // the array references, so each row is matched only to itself.
            for (int i = 0; i < tabs.length; i++) {
                ((View) activity.findViewById(tabs[i][0]).getParent()).performClick();
                StandIn.waitFor(() -> true);
                assertEquals(screens[i], shown(activity).getClass());
                for (int[] tab : tabs) {
                    int color = ((TextView) activity.findViewById(tab[0])).getCurrentTextColor();
                    assertEquals(tab == tabs[i], color == primary);
                }
            }
        }
    }
}
