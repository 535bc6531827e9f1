/*
 * Exercises the courier profile area against the `server` fixture: the MineActivity hub and the
 * screens it opens for profile editing, the order lists and their status steps, order detail, a
 * push-driven cancellation, the route map, records and invitations. Several tests change shared
 * state (server tables, the stored location in SharedPrefHelper, EventBus posts of event 130) and
 * then wait with idleUntil for the screens to reflect it. The order tests rely on the stored
 * latitude and longitude to decide whether the courier is near enough to the pickup or the
 * recipient. Private helpers find the order page for a deliverStatus, bind and read list rows, and
 * read internal fields through state(), for map overlays and wheel items that have no public
 * getter.
 */
package com.mirorix.dovepost.ui.mine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.utils.SharedPrefHelper;
import com.mirorix.dovepost.framework.widget.SelectVehicleDialog;
import com.mirorix.dovepost.receiver.MessageEvent;
import com.mirorix.dovepost.ui.home.activity.MessageActivity;
import com.mirorix.dovepost.ui.home.activity.TCPActivity;
import com.mirorix.dovepost.ui.mine.activity.InvitingFriendsActivity;
import com.mirorix.dovepost.ui.mine.activity.MyInfoActivity;
import com.mirorix.dovepost.ui.mine.activity.MyOrderActivity;
import com.mirorix.dovepost.ui.mine.activity.MyRecordActivity;
import com.mirorix.dovepost.ui.mine.activity.OrderDetailsActivity;
import com.mirorix.dovepost.ui.mine.activity.OrdersAddressActivity;
import com.mirorix.dovepost.ui.mine.activity.SettingActivity;
import com.mirorix.dovepost.ui.wallet.MyWalletActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/** The profile hub and the screens it opens. */
public class MineTest extends MineTestSupport {

