/*
 * Drives runtime permission requests for storage and, when the manifest declares it, coarse
 * location, on API 23 and above. requestPermissions asks the system for whichever of the two are
 * still missing, using request code 100. onRequestPermissionsResult must receive the matching
 * callback: it posts a LocationPerEvent when location is granted and opens a PermissionDialog
 * listing anything denied. The static openedSettings flag links openAppSettings with
 * requestPendingPermissions, so a storage permission still missing after the user visits the
 * details screen brings the dialog back.
 */
package com.velvotro.browser.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.velvotro.browser.library.retry.EventBusHelper;
import com.velvotro.browser.vclibrary.bean.events.LocationPerEvent;
import com.velvotro.browser.view.PermissionDialog;

import java.util.ArrayList;

public final class PermissionUtils {
    // Set once the system app details screen was opened, so the check can be repeated on return
    private static boolean openedSettings = false;

    public static void requestPermissions(Activity activity) {
        // Runtime permissions only exist from Android M, so older versions return without asking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        boolean needStorage;
        boolean needLocation;
        needStorage = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;

        // Location counts only when the app's manifest lists it; otherwise it is left out of the
        // request.
        needLocation = hasPermissionDeclared(activity, "android.permission.ACCESS_COARSE_LOCATION")
                && ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED;

        String[] denied = null;
        if (needStorage && needLocation) {
            denied = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION};
        } else if (needStorage) {
            denied = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        } else if (needLocation) {
            denied = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};
        }

         // Nothing is requested when both are already granted; 100 is the request code that
         // onRequestPermissionsResult checks.
         if(denied != null) {
            ActivityCompat.requestPermissions(activity, denied, 100);
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        ArrayList<String> deniedPermissions = new ArrayList<>();
        // Only answers to the request made by requestPermissions are handled; other request codes
        // are ignored.
        if (requestCode == 100) {
            boolean isDeclinedLocation = false;
            // permissions and grantResults are indexed in parallel, so each denial is recorded
            // under its name.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permissions[i]);
                    if (TextUtils.equals(permissions[i], "android.permission.ACCESS_COARSE_LOCATION")) {
                        isDeclinedLocation = true;
                    }
                }
            }

            // Each granted location entry posts a LocationPerEvent(true) on the shared event bus.
            for (int i = 0; i < permissions.length; i++) {
                if ( grantResults[i] == PackageManager.PERMISSION_GRANTED && TextUtils.equals(permissions[i], "android.permission.ACCESS_COARSE_LOCATION")) {
                    EventBusHelper.getInstance().post(new LocationPerEvent(true));
                }
            }

            // When the request held location alone and it was refused, no dialog is shown. For
            // example, [location] = [denied] returns here, while [storage, location] = [granted,
            // denied] goes on to show the dialog for location.
            if (isDeclinedLocation && permissions.length == 1) {
                return;
            }

            if(deniedPermissions.size() > 0) {
                showPermissionDialog(activity, deniedPermissions);
            }
        }
    }

    /**
     * Shows the explanatory dialog and clears openedSettings, so requestPendingPermissions does
     * nothing until openAppSettings sets the flag again.
     */
    private static void showPermissionDialog(Activity activity, ArrayList<String> deniedPermissions) {
        new PermissionDialog(activity, deniedPermissions).show();
        openedSettings = false;
    }

    /**
     * Reads the requested permissions from the app's own package info. Any exception during the
     * lookup, including one from a null list, is swallowed and reported as false.
     */
    private static boolean hasPermissionDeclared(Activity activity, String permission) {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] perms = info.requestedPermissions;
            for (int i = 0; i < perms.length; i++) {
                if (TextUtils.equals(permission, perms[i])) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Targets the settings app's installed-app details screen explicitly, with a package: URI
        // naming this app.
        ComponentName componentName = new ComponentName("com.android.settings",
                "com.android.settings.applications.InstalledAppDetails");
        intent.setComponent(componentName);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        // The flag is set only after startActivity returns; if the launch throws, the flag keeps
        // its previous value.
        try {
            context.startActivity(intent);
            openedSettings = true;
        } catch (Exception e) {
        }
    }

    /**
     * Acts only after openAppSettings has set openedSettings. If storage is still missing, it
     * reopens the dialog for storage, plus location when location is declared and missing. If
     * storage was granted meanwhile, nothing happens and openedSettings stays true.
     */
    public static void requestPendingPermissions(Activity activity) {
        if(openedSettings && Build.VERSION.SDK_INT >= 23) {
            if(ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                String[] array = null;
                boolean needLocation = hasPermissionDeclared(activity, "android.permission.ACCESS_COARSE_LOCATION")
                                                                && ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED;
                if(needLocation) {
                    array = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION};
                } else {
                    array = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                }
                ArrayList<String> list = new ArrayList<>();

                // Copies the array into the ArrayList that showPermissionDialog takes.
                for(String s: array) {
                    list.add(s);
                }
                showPermissionDialog(activity, list);
            }

        }
    }

}
