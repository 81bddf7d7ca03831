package com.norrofen.zhuanshuchaxun;

import android.os.Looper;

import com.norrofen.zhuanshuchaxun.Main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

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

    public static ActivityController<MainActivity> startMain() {
        reset();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }
}
