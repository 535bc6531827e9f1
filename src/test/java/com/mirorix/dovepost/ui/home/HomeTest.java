/*
 * Drives the home screen against the test server through the shared steps: each test sets the
 * device's fix where it matters, opens MainActivity with openMain, then taps rows, buttons and
 * dialogs and checks both the views and the server's courier, order and trajectories records.
 * Server records are edited in place between taps (order status, deliver number, rob time) to
 * stand for changes made elsewhere, and rows are refreshed or scrolled again so they rebind to
 * them. Gated actions measure from the latitude stored in SharedPrefHelper, so after 重新定位 the
 * tests wait for that stored value to change before tapping a gated row.
 */
package com.mirorix.dovepost.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.utils.SharedPrefHelper;
import com.mirorix.dovepost.framework.widget.dialog.CallDialog;
import com.mirorix.dovepost.ui.mine.activity.MyOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The home screen: dashboard, taking orders, grab mode, working the day's deliveries, position. */
public class HomeTest extends HomeSteps {

    /**
     * Reads one field of the logged-in courier's server record as a string; JsonObject.get gives
     * null for an absent key, so this throws unless the record holds the key, as it does for
     * orders and robbery.
     */
    private static String courierValue(String key) {
        return server.courier(MOBILE).get(key).getAsString();
    }

    // Today's count, income and orders; 刷新 shows what changed on the server
    @Test
    public void dashboard() {
        // openMain returns only once rows have loaded and the update dialog is dismissed, so the
        // counts below read the server's data.
        MainActivity main = openMain();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.lv_order);
        assertEquals("1", text(main, R.id.tv_completeOrderNum));
        assertEquals("33.0", text(main, R.id.tv_todayIncome));
        assertEquals(4, list.getAdapter().getItemCount());
        assertFalse(visibleTexts(main).contains("返回"));   // the avatar has no back word beside it
        assertTrue(visibleTexts(main).contains("快送中"));
        assertTrue(texts(row(list, "DD202405012004")).contains("已完成"));
        assertEquals("停止\n接单", text(main, R.id.tv_order));
        assertTrue(((CheckBox) main.findViewById(R.id.cb_rtOrder)).isChecked());
        assertTrue(((CheckBox) main.findViewById(R.id.cb_appointOrder)).isChecked());

