/*
 * Walks through the screens reached from home, each test opening one with the test server behind
 * it and running the main looper until its answers arrive. The server's data is read and changed
 * through its tables, and the version record through the server's private db field, so a test can
 * steer what the app fetches next. Maps are checked through private fields of the AMap object and
 * its camera; intents, services, toasts and dialogs are read from Robolectric's shadows.
 */
package com.mirorix.dovepost.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.ListView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.google.gson.JsonObject;
import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.network.update.DownLoadService;
import com.mirorix.dovepost.framework.widget.LoadingDialog;
import com.mirorix.dovepost.framework.widget.VersionDownDialog;
import com.mirorix.dovepost.framework.widget.VersionInfoDialog;
import com.mirorix.dovepost.ui.home.activity.AMapActivity;
import com.mirorix.dovepost.ui.home.activity.HeatMapActivity;
import com.mirorix.dovepost.ui.home.activity.MessageDateilActivity;
import com.mirorix.dovepost.ui.home.activity.MessageListActivity;
import com.mirorix.dovepost.ui.home.activity.ServiceActivity;
import com.mirorix.dovepost.ui.home.activity.TCPActivity;
import com.mirorix.dovepost.ui.home.activity.VehicleActivity;
import com.mirorix.dovepost.ui.login.activity.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** The screens reached from home: update, heat map, vehicle, messages, service, address map, text page. */
public class HomeScreensTest extends HomeSteps {