    /**
     * The hub loads the courier's name and earnings, and each entry opens its own screen.
     */
    @Test
    public void profileHub() {
        loggedIn(MOBILE);
        final MineActivity mine = open(MineActivity.class);
        idleUntil(() -> text(mine, R.id.tv_name).equals("张师傅"));
        // done orders: 2004 today 33.00, 2005 yesterday 40.50, 2006 three days ago 17.00
        assertEquals("¥90.50", text(mine, R.id.tv_total));
        // Only order 2005 falls yesterday, so yesterday shows 40.50, while the total adds all
        // three: 33.00 + 40.50 + 17.00 = 90.50.
        assertEquals("¥40.50", text(mine, R.id.tv_yesterday));
        // taps and screens are parallel arrays: entry i of each must match, so an entry added to
        // one needs its partner at the same index in the other.
        int[] taps = {R.id.ll_order, R.id.ll_wallet, R.id.ll_record, R.id.ll_award, R.id.ll_setting, R.id.ll_msg,
                R.id.iv_avatar, R.id.tv_scores};
        Class<?>[] screens = {MyOrderActivity.class, MyWalletActivity.class, MyRecordActivity.class,
                InvitingFriendsActivity.class, SettingActivity.class, MessageActivity.class, MyInfoActivity.class, TCPActivity.class};
        for (int i = 0; i < taps.length; i++) {
            mine.findViewById(taps[i]).performClick();
            // getNextStartedActivity consumes one started intent per call, so each check sees only
            // the launch caused by its own tap.
            assertEquals(screens[i].getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        }
        mine.findViewById(R.id.ll_back).performClick();
        assertTrue(mine.isFinishing());
    }

    /**
     * Each profile field is edited in turn through its own dialog or screen, then the server
     * record is checked for all of them at the end.
     */
    @Test
    public void editProfile() throws Exception {
        loggedIn(MOBILE);
        final MineActivity mine = open(MineActivity.class);
        idleUntil(() -> text(mine, R.id.tv_name).equals("张师傅"));
        final Activity info = follow(mine, R.id.tv_name);
        idleUntil(() -> text(info, R.id.tv_phone).equals(MOBILE));
        assertEquals(Arrays.asList("男", "1990-05-01", "北京市东城区", "电动自行车"), Arrays.asList(text(info, R.id.tv_sex),
                text(info, R.id.tv_birthday), text(info, R.id.tv_address), text(info, R.id.tv_equip)));
        // asked[0] holds the pending result request that giveBack answers; followForResult fills
        // it, and the avatar step sets it directly.
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];

        // nickname: letters are stripped, which leaves it empty
        info.findViewById(R.id.ll_nice).performClick();
        Activity name = followForResult(info, asked);
        assertEquals("张师傅", text(name, R.id.et_name));
        // Masking with TYPE_MASK_CLASS compares only the input class and ignores variation and
        // flag bits.
        assertEquals(InputType.TYPE_CLASS_TEXT, ((EditText) name.findViewById(R.id.et_name)).getInputType() & InputType.TYPE_MASK_CLASS);
        type(name, R.id.et_name, "abc");
        name.findViewById(R.id.bt_confirm).performClick();
        assertEquals("请输入昵称", toast());
        // After the refused "abc", a valid name goes through and is handed back to the info
        // screen.
        type(name, R.id.et_name, "李师傅");
        name.findViewById(R.id.bt_confirm).performClick();
        giveBack(info, asked[0], name);
        idleUntil(() -> text(info, R.id.tv_nice).equals("李师傅"));
        idleUntil(() -> text(mine, R.id.tv_name).equals("李师傅"));   // the hub reloads (event 126)

        info.findViewById(R.id.ll_sex).performClick();
        // Wheel index 1 gives the second entry, shown as the female label and stored as sex 1.
        tapWheel(dialog().findViewById(R.id.mLoop), 1);
        tap(dialog(), R.id.tv_confirm);
        idleUntil(() -> text(info, R.id.tv_sex).equals("女"));

        // the birthday wheel starts at today
        final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Confirming without turning the wheel keeps today's date, which is what the server later
        // records.
        info.findViewById(R.id.ll_birthday).performClick();
        tap(dialog(), R.id.tv_confirm);
        idleUntil(() -> text(info, R.id.tv_birthday).equals(today));

        // The added city makes the wheel four entries long, so waiting for size 4 shows that the
        // list loaded after this insert.
        server.table("cities").add(new JsonParser().parse("{\"cityId\": \"120100\", \"cityName\": \"天津市\", \"areas\": []}"));
        info.findViewById(R.id.ll_address).performClick();
        final View city = dialog().findViewById(R.id.lp_city);
        idleUntil(() -> wheelSize(city) == 4);
        tapWheel(city, 1);
        tap(dialog(), R.id.tv_confirm);
        idleUntil(() -> text(info, R.id.tv_address).equals("上海市黄浦区"));
        // The address stays at its earlier value, as the final check of the server record
        // confirms.
        info.findViewById(R.id.ll_address).performClick();   // 天津市 has no areas: nothing is chosen
        tapWheel(city, 2);
        tap(dialog(), R.id.tv_confirm);

        info.findViewById(R.id.ll_equip).performClick();
        final Activity vehicle = followForResult(info, asked);
        // ll_version is clicked until the vehicle dialog exists, because it appears only once the
        // vehicle list has loaded.
        idleUntil(() -> {
            vehicle.findViewById(R.id.ll_version).performClick();
            return ShadowDialog.getLatestDialog() instanceof SelectVehicleDialog;
        });
        ((ListView) dialog().findViewById(R.id.lv_content)).performItemClick(null, 2, 2);
        // Going back from the vehicle screen hands its choice to the info screen, and position 2
        // shows as the small-car label.
        vehicle.findViewById(R.id.titlebar_left).performClick();
        giveBack(info, asked[0], vehicle);
        idleUntil(() -> text(info, R.id.tv_equip).equals("小型汽车"));

        info.findViewById(R.id.ll_avatar).performClick();
        tap(dialog(), R.id.tv_confirm);   // 图片库选择
        asked[0] = shadowOf(info).getNextStartedActivityForResult();
        // The avatar pick must ask the system for content with ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, asked[0].intent.getAction());
        File picture = new File(info.getCacheDir(), "me.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        shadowOf(info).receiveResult(asked[0].intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        final JsonObject me = server.courier(MOBILE);
        // The avatar field changes to a stored-file URL only once the upload has finished.
        idleUntil(() -> me.get("avatar").getAsString().contains("/files/"));
        String avatar = me.get("avatar").getAsString();
        // The stored file must hold exactly the four bytes written, so the upload sends the
        // picture unchanged.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), server.file(avatar.substring(avatar.lastIndexOf('/') + 1)));

        assertEquals("李师傅", me.get("nickname").getAsString());
        assertEquals(1, me.get("sex").getAsInt());
        assertEquals(today, me.get("birthday").getAsString());
        // City, area and park ids come from the Shanghai pick above, and these values show the
        // later Tianjin attempt changed nothing.
        assertEquals(Arrays.asList("上海市黄浦区", "310100", "310101", "P03"), Arrays.asList(me.get("address").getAsString(),
                me.get("cityId").getAsString(), me.get("areaId").getAsString(), me.get("parkId").getAsString()));
    }

    @Test
    public void myOrders() {
        loggedIn(MOBILE);
        Activity orders = follow(open(MineActivity.class), R.id.ll_order);
        final RecyclerView all = page(orders, "");
        // The all tab (deliverStatus "") holds seven orders; the in-progress tab ("3") holds
        // three.
        idleUntil(() -> all.getAdapter().getItemCount() == 7);
        orders.findViewById(R.id.tv_doing).performClick();
        final RecyclerView doing = page(orders, "3");
        idleUntil(() -> doing.getAdapter().getItemCount() == 3);
        // With no latitude stored, tapping an order step only toasts a location failure.
        SharedPrefHelper.getInstance().setLat(null);   // no fix yet
        row(doing, 0, R.id.tv_type, "已到达").performClick();
        assertEquals("定位当前位置失败", toast());
        SharedPrefHelper.getInstance().setLat("39.90");
        // 2001 heads to its pickup, 0.6 km away; a call before arriving rings the sender
        row(doing, 0, R.id.tv_type, "已到达").performClick();
        // The call needs the phone permission, and only once it is granted is the dial intent
        // started.
        tap(dialog(), R.id.tv_call);
        grantRequested(orders);
        assertEquals("tel:13700000004", shadowOf(orders).getNextStartedActivity().getDataString());
        row(doing, 0, R.id.tv_type, "已到达").performClick();
        tap(dialog(), R.id.tv_confirm);   // 确认到达
        // After confirming arrival the row's button advances to the picked-up label.
        idleUntil(() -> "已取件".equals(rowText(doing, 0, R.id.tv_type)));
        row(doing, 0, R.id.tv_type, "已取件").performClick();
        // A wrong pickup code only toasts; the next attempt uses the correct code.
        enterCode("000000");
        assertEquals("取件码输入不正确", toast());
        row(doing, 0, R.id.tv_type, "已取件").performClick();
        enterCode("523111");
        idleUntil(() -> "已完成".equals(rowText(doing, 0, R.id.tv_type)));
        idleUntil(() -> "已完成".equals(rowText(all, 0, R.id.tv_type)));   // every tab reloads
        // delivering needs the courier at the recipient
        row(doing, 0, R.id.tv_type, "已完成").performClick();
        // The stored fix is still near the pickup, so delivering is refused until the location
        // moves.
        assertEquals("请先到达指定位置", toast());
        // These match the recipient coordinates that the route map test passes as eLat and eLon.
        SharedPrefHelper.getInstance().setLat("39.958");
        SharedPrefHelper.getInstance().setLng("116.418");
        row(doing, 0, R.id.tv_type, "已完成").performClick();
        tap(dialog(), R.id.tv_call);   // rings the recipient
        assertEquals("tel:13700000001", shadowOf(orders).getNextStartedActivity().getDataString());
        row(doing, 0, R.id.tv_type, "已完成").performClick();
        tap(dialog(), R.id.tv_confirm);   // 确认完成
        // The recipient code completes the order, which leaves the in-progress list and is stored
        // with orderStatus 4.
        enterCode("446222");
        idleUntil(() -> doing.getAdapter().getItemCount() == 2);
        assertEquals(4, server.order("2001").get("orderStatus").getAsInt());
    }

    @Test
    public void orderListPaging() {
        loggedIn(MOBILE);
        // Five copies of order 2006 get ids 400 to 404, making 7 + 5 = 12 orders: one full page of
        // 10, then 2 more.
        for (int i = 0; i < 5; i++) {
            JsonObject done = server.order("2006").deepCopy();
            done.addProperty("orderId", "40" + i);
            server.table("orders").add(done);
        }
        Activity orders = follow(open(MineActivity.class), R.id.ll_order);
        final RecyclerView all = page(orders, "");
        idleUntil(() -> all.getAdapter().getItemCount() == 10);
        // Pulling up on a full page loads the next page, bringing the count to 12.
        pull(all, true);   // a full page may have more
        idleUntil(() -> all.getAdapter().getItemCount() == 12);
        assertFalse((boolean) state(all.getParent(), "enableLoadMore"));   // a short page ends it
        idleFor(1000);
        // Pulling down refreshes from the first page, so the list drops back to 10.
        pull(all, false);
        idleUntil(() -> all.getAdapter().getItemCount() == 10);

        orders.findViewById(R.id.tv_cancel).performClick();
        // The cancelled tab (deliverStatus "5") holds one order.
        final RecyclerView cancelled = page(orders, "5");
        idleUntil(() -> cancelled.getAdapter().getItemCount() == 1);
        assertEquals("已取消", rowText(cancelled, 0, R.id.tv_status));
    }

    @Test
    public void orderDetail() {
        loggedIn(MOBILE);
        Activity orders = follow(open(MineActivity.class), R.id.ll_order);
        final RecyclerView all = page(orders, "");
        idleUntil(() -> all.getAdapter().getItemCount() == 7);
        // The first row of the all tab is the order still being picked up.
        row(all, 0, R.id.ll_info, null).performClick();
        final Activity detail = follow(orders);
        idleUntil(() -> text(detail, R.id.tv_status).equals("取货中"));
        assertEquals(Arrays.asList("前门大街4号楼", "13700000004", "和平里小区2单元107室", "支付宝支付", "物品名称：生鲜"),
                Arrays.asList(text(detail, R.id.tv_senderAddress), text(detail, R.id.tv_senderPhone),
                        text(detail, R.id.tv_recipientAddress), text(detail, R.id.tv_payInfo), text(detail, R.id.tv_name)));

        // 0.6 km from the pickup is too far here (500 m); the next fix is at the pickup
        detail.findViewById(R.id.bt_status).performClick();
        assertEquals("请先到达指定位置", toast());
        // Event 130 carries a new fix at the pickup's coordinates, the same ones the route map
        // test passes as sLat and sLon.
        EventBus.getDefault().post(new MessageEvent(130, 39.895, 116.398, "前门大街"));
        detail.findViewById(R.id.bt_status).performClick();
        tap(dialog(), R.id.tv_confirm);
        idleUntil(() -> text(detail, R.id.btn).equals("已取件"));
        detail.findViewById(R.id.bt_status).performClick();
        enterCode("523111");
        idleUntil(() -> text(detail, R.id.tv_status).equals("送货中"));
        // Finishing the pickup shows a dialog reporting how long it took.
        assertTrue(text(ShadowDialog.getLatestDialog(), R.id.tv_title).startsWith("取件共用时"));
        detail.findViewById(R.id.bt_status).performClick();
        tap(dialog(), R.id.tv_confirm);
        // This code differs from the correct one only in its last digit, and it is refused.
        enterCode("446223");
        assertEquals("收件码输入不正确", toast());
        detail.findViewById(R.id.bt_status).performClick();
        tap(dialog(), R.id.tv_confirm);
        enterCode("446222");
        idleUntil(() -> text(detail, R.id.tv_status).equals("已完成"));
        assertTrue(text(ShadowDialog.getLatestDialog(), R.id.tv_title).startsWith("送件共用时"));

        detail.findViewById(R.id.tv_senderCall).performClick();
        assertEquals("拨打电话：13700000004", text(dialog(), R.id.tv_content));
        tap(dialog(), R.id.tv_confirm);
        // The dial starts only after the confirm and the permission grant.
        grantRequested(detail);
        assertEquals("tel:13700000004", shadowOf(detail).getNextStartedActivity().getDataString());
    }

    @Test
    public void orderCancelledWhileOpen() {
        loggedIn(MOBILE);
        SharedPrefHelper.getInstance().setLat(null);   // no fix yet
        final Activity detail = open(OrderDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class).putExtra("key_id", "2002"));
        // The order is loaded and waiting for pickup before the cancellation arrives.
        idleUntil(() -> text(detail, R.id.btn).equals("已取件"));
        server.order("2002").addProperty("orderStatus", 5);   // the customer cancels
        // The push carries the message "cancel" and the orderId in its extras, and the open detail
        // screen reloads that order.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_MESSAGE, "cancel").putExtra(JPushInterface.EXTRA_EXTRA, "{\"orderId\":\"2002\"}"));
        awaitToast("用户已取消次订单");
        idleUntil(() -> text(detail, R.id.tv_status).equals("已取消"));
        // A cancelled order leaves no action button.
        assertFalse(detail.findViewById(R.id.bt_status).isShown());
    }

