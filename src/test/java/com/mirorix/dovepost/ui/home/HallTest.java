/*
 * Drives the order hall screens against the test server. Each test opens a screen, runs the main
 * looper until the server's answers have filled it, then taps rows and buttons. It checks what the
 * screen shows, the toast or dialog it raised, the intent it started and the records the server
 * holds afterwards. Server records are edited between steps to play another courier or a changed
 * account, so the screens opened next load the new data. Push messages go out as broadcasts, and
 * the looper is drained before any assertion.
 */
package com.mirorix.dovepost.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.utils.SharedPrefHelper;
import com.mirorix.dovepost.framework.widget.ContentDialog;
import com.mirorix.dovepost.ui.home.activity.GrabOrderActivity;
import com.mirorix.dovepost.ui.home.activity.PushOrderActivity;
import com.mirorix.dovepost.ui.home.activity.WaitOrderActivity;
import com.mirorix.dovepost.ui.home.activity.WaitOrderDetailsActivity;
import com.mirorix.dovepost.ui.login.activity.AuthStatusActivity;
import com.mirorix.dovepost.ui.mine.activity.OrderDetailsActivity;
import com.mirorix.dovepost.ui.wallet.activity.RechargeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

/** The waiting-order hall, grabbing (pop-up and detail) and the push messages. */
public class HallTest extends HomeSteps {

    /**
     * The caller passes the row count the server's current data should give, e.g. 10 for a full
     * first page or 8 in real-time mode; the wait also needs the mode label filled, so no test
     * reads the label while it is still empty.
     */
    private static WaitOrderActivity openHall(int rows) {
        WaitOrderActivity hall = open(WaitOrderActivity.class);
        RecyclerView list = (RecyclerView) hall.findViewById(R.id.lv_content);
        idleUntil(() -> list.getAdapter().getItemCount() == rows && text(hall, R.id.tv_robbery).length() > 0);
        return hall;
    }

    private static RecyclerView list(Activity hall) {
        return (RecyclerView) hall.findViewById(R.id.lv_content);
    }