    // A newer version is offered, downloaded with its progress, and handed to the installer
    // only when signed like the installed app (the stub's archive is not, so it is removed)
    @Test
    public void updateCheckAndDownload() {
        // Opening home runs the version check; the test waits until the latest dialog is the
        // offer, whose texts list 1.1.0.
        open(MainActivity.class);
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof VersionInfoDialog);
        Dialog offer = dialog();
        assertTrue(texts(offer.getWindow().getDecorView()).contains("1.1.0"));
        tap(offer, R.id.tv_confirm);
        // Confirming replaces the offer with the download dialog, which closes once the progress
        // has reached 100%.
        Dialog download = dialog();
        assertTrue(download instanceof VersionDownDialog);
        idleUntil(() -> !download.isShowing());
        assertEquals("100%", text(download, R.id.tv_progress));
        // Nothing is handed on, and the file under devopost named after the version no longer
        // exists.
        assertNull(started());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "devopost/飞鸽快送配送端1.1.0.apk").exists());
    }

    // A failed download closes its dialog; a forced update downloads in a service that the
    // system restarts with its intent
    @Test
    public void failedDownloadAndForcedUpdate() {
        // The version record is taken from the server's private db and changed in place, so
        // requests made after each edit see the new values.
        JsonObject version = ((JsonObject) state(server, "db")).getAsJsonObject("version");
        open(MainActivity.class);
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof VersionInfoDialog);
        // fileName is changed only after the offer is on screen, so the confirm asks for a file
        // named gone.apk and the download dialog closes without completing.
        version.addProperty("fileName", "gone.apk");
        tap(dialog(), R.id.tv_confirm);
        Dialog download = dialog();
        idleUntil(() -> !download.isShowing());

        // With isUpdate 1 the next home screen starts DownLoadService; the test builds the service
        // from that intent and expects START_REDELIVER_INTENT from onStartCommand.
        version.addProperty("isUpdate", 1);
        open(MainActivity.class);
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        DownLoadService service = Robolectric.buildService(DownLoadService.class, intent).create().get();
        assertEquals(Service.START_REDELIVER_INTENT, service.onStartCommand(intent, 0, 1));
    }

    // The heat map centres on the courier and draws the open orders around
    @Test
    public void heatMap() {
        // The fix set here reaches the server as exactly one trajectory record before the heat map
        // opens, and the camera is then checked at its latitude 39.91 with zoom 12.
        fix(39.91, 116.41);
        MainActivity main = openMain();
        idleUntil(() -> server.table("trajectories").size() == 1);   // the fix has arrived
        main.findViewById(R.id.tv_heatMap).performClick();
        HeatMapActivity heat = (HeatMapActivity) follow(main);
        AMap map = ((MapView) heat.findViewById(R.id.map)).getMap();
        // The overlay list and the tile provider's data are private fields read by name; the
        // provider holds 12 points, the count of the seeded open orders, and the map has a single
        // marker.
        idleUntil(() -> ((List<?>) state(map, "tileOverlays")).size() == 1);
        Object provider = state(((List<?>) state(map, "tileOverlays")).get(0), "tileProvider");
        assertEquals(12, ((List<?>) state(provider, "data")).size());
        assertEquals(1, ((List<?>) state(map, "markers")).size());
        assertEquals(39.91, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(12, map.getCameraPosition().zoom, 0);
    }

    // The courier's vehicle, changed through the picker and saved on the server
    @Test
    public void chooseVehicle() {
        MainActivity main = openMain();
        main.findViewById(R.id.tv_vehicle).performClick();
        VehicleActivity vehicle = (VehicleActivity) follow(main);
        idleUntil(() -> "电动自行车".equals(text(vehicle, R.id.tv_vehicle)));
        // Both the current vehicle label and the private dialog field are waited for; the picker
        // lists 3 parks, and picking position 1 shows the new vehicle and saves parkId P02 on the
        // server.
        idleUntil(() -> state(vehicle, "dialog") != null);
        vehicle.findViewById(R.id.ll_version).performClick();
        ListView parks = (ListView) dialog().findViewById(R.id.lv_content);
        assertEquals(3, parks.getAdapter().getCount());
        parks.performItemClick(null, 1, 1);
        idleUntil(() -> "摩托车".equals(text(vehicle, R.id.tv_vehicle)));
        assertEquals("P02", server.courier(MOBILE).get("parkId").getAsString());
    }

    // Message centre → system messages → one message
    @Test
    public void messages() {
        MainActivity main = openMain();
        main.findViewById(R.id.titlebar_right).performClick();
        Activity centre = follow(main);
        centre.findViewById(R.id.ll_sys).performClick();
        MessageListActivity list = (MessageListActivity) follow(centre);
        ListView rows = (ListView) list.findViewById(R.id.lv_content);
        // The adapter count includes header and footer views, so they are subtracted to compare
        // only the message rows: 3 system, then 2 personal.
        idleUntil(() -> rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 3);
        assertTrue(visibleTexts(list).contains("系统消息"));
        assertTrue(visibleTexts(list).contains("夏季高温配送提醒"));
        rows.performItemClick(null, 1, 1);
        MessageDateilActivity detail = (MessageDateilActivity) follow(list);
        idleUntil(() -> "平台服务升级通知".equals(text(detail, R.id.tv_title)));
        assertTrue(text(detail, R.id.tv_content).startsWith("为提升配送体验"));

        // The message centre stays open after the first list, so the personal list is opened from
        // the same screen.
        centre.findViewById(R.id.ll_personal).performClick();
        MessageListActivity personal = (MessageListActivity) follow(centre);
        ListView mine = (ListView) personal.findViewById(R.id.lv_content);
        idleUntil(() -> mine.getAdapter().getCount() - mine.getHeaderViewsCount() - mine.getFooterViewsCount() == 2);
        assertTrue(visibleTexts(personal).contains("个人消息"));
    }

    // The service line is called once the call permission is given; refused, nothing is called
    @Test
    public void serviceCall() {
        // CALL_PHONE is denied for the app and the denial is passed to onRequestPermissionsResult
        // with request code 1000; the screen toasts, closes and starts no call.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        ServiceActivity refused = open(ServiceActivity.class);
        assertEquals("客服电话:010-55501234", text(refused, R.id.tv_phone));
        refused.findViewById(R.id.tv_service).performClick();
        refused.onRequestPermissionsResult(1000, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("您已拒绝任务树拨打电话权限", ShadowToast.getTextOfLatestToast());
        assertTrue(refused.isFinishing());
        assertNull(started());

        // The call goes to the number passed in the phone extra, not the one shown by default,
        // once the requested permission is granted; the screen then closes.
        ServiceActivity service = open(ServiceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ServiceActivity.class).putExtra("phone", "010-55509876"));
        service.findViewById(R.id.tv_service).performClick();
        grantRequested(service);
        Intent call = started();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:010-55509876", call.getDataString());
        assertTrue(service.isFinishing());
    }

    // The address map opens on its intent, locates the courier, and moves to a returned address
    @Test
    public void addressMap() {
        // key_type 1 and the starting coordinates and address go in as extras; the same intent
        // opens the screen twice.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AMapActivity.class)
                .putExtra("key_type", 1).putExtra("lng", 116.40).putExtra("lat", 39.90).putExtra("address", "北京市东城区");
        // Without a fix the loading dialog still appears and is dismissed.
        open(AMapActivity.class, intent);                      // no fix: the spinner goes all the same
        Dialog noFix = dialog();
        idleUntil(() -> !noFix.isShowing());
        // With a fix the loading dialog closes and the camera sits at zoom 17.
        fix(39.91, 116.41);
        AMapActivity screen = open(AMapActivity.class, intent);
        Dialog locating = dialog();
        assertTrue(locating instanceof LoadingDialog);
        idleUntil(() -> !locating.isShowing());
        AMap map = ((MapView) screen.findViewById(R.id.map)).getMap();
        assertEquals(17, map.getCameraPosition().zoom, 0);

        // A RESULT_OK for request code 1000 carrying lat, lng and address moves the camera to
        // those coordinates while keeping zoom 17.
        shadowOf(screen).callOnActivityResult(1000, Activity.RESULT_OK, new Intent()
                .putExtra("lat", 39.95).putExtra("lng", 116.45).putExtra("address", "和平里"));
        assertEquals(39.95, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(116.45, map.getCameraPosition().target.longitude, 1e-9);
        assertEquals(17, map.getCameraPosition().zoom, 0);
    }

    // The agreement page by type (1 from registering)
    @Test
    public void agreementPage() {
        // The agreement link on the register screen opens the text page; only its title and the
        // start of its body are checked.
        RegisterActivity register = open(RegisterActivity.class);
        register.findViewById(R.id.tv_tcp).performClick();
        TCPActivity tcp = (TCPActivity) follow(register);
        assertTrue(visibleTexts(tcp).contains("注册协议"));
        assertTrue(text(tcp, R.id.tv_tcp).startsWith("欢迎注册成为本平台快送员"));
    }
}
