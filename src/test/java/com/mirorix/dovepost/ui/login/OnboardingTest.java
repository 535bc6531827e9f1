/*
 * Drives the courier onboarding screens against the `server` fixture: the status hub, the
 * certification form, the failure-reason and passed pages, the training information and standards,
 * and session booking and rebooking. Each test opens the hub with one of several courier mobiles,
 * and the server's record for that mobile sets which labels the hub shows and which screen each
 * button starts. Launched screens are then taken in turn with follow(). Answers arrive
 * asynchronously, so idleUntil polls a condition, sometimes repeating taps until the awaited data
 * has loaded. Tests that write end by reading the courier record back and, where the hub stays
 * open, waiting for its labels to refresh.
 */
package com.mirorix.dovepost.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.network.retrofit.RetrofitUtils;
import com.mirorix.dovepost.framework.utils.SharedPrefHelper;
import com.mirorix.dovepost.ui.login.activity.AppointmentInfoActivity;
import com.mirorix.dovepost.ui.login.activity.AuthActivity;
import com.mirorix.dovepost.ui.login.activity.AuthFailureActivity;
import com.mirorix.dovepost.ui.login.activity.AuthStatusActivity;
import com.mirorix.dovepost.ui.login.activity.AuthSuccActivity;
import com.mirorix.dovepost.ui.login.activity.InterviewStandardActivity;
import com.mirorix.dovepost.ui.login.activity.PerformanceListActivity;
import com.mirorix.dovepost.ui.login.activity.TrainAppointmentActivity;
import com.mirorix.dovepost.ui.login.bean.PerformanceTimeBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The status hub, certification, its failure reason, the passed page and training. */
public class OnboardingTest extends LoginAreaBase {

    /** A certified courier's hub shows the state of each step and leads to the next one. */
    @Test
    public void hubShowsStepsAndLeadsOn() {
        // For this mobile the auth step is done and training is not, so only cb_auth is ticked and
        // both buttons lead on.
        AuthStatusActivity hub = hub("13800000004");
        assertEquals("审核成功", text(hub, R.id.bt_auth));
        assertEquals("去预约", text(hub, R.id.bt_appointment));
        assertTrue(((CheckBox) hub.findViewById(R.id.cb_auth)).isChecked());
        assertFalse(((CheckBox) hub.findViewById(R.id.cb_train)).isChecked());
        tap(hub, R.id.bt_auth);
        // startedScreen() yields the class name of the screen just launched, or null when nothing
        // was started.
        assertEquals(AuthSuccActivity.class.getName(), startedScreen());
        tap(hub, R.id.bt_appointment);
        assertEquals(TrainAppointmentActivity.class.getName(), startedScreen());
    }

