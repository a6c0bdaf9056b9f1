package com.evrerel.ercs.tech.util.mail;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import java.util.Arrays;

/** Checks around taking photos. */
public class Utility {

    /**
     * Tells the user to allow the camera when the app asks for that permission in its manifest
     * but does not hold it (the camera screen then refuses to open).
     */
    public static void checkPhotoPemission(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            boolean declared = info.requestedPermissions != null
                    && Arrays.asList(info.requestedPermissions).contains(Manifest.permission.CAMERA);
            if (declared && context.checkCallingOrSelfPermission(Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(context, "请在系统设置中允许使用相机", Toast.LENGTH_SHORT).show();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
