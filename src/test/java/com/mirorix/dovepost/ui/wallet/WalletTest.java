/*
 * Exercises the wallet screens end to end against the stub server: the balance hub, recharge
 * through Alipay and WeChat, recharge history, deal details with search and paging, withdrawal to
 * Alipay behind a pay password, bank cards, and setting or changing the pay password. Two
 * Robolectric shadows pin down outside inputs. ShadowClock decides whether it is withdraw time,
 * and ShadowPaidPayTask, applied only to the test that names it, makes Alipay answer paid. setUp
 * wraps every RxJava scheduled action so that inFlight counts requests under way; answered() waits
 * on that count and drains the main looper, and nextAnswersLate() adds a one-second delay on top
 * of the same hook to test answers that arrive out of order. The helpers at the end read lists and
 * server tables so each test can compare the screen with the rows stored.
 */
package com.mirorix.dovepost.ui.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mirorix.dovepost.AppTestBase;
import com.mirorix.dovepost.R;
import com.mirorix.dovepost.framework.utils.DateUtil;
import com.mirorix.dovepost.framework.utils.Md5Util;
import com.mirorix.dovepost.framework.utils.SharedPrefHelper;
import com.mirorix.dovepost.ui.home.MainActivity;
import com.mirorix.dovepost.ui.wallet.activity.AddBackCardActivity;
import com.mirorix.dovepost.ui.wallet.activity.AlipayWithdrawActivity;
import com.mirorix.dovepost.ui.wallet.activity.AuthenticationActivity;
import com.mirorix.dovepost.ui.wallet.activity.BackCardActivity;
import com.mirorix.dovepost.ui.wallet.activity.CardTypeActivity;
import com.mirorix.dovepost.ui.wallet.activity.DealDetailsActivity;
import com.mirorix.dovepost.ui.wallet.activity.FillBackCardInfoActivity;
import com.mirorix.dovepost.ui.wallet.activity.PwdManagerActivity;
import com.mirorix.dovepost.ui.wallet.activity.RechargeActivity;
import com.mirorix.dovepost.ui.wallet.activity.RechargeRecordActivity;
import com.mirorix.dovepost.ui.wallet.activity.RechargeSuccActivity;
import com.mirorix.dovepost.ui.wallet.activity.SetPayPwdActivity;
import com.mirorix.dovepost.ui.wallet.activity.WihdrawPayPwdActivity;
import com.mirorix.dovepost.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import rx.functions.Action0;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;

/** The wallet's screens against the stub server, and the rules they rest on. */
@Config(shadows = WalletTest.ShadowClock.class)
public class WalletTest extends AppTestBase {

    /** The clock of the withdraw window (Fridays 9:00-18:00), set by each test. */
    @Implements(DateUtil.class)
    public static class ShadowClock {
        /**
         * Static, so setUp resets it to true before every test; a test that turns it off cannot
         * leak into the next one.
         */
        static boolean withdrawTime;

        @Implementation
        protected static boolean isWithdrawTime() {
            // Applied to every test through the class-level @Config, so whether the wallet opens
            // the withdraw form depends only on this flag.
            return withdrawTime;
        }
    }