    /** Where each certification status and training state leads. */
    @Test
    public void hubLeadsByStatusAndTraining() {
        AuthStatusActivity hub = hub("13800000003");                 // 0 not submitted
        assertEquals("去认证", text(hub, R.id.bt_auth));
        assertEquals("去预约", text(hub, R.id.bt_appointment));        // never booked
        // Booking is refused before certification: the tap only toasts and starts nothing.
        assertEquals("请先实名认证", toastOnTap(hub, R.id.bt_appointment));
        tap(hub, R.id.bt_auth);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), intent.getComponent().getClassName());
        // A courier who never submitted gets a blank form, with no extras at all on the intent.
        assertNull(intent.getExtras());

        hub = hub("13800000002");                                   // 1 under review
        assertEquals("审核中", text(hub, R.id.bt_auth));
        tap(hub, R.id.bt_auth);
        intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Under review, the same button passes key_type 1 instead of opening the blank form.
        assertEquals(1, intent.getExtras().getInt("key_type"));

        hub = hub("13800000001");                                   // 3 failed
        assertEquals("审核失败", text(hub, R.id.bt_auth));
        tap(hub, R.id.bt_auth);
        assertEquals(AuthFailureActivity.class.getName(), startedScreen());

        hub = hub("13800000005");                                   // booked
        assertEquals("预约中", text(hub, R.id.bt_appointment));
        tap(hub, R.id.bt_appointment);
        assertEquals(AppointmentInfoActivity.class.getName(), startedScreen());

        hub = hub(MOBILE);                                          // trained, badge
        assertEquals("已培训", text(hub, R.id.bt_appointment));
        assertTrue(((CheckBox) hub.findViewById(R.id.cb_badge)).isChecked());
        tap(hub, R.id.bt_appointment);
        // Once trained, the appointment button leads nowhere.
        assertNull(startedScreen());
    }

    /** A failed load offers a retry, which loads again. */
    @Test
    public void hubLoadFailureRetries() {
        loggedIn("13800000002");
        // The server does not know this deliver number, so the load fails and shows the retry text
        // in the loading view's first child.
        SharedPrefHelper.getInstance().setDeliverNum("DP999999");
        AuthStatusActivity hub = open(AuthStatusActivity.class);
        ViewGroup loading = (ViewGroup) hub.findViewById(R.id.loading);
        idleUntil(() -> "加载失败，点击重试".equals(((TextView) loading.getChildAt(0)).getText().toString()));
        // The failure also toasts the server's reason.
        assertEquals("配送员不存在", toast());
        // The number is switched before retrying, so the retry click reloads with a courier the
        // server knows and the hub fills in.
        SharedPrefHelper.getInstance().setDeliverNum("DP100003");
        loading.getChildAt(0).performClick();
        idleUntil(() -> hub.findViewById(R.id.bt_auth).isShown());
        assertEquals("审核中", text(hub, R.id.bt_auth));
    }

    /** A new courier fills in the certification with city, four uploaded photos and vehicle; the hub then shows it under review. */
    @Test
    public void newCourierSubmitsCertification() throws Exception {
        AuthStatusActivity hub = hub("13800000003");
        tap(hub, R.id.bt_auth);
        AuthActivity auth = (AuthActivity) follow(hub);

        // The whole pick is repeated inside the poll because the dialog's wheels stay empty until
        // the city list arrives; a confirm on an empty wheel leaves tv_city blank, and that blank
        // keeps the loop going.
        idleUntil(() -> {                                           // until the dialog's city list has come
            tap(auth, R.id.ll_city);
            Dialog cities = ShadowDialog.getLatestDialog();
            tapWheel(cities.findViewById(R.id.lp_city), 1);         // 上海市
            tapWheel(cities.findViewById(R.id.lp_area), 2);         // 浦东新区
            cities.findViewById(R.id.tv_confirm).performClick();
            return text(auth, R.id.tv_city).length() > 0;
        });
        assertEquals("上海市浦东新区", text(auth, R.id.tv_city));

        type(auth, R.id.et_name, "陈晨");
        // A 17-character number is refused with a toast; the 18-character one typed next is
        // accepted.
        type(auth, R.id.et_cardnum, "31011519950606123");
        assertEquals("身份证号码输入不正确", toastOnTap(auth, R.id.by_submit));
        type(auth, R.id.et_cardnum, "310115199506061234");

        int[] slots = {R.id.iv_pic1, R.id.iv_pic2, R.id.iv_pic3, R.id.iv_pic4};
        // Each slot is tapped and the gallery is chosen, and the captured pick request is answered
        // with its own temp file.
        for (int i = 0; i < slots.length; i++) {
            tap(auth, slots[i]);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();  // 图片库选择
            ShadowActivity.IntentForResult pick = shadowOf(auth).getNextStartedActivityForResult();
            File photo = File.createTempFile("photo" + i, ".jpg");
            // The third byte is the slot index i, so each stored upload can later be matched to
            // the slot it came from.
            Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) i});
            shadowOf(auth).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        }

        // The vehicle list loads from the server, so ll_tool is tapped until the dialog holding
        // lv_content appears.
        idleUntil(() -> {
            tap(auth, R.id.ll_tool);
            return ShadowDialog.getLatestDialog().findViewById(R.id.lv_content) != null;
        });
        ListView vehicles = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_content);
        // The row view for position 1 is built from the adapter and clicked; the second vehicle
        // then shows in tv_tool.
        vehicles.performItemClick(vehicles.getAdapter().getView(1, null, vehicles), 1, 1);
        assertEquals("摩托车", text(auth, R.id.tv_tool));
        type(auth, R.id.et_contact, "陈父");
        type(auth, R.id.tv_contactPhone, "13911112222");

        idleUntil(() -> {                                           // the uploads answer
            // Resetting first means toast() reflects only this attempt; while uploads are pending
            // the submit keeps answering with the upload-first toast.
            ShadowToast.reset();
            tap(auth, R.id.by_submit);
            return toast() == null || !toast().startsWith("请先上传");
        });
        // A successful submit closes the form, and only after that is the stored record checked.
        waitClosed(auth);
        JsonObject courier = server.courier("13800000003");
        assertEquals("1", courier.get("status").getAsString());
        assertEquals("上海市浦东新区", courier.get("address").getAsString());
        // These are the area and park ids the server recorded for the city and area picked in the
        // dialog.
        assertEquals("310115", courier.get("areaId").getAsString());
        assertEquals("P02", courier.get("parkId").getAsString());
        String[] fields = {"upperImage", "handImage", "frontImage", "behindImage"};
        for (int i = 0; i < fields.length; i++) {                   // each photo in its own field
            String url = courier.get(fields[i]).getAsString();
            // Byte [2] of each stored file must equal its slot index, so swapping two fields in
            // the request would fail this check.
            assertEquals(fields[i], i, server.file(url.substring(url.lastIndexOf('/') + 1))[2]);
        }
        // The hub still open underneath refreshes to the under-review label.
        idleUntil(() -> "审核中".equals(text(hub, R.id.bt_auth)));
    }

    /** A failed courier reads the reason and resubmits on a form filled from the first submission. */
    @Test
    public void failedCourierReadsReasonAndResubmits() {
        AuthStatusActivity hub = hub("13800000001");
        tap(hub, R.id.bt_auth);
        Activity failure = follow(hub);
        // The rejection reason arrives from the server, so the test waits for its opening text.
        idleUntil(() -> text(failure, R.id.tv_content).startsWith("身份证照片模糊"));
        tap(failure, R.id.tv_submit);
        // Resubmitting closes the failure page and opens the form.
        assertTrue(failure.isFinishing());
        Activity auth = follow(failure);
        // Text fields, city and vehicle come back filled from the earlier submission.
        idleUntil(() -> "王强".equals(text(auth, R.id.et_name)));
        assertEquals("北京市东城区", text(auth, R.id.tv_city));
        assertEquals("电动自行车", text(auth, R.id.tv_tool));
        assertEquals("13900000001", text(auth, R.id.tv_contactPhone));
        // The photos are not refilled, so submitting still asks for the first photo.
        assertEquals("请先上传上半身照片", toastOnTap(auth, R.id.by_submit));

        tap(auth, R.id.iv_pic1);                                    // a picked photo that cannot be read: its upload fails
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        ShadowToast.reset();
        // The returned URI names a cache file that was never written.
        shadowOf(auth).receiveResult(shadowOf(auth).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(auth.getCacheDir(), "gone.jpg"))));
        // The toast was reset just before, so the first non-null toast is the upload failure.
        idleUntil(() -> toast() != null);
        assertEquals("图片上传失败,请检查网络", toast());
        // OkHttp keeps the connection whose request body failed mid-write; the next test must not reuse it
        RetrofitUtils.getOkHttpClient().connectionPool().evictAll();
    }

    /** The passed page. */
    @Test
    public void passedPageShowsCongratulation() {
        AuthStatusActivity hub = hub("13800000004");
        tap(hub, R.id.bt_auth);
        Activity passed = follow(hub);
        assertTrue(passed instanceof AuthSuccActivity);
        // visibleTexts collects the screen's shown strings, and the congratulation must be one of
        // them.
        assertTrue(visibleTexts(passed).contains("恭喜您，实名认证已通过"));
    }

    /** The training information leads to the interview standards. */
    @Test
    public void trainingInfoLeadsToStandards() {
        AuthStatusActivity hub = hub("13800000004");
        tap(hub, R.id.bt_appointment);
        Activity info = follow(hub);
        assertTrue(text(info, R.id.tv_content).startsWith("一.配送培训内容"));
        tap(info, R.id.tv_standard);
        // Opening the standards closes the information page.
        assertTrue(info.isFinishing());
        Activity standards = follow(info);
        assertTrue(standards instanceof InterviewStandardActivity);
        assertTrue(text(standards, R.id.tv_content).endsWith("15.无劣迹"));
    }

    /** A certified courier picks a day and a session and books it; the hub shows it booked. */
    @Test
    public void courierBooksTrainingSession() {
        AuthStatusActivity hub = hub("13800000004");
        tap(hub, R.id.bt_appointment);
        Activity info = follow(hub);
        tap(info, R.id.bt_screening);
        Activity list = follow(info);
        assertTrue(list instanceof PerformanceListActivity);
        ListView days = (ListView) list.findViewById(R.id.lv_date);
        ListView sessions = (ListView) list.findViewById(R.id.lv_time);
        // Three days load from the server; the sessions list already shows two sessions once the
        // days are there.
        idleUntil(() -> days.getAdapter().getCount() == 3);
        assertEquals(2, sessions.getAdapter().getCount());
        // Confirming with no session ticked only toasts.
        assertEquals("请先选择场次", toastOnTap(list, R.id.bt_confirm));
        // Second day, second session; the server then records performanceId 5 for this courier.
        tapRow(days, 1);
        tapRow(sessions, 1);
        tap(list, R.id.bt_confirm);
        waitClosed(list);
        assertEquals("报名成功", toast());
        assertEquals(5, server.courier("13800000004").get("performanceId").getAsInt());
        Activity booked = follow(list);
        // The booked screen loads its time asynchronously and must end with the chosen session's
        // start.
        idleUntil(() -> text(booked, R.id.tv_time).endsWith("14:30:00"));
        assertEquals("培训地点：北京市朝阳区建国路88号培训中心", text(booked, R.id.tv_address));
        // The hub refreshes to the booked label.
        idleUntil(() -> "预约中".equals(text(hub, R.id.bt_appointment)));
    }

    /** A booked courier sees the session and changes it, giving a reason (sent as typed: the sign covers it). */
    @Test
    public void courierChangesBookedSession() {
        AuthStatusActivity hub = hub("13800000005");
        tap(hub, R.id.bt_appointment);
        Activity booked = follow(hub);
        idleUntil(() -> text(booked, R.id.tv_time).endsWith("14:00:00"));
        assertEquals("培训站点：北京市", text(booked, R.id.tv_side));
        tap(booked, R.id.bt_modify);
        Dialog reason = ShadowDialog.getLatestDialog();
        // An empty reason only toasts and keeps the dialog open.
        reason.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请先输入内容", toast());
        ((EditText) reason.findViewById(R.id.et_content)).setText("临时有事 & 改期+1");
        reason.findViewById(R.id.tv_confirm).performClick();
        // A confirmed reason closes the booked page and opens the session list.
        assertTrue(booked.isFinishing());
        Activity list = follow(booked);
        ListView days = (ListView) list.findViewById(R.id.lv_date);
        ListView sessions = (ListView) list.findViewById(R.id.lv_time);
        idleUntil(() -> days.getAdapter().getCount() == 3);
        // The session already booked shows ticked when the list opens.
        assertTrue(((PerformanceTimeBean) sessions.getAdapter().getItem(1)).isCheck());
        tapRow(days, 1);
        tapRow(sessions, 0);
        tapRow(days, 0);                                            // the first day's old session is no longer ticked
        // Ticking a session on another day clears the old tick, so only one session is ticked
        // across all days.
        assertFalse(((PerformanceTimeBean) sessions.getAdapter().getItem(1)).isCheck());
        tapRow(days, 1);
        // The new pick is still ticked after switching days and back.
        assertTrue(((PerformanceTimeBean) sessions.getAdapter().getItem(0)).isCheck());
        tap(list, R.id.bt_confirm);
        waitClosed(list);
        JsonObject courier = server.courier("13800000005");
        assertEquals(4, courier.get("performanceId").getAsInt());
        // The reason with its & and + is stored exactly as typed.
        assertEquals("临时有事 & 改期+1", courier.get("performanceContent").getAsString());
    }
}
