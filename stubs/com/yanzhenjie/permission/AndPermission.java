/* Stand-in for AndPermission (not served here): asks the platform for the permissions. */
package com.yanzhenjie.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class AndPermission {
    private final Fragment fragment;
    private int requestCode;
    private String[] permissions = new String[0];

    private AndPermission(Fragment fragment) {
        this.fragment = fragment;
    }

    public static AndPermission with(Fragment fragment) {
        return new AndPermission(fragment);
    }

    public AndPermission requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public AndPermission permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * Held permissions go straight to the fragment's onRequestPermissionsResult; otherwise the
     * platform asks the user and answers there.
     */
    public void send() {
        if (hasPermission(fragment.requireContext(), permissions)) {
            int[] results = new int[permissions.length];
            fragment.onRequestPermissionsResult(requestCode, permissions, results);
        } else {
            fragment.requestPermissions(permissions, requestCode);
        }
    }

    public static boolean hasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                  int[] grantResults, PermissionListener listener) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            boolean ok = i < grantResults.length
                    && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            (ok ? granted : denied).add(permissions[i]);
        }
        if (denied.isEmpty()) {
            listener.onSucceed(requestCode, granted);
        } else {
            listener.onFailed(requestCode, denied);
        }
    }
}