    @Test
    public void routeMap() {
        loggedIn(MOBILE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrdersAddressActivity.class)
                .putExtra("sLat", 39.895).putExtra("sLon", 116.398).putExtra("eLat", 39.958).putExtra("eLon", 116.418);
        // The extras give the pickup and destination coordinates for the route.
        OrdersAddressActivity screen = open(OrdersAddressActivity.class, intent);
        final AMap map = ((MapView) screen.findViewById(R.id.map)).getMap();
        // The route is drawn asynchronously, so the test waits until the map holds a polyline.
        idleUntil(() -> !((List<?>) state(map, "polylines")).isEmpty());
        List<String> titles = new ArrayList<>();
        for (Object marker : (List<?>) state(map, "markers")) {
            titles.add(((Marker) marker).getTitle());
        }
        assertTrue(titles.containsAll(Arrays.asList("取件", "送件")));
        assertEquals(39.90, courierOnMap(map).latitude, 1e-9);
        EventBus.getDefault().post(new MessageEvent(130, 39.93, 116.41, "东城区"));
        // After a new fix there is still one overlay, so the courier point is moved rather than a
        // second overlay added.
        assertEquals(1, ((List<?>) state(map, "multiPointOverlays")).size());
        assertEquals(39.93, courierOnMap(map).latitude, 1e-9);
    }