    /** Alipay answering paid, for the success screen only; the stand-in itself always answers unpaid. */
    @Implements(PayTask.class)
    public static class ShadowPaidPayTask {
        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean showLoading) {
            Map<String, String> result = new HashMap<String, String>();
            // The status string the recharge screen treats as paid; w3 shows it leads to the 支付成功
            // toast and the success screen.
            result.put("resultStatus", "9000");
            return result;
        }
    }

    /** Requests under way on RxJava's io threads, so a test can wait for every answer. */
    private static final AtomicInteger inFlight = new AtomicInteger();

    @Before
    public void setUp() {
        ShadowClock.withdrawTime = true;
        // Cleared so a count left over from an earlier test cannot keep answered() waiting.
        inFlight.set(0);
        // The counter rises when an action is scheduled and falls in finally after it has run, so
        // a request that throws still brings the count back to zero.
        RxJavaHooks.setOnScheduleAction(action -> {
            inFlight.incrementAndGet();
            return () -> {
                try {
                    action.call();
                } finally {
                    inFlight.decrementAndGet();
                }
            };
        });
        // Every test starts logged in as MOBILE; the ones that need a courier without a pay
        // password log in again as 13800000004.
        loggedIn(MOBILE);
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void w1_hubShowsBalanceAndOpensItsScreens() {
        MyWalletActivity wallet = open(MyWalletActivity.class);
        answered();
        // The balance arrives by request, so it is read only after answered().
        assertEquals("¥510.50", text(wallet, R.id.tv_money));
        tap(wallet, R.id.ll_recharge);
        // Each assertNext consumes one started intent, so the four taps are checked in the order
        // they opened their screens.
        assertNext(wallet, RechargeActivity.class);
        tap(wallet, R.id.ll_bankcard);
        assertNext(wallet, BackCardActivity.class);
        tap(wallet, R.id.ll_pwdManeger);
        assertNext(wallet, PwdManagerActivity.class);
        tap(wallet, R.id.titlebar_right);
        assertNext(wallet, DealDetailsActivity.class);
    }

    @Test
    public void w2_rechargeOrdersAndSignsButStaysUnpaid() {
        RechargeActivity recharge = open(RechargeActivity.class);
        GridView amounts = (GridView) recharge.findViewById(R.id.gv_num);
        // Six amount cells; tapping the second and then the third leaves ¥300 in the field, so the
        // last tap wins.
        assertEquals(6, amounts.getChildCount());
        amounts.getChildAt(1).performClick();
        amounts.getChildAt(2).performClick();
        assertEquals("¥300", text(recharge, R.id.et_money));
        tap(recharge, R.id.bt_affirm);
        answered();
        // The order dialog shows the amount with two decimals, and its order number is used below
        // to find the stored row.
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("¥300.00", text(pay, R.id.tv_money));
        String orderNum = text(pay, R.id.tv_info);
        pay.findViewById(R.id.tv_pay).performClick();
        // Paying before a pay method is chosen is refused with a toast.
        assertEquals("请先选择支付方式", ShadowToast.getTextOfLatestToast());
        payWithAlipay(pay);
        // Without ShadowPaidPayTask the Alipay answer is unpaid, so the order is stored with
        // payType 2, the Alipay value, and paid false, and no further screen opens.
        idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject order = row(server.table("recharges"), "orderNum", orderNum);
        assertEquals(2, order.get("payType").getAsInt());
        assertFalse(order.get("paid").getAsBoolean());
        assertNull(shadowOf(recharge).getNextStartedActivity());
    }

    @Test
    @Config(shadows = ShadowPaidPayTask.class)
    public void w3_paidRechargeOpensSuccessScreen() {
        RechargeActivity recharge = open(RechargeActivity.class);
        type(recharge, R.id.et_money, "50");
        tap(recharge, R.id.bt_affirm);
        answered();
        payWithAlipay(ShadowDialog.getLatestDialog());
        idleUntil(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        // A paid recharge finishes the recharge screen and opens the success screen, whose two
        // buttons start another recharge or go home.
        assertTrue(recharge.isFinishing());
        Activity succ = follow(recharge);
        assertTrue(succ instanceof RechargeSuccActivity);
        assertTrue(visibleTexts(succ).contains("充值成功"));
        tap(succ, R.id.bt_agin);
        assertNext(succ, RechargeActivity.class);
        tap(succ, R.id.bt_home);
        assertNext(succ, MainActivity.class);
        assertTrue(succ.isFinishing());
    }

    @Test
    public void w4_rechargeHistoryListsPaidRechargesNewestFirst() {
        RechargeActivity recharge = open(RechargeActivity.class);
        tap(recharge, R.id.titlebar_right);
        Activity records = follow(recharge);
        assertTrue(records instanceof RechargeRecordActivity);
        answered();
        List<String> rows = rows((ListView) records.findViewById(R.id.lv_content));
        assertEquals(3, rows.size());
        // Paid recharges come newest first (200, 100, 300), and only the first row carries the
        // month header, which the regex allows for.
        assertTrue(rows.get(0), rows.get(0).matches("\\d+月 周. \\d+-\\d+ \\+200\\.00 充值200\\.00元"));
        assertTrue(rows.get(1), rows.get(1).endsWith("+100.00 充值100.00元"));
        assertTrue(rows.get(2), rows.get(2).endsWith("+300.00 充值300.00元"));
    }

    @Test
    public void w5_dealDetailsListAndSearchByTitle() {
        MyWalletActivity wallet = open(MyWalletActivity.class);
        tap(wallet, R.id.titlebar_right);
        Activity details = follow(wallet);
        answered();
        ListView list = (ListView) details.findViewById(R.id.lv_content);
        List<String> rows = rows(list);
        // Seven entries on first load; typing 提现 in the search box reloads with only the withdraw
        // entry, -180.00.
        assertEquals(7, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("订单收入") && rows.get(0).endsWith("+33.00"));
        type(details, R.id.et_content, "提现");
        answered();
        rows = rows(list);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("提现") && rows.get(0).endsWith("-180.00"));
    }

    @Test
    public void w6_withdrawToAlipayWithPayPassword() {
        MyWalletActivity wallet = open(MyWalletActivity.class);
        answered();
        tap(wallet, R.id.ll_withdraw);
        Activity form = follow(wallet);
        assertTrue(form instanceof AlipayWithdrawActivity);
        // The hint carries the balance loaded on the hub, 510.50, as the most that can be
        // withdrawn.
        assertEquals("本次最多可以提现510.50", ((EditText) form.findViewById(R.id.et_money)).getHint().toString());
        type(form, R.id.et_num, "zhangwei@example.com");
        type(form, R.id.et_money, "400");
        tap(form, R.id.bt_withdraw);
        Activity pwd = follow(form);
        assertTrue(pwd instanceof WihdrawPayPwdActivity);
        assertTrue(visibleTexts(pwd).contains("¥400"));
        type(pwd, R.id.et_pwd, "111111");
        tap(pwd, R.id.bt_confirm);
        answered();
        // A wrong pay password is refused by the server with a toast and the password screen stays
        // open for another try.
        assertEquals("支付密码不正确", ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.et_pwd, PASSWORD);
        tap(pwd, R.id.bt_confirm);
        answered();
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        assertTrue(pwd.isFinishing());
        JsonObject withdrawal = server.table("withdrawals").get(0).getAsJsonObject();
        assertEquals("zhangwei@example.com", withdrawal.get("cardno").getAsString());
        assertEquals("400.00", withdrawal.get("money").getAsString());
        // The stored withdrawal has the account typed, the amount formatted as 400.00 and type 2;
        // after the reload the balance is 510.50 − 400 = 110.50.
        assertEquals("2", withdrawal.get("type").getAsString());
        answered();   // the wallet reloads its balance after the withdrawal
        assertEquals("¥110.50", text(wallet, R.id.tv_money));
    }

    @Test
    public void w7_bankCardsListed() {
        MyWalletActivity wallet = open(MyWalletActivity.class);
        tap(wallet, R.id.ll_bankcard);
        Activity cards = follow(wallet);
        answered();
        List<String> rows = rows((ListView) cards.findViewById(R.id.lv_content));
        assertEquals(2, rows.size());
        // Each digit and mask group is its own text view, so rows() joins them with spaces; the
        // middle twelve digits are shown as three groups of ****.
        assertTrue(rows.get(1), rows.get(1).matches(
                "中国工商银行 储蓄卡 6 2 2 2 \\*{4} \\*{4} \\*{4} 4 4 5 添加日期 {6}\\d{4}-\\d{2}-\\d{2}"));
    }

    @Test
    public void w8_addBankCardWithTypeNumberAndHolder() {
        Activity cards = open(BackCardActivity.class);
        answered();
        tap(cards, R.id.bt_add);
        Activity add = follow(cards);
        assertEquals("请先选择卡的类型", toastOnTap(add, R.id.bt_next));
        tap(add, R.id.ll_type);
        Activity types = follow(add);
        assertTrue(types instanceof CardTypeActivity);
        answered();
        ListView typeList = (ListView) types.findViewById(R.id.lv_content);
        // Five card types; picking the second and confirming finishes the type screen with a
        // result.
        assertEquals(5, typeList.getCount());
        typeList.getChildAt(1).findViewById(R.id.ll_all).performClick();
        tap(types, R.id.bt_confirm);
        assertTrue(types.isFinishing());
        // The result is handed back by hand with receiveResult, since the test opened the type
        // screen itself rather than through the add screen's request.
        shadowOf(add).receiveResult(types.getIntent(), shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        assertEquals("中国建设银行", text(add, R.id.tv_type));
        type(add, R.id.et_num, "6217000010001234567");
        tap(add, R.id.bt_next);
        Activity fill = follow(add);
        assertTrue(fill instanceof FillBackCardInfoActivity);
        assertEquals("中国建设银行", text(fill, R.id.tv_type));
        type(fill, R.id.et_name, "李四");
        type(fill, R.id.et_num, "110101199202023456");
        type(fill, R.id.et_mobile, "13900000001");
        ((CheckBox) fill.findViewById(R.id.cb_agree)).setChecked(true);
        tap(fill, R.id.bt_next);
        answered();
        assertEquals("添加银行卡成功", ShadowToast.getTextOfLatestToast());
        assertTrue(fill.isFinishing());
        answered();
        List<String> rows = rows((ListView) cards.findViewById(R.id.lv_content));
        assertEquals(3, rows.size());
        // The new card is listed first, with three cards in all, and its stored cardType is 2,
        // matching the second entry in the type list.
        assertTrue(rows.get(0), rows.get(0).startsWith("中国建设银行 储蓄卡 6 2 1 7 **** **** **** 5 6 7"));
        JsonObject card = row(server.table("cards"), "cardnum", "6217000010001234567");
        assertEquals("2", card.get("cardType").getAsString());
        assertEquals("李四", card.get("username").getAsString());
        assertEquals("110101199202023456", card.get("idcard").getAsString());
        assertEquals("13900000001", card.get("phone").getAsString());
    }

    @Test
    public void w9_payPasswordMenuOffersChangeAndForgetOnceSet() {
        Activity menu = passwordMenu(open(MyWalletActivity.class));
        // For a courier who already has a pay password, the menu offers change and forget and
        // hides set.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.ll_update).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.ll_forget).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.ll_set).getVisibility());
        tap(menu, R.id.ll_forget);
        Activity auth = follow(menu);
        assertTrue(auth instanceof AuthenticationActivity);
        // The forget path opens the SMS check with key_type 3 and finishes the menu.
        assertEquals(3, auth.getIntent().getIntExtra("key_type", 0));
        assertTrue(menu.isFinishing());
    }

    @Test
    public void w10_smsCheckBeforeChangingPayPassword() {
        Activity menu = open(PwdManagerActivity.class);
        answered();
        tap(menu, R.id.ll_update);
        Activity auth = follow(menu);
        assertTrue(visibleTexts(auth).contains("修改支付密码"));
        assertEquals(MOBILE, text(auth, R.id.et_phone));
        // Saving before any code was requested is refused with its own toast.
        assertEquals("请获取验证码", toastOnTap(auth, R.id.bt_save));
        String code = requestSmsCode(auth, MOBILE);
        // Types a code that is sure to be wrong: 111111 if the server sent 000000, otherwise
        // 000000.
        type(auth, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码输入不正确", toastOnTap(auth, R.id.bt_save));
        Activity set = enterSmsCode(auth, code);
        assertTrue(set instanceof SetPayPwdActivity);
        // The change path leads to the password screen with key_type 2 and finishes the SMS check.
        assertEquals(2, set.getIntent().getIntExtra("key_type", 0));
        assertTrue(auth.isFinishing());
    }

    @Test
    public void w11_setPayPasswordThenWithdrawIsOpen() {
        // A courier with no pay password, for whom the menu shows only set.
        loggedIn("13800000004");
        MyWalletActivity wallet = open(MyWalletActivity.class);
        Activity menu = passwordMenu(wallet);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.ll_set).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.ll_update).getVisibility());
        tap(menu, R.id.ll_set);
        Activity auth = follow(menu);
        Activity set = enterSmsCode(auth, requestSmsCode(auth, "13800000004"));
        assertTrue(visibleTexts(set).contains("设置支付密码"));
        // The old-password row is hidden when a password is set for the first time.
        assertEquals(View.GONE, set.findViewById(R.id.ll_oldPwd).getVisibility());
        type(set, R.id.et_pwd, "246810");
        type(set, R.id.et_affirm, "246811");
        assertEquals("两次密码输入不一致，请重新输入", toastOnTap(set, R.id.bt_confirm));
        type(set, R.id.et_affirm, "246810");
        tap(set, R.id.bt_confirm);
        answered();
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(set.isFinishing());
        // The server stores the MD5 of the new pay password.
        assertEquals(Md5Util.getMD5("246810"), server.courier("13800000004").get("payPassword").getAsString());
        // 128 made the wallet ask again, so withdrawing now opens the form
        answered();
        tap(wallet, R.id.ll_withdraw);
        assertNext(wallet, AlipayWithdrawActivity.class);
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void rechargeAmountLimits() {
        RechargeActivity recharge = open(RechargeActivity.class);
        // An empty amount is refused before anything else is checked.
        assertEquals("请先选择或者输入金额", toastOnTap(recharge, R.id.bt_affirm));
        type(recharge, R.id.et_money, "0.5");
        // The field shows the typed amount with a ¥ prefix.
        assertEquals("¥0.5", text(recharge, R.id.et_money));
        // Amounts must lie between 1 and 10000 yuan, so 0.5 and 10001 are refused, and a lone "."
        // does not parse as an amount.
        assertEquals("最低充值1元", toastOnTap(recharge, R.id.bt_affirm));
        type(recharge, R.id.et_money, "10001");
        assertEquals("最多充值10000元", toastOnTap(recharge, R.id.bt_affirm));
        type(recharge, R.id.et_money, ".");
        assertEquals("金额输入不正确", toastOnTap(recharge, R.id.bt_affirm));
        // Opened with key_type 1 the screen raises the minimum to 300, so 299 is refused.
        Intent forced = new Intent(recharge, RechargeActivity.class).putExtra("key_type", 1);
        RechargeActivity forcedRecharge = open(RechargeActivity.class, forced);
        type(forcedRecharge, R.id.et_money, "299");
        assertEquals("最低充值300元", toastOnTap(forcedRecharge, R.id.bt_affirm));
        // None of the refused amounts created an order, so the recharges table still holds the 4
        // rows it had before this test.
        assertEquals(4, server.table("recharges").size());
    }

    @Test
    public void wechatPayNeedsTheWechatClientAndTakesItsAnswer() {
        RechargeActivity recharge = open(RechargeActivity.class);
        type(recharge, R.id.et_money, "50");
        tap(recharge, R.id.bt_affirm);
        answered();
        Dialog pay = ShadowDialog.getLatestDialog();
        String orderNum = text(pay, R.id.tv_info);
        pay.findViewById(R.id.ll_payWay).performClick();
        Dialog way = ShadowDialog.getLatestDialog();
        way.findViewById(R.id.ll_wechat).performClick();
        way.findViewById(R.id.tv_confirm).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
        answered();
        // The WeChat client is not installed in the test environment, so paying shows the install
        // toast, yet the order is already stored with payType 1.
        assertEquals("请安装微信客户端!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, row(server.table("recharges"), "orderNum", orderNum).get("payType").getAsInt());

        // An answer with errCode 0 shows success, opens the success screen and finishes the entry
        // screen; errCode -2 shows failure.
        WXPayEntryActivity paid = open(WXPayEntryActivity.class, wechatAnswer(0));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertNext(paid, RechargeSuccActivity.class);
        assertTrue(paid.isFinishing());
        open(WXPayEntryActivity.class, wechatAnswer(-2));   // cancelled in WeChat
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withdrawNeedsFridayAndPayPassword() {
        // Outside the withdraw window the hub shows the window in a dialog and opens no screen.
        ShadowClock.withdrawTime = false;
        MyWalletActivity wallet = open(MyWalletActivity.class);
        answered();
        tap(wallet, R.id.ll_withdraw);
        assertEquals("提现时间为\n每周五 9:00~18:00", text(ShadowDialog.getLatestDialog(), R.id.tv_content));
        assertNull(shadowOf(wallet).getNextStartedActivity());

        ShadowClock.withdrawTime = true;
        // Switches to the courier without a pay password, who is sent to the SMS check with
        // key_type 1 while the hub finishes.
        loggedIn("13800000004");
        MyWalletActivity noPwd = open(MyWalletActivity.class);
        answered();
        assertEquals("请先设置支付密码", toastOnTap(noPwd, R.id.ll_withdraw));
        Intent next = shadowOf(noPwd).getNextStartedActivity();
        assertEquals(AuthenticationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("key_type", 0));
        assertTrue(noPwd.isFinishing());
    }

    @Test
    public void withdrawAmountLimits() {
        // Opens the form directly, passing the balance as the money extra that the limits are
        // checked against.
        Intent intent = new Intent(androidContext(), AlipayWithdrawActivity.class).putExtra("money", "510.50");
        AlipayWithdrawActivity form = open(AlipayWithdrawActivity.class, intent);
        // The account is checked first, then the amount, so each refusal below is reached only
        // after the previous field is filled.
        assertEquals("请先输入支付宝账户", toastOnTap(form, R.id.bt_withdraw));
        type(form, R.id.et_num, "zhangwei@example.com");
        assertEquals("请先输入金额", toastOnTap(form, R.id.bt_withdraw));
        type(form, R.id.et_money, "0.5");
        assertEquals("最低提现1元", toastOnTap(form, R.id.bt_withdraw));
        type(form, R.id.et_money, "10001");
        assertEquals("最多提现10000元", toastOnTap(form, R.id.bt_withdraw));
        type(form, R.id.et_money, ".");
        assertEquals("金额输入不正确", toastOnTap(form, R.id.bt_withdraw));
        type(form, R.id.et_money, "510.51");
        // 510.51 is one cent over the 510.50 balance.
        assertEquals("余额不足", toastOnTap(form, R.id.bt_withdraw));
        assertNull(shadowOf(form).getNextStartedActivity());
        type(form, R.id.et_money, "100");
        tap(form, R.id.bt_withdraw);
        Dialog ask = ShadowDialog.getLatestDialog();
        // An amount under 300, here 100, asks for confirmation, and confirming passes the amount
        // on exactly as typed, "100".
        assertEquals("您的提现金额不足300，是否继续提现？", text(ask, R.id.tv_content));
        ask.findViewById(R.id.tv_confirm).performClick();
        Activity pwd = follow(form);
        assertTrue(pwd instanceof WihdrawPayPwdActivity);
        assertEquals("100", pwd.getIntent().getStringExtra("money"));
    }

    @Test
    public void rechargeHistoryUnderARowWithoutTime() {
        // Marks the seeded order paid with a date and no time, dated 2099 so it sorts first; that
        // row shows no month or week label, and the next row shows a week label but no month,
        // since the month header went to the first row.
        JsonObject dateOnly = row(server.table("recharges"), "orderNum", "CZ2024050110000004");
        dateOnly.addProperty("paid", true);
        dateOnly.addProperty("createTime", "2099-01-01");
        Activity records = open(RechargeRecordActivity.class);
        answered();
        List<String> rows = rows((ListView) records.findViewById(R.id.lv_content));
        assertEquals("+50.00 充值50.00元", rows.get(0));
        assertTrue(rows.get(1), rows.get(1).matches("周. \\d+-\\d+ \\+200\\.00 充值200\\.00元"));
    }

    @Test
    public void dealDetailsRetryFailedPagesAndShowTheLatestQuery() {
        String mine = SharedPrefHelper.getInstance().getDeliverNum();
        // Adds 8 rows for the logged-in courier on top of the 7 seen in w5, so a full load gives
        // 15.
        for (int i = 0; i < 8; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("deliverNum", mine);
            row.addProperty("title", "订单收入");
            row.addProperty("money", "+5.00");
            row.addProperty("createTime", "2000-01-01 10:00:00");
            server.table("details").add(row);
        }
        // An unknown courier number makes the first load fail; restoring the real number before
        // tapping the failure text makes the retry succeed.
        SharedPrefHelper.getInstance().setDeliverNum("DP999999");
        Activity details = open(DealDetailsActivity.class);
        answered();
        TextView state = (TextView) ((ViewGroup) details.findViewById(R.id.loading)).getChildAt(0);
        assertEquals("加载失败，点击重试", state.getText().toString());
        SharedPrefHelper.getInstance().setDeliverNum(mine);
        state.performClick();
        answered();
        ListView list = (ListView) details.findViewById(R.id.lv_content);
        // One more-page request fails under the unknown number and the next succeeds; 15 rows
        // afterwards shows the failed page was neither skipped nor doubled.
        SharedPrefHelper.getInstance().setDeliverNum("DP999999");
        loadMore(list);
        answered();
        SharedPrefHelper.getInstance().setDeliverNum(mine);
        loadMore(list);
        answered();
        assertEquals(15, rows(list).size());
        // The 订单 search answers a second late, after the 提现 search sent behind it; one row at the
        // end shows the late answer did not replace the newer query's result.
        AtomicBoolean sent = nextAnswersLate();
        type(details, R.id.et_content, "订单");
        // Waits until the delayed request has started, so it is sure to be ahead of the next one.
        idleUntil(sent::get);
        type(details, R.id.et_content, "提现");
        answered();
        assertEquals(1, rows(list).size());
        type(details, R.id.et_content, "");
        answered();
        // The same check for paging: a late more-page answer must not add rows to the 提现 result
        // that came after it.
        sent = nextAnswersLate();
        loadMore(list);
        idleUntil(sent::get);
        type(details, R.id.et_content, "提现");
        answered();
        assertEquals(1, rows(list).size());
    }

    @Test
    public void changePayPasswordChecksTheOldOne() {
        // key_type 2 opens the screen in change mode, which asks for the old pay password.
        Intent intent = new Intent(androidContext(), SetPayPwdActivity.class).putExtra("key_type", 2);
        SetPayPwdActivity set = open(SetPayPwdActivity.class, intent);
        assertTrue(visibleTexts(set).contains("修改支付密码"));
        type(set, R.id.et_oldPwd, "111111");
        type(set, R.id.et_pwd, "654321");
        type(set, R.id.et_affirm, "654321");
        tap(set, R.id.bt_confirm);
        answered();
        assertEquals("原支付密码不正确", ShadowToast.getTextOfLatestToast());
        // A wrong old password leaves the stored hash unchanged; the right one replaces it with
        // the MD5 of 654321.
        assertEquals(Md5Util.getMD5(PASSWORD), server.courier(MOBILE).get("payPassword").getAsString());
        type(set, R.id.et_oldPwd, PASSWORD);
        tap(set, R.id.bt_confirm);
        answered();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Md5Util.getMD5("654321"), server.courier(MOBILE).get("payPassword").getAsString());
    }

    @Test
    public void bankCardFormChecks() {
        Activity add = open(AddBackCardActivity.class);
        Intent picked = new Intent().putExtra("cardType", "1").putExtra("typeName", "中国工商银行");
        // Tapping the type row starts the picker, and its intent is answered at once with a chosen
        // type, standing in for the picker screen.
        tap(add, R.id.ll_type);
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK, picked);
        type(add, R.id.et_num, "622202020011223");
        // A 15-digit card number is refused.
        assertEquals("卡号输入不正确", toastOnTap(add, R.id.bt_next));
        Intent intent = new Intent(androidContext(), FillBackCardInfoActivity.class)
                .putExtra("cardType", "1").putExtra("typeName", "中国工商银行").putExtra("cardnum", "6222020200112233445");
        Activity fill = open(FillBackCardInfoActivity.class, intent);
        type(fill, R.id.et_name, "李四");
        type(fill, R.id.et_num, "11010119920202345");
        type(fill, R.id.et_mobile, "13900000001");
        // A 17-digit ID number and then a 10-digit mobile starting with 2 are refused, then the
        // unchecked agreement; the cards table still holds 2 rows.
        assertEquals("证件号码输入有误", toastOnTap(fill, R.id.bt_next));
        type(fill, R.id.et_num, "110101199202023456");
        type(fill, R.id.et_mobile, "2390000000");
        assertEquals("手机号码输入有误", toastOnTap(fill, R.id.bt_next));
        type(fill, R.id.et_mobile, "13900000001");
        assertEquals("请先阅读《用户协议》", toastOnTap(fill, R.id.bt_next));
        assertEquals(2, server.table("cards").size());
    }

    // ---------------------------------------------------------------- helpers

    /** Waits until every request under way, and any it leads to, has answered on the screen. */
    private static void answered() {
        // Answers handled on the main looper can schedule new requests, so waiting and draining
        // repeat until the count stays at zero after a drain.
        do {
            idleUntil(() -> inFlight.get() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } while (inFlight.get() > 0);
    }

    /** Makes the next request answer a second late, after those sent behind it; true once it is under way. */
    private static AtomicBoolean nextAnswersLate() {
        // Keeps the counting hook in place, so the delayed request is still counted and answered()
        // waits for it too.
        Func1<Action0, Action0> counting = RxJavaHooks.getOnScheduleAction();
        AtomicBoolean late = new AtomicBoolean(true);
        AtomicBoolean started = new AtomicBoolean();
        // Only the first action scheduled after this call is delayed: getAndSet turns the flag
        // off, so every later action passes straight through.
        RxJavaHooks.setOnScheduleAction(action -> counting.call(!late.getAndSet(false) ? action : () -> {
            started.set(true);
            try {
                // The sleep runs on the io thread that took the action, so requests scheduled
                // after it can answer first.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // dropped while it waited
            }
            action.call();
        }));
        return started;
    }

    /** Taps the list's 加载更多 footer. */
    private static void loadMore(ListView list) {
        ((ViewGroup) list.getAdapter().getView(list.getCount() - 1, null, list)).getChildAt(0).performClick();
    }

    /** WeChat's answer to a payment, as WeChat's SDK sends it to the app's entry screen. */
    private static Intent wechatAnswer(int errCode) {
        // Packs an errCode into a PayResp bundle and sends it through the WeChat SDK's message
        // call.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = androidContext().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        MMessageActV2.send(androidContext(), args);
        // The SDK starts the app's entry screen; the intent it started is taken from the
        // application's shadow so the test can open that screen itself.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static android.content.Context androidContext() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    /** The wallet's 密码管理 menu, loaded. */
    private static Activity passwordMenu(MyWalletActivity wallet) {
        tap(wallet, R.id.ll_pwdManeger);
        Activity menu = follow(wallet);
        answered();
        return menu;
    }

    /** On the SMS check: asks for a code and returns the one the server sent. */
    private static String requestSmsCode(Activity auth, String mobile) {
        tap(auth, R.id.bt_code);
        answered();
        return server.captcha(mobile);
    }

    /** On the SMS check: enters the code, saves and opens the screen it leads to. */
    private static Activity enterSmsCode(Activity auth, String code) {
        type(auth, R.id.et_code, code);
        tap(auth, R.id.bt_save);
        return follow(auth);
    }

    private static void assertNext(Activity from, Class<?> cls) {
        // Consumes the next started intent, so consecutive calls check starts in the order they
        // happened.
        assertEquals(cls.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    /** In the RechargeDialog: choose Alipay in the pay-way dialog, then pay. */
    private static void payWithAlipay(Dialog pay) {
        pay.findViewById(R.id.ll_payWay).performClick();
        Dialog way = ShadowDialog.getLatestDialog();
        way.findViewById(R.id.rl_ali).performClick();
        way.findViewById(R.id.tv_confirm).performClick();
        // The pay dialog must show Alipay as the chosen method before paying.
        assertEquals("支付宝支付", text(pay, R.id.tv_payWay));
        pay.findViewById(R.id.tv_pay).performClick();
    }

    /** Each row of a list as its shown texts joined by spaces (list headers and footers left out). */
    private static List<String> rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // Unwrapping leaves out header and footer views, such as the 加载更多 footer, so only data
        // rows are counted.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Builds each row fresh from the adapter rather than reading on-screen children, so
            // rows scrolled out of view are included.
            rows.add(String.join(" ", texts(adapter.getView(i, null, list))));
        }
        return rows;
    }

    private static JsonObject row(JsonArray table, String key, String value) {
        // Linear search for the first row whose value under key matches; finding none fails the
        // test with the key and value in the message.
        for (int i = 0; i < table.size(); i++) {
            JsonObject row = table.get(i).getAsJsonObject();
            if (value.equals(row.get(key).getAsString())) {
                return row;
            }
        }
        throw new AssertionError("no row with " + key + "=" + value);
    }
}
