/*
 * Asks the user for a fixed set of location, storage, camera and phone permissions, requesting
 * only those not yet granted, and opens the dialer with a number filled in.
 */
package com.ixvetro.app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限申请、拨号
 */
public class Tools {

    private static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.CALL_PHONE};

    //只申请还未授予的权限
    public static void requestPermission(Activity activity) {
        List<String> list = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                list.add(permission);
            }
        }
        if (!list.isEmpty()) {
            // Request code 100 comes back in the activity's onRequestPermissionsResult; when
            // everything is already granted, no request is made and no result arrives.
            ActivityCompat.requestPermissions(activity, list.toArray(new String[0]), 100);
        }
    }

    //打开拨号界面
    public static void phoneCall(Activity activity, String phone) {
        // ACTION_DIAL only fills in the dialer and the user places the call, so CALL_PHONE is not
        // needed here.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
