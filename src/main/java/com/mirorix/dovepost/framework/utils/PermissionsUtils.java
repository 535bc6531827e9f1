/*
 * Lazy singleton for runtime permissions. checkPermissions stores the listener, then either
 * reports success at once when every requested permission is already granted, or asks the system
 * only for the missing ones. The page must forward its onRequestPermissionsResult here, which
 * reports either the label of the first denied permission or success. Only the latest listener is
 * kept, so a second check made before the first result arrives sends that first result to the
 * newer listener.
 */
package com.mirorix.dovepost.framework.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：已全部授权直接回调passPermissons，否则申请，结果由页面的onRequestPermissionsResult转交过来
 */
public class PermissionsUtils {

    private static PermissionsUtils permissionsUtils;

    private IPermissionsResult mPermissionsResult;

    private PermissionsUtils() {
    }

    public static PermissionsUtils getInstance() {
        if (permissionsUtils == null) {
            permissionsUtils = new PermissionsUtils();
        }
        return permissionsUtils;
    }

    /**
     * 启动时需要的权限：定位、存储、电话
     */
    public void checkBasePermissions(Activity context, int requestCode, IPermissionsResult permissionsResult) {
        checkPermissions(context, requestCode, new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CALL_PHONE}, permissionsResult);
    }

    /**
     * 拨打电话权限
     */
    public void chekCallPhonePermissions(Activity context, int requestCode, IPermissionsResult permissionsResult) {
        checkPermissions(context, requestCode, new String[]{Manifest.permission.CALL_PHONE}, permissionsResult);
    }

    private void checkPermissions(Activity context, int requestCode, String[] permissions, IPermissionsResult permissionsResult) {
        // The listener is stored before checking so that a later onRequestPermissionsResult can
        // reach it. It stays stored until the next check replaces it.
        mPermissionsResult = permissionsResult;
        List<String> denied = new ArrayList<String>();
        for (String permission : permissions) {
            // Only missing permissions are requested. For example, in checkBasePermissions with
            // both location permissions granted and the rest not, the request holds the two
            // storage permissions and CALL_PHONE.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            // On this path success is reported synchronously, inside the call. The system-dialog
            // path answers later through onRequestPermissionsResult.
            permissionsResult.passPermissons(requestCode);
        } else {
            ActivityCompat.requestPermissions(context, denied.toArray(new String[denied.size()]), requestCode);
        }
    }

    /**
     * 由页面的onRequestPermissionsResult调用
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 申请被中断时grantResults为空，不作回应
        if (mPermissionsResult == null || grantResults.length == 0) {
            return;
        }
        // requestCode is not compared with the one that was requested; any forwarded result goes
        // to the stored listener. The loop stops at the first denial, so results of granted,
        // denied, denied for WRITE, READ, CALL report only "存储".
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                mPermissionsResult.forbitPermissons(getLabel(permissions[i]));
                return;
            }
        }
        mPermissionsResult.passPermissons(requestCode);
    }

    private String getLabel(String permission) {
        if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission) || Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)) {
            return "定位";
        }
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission) || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
            return "存储";
        }
        // Anything that is neither location nor storage is labelled as phone calling, which covers
        // the one other permission requested here.
        return "拨打电话";
    }

    /**
     * passPermissons receives the requestCode when everything is granted. forbitPermissons
     * receives only the label of the first denied permission, without the requestCode.
     */
    public interface IPermissionsResult {
        void passPermissons(int requestCode);

        void forbitPermissons(String permission);
    }
}
