package com.norrofen.zhuanshuchaxun;

import android.Manifest;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.norrofen.zhuanshuchaxun.Main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

/**
 * Test plumbing: the backend stand-in, started once on a free port before any app class reads
 * its settings; the app's singletons cleared between tests (each test has a new Application);
 * waiting for background work while the main looper runs.
 */
public final class StandIn {
    public static final BackendStandIn SERVER = start();

    private static BackendStandIn start() {
        try {
            BackendStandIn server = new BackendStandIn(0, Paths.get("stubs/backend/seed"));
            String base = "http://127.0.0.1:" + server.port() + "/";
            System.setProperty("brushdict.baseUrl", base + "api/");
            System.setProperty("oss.stsUrl", base + "api/common/aliyun/oss/sts");
            System.setProperty("oss.endpoint", base);
            System.setProperty("images.baseUrl", base + "z/swbs/");
            System.setProperty("get_beitie_by_shuti_url", base + "legacy/get_beitie_by_shuti");
            System.setProperty("insert_history_url", base + "legacy/insert_history");
            System.setProperty("insert_install_count_url", base + "legacy/insert_install_count");
            return server;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private StandIn() {
    }

    /** Forgets the singletons that hold a Context of an earlier test. */
    public static void reset() {
        clear("com.norrofen.zhuanshuchaxun.Database.MyDatabase", "instance");
        clear("com.norrofen.shared.repository.DataManager", "instance");
        clear("com.norrofen.shared.http.RetrofitUtils", "instance");
        clear("com.norrofen.shared.misc.AliyunOSSClient", "instance");
        clear("com.norrofen.shared.utils.LoadingUtil", "dialog");
    }

    private static void clear(String className, String field) {
        try {
            Field f = Class.forName(className).getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds, for at most 15 seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs the main looper for a while, so that late background answers arrive. */
    public static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** The screen on top of MainActivity's container. */
    public static Fragment top(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Puts a screen into MainActivity's container, as the program's screens are shown. */
    public static <T extends Fragment> T show(MainActivity activity, T fragment) {
        activity.getSupportFragmentManager().beginTransaction().add(R.id.container, fragment)
                .addToBackStack(null).commit();
        waitFor(fragment::isResumed);
        return fragment;
    }

    public static void click(Fragment fragment, int id) {
        fragment.getView().findViewById(id).performClick();
        waitFor(() -> true);
    }

    public static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The dialog on screen; its button (a DialogInterface.BUTTON_ constant) is pressed. */
    public static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    public static void press(int button) {
        dialog().getButton(button).performClick();
        waitFor(() -> true);
    }

    public static void grantStorage(MainActivity activity) {
        Shadows.shadowOf(activity.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** A first start (each test has new settings): it waits for the start's install log too. */
    public static ActivityController<MainActivity> startMain() {
        reset();
        // an error that nothing handles ends the app on a device, and the test here
        Thread.currentThread().setUncaughtExceptionHandler((thread, error) -> {
            throw new AssertionError("uncaught", error);
        });
        int installs = SERVER.received("api/common/install").size();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> SERVER.received("api/common/install").size() > installs);
        return controller;
    }
}
