/*
 * Drives the settings screen and each page it opens through Robolectric against the stub server
 * held by the shared test base. Each test first logs in as the base's MOBILE courier, then moves
 * between screens with the tap and follow helpers. It checks both what the screens show and what
 * the server stored, such as the password hash and the feedback rows. The private helpers at the
 * end write cache files of a known size and build FAQ rows from the adapter to read whether an
 * answer is showing.
 */
package com.mirorix.dovepost.ui.mine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.utils.Md5Util;
import com.mirorix.dovepost.framework.utils.SharedPrefHelper;
import com.mirorix.dovepost.ui.login.LoginActivity;
import com.mirorix.dovepost.ui.mine.activity.SettingActivity;
import com.mirorix.dovepost.ui.mine.activity.UpdataPwdActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Settings and the pages it opens. */
public class SettingTest extends MineTestSupport {

    @Test
    public void settings() throws Exception {
        loggedIn(MOBILE);
        // Marks external storage as mounted so the external cache file below can be written and
        // counted alongside the internal one.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        // Two files of 2048 bytes each, one under the internal cache and one under the external
        // cache, give 2 × 2048 = 4096 bytes, which the screen shows as 4.00KB.
        fill(new File(app.getCacheDir(), "webviewCacheChromium/page"));
        fill(new File(app.getExternalCacheDir(), "xBitmapCache/picture"));
        MineActivity mine = open(MineActivity.class);
        Activity setting = follow(mine, R.id.ll_setting);
        assertEquals("1.0", text(setting, R.id.tv_version));
        assertEquals("4.00KB", text(setting, R.id.tv_cache));

        // Clearing goes through a confirm dialog, and the second of idle time lets it finish
        // before the size is read again as 0B.
        setting.findViewById(R.id.ll_cache).performClick();
        tap(dialog(), R.id.tv_confirm);
        idleFor(1000);
        assertEquals("0B", text(setting, R.id.tv_cache));
        // Clearing the cache must leave the login data in shared preferences alone, so the courier
        // number is still there.
        assertEquals("DP100001", SharedPrefHelper.getInstance().getDeliverNum());   // still logged in

        Activity service = follow(setting, R.id.tv_phone2);
        assertEquals("客服电话:010-55505678", text(service, R.id.tv_phone));

        // Logging out opens the login screen, empties the stored token and courier number, and
        // finishes both the mine and settings screens.
        Activity login = follow(setting, R.id.bt_logout);
        assertTrue(login instanceof LoginActivity);
        assertEquals("", SharedPrefHelper.getInstance().getToken());
        assertEquals("", SharedPrefHelper.getInstance().getDeliverNum());
        assertTrue(mine.isFinishing() && setting.isFinishing());
    }

    @Test
    public void changePassword() {
        loggedIn(MOBILE);
        final Activity pwd = follow(open(SettingActivity.class), R.id.ll_account);
        assertEquals(MOBILE, text(pwd, R.id.et_phone));
        // Submitting before any code was requested is refused locally with a toast.
        pwd.findViewById(R.id.bt_affirm).performClick();
        assertEquals("请先获取验证码", toast());
        pwd.findViewById(R.id.bt_code).performClick();
        // The countdown label on the code button shows that the SMS request was answered, so the
        // stub server now holds a code for MOBILE.
        idleUntil(() -> text(pwd, R.id.bt_code).startsWith("还剩"));
        type(pwd, R.id.et_code, server.captcha(MOBILE));
        type(pwd, R.id.et_oldPwd, PASSWORD);
        type(pwd, R.id.et_pwd, "654321");
        // A confirmation that differs from the new password by one digit must be refused before
        // anything is sent.
        type(pwd, R.id.et_affirm, "654320");
        pwd.findViewById(R.id.bt_affirm).performClick();
        assertEquals("两次密码输入不一致，请重新输入", toast());
        type(pwd, R.id.et_affirm, "654321");
        pwd.findViewById(R.id.bt_affirm).performClick();
        // Each pass idles another 100 ms, so a finish that the screen posts with a delay still
        // gets to run.
        idleUntil(() -> {
            idleFor(100);
            return pwd.isFinishing();
        });
        assertEquals("修改成功", toast());
        // The server keeps the MD5 of the new password, not the plain text.
        assertEquals(Md5Util.getMD5("654321"), server.courier(MOBILE).get("password").getAsString());
    }