    /** The courier's point, the one point of the map's multi-point overlay. */
    private static LatLng courierOnMap(AMap map) {
        // Both lists are read at index 0, so this throws IndexOutOfBoundsException if no overlay
        // or point exists yet.
        Object overlay = ((List<?>) state(map, "multiPointOverlays")).get(0);
        return (LatLng) state(((List<?>) state(overlay, "items")).get(0), "latLng");
    }

    @Test
    public void myRecords() {
        loggedIn(MOBILE);
        Activity records = follow(open(MineActivity.class), R.id.ll_record);
        ListView list = (ListView) records.findViewById(R.id.lv_content);
        // The records list shows ten rows.
        assertEquals(10, list.getAdapter().getCount());
        assertTrue(visibleTexts(records).contains("记录内容"));
    }

    @Test
    public void inviteFriends() throws Exception {
        loggedIn(MOBILE);
        Activity invite = follow(open(MineActivity.class), R.id.ll_award);
        invite.findViewById(R.id.ll_wechat).performClick();
        // With no sharing client installed, each share target fails with its own toast.
        awaitToast("分享失败1==java.lang.Throwable: Wechat客户端未安装");
        invite.findViewById(R.id.ll_circle).performClick();
        awaitToast("分享失败1==java.lang.Throwable: WechatMoments客户端未安装");

        invite.findViewById(R.id.ll_qrcode).performClick();
        Bitmap qr = ((BitmapDrawable) ((ImageView) dialog().findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // The QR bitmap's pixels are decoded with ZXing to read back the text it encodes.
        assertEquals("1001", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());   // the deliver id
        tap(dialog(), R.id.rl_all);
        // Tapping anywhere on the dialog's root layout closes it.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        Activity rules = follow(invite, R.id.iv_rule);
        assertTrue(text(rules, R.id.tv_rule).contains("5元直减券"));
    }

    // ---------------------------------------------------------------- helpers

    /** The order list of the page showing this deliverStatus. */
    private static RecyclerView page(Activity orders, String status) {
        // The fragment whose deliverStatus argument equals status is the page; the all tab uses
        // the empty string.
        for (Fragment f : ((FragmentActivity) orders).getSupportFragmentManager().getFragments()) {
            if (status.equals(f.getArguments().getString("deliverStatus"))) {
                return (RecyclerView) f.getView().findViewById(R.id.lv_content);
            }
        }
        throw new AssertionError("no page " + status);
    }

    /** A view of a list row, after checking its text where one is given. */
    private static View row(RecyclerView list, int position, int id, String text) {
        // The row is scrolled into view and given time to bind, because
        // findViewHolderForAdapterPosition returns null for positions with no bound holder.
        list.scrollToPosition(position);
        idleFor(50);
        View view = list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
        // A null text skips the check and only returns the view.
        if (text != null) {
            assertEquals(text, ((TextView) view).getText().toString());
        }
        return view;
    }

    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position, id, null)).getText().toString();
    }

    /** How many items a wheel shows (the address wheel fills once the cities arrive). */
    private static int wheelSize(View wheel) {
        // The wheel's items are read from its internal field, which has no public getter.
        return ((List<?>) state(wheel, "items")).size();
    }
}