    /** A JPush custom message, broadcast as the push service delivers it. */
    private static void push(String kind, String extra) {
        // The action, the category and the package address the broadcast to the app itself, as a
        // delivered JPush custom message; the message text carries the kind (order, balance,
        // cancel) and the extra carries JSON.
        Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory("com.mirorix.dovepost")
                .setPackage("com.mirorix.dovepost").putExtra(JPushInterface.EXTRA_MESSAGE, kind);
        // With a null extra the intent carries no EXTRA_EXTRA at all, rather than an empty value.
        if (extra != null) {
            intent.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        }
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // sendBroadcast is delivered on the main looper, so idling it here lets the receiver run
        // before the caller asserts anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // From home to the hall, which lists the open orders of the courier's grab mode
    @Test
    public void waitingHall() {
        MainActivity main = openMain();
        // Waits until the home screen holds a loaded balance above zero, so the tap below is not
        // made while maxMoney is still unset.
        idleUntil(() -> (double) state(main, "maxMoney") > 0);
        main.findViewById(R.id.tv_waitOrder).performClick();
        WaitOrderActivity hall = (WaitOrderActivity) follow(main);
        // The seed gives a first page of 10 open orders; the two row checks expect a different
        // status label on the first and the tenth order.
        idleUntil(() -> list(hall).getAdapter().getItemCount() == 10);
        assertEquals("所有订单", text(hall, R.id.tv_robbery));
        assertEquals("目前接单模式接收", text(hall, R.id.tv_hint));
        assertTrue(texts(row(list(hall), "DD202405013001")).contains("待抢单"));
        assertTrue(texts(row(list(hall), "DD202405013010")).contains("抢单"));
    }

    // Paging: a full page of 10 allows one more, a short page ends it, refreshing goes back to page 1;
    // the grab mode decides which orders come
    @Test
    public void hallPagingAndMode() {
        WaitOrderActivity hall = openHall(10);
        // Loading more adds the 2 remaining orders (10 + 2 = 12); a page shorter than 10 must turn
        // the refresh layout's private enableLoadMore flag off.
        pull(list(hall), true);
        idleUntil(() -> list(hall).getAdapter().getItemCount() == 12);
        assertFalse((boolean) state(hall.findViewById(R.id.refreshLayout), "enableLoadMore"));
        // Runs a second of delayed posts so the load-more settles before the refresh drag; pull
        // itself only waits 50 ms after scrolling.
        idleFor(1000);
        pull(list(hall), false);
        // A refresh replaces the list with page 1 only, so the count falls from 12 back to 10
        // instead of growing.
        idleUntil(() -> list(hall).getAdapter().getItemCount() == 10);

        // Setting robbery to 1 on the courier's server record switches the grab mode; a new hall
        // then lists 8 orders under the real-time label, and with fewer than 10 no further page is
        // allowed.
        server.courier(MOBILE).addProperty("robbery", 1);
        WaitOrderActivity realTime = openHall(8);
        idleUntil(() -> "实时单".equals(text(realTime, R.id.tv_robbery)));
        assertEquals("目前接单模式只接收", text(realTime, R.id.tv_hint));
        assertFalse((boolean) state(realTime.findViewById(R.id.refreshLayout), "enableLoadMore"));
    }

    // The grab pop-up from the hall; an order someone else took first fails
    @Test
    public void grabPopup() {
        WaitOrderActivity hall = openHall(10);
        pull(list(hall), true);                                // the second page too
        idleUntil(() -> list(hall).getAdapter().getItemCount() == 12);
        // Order 3002 is marked taken on the server after the hall has listed it, so the row still
        // looks open and only the grab request meets the change.
        server.order("3002").addProperty("orderStatus", 3);   // taken by another courier meanwhile
        row(list(hall), "DD202405013002").findViewById(R.id.tv_type).performClick();
        GrabOrderActivity late = (GrabOrderActivity) follow(hall);
        // The grab is tapped only after maxMoney has loaded (510.5 in the seed), so the failure
        // comes from the order's status and not from the balance check covered in grabGates.
        idleUntil(() -> (double) state(late, "maxMoney") == 510.5);
        late.findViewById(R.id.tv_status).performClick();
        idleUntil(() -> "抢单\n失败".equals(text(late, R.id.tv_status)));
        assertEquals("该订单已被抢", ShadowToast.getTextOfLatestToast());

        row(list(hall), "DD202405013001").findViewById(R.id.tv_type).performClick();
        GrabOrderActivity grab = (GrabOrderActivity) follow(hall);
        // Zero steps puts the finger down and up at the same point; started() must stay null, so
        // the screen treats it as a tap and not as a swipe.
        tapWheel(grab.findViewById(R.id.ll_info), 0);          // a plain tap on the info is no swipe up
        assertNull(started());
        assertTrue(visibleTexts(grab).contains("DD202405013001"));
        assertTrue(visibleTexts(grab).contains("22.50"));
        assertEquals("北京市东城区东长安街1号", text(grab, R.id.tv_senderAddress));   // the pick-up (r) side
        assertEquals("北京市西城区金城坊街2号", text(grab, R.id.tv_recipientAddress));
        idleUntil(() -> (double) state(grab, "maxMoney") == 510.5);
        grab.findViewById(R.id.tv_status).performClick();
        idleUntil(() -> "抢单\n成功".equals(text(grab, R.id.tv_status)));
        JsonObject order = server.order("3001");
        // A grab writes the courier's deliverNum DP100001 onto order 3001 and moves it from status
        // 2, as grabGates shows for an untouched open order, to 3.
        assertEquals("DP100001", order.get("deliverNum").getAsString());
        assertEquals(3, order.get("orderStatus").getAsInt());
        assertEquals("恭喜您\n抢单成功", text(dialog(), R.id.tv_content));
        tap(dialog(), R.id.tv_confirm);
        // Confirming the success dialog starts the order detail, passing the grabbed order's id in
        // key_id.
        Intent details = started();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("3001", details.getStringExtra("key_id"));
        // After the grab the hall reloads, so the count returns from 12 to 10.
        idleUntil(() -> list(hall).getAdapter().getItemCount() == 10);   // the hall reloads from page 1
    }

    // The gates before a grab: certification, a forced withdrawal under 300, a balance under 300
    @Test
    public void grabGates() {
        // With training set to "w" a row tap toasts, starts the auth status screen and closes the
        // hall, and no grab screen opens.
        SharedPrefHelper.getInstance().setTraining("w");
        WaitOrderActivity uncertified = openHall(10);
        row(list(uncertified), "DD202405013001").findViewById(R.id.tv_type).performClick();
        assertEquals("请先认证为配送员", ShadowToast.getTextOfLatestToast());
        assertEquals(AuthStatusActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(uncertified.isFinishing());
        // Training goes back to "y" so that the next two gates can be reached.
        SharedPrefHelper.getInstance().setTraining("y");

        // With withdrawStatus 1 on the server the hall loads it into its own field; the test waits
        // for that before tapping, then expects the recharge dialog, which starts the recharge
        // screen with key_type 1.
        server.courier(MOBILE).addProperty("withdrawStatus", 1);
        WaitOrderActivity owing = openHall(10);
        idleUntil(() -> (int) state(owing, "withdrawStatus") == 1);
        row(list(owing), "DD202405013001").findViewById(R.id.tv_type).performClick();
        assertEquals("您有低于300元强制提现记录，请先充值300元后在接单", text(dialog(), R.id.tv_content));
        tap(dialog(), R.id.tv_confirm);
        Intent recharge = started();
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals(1, recharge.getIntExtra("key_type", 0));
        assertTrue(owing.isFinishing());

        // With withdrawStatus cleared and the balance lowered to 120.00 the grab screen opens, but
        // the grab stops at the balance dialog and the order stays at status 2 on the server.
        server.courier(MOBILE).addProperty("withdrawStatus", 0);
        server.courier(MOBILE).addProperty("money", "120.00");
        WaitOrderActivity hall = openHall(10);
        row(list(hall), "DD202405013001").findViewById(R.id.tv_type).performClick();
        GrabOrderActivity grab = (GrabOrderActivity) follow(hall);
        idleUntil(() -> (double) state(grab, "maxMoney") == 120);
        grab.findViewById(R.id.tv_status).performClick();
        assertEquals("账号余额大于300元方可接单，是否前往充值?", text(dialog(), R.id.tv_content));
        assertEquals(2, server.order("3001").get("orderStatus").getAsInt());
    }

    // The waiting order's detail: both parties, distances, a call, the map hand-off, and the grab
    @Test
    public void waitOrderDetail() {
        WaitOrderActivity hall = openHall(10);
        row(list(hall), "DD202405013001").findViewById(R.id.ll_info).performClick();
        WaitOrderDetailsActivity detail = (WaitOrderDetailsActivity) follow(hall);
        // Waits for the describe line to contain the courier's distance part, which marks the
        // detail as fully filled.
        idleUntil(() -> text(detail, R.id.tv_describe).contains("距您"));
        assertEquals("东方广场", text(detail, R.id.tv_senderAddress));
        assertEquals("陈女士：", text(detail, R.id.tv_senderName));
        assertEquals("13700000002", text(detail, R.id.tv_senderPhone));
        assertEquals("金融街购物中心", text(detail, R.id.tv_recipientAddress));
        assertEquals("吴先生：", text(detail, R.id.tv_recipientName));
        assertEquals("13700000005", text(detail, R.id.tv_recipientPhone));
        // Joins the order's distance, its weight and the distance from the courier to the pick-up.
        assertEquals("4.64公里/2公斤/距您1.49公里", text(detail, R.id.tv_describe));

        detail.findViewById(R.id.tv_recipientCall).performClick();
        assertEquals("拨打电话：13700000005", text(dialog(), R.id.tv_content));
        // Confirming the call dialog starts an intent whose data is the recipient's tel: URI.
        tap(dialog(), R.id.tv_confirm);
        assertEquals("tel:13700000005", started().getDataString());
        // With no map app installed the tap only toasts; once the package com.autonavi.minimap is
        // installed, the same tap starts an amapuri route plan.
        detail.findViewById(R.id.ll_senderMap).performClick();           // no map app on this device
        assertEquals("请先安装高德地图或者百度地图", ShadowToast.getTextOfLatestToast());
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(detail.getPackageManager()).installPackage(amap);
        detail.findViewById(R.id.ll_senderMap).performClick();
        assertTrue(started().getDataString().startsWith("amapuri://route/plan/"));
        // An empty saved address makes the recipient map tap end in the location failure toast.
        SharedPrefHelper.getInstance().setAddress("");
        detail.findViewById(R.id.ll_recipientMap).performClick();
        assertEquals("定位当前位置失败", ShadowToast.getTextOfLatestToast());

        detail.findViewById(R.id.tv_status).performClick();
        idleUntil(() -> "抢单\n成功".equals(text(detail, R.id.tv_status)));
        assertEquals("DP100001", server.order("3001").get("deliverNum").getAsString());
        assertTrue(dialog() instanceof ContentDialog);
    }

    // A new-order push opens the pop-up; "换一单" offers the next; the grab waits out the countdown
    @Test
    public void pushNewOrder() {
        // An order push with no extra starts PushOrderActivity; started() returns only its intent,
        // so the test builds the screen from it.
        push("order", null);
        Intent intent = started();
        assertEquals(PushOrderActivity.class.getName(), intent.getComponent().getClassName());
        PushOrderActivity pop = Robolectric.buildActivity(PushOrderActivity.class, intent).setup().get();
        idleUntil(() -> "DD202405013001".equals(text(pop, R.id.tv_orderNum)));
        assertEquals("预约单", text(pop, R.id.tv_robbery));
        // Asking for another order moves the pop-up from 3001 (appointment) to 3002 (real-time).
        pop.findViewById(R.id.tv_swith).performClick();
        idleUntil(() -> "DD202405013002".equals(text(pop, R.id.tv_orderNum)));
        assertEquals("实时单", text(pop, R.id.tv_robbery));
        assertEquals("北京市东城区崇文门外大街3号", text(pop, R.id.tv_senderAddress));
        tapWheel(pop.findViewById(R.id.ll_info), 0);           // a plain tap on the info is no swipe up
        assertNull(started());
        // After one second the status shows a running countdown and cannot be tapped; after 8 more
        // it reads plain again, so the countdown ends within 9 seconds.
        idleFor(1000);
        assertTrue(text(pop, R.id.tv_status).startsWith("抢单~("));
        assertFalse(pop.findViewById(R.id.tv_status).isClickable());    // still counting down

        idleFor(8000);
        assertEquals("抢单", text(pop, R.id.tv_status));
        pop.findViewById(R.id.tv_status).performClick();
        idleUntil(() -> "抢单成功".equals(text(pop, R.id.tv_status)));
        assertEquals("DP100001", server.order("3002").get("deliverNum").getAsString());
        // Cancel in the success dialog closes the pop-up as well.
        tap(dialog(), R.id.tv_cancel);                                  // 稍后看
        assertTrue(pop.isFinishing());
    }

    // A balance push refreshes the home screen's balance; a cancel push reaches the open order;
    // a new-order push with nothing open closes the pop-up
    @Test
    public void pushBalanceCancelAndNone() {
        MainActivity main = openMain();
        // The balance is lowered on the server first; the balance push makes home reload it, so
        // maxMoney becomes 100.
        server.courier(MOBILE).addProperty("money", "100.00");
        push("balance", null);
        idleUntil(() -> (double) state(main, "maxMoney") == 100);
        // At 100 the hall entry shows the recharge dialog, and its confirm starts the recharge
        // screen.
        main.findViewById(R.id.tv_waitOrder).performClick();
        assertEquals("账号余额大于300元方可接单，是否前往充值?", text(dialog(), R.id.tv_content));
        tap(dialog(), R.id.tv_confirm);
        assertEquals(RechargeActivity.class.getName(), started().getComponent().getClassName());

        // Order 2001's detail is open when the server marks it status 5 and a cancel push names it
        // in its JSON extra; the open detail answers with the cancellation toast.
        OrderDetailsActivity detail = open(OrderDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class).putExtra("key_id", "2001"));
        server.order("2001").addProperty("orderStatus", 5);
        push("cancel", "{\"orderId\":\"2001\"}");
        assertEquals("用户已取消次订单", ShadowToast.getTextOfLatestToast());

        // Every order still at status 2 is moved to 3, so the next order push finds no open order
        // and the pop-up closes itself with the failure toast.
        for (JsonElement o : server.table("orders")) {
            if (o.getAsJsonObject().get("orderStatus").getAsInt() == 2) {
                o.getAsJsonObject().addProperty("orderStatus", 3);
            }
        }
        push("order", null);
        PushOrderActivity pop = Robolectric.buildActivity(PushOrderActivity.class, started()).setup().get();
        idleUntil(pop::isFinishing);
        assertEquals("获取新订单失败", ShadowToast.getTextOfLatestToast());
    }
}