    @Test
    public void changePasswordRefusals() {
        loggedIn(MOBILE);
        final Activity pwd = open(UpdataPwdActivity.class);
        pwd.findViewById(R.id.bt_code).performClick();
        // Waits for both the stored code and the countdown, so the code read on the next line is
        // never null.
        idleUntil(() -> server.captcha(MOBILE) != null && text(pwd, R.id.bt_code).startsWith("还剩"));
        String code = server.captcha(MOBILE);
        // Types a code that is sure to be wrong: 111111 if the server happened to send 000000,
        // otherwise 000000.
        type(pwd, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        pwd.findViewById(R.id.bt_affirm).performClick();
        assertEquals("验证码输入不正确，请重新输入", toast());
        type(pwd, R.id.et_code, code);
        pwd.findViewById(R.id.bt_affirm).performClick();
        assertEquals("请先输入旧密码", toast());

        // the server checks the old password; the button comes back for another try
        type(pwd, R.id.et_oldPwd, "111111");
        type(pwd, R.id.et_pwd, "654321");
        type(pwd, R.id.et_affirm, "654321");
        pwd.findViewById(R.id.bt_affirm).performClick();
        // While the request is under way the button reads 提交中...; after the refusal toast and a
        // second of idle time it reads 确定 again, the screen stays open and the stored password
        // hash is unchanged.
        assertEquals("提交中...", text(pwd, R.id.btn));
        awaitToast("原密码不正确");
        idleFor(1000);
        assertEquals("确定", text(pwd, R.id.btn));
        assertFalse(pwd.isFinishing());
        assertEquals(Md5Util.getMD5(PASSWORD), server.courier(MOBILE).get("password").getAsString());
    }

    @Test
    public void manual() {
        loggedIn(MOBILE);
        Activity manual = follow(open(SettingActivity.class), R.id.ll_manual);
        GridView grid = (GridView) manual.findViewById(R.id.gv_text);
        // The manual grid has 10 topics, and tapping position 0 opens a page titled with that
        // topic and showing its text.
        assertEquals(10, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        Activity page = follow(manual);
        assertEquals("违约管理", text(page, R.id.titlebar_name));
        assertTrue(text(page, R.id.tv_tcp).contains("严格遵守合作协议内容"));
        // 处罚标准 has no text of its own: the page's standing text shows
        grid.performItemClick(null, 5, 5);
        page = follow(manual);
        assertEquals("处罚标准", text(page, R.id.titlebar_name));
        assertTrue(text(page, R.id.tv_tcp).startsWith("1.抢单成功后无故取消订单"));
    }

    @Test
    public void faq() {
        loggedIn(MOBILE);
        Activity faq = follow(open(SettingActivity.class), R.id.ll_question);
        ListView list = (ListView) faq.findViewById(R.id.lv_content);
        // There are 18 questions, each starting with its answer hidden; tapping rows 0 and 2 opens
        // both while row 1 stays closed.
        assertEquals(18, list.getAdapter().getCount());
        assertFalse(answerShown(list, 0));
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 2, 2);
        assertTrue(answerShown(list, 0) && answerShown(list, 2));
        assertFalse(answerShown(list, 1));
        // tapping an open answer closes them all
        list.performItemClick(null, 2, 2);
        assertFalse(answerShown(list, 0) || answerShown(list, 2));
    }

    @Test
    public void penaltyAppeal() {
        loggedIn(MOBILE);
        Activity appeal = follow(open(SettingActivity.class), R.id.ll_appeal);
        // An empty appeal is refused with a toast and the screen stays open.
        appeal.findViewById(R.id.bt_submit).performClick();
        assertEquals("请输入内容", toast());
        assertFalse(appeal.isFinishing());
        type(appeal, R.id.et_content, "超时是因为道路封闭");
        appeal.findViewById(R.id.bt_submit).performClick();
        idleUntil(appeal::isFinishing);
        assertEquals("反馈成功", toast());
        assertSent("超时是因为道路封闭");
    }

    @Test
    public void feedback() {
        loggedIn(MOBILE);
        final Activity feedback = follow(open(SettingActivity.class), R.id.ll_feekback);
        feedback.findViewById(R.id.bt_submit).performClick();
        assertEquals("请输入内容", toast());
        type(feedback, R.id.et_content, "导航起点偶尔不准");
        feedback.findViewById(R.id.bt_submit).performClick();
        idleUntil(() -> {
            idleFor(100);
            return feedback.isFinishing();
        });
        assertEquals("反馈成功", toast());
        assertSent("导航起点偶尔不准");
    }

    /** The server stored this text, the last one sent, under the courier's deliverNum. */
    private static void assertSent(String content) {
        // Reads the last row of the feedbacks table, which both the appeal and the feedback
        // screens write to, and checks it against DP100001, the number stored for the MOBILE
        // courier.
        JsonObject row = server.table("feedbacks").get(server.table("feedbacks").size() - 1).getAsJsonObject();
        assertEquals("DP100001", row.get("deliverNum").getAsString());
        assertEquals(content, row.get("content").getAsString());
    }

    @Test
    public void aboutUs() {
        loggedIn(MOBILE);
        Activity about = follow(open(SettingActivity.class), R.id.ll_aboutUs);
        about.findViewById(R.id.tv_phone).performClick();
        tap(dialog(), R.id.tv_confirm);
        ShadowActivity.PermissionsRequest asked = shadowOf(about).getLastRequestedPermission();
        // The denial is delivered by calling onRequestPermissionsResult directly with the request
        // code and permissions the screen itself asked for.
        about.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("您已拒绝飞鸽快送拨打电话权限", toast());

        about.findViewById(R.id.tv_phone).performClick();
        tap(dialog(), R.id.tv_confirm);
        // Once the permission is granted, the screen starts an ACTION_CALL intent for the service
        // number.
        grantRequested(about);
        Intent call = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:010-55501234", call.getDataString());
    }

    private static void fill(File file) throws IOException {
        // Creates the cache subfolders first, since they do not exist in a fresh test environment.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[2048]);
        }
    }

    private static boolean answerShown(ListView list, int position) {
        // Builds a fresh row from the adapter, so the visibility read here reflects the adapter's
        // state rather than a recycled on-screen view.
        View row = list.getAdapter().getView(position, null, list);
        return row.findViewById(R.id.tv_answer).getVisibility() == View.VISIBLE;
    }
}
