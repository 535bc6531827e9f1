/*
 * Opens a riding route from a start point to an end point in an installed navigation app.
 * isInstallByread checks two packages, and the first one found installed takes priority. The other
 * package is used only when the first is missing, and a short toast appears when neither is
 * installed.
 */
package com.mirorix.dovepost.framework.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

public class TurnToMapUtil {

    /**
     * 启动导航软件，规划从起点到终点的路线
     */

    public static void turnToMap(Context context,double startLat,double startLng,String startName,double endLat,double endLng,String endName) {

        String gaodePackage="com.autonavi.minimap";

        String baiduPackage="com.baidu.BaiduMap";

        // Both packages are checked before branching, although the second result is read only when
        // the first package is absent.
        boolean gaodeMapState=isInstallByread(context, gaodePackage);

        boolean baiduMapStata=isInstallByread(context, baiduPackage);

        if (gaodeMapState) {

            Intent intent = new Intent();

            intent.setAction("android.intent.action.VIEW");

            intent.addCategory("android.intent.category.DEFAULT");

            // The numbers are joined in by Double.toString and the place names are added as passed
            // in; mode=ride asks for a riding route.
            intent.setData(Uri.parse("amapuri://route/plan/?sid=BGVIS1&slat="+startLat+"&slon="+startLng+"&sname="+startName+"&did=BGVIS2&dlat="+endLat+"&dlon="+endLng+"&dname=" +endName+"&mode=ride&dev=0&t=0"));

            context.startActivity(intent);

        } else if (baiduMapStata) {
            Intent intent = new Intent();

            // This branch sends only lat,lng pairs for origin and destination, so startName and
            // endName are not used.
            intent.setData(Uri.parse("baidumap://map/direction?" +"&origin=" + startLat + "," + startLng + "&destination=" +endLat + "," + endLng + "&mode=riding"));

            context.startActivity(intent);

        }else {
            //上面两种地图都没有安装的时候，提示用户先安装
            Toast.makeText(context,"请先安装高德地图或者百度地图",Toast.LENGTH_SHORT).show();
        }
    }

    private static boolean isInstallByread(Context context, String packageName) {

        // Counts an app as installed when PackageManager knows its package.
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

    }
}