        // Giving 3001 a deliver number, status 3 and 2001's rob time on the server is what makes
        // the next refresh list it, taking the rows from four to five.
        JsonObject o = server.order("3001");      // grabbed meanwhile from the pushed pop-up
        o.addProperty("deliverNum", "DP100001");
        o.addProperty("orderStatus", 3);
        o.addProperty("detailStatus", 1);
        o.addProperty("robTime", server.order("2001").get("robTime").getAsString());
        main.findViewById(R.id.ll_refreshOrder).performClick();
        // The label turns to 刷新中 on the click itself, before any answer, so it is checked without
        // idling.
        assertEquals("刷新中", text(main, R.id.tv_refresh));
        idleUntil(() -> list.getAdapter().getItemCount() == 5);
        // The label goes back to 刷新 only some time after the rows change, hence the extra second
        // before checking it.
        idleFor(1000);
        assertEquals("刷新", text(main, R.id.tv_refresh));
        assertTrue(texts(row(list, "DD202405013001")).contains("已到达"));
    }

    // Stop and start taking orders; stopped, the hall stays shut
    @Test
    public void startStopTakingOrders() {
        MainActivity main = openMain();
        TextView order = (TextView) main.findViewById(R.id.tv_order);
        idleUntil(() -> "停止\n接单".equals(order.getText().toString()));   // the courier's state has arrived
        order.performClick();
        idleUntil(() -> "开始\n接单".equals(order.getText().toString()));
        // The server's orders field follows the toggle: 2 after stopping here, 1 after starting
        // again below.
        assertEquals("2", courierValue("orders"));
        // While stopped, tapping the hall entry gives only this toast instead of opening it.
        main.findViewById(R.id.tv_waitOrder).performClick();
        assertEquals("当前已停止接单", ShadowToast.getTextOfLatestToast());

        order.performClick();
        idleUntil(() -> "停止\n接单".equals(order.getText().toString()));
        assertEquals("1", courierValue("orders"));
    }

    // Real-time / scheduled grab mode; the last mode left cannot be switched off
    @Test
    public void grabMode() {
        MainActivity main = openMain();
        CheckBox rt = (CheckBox) main.findViewById(R.id.cb_rtOrder);
        CheckBox appoint = (CheckBox) main.findViewById(R.id.cb_appointOrder);
        idleUntil(() -> rt.isChecked() && appoint.isChecked());   // the courier's modes have arrived
        main.findViewById(R.id.ll_rtOrder).performClick();
        idleUntil(() -> !rt.isChecked());
        assertTrue(appoint.isChecked());
        // robbery holds the mode left on: 2 when only scheduled is on, 1 when only real-time is
        // on.
        assertEquals("2", courierValue("robbery"));

        main.findViewById(R.id.ll_appointOrder).performClick();   // the only mode left
        // Nothing should change, so there is nothing to wait for; the half second lets any request
        // land before both the box and the server are shown unchanged.
        idleFor(500);
        assertTrue(appoint.isChecked());
        assertEquals("2", courierValue("robbery"));

        main.findViewById(R.id.ll_rtOrder).performClick();
        idleUntil(rt::isChecked);
        main.findViewById(R.id.ll_appointOrder).performClick();
        idleUntil(() -> !appoint.isChecked());
        assertTrue(rt.isChecked());
        assertEquals("1", courierValue("robbery"));
    }

    // At the pickup point arrive (calling the sender), pick up with the code, then at the
    // recipient's point call the recipient and deliver with the code
    @Test
    public void workADelivery() {
        // The fix is set before opening so the first arrival tap is already within the gate.
        fix(39.895, 116.398);                       // 2001's pickup point
        MainActivity main = openMain();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.lv_order);
        // While the order awaits arrival the action opens a dialog whose confirm reads 确认到达 and
        // whose call button dials the sender.
        row(list, "DD202405012001").findViewById(R.id.tv_type).performClick();
        assertEquals("确认到达", text(dialog(), R.id.tv_confirm));
        tap(dialog(), R.id.tv_call);
        assertEquals("tel:13700000004", started().getDataString());
        // With orderStatus 5 on the server the arrival is refused with a toast; status 3 is put
        // back before the next try succeeds.
        server.order("2001").addProperty("orderStatus", 5);    // cancelled meanwhile: the arrival is refused
        row(list, "DD202405012001").findViewById(R.id.tv_type).performClick();
        tap(dialog(), R.id.tv_confirm);
        idleUntil(() -> "订单当前状态不能到达".equals(ShadowToast.getTextOfLatestToast()));
        server.order("2001").addProperty("orderStatus", 3);
        row(list, "DD202405012001").findViewById(R.id.tv_type).performClick();
        tap(dialog(), R.id.tv_confirm);
        // After arrival the button reads 已取件, and the next tap asks for the pickup code with no
        // dialog first.
        idleUntil(() -> texts(row(list, "DD202405012001")).contains("已取件"));

        row(list, "DD202405012001").findViewById(R.id.tv_type).performClick();
        enterCode("523000");
        // A wrong code is refused with a toast straight away, so no idling is needed before
        // reading it.
        assertEquals("取件码输入不正确", ShadowToast.getTextOfLatestToast());
        row(list, "DD202405012001").findViewById(R.id.tv_type).performClick();
        enterCode("523111");
        idleUntil(() -> texts(row(list, "DD202405012001")).contains("已完成"));

        fix(39.958, 116.418);                       // the recipient's point
        main.findViewById(R.id.tv_refreshAddress).performClick();
        // The gate measures from the stored latitude, so the tap waits until 重新定位 has written
        // 39.958; tapping sooner would still measure from the pickup point.
        idleUntil(() -> "39.958".equals(SharedPrefHelper.getInstance().getLat()));
        row(list, "DD202405012001").findViewById(R.id.tv_type).performClick();
        assertEquals("确认完成", text(dialog(), R.id.tv_confirm));
        tap(dialog(), R.id.tv_call);
        assertEquals("tel:13700000001", started().getDataString());
        // At delivery the dialog comes first and its confirm leads to the receipt code prompt.
        row(list, "DD202405012001").findViewById(R.id.tv_type).performClick();
        tap(dialog(), R.id.tv_confirm);
        enterCode("446000");
        assertEquals("收件码输入不正确", ShadowToast.getTextOfLatestToast());
        row(list, "DD202405012001").findViewById(R.id.tv_type).performClick();
        tap(dialog(), R.id.tv_confirm);
        enterCode("446222");
        // Completion shows as the finished count going from 1 to 2; the server marks 2001 as
        // status 4 and today's income rises from 33.0 to 75.5, by 42.5, the fee on 2001's row.
        idleUntil(() -> "2".equals(text(main, R.id.tv_completeOrderNum)));
        assertEquals(4, server.order("2001").get("orderStatus").getAsInt());
        assertEquals("75.5", text(main, R.id.tv_todayIncome));
    }

    // OrderAdapter: the row's state texts and its action button by order and detail status
    @Test
    public void orderRowStates() {
        // 2007 is given 2001's rob time on the server before opening, which is what puts the
        // cancelled order on the list.
        server.order("2007").addProperty("robTime", server.order("2001").get("robTime").getAsString());
        MainActivity main = openMain();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.lv_order);
        // A null action means the row's button is hidden, as for the finished and cancelled orders
        // below.
        assertRow(list, "DD202405012001", "快送中", "已到达");
        assertTrue(texts(row(list, "DD202405012001")).contains("实时单"));
        // The row shows fee, distance and weight in one text: ¥42.50, 7.21 公里, 2 公斤.
        assertTrue(texts(row(list, "DD202405012001")).contains("¥42.50/7.21公里/2公斤"));
        assertRow(list, "DD202405012002", "快送中", "已取件");
        // A scheduled order shows its server partTime, two spaces and 预约单, where a real-time one
        // shows 实时单.
        assertTrue(texts(row(list, "DD202405012002")).contains(server.order("2002").get("partTime").getAsString() + "  预约单"));
        assertRow(list, "DD202405012003", "快送中", "已完成");
        assertRow(list, "DD202405012004", "已完成", null);
        assertRow(list, "DD202405012007", "已取消", null);

        // ll_info opens details with the order id as key_id, even for a cancelled row whose button
        // is hidden.
        row(list, "DD202405012007").findViewById(R.id.ll_info).performClick();   // details for any state
        Intent details = started();
        assertEquals("2007", details.getStringExtra("key_id"));

        // With detailStatus 3 the refreshed row keeps 快送中 but hides its button; the row is
        // scrolled onto the screen before the refresh so the rebound view is the one checked.
        server.order("2001").addProperty("detailStatus", 3);  // a step with no action here; its row rebound
        row(list, "DD202405012001");
        main.findViewById(R.id.ll_refreshOrder).performClick();
        // Each poll idles 100 ms first, giving the label time to leave 刷新中 and come back to 刷新.
        idleUntil(() -> { idleFor(100); return "刷新".equals(text(main, R.id.tv_refresh)); });
        assertRow(list, "DD202405012001", "快送中", null);
    }

    /**
     * Checks that tv_type is visible exactly when an action is expected, and compares its text
     * only in that case.
     */
    private static void assertRow(RecyclerView list, String orderNum, String status, String action) {
        View row = row(list, orderNum);
        assertEquals(status, ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
        TextView button = (TextView) row.findViewById(R.id.tv_type);
        assertEquals(action != null, button.getVisibility() == View.VISIBLE);
        if (action != null) {
            assertEquals(action, button.getText().toString());
        }
    }

    // The 1000 m gates: arrival is measured to the pickup point, delivery to the recipient's point
    @Test
    public void distanceGates() {
        // 2001's pickup, 1.9 km off, is past the 1000 m gate; 2003 already awaits delivery, so its
        // gate measures to the recipient and is refused too.
        fix(39.906, 116.416);                       // 2003's pickup point, 2001's is 1.9 km away
        MainActivity main = openMain();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.lv_order);
        Dialog before = dialog();
        row(list, "DD202405012001").findViewById(R.id.tv_type).performClick();
        assertEquals("请先到达指定位置", ShadowToast.getTextOfLatestToast());
        row(list, "DD202405012003").findViewById(R.id.tv_type).performClick();
        assertEquals("请先到达指定位置", ShadowToast.getTextOfLatestToast());
        // Refused taps open no dialog, so the latest dialog is still the one kept before them.
        assertTrue(dialog() == before);

        fix(39.909, 116.459);                       // 2003's recipient
        main.findViewById(R.id.tv_refreshAddress).performClick();
        idleUntil(() -> "39.909".equals(SharedPrefHelper.getInstance().getLat()));
        row(list, "DD202405012003").findViewById(R.id.tv_type).performClick();
        assertTrue(dialog() instanceof CallDialog);
        assertEquals("确认完成", text(dialog(), R.id.tv_confirm));

        // the same gate on 我的订单's list
        MyOrderActivity orders = open(MyOrderActivity.class);
        // 我的订单's list is found in its window and its rows are shown to use the same gate.
        RecyclerView mine = (RecyclerView) shown(orders.getWindow().getDecorView(), R.id.lv_content);
        idleUntil(() -> mine.getAdapter().getItemCount() > 0);
        // Keeping the latest dialog lets a new CallDialog prove that this list's tap opened one.
        Dialog call = dialog();
        row(mine, "DD202405012003").findViewById(R.id.tv_type).performClick();
        assertTrue(dialog() != call && dialog() instanceof CallDialog);
        // Relocating from the home screen changes the stored position that 我的订单 also reads, so its
        // next tap is refused.
        fix(39.906, 116.416);                       // back at 2003's pickup point
        main.findViewById(R.id.tv_refreshAddress).performClick();
        idleUntil(() -> "39.906".equals(SharedPrefHelper.getInstance().getLat()));
        call = dialog();
        row(mine, "DD202405012003").findViewById(R.id.tv_type).performClick();
        assertEquals("请先到达指定位置", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog() == call);
    }

    // Each fix is stored, shown and uploaded as the trajectory, again every minute
    @Test
    public void locationAndTrajectory() {
        fix(39.91, 116.41);
        // setup runs the activity through resume, after which the first fix is uploaded once with
        // the courier's deliver number.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        idleUntil(() -> server.table("trajectories").size() == 1);
        JsonObject first = server.table("trajectories").get(0).getAsJsonObject();
        assertEquals("DP100001", first.get("deliverNum").getAsString());
        assertEquals(39.91, first.get("lat").getAsDouble(), 1e-9);
        assertEquals(116.41, first.get("lon").getAsDouble(), 1e-9);

        fix(39.92, 116.43);
        // A minute of idle time lets the periodic fix run again: it stores 39.92 and uploads a
        // second point.
        idleFor(60000);
        idleUntil(() -> server.table("trajectories").size() == 2);
        assertEquals(116.43, server.table("trajectories").get(1).getAsJsonObject().get("lon").getAsDouble(), 1e-9);
        assertEquals("39.92", SharedPrefHelper.getInstance().getLat());

        // After relocating and destroying the activity, another minute with a new fix leaves the
        // stored latitude at 39.92.
        home.get().findViewById(R.id.tv_refreshAddress).performClick();   // 重新定位, then leave home
        idleFor(100);
        home.destroy();
        fix(39.93, 116.45);
        idleFor(60000);
        assertEquals("39.92", SharedPrefHelper.getInstance().getLat());      // no more tracking
    }

    // With no fix (GPS off) 重新定位 reads 定位失败 and nothing is stored or uploaded
    @Test
    public void locationFailure() {
        // This test sets no fix, so there is no last known GPS position and relocation fails.
        MainActivity main = openMain();
        main.findViewById(R.id.tv_refreshAddress).performClick();
        idleFor(60000);
        assertEquals("定位失败", text(main, R.id.tv_address));
        // The stored latitude keeps the 39.90 it held before, and nothing is uploaded.
        assertEquals("39.90", SharedPrefHelper.getInstance().getLat());
        assertEquals(0, server.table("trajectories").size());

        // With the stored position cleared, every gated action is refused instead of passing.
        SharedPrefHelper.getInstance().setLat("");               // never located yet
        SharedPrefHelper.getInstance().setLng("");
        RecyclerView list = (RecyclerView) openMain().findViewById(R.id.lv_order);
        row(list, "DD202405012001").findViewById(R.id.tv_type).performClick();
        assertEquals("请先到达指定位置", ShadowToast.getTextOfLatestToast());
        row(list, "DD202405012003").findViewById(R.id.tv_type).performClick();
        assertEquals("请先到达指定位置", ShadowToast.getTextOfLatestToast());
    }
}
