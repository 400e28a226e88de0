/*
 * Drives the points, wallet, withdrawal and bank-card screens under Robolectric against the test
 * server held by AppTestBase. Each test seeds accounts, payments and records through the server's
 * HTTP endpoints, then checks both what the screens show and what the server holds. Screens are
 * launched directly, or built with an ActivityController when a test must pause and resume them.
 * The shared helpers lay lists out so row views exist, wait out the refresh layout's spinners and
 * step the main looper past the tap guard. The awaits take paged lists to hold ten rows per page,
 * so seeded counts of 10, 11 and 20 give one full page, a one-row second page or two full pages.
 */
package com.ixvetro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvetro.app.activity.AdActivity;
import com.ixvetro.app.activity.ApplicationForCashWithdrawalActivity;
import com.ixvetro.app.activity.BindBankCardActivity;
import com.ixvetro.app.activity.MyIntegralActivity;
import com.ixvetro.app.activity.MyWalletActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.Account;

public class MoneyTest extends AppTestBase {

    /**
     * Extra read by the points screen; only the VIP package test passes true, and that is where it
     * finds the package list.
     */
    private static Intent integral(boolean isFromVip) {
        return new Intent().putExtra("isFromVip", isFromVip);
    }

    /** Lets the double-click guard (SingleOnclick, 500 ms) pass the next click. */
    private static void later() {
        // One second of main-looper time lets the guard's timer and any posted callbacks run
        // without real waiting. Call it between two taps on guarded views, or the second tap is
        // dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if id is not a TextView, and NullPointerException if the
        // screen has no view with that id.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The list's row at pos, as laid out on screen. */
    private static View row(AdapterView<?> list, int pos) {
        // Waiting first makes sure the adapter already holds pos + 1 items; for example, pos 10
        // needs 11.
        await(() -> list.getCount() > pos);
        // The list is measured at an exact 1080 px width and at most 5000 px high, then laid out,
        // so the adapter builds row views for the items that fit. Rows below that height never
        // become children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // Children are indexed from the first visible item, so subtracting it turns an adapter
        // position into a child index. The result is null if pos fell outside the laid-out rows.
        return list.getChildAt(pos - list.getFirstVisiblePosition());
    }

    /** Whether the layout's refresh or load-more indicator is still running. */
    private static boolean busy(SmartRefreshLayout layout) {
        // Both states count, because a load-more and a refresh each keep their own indicator
        // running until the answer arrives.
        return spins(layout, "refreshing") || spins(layout, "loading");
    }

    /** One full page: load-more finds no more, and a failed refresh keeps the rows. */
    private static void endsThenKeepsItsRowsOnAFailedRefresh(AdapterView<?> list, String path) {
        // The list's direct parent must be the refresh layout, or this cast fails.
        SmartRefreshLayout layout = (SmartRefreshLayout) list.getParent();
        // Ten rows with no spinner means the first page has fully arrived.
        await(() -> list.getCount() == 10 && !busy(layout));
        // With exactly ten records on the server this second page comes back empty, and only the
        // spinner stopping is awaited.
        layout.autoLoadMore();
        await(() -> !busy(layout));
        // The next request to path fails with the server's error message, so the refresh below
        // gets an error instead of rows.
        server.failNext(path, "系统繁忙");
        layout.autoRefresh();
        await(() -> !busy(layout));
        // Still ten rows: the failed refresh must not clear what the list already showed.
        assertEquals(10, list.getCount());
    }

    /** Two full pages: a failed load-more, then page 2 all the same, then no more. */
    private static void loadsPageTwoAfterAFailureThenEnds(AdapterView<?> list, String path) {
        SmartRefreshLayout layout = (SmartRefreshLayout) list.getParent();
        await(() -> list.getCount() == 10 && !busy(layout));
        // The first load-more fails; the list must keep its ten rows and still be able to ask
        // again.
        server.failNext(path, "系统繁忙");
        layout.autoLoadMore();
        await(() -> !busy(layout));
        // The retry must bring page 2, taking the list to 20 rows.
        layout.autoLoadMore();
        await(() -> list.getCount() == 20 && !busy(layout));
        // A third load-more finds nothing further; only the spinner stopping is awaited.
        layout.autoLoadMore();
        await(() -> !busy(layout));
    }

    /** A recharge paid for, as the payment would arrive: the test marks the order paid. */
    private static void paidRecharge(String uid, int points) throws Exception {
        // The recharge answer's obj is the URL of a payment page; no points are credited at this
        // stage.
        String page = JSON.parseObject(post("/web/front/integralRecharge/recharge", "customerId", uid, "integral", String.valueOf(points))).getString("obj");
        // The regex keeps the digits between pay- and .html as the order number, so a page ending
        // pay-17.html marks order 17 paid. Marking it paid is what credits the points.
        server.markPaid(page.replaceAll(".*pay-(\\d+)\\.html", "$1"));
    }

    @Test
    public void rechargeOpensThePayPageAndCreditsOnlyWhenPaid() throws Exception {
        signIn("10800000001", 1);
        Account account = server.account("10800000001");
        ActivityController<MyIntegralActivity> controller = Robolectric.buildActivity(MyIntegralActivity.class, integral(false)).setup();
        MyIntegralActivity screen = controller.get();
        // The balance arrives asynchronously, so it is awaited rather than read at once.
        await(() -> "0".equals(text(screen, R.id.tv_my_integral)));

        click(screen, R.id.rb_integral_recharge);
        // The recharge tab starts on the 100 yuan choice; grid item 3 then changes the amount due
        // to 300 yuan.
        assertEquals("需支付：100元", text(screen, R.id.integral_recharge_need_pay));
        AdapterView<?> grid = screen.findViewById(R.id.gv_recharge_type);
        grid.performItemClick(null, 3, 3);
        assertEquals("需支付：300元", text(screen, R.id.integral_recharge_need_pay));
        click(screen, R.id.btn_pay);
        // Paying only opens the payment page in AdActivity; nothing is credited yet.
        Intent pay = awaitStarted(screen);
        assertEquals(AdActivity.class.getName(), pay.getComponent().getClassName());
        AdActivity ad = launch(AdActivity.class, pay);
        assertEquals("微信支付", text(ad, R.id.tv_actionbar_title));
        String url = pay.getStringExtra("url");
        // The WebView loads exactly the URL passed in the intent.
        assertEquals(url, shadowOf((WebView) ad.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertTrue(url.startsWith(server.url() + "/files/pay-"));

        // Before payment the account and the type 1 point records both stay at zero, so an unpaid
        // order credits nothing.
        assertEquals(0, account.integral);
        assertTrue(post("/web/front/integralRecord/getIntegralRecord", "customerId", account.id, "type", "1").contains("\"total\":0"));

        server.markPaid(url.replaceAll(".*pay-(\\d+)\\.html", "$1"));
        // Pausing and resuming the built controller makes the screen read the balance again, now
        // 300 after the payment.
        controller.pause().resume();
        await(() -> "300".equals(text(screen, R.id.tv_my_integral)));
        assertEquals(300, account.integral);
    }

    @Test
    public void historyListsRechargesAndSpendingPageByPage() throws Exception {
        signIn("10800000002", 1);
        String uid = server.account("10800000002").id;
        // Recharges of 100, 200 … 1100 points add up to 6600, enough for the 300-point purchase
        // below.
        for (int i = 1; i <= 11; i++) {
            paidRecharge(uid, 100 * i);
        }
        // One package purchase gives the single spending row of -300.
        post("/web/front/resumePackage/buy/" + uid + "/1");
        MyIntegralActivity screen = launch(MyIntegralActivity.class, integral(false));
        AdapterView<?> spending = screen.findViewById(R.id.integral_consume_history_list);
        View spent = row(spending, 0);
        assertEquals("购买会员", text(spent, R.id.recharge_history_type_name));
        assertEquals("-300", text(spent, R.id.recharge_history_money));
        assertEquals(1, spending.getCount());

        click(screen, R.id.rb_integral_recharge_history);
        AdapterView<?> list = screen.findViewById(R.id.recharge_history_list);
        await(() -> list.getCount() == 10);
        // Newest first: the 1100 recharge heads the first page of ten.
        View newest = row(list, 0);
        assertEquals("积分充值", text(newest, R.id.recharge_history_type_name));
        assertEquals("+1100", text(newest, R.id.recharge_history_money));
        ((SmartRefreshLayout) screen.findViewById(R.id.integral_recharge_history_refreshLayout)).autoLoadMore();
        await(() -> list.getCount() == 11);
        // The eleventh and oldest recharge, of 100, arrives only with page 2.
        assertEquals("+100", text(row(list, 10), R.id.recharge_history_money));
    }

    @Test
    public void historyEndsOnAFullLastPageAndKeepsItsRowsWhenAnAnswerFails() throws Exception {
        signIn("10800000008", 1);
        String uid = server.account("10800000008").id;
        // Twenty recharges of 300 (6000 points) pay for ten purchases of 300 (3000), so spending
        // fills exactly one page and recharges exactly two.
        for (int i = 0; i < 20; i++) {
            paidRecharge(uid, 300);
        }
        for (int i = 0; i < 10; i++) {
            post("/web/front/resumePackage/buy/" + uid + "/1");
        }
        MyIntegralActivity screen = launch(MyIntegralActivity.class, integral(false));
        AdapterView<?> spending = screen.findViewById(R.id.integral_consume_history_list);
        // Both lists query the same record path, so each failNext hits whichever list asks next.
        endsThenKeepsItsRowsOnAFailedRefresh(spending, "/web/front/integralRecord/getIntegralRecord");
        click(screen, R.id.rb_integral_recharge_history);
        loadsPageTwoAfterAFailureThenEnds(screen.findViewById(R.id.recharge_history_list), "/web/front/integralRecord/getIntegralRecord");

        click(screen, R.id.rb_integral_consume_history);
        // Switching back to the spending tab must show that list again.
        assertTrue(spending.isShown());
    }

    @Test
    public void vipPackageIsRefusedWithoutPointsAndBoughtWithThem() throws Exception {
        signIn("10800000003", 1);
        Account account = server.account("10800000003");
        MyIntegralActivity screen = launch(MyIntegralActivity.class, integral(true));
        AdapterView<?> packages = screen.findViewById(R.id.lv_vip_package_list);
        // Three packages; the first costs 300 points.
        View first = row(packages, 0);
        assertEquals("月度会员", text(first, R.id.item_vip_package_name));
        assertEquals("需支付300积分", text(first, R.id.item_vip_package_need_pay));
        assertEquals(3, packages.getCount());
        // Selecting a package reveals its bottom area with the pay button; the row is read again
        // after the click.
        packages.performItemClick(first, 0, 0);
        View selected = row(packages, 0);
        assertEquals(View.VISIBLE, selected.findViewById(R.id.item_vip_package_bottom).getVisibility());

        // With no points, confirming the purchase is refused and the account stays a non-member.
        selected.findViewById(R.id.item_btn_pay).performClick();
        clickInDialog("确定");
        awaitToast("积分不足，请先充值");
        assertFalse(account.member);

        // A recharge of 500 then pays for the 300-point package, leaving 200, and the screen
        // closes on success.
        paidRecharge(account.id, 500);
        row(packages, 0).findViewById(R.id.item_btn_pay).performClick();
        clickInDialog("确定");
        awaitToast("开通会员成功");
        assertTrue(screen.isFinishing());
        assertTrue(account.member);
        assertEquals("月度会员", account.memberName);
        assertEquals(200, account.integral);
    }

    @Test
    public void walletShowsEarningsAndTheirRecords() throws Exception {
        signIn("10800000004", 2);
        String uid = server.account("10800000004").id;
        // Yesterday's 5.00 earning is seeded directly.
        server.addEarning(uid, "星辰科技", "李雷", "5.00", System.currentTimeMillis() - 24 * 3600 * 1000L);
        // Two job seekers register with this account's referral code; only the first saves a
        // resume with a name.
        registerAccount("10800000014", "pw", 2, "friendCode", server.account("10800000004").referralCode);
        registerAccount("10800000024", "pw", 2, "friendCode", server.account("10800000004").referralCode);
        post("/web/front/resume/save", "customerId", server.account("10800000014").id, "name", "韩梅梅");
        registerAccount("10800000034", "pw", 1);
        Account company = server.account("10800000034");
        post("/web/front/register/companyAuthentication", "id", company.id, "companyName", "海川物流");
        // The company views the first resume while holding points, then the second as a member
        // valid until a far-off date.
        company.integral = 10;
        post("/web/front/resume/getResumeBycompanyId", "customerId", company.id, "resumeId", server.account("10800000014").resumeId);
        company.member = true;
        company.memberDate = "2099-12-31";
        post("/web/front/resume/getResumeBycompanyId", "customerId", company.id, "resumeId", server.account("10800000024").resumeId);
        MyWalletActivity wallet = launch(MyWalletActivity.class, null);
        // The total of 7.00 is the seeded 5.00 plus one 2.00 earning, so only one of the two
        // resume views added to the wallet. The newest record names the first seeker's resume and
        // the company.
        await(() -> "7.00".equals(text(wallet, R.id.my_wallet_current_total_money)));
        assertEquals("昨日收益：5.00", text(wallet, R.id.my_wallet_yesterday_money));
        assertEquals("累计收益：7.00", text(wallet, R.id.my_wallet_total_money));
        View newest = row(wallet.findViewById(R.id.earning_record_list), 0);
        assertEquals("￥2.00", text(newest, R.id.item_earning_money));
        assertEquals("韩梅梅", text(newest, R.id.item_earning_from));
        assertEquals("海川物流", text(newest, R.id.item_earning_user));

        // A second account with no earnings shows 0.00 and refuses to open a withdrawal.
        signIn("10800000005", 1);
        MyWalletActivity empty = launch(MyWalletActivity.class, null);
        await(() -> "累计收益：0.00".equals(text(empty, R.id.my_wallet_total_money)));
        click(empty, R.id.ll_to_tixian);
        awaitToast("暂无收益可提现!");
    }

    @Test
    public void walletListsEndOnAFullLastPageAndKeepTheirRowsWhenAnAnswerFails() throws Exception {
        signIn("10800000009", 2);
        Account account = server.account("10800000009");
        // Twenty earnings give two pages; ten withdrawals of 1 to the saved card give one full
        // page of withdrawal records.
        for (int i = 0; i < 20; i++) {
            server.addEarning(account.id, "星辰科技", "李雷", "1.00", System.currentTimeMillis());
        }
        post("/web/front/bankcard/save", "customerId", account.id, "code", "6222021234567890123", "banknme", "中国银行",
                "bankcode", "3", "name", "李雷", "idcard", "110101199001011234");
        for (int i = 0; i < 10; i++) {
            post("/web/front/withdraw/doWithdraw", "customerId", account.id, "money", "1", "payType", "1",
                    "password", account.passwordMd5, "bankcardId", "6222021234567890123");
        }
        MyWalletActivity wallet = launch(MyWalletActivity.class, null);
        loadsPageTwoAfterAFailureThenEnds(wallet.findViewById(R.id.earning_record_list), "/web/front/earnings/getEarnings");
        click(wallet, R.id.rb_mywallet_withdrawals_record);
        // The withdrawals tab also holds a list with the earnings id, so the search under the
        // wallet content takes the one now shown.
        endsThenKeepsItsRowsOnAFailedRefresh((AdapterView<?>) find(wallet.findViewById(R.id.my_wallet_content),
                v -> v.getId() == R.id.earning_record_list && v.isShown()), "/web/front/withdraw/list/" + account.id);
    }

    @Test
    public void withdrawToAChosenCardMakesAWithdrawalRecord() throws Exception {
        signIn("10800000006", 2);
        String uid = server.account("10800000006").id;
        // 110.00 earned minus ten withdrawals of 1 leaves a 100.00 balance and fills the first
        // page of withdrawal records.
        server.addEarning(uid, "星辰科技", "李雷", "110.00", System.currentTimeMillis());
        post("/web/front/bankcard/save", "customerId", uid, "code", "6222021234567890123", "banknme", "中国银行",
                "bankcode", "3", "name", "李雷", "idcard", "110101199001011234");
        post("/web/front/bankcard/save", "customerId", uid, "code", "6225880112345678901", "banknme", "招商银行",
                "bankcode", "6", "name", "李雷", "idcard", "110101199001011234");
        for (int i = 0; i < 10; i++) {
            post("/web/front/withdraw/doWithdraw", "customerId", uid, "money", "1", "payType", "1",
                    "password", server.account("10800000006").passwordMd5, "bankcardId", "6225880112345678901");
        }
        MyWalletActivity wallet = launch(MyWalletActivity.class, null);
        await(() -> "100.00".equals(text(wallet, R.id.my_wallet_current_total_money)));
        click(wallet, R.id.go_to_tixian);
        Intent intent = awaitStarted(wallet);
        ApplicationForCashWithdrawalActivity form = launch(ApplicationForCashWithdrawalActivity.class, intent);
        // The form shows the balance passed from the wallet.
        assertEquals("100.00", text(form, R.id.tv_current_yue));
        // Row 1 holds the first card saved, so the later card sits at row 0. The number keeps its
        // first four and last five digits around eight asterisks.
        View second = row(form.findViewById(R.id.lv_bank_card_list), 1);
        assertEquals("中国银行", text(second, R.id.item_bankcard_name));
        assertEquals("6222********90123", text(second, R.id.item_bankcard_num));

        // Submitting with no amount is refused.
        click(form, R.id.btn_tixian);
        awaitToast("请求输入提现金额!");
        type(form, R.id.et_tixian_money, "200");
        // An amount above the balance is refused at once, and the field is reset to the balance.
        awaitToast("提现金额不能大于余额!");
        assertEquals("100.00", text(form, R.id.et_tixian_money));
        type(form, R.id.et_tixian_money, "30");
        // Choosing a card and then the other payout option leaves only that option checked; the
        // row is looked up again to read the card's current state.
        second.findViewById(R.id.item_checkBox).performClick();
        later();
        click(form, R.id.ll_wexin_cash_layout);
        CheckBox card = row(form.findViewById(R.id.lv_bank_card_list), 1).findViewById(R.id.item_checkBox);
        assertFalse(card.isChecked());
        assertTrue(((CheckBox) form.findViewById(R.id.cb_wexin_cash_is_check)).isChecked());
        // Choosing the card again makes it the payout target, which the server record below
        // confirms.
        card.performClick();
        later();
        click(form, R.id.btn_tixian);
        // button1 is the dialog's positive button; an empty password is refused first, then a
        // wrong one.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        awaitToast("请输入密码！");
        ((EditText) inDialog(v -> v instanceof EditText)).setText("wrong");
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        awaitToast("密码错误");
        later();
        click(form, R.id.btn_tixian);
        ((EditText) inDialog(v -> v instanceof EditText)).setText("pw10800000006");
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        awaitToast("提现成功!");
        assertTrue(form.isFinishing());

        // The wallet reloads once it is handed the form's result: 100.00 minus 30 shows 70.00.
        shadowOf(wallet).receiveResult(intent, Activity.RESULT_OK, null);
        await(() -> "70.00".equals(text(wallet, R.id.my_wallet_current_total_money)));
        click(wallet, R.id.rb_mywallet_withdrawals_record);
        AdapterView<?> records = (AdapterView<?>) find(wallet.findViewById(R.id.my_wallet_content),
                v -> v.getId() == R.id.earning_record_list && v.isShown());
        // The new record makes eleven in all; the first page shows ten, newest first, still in
        // progress.
        await(() -> records.getCount() == 10);
        View newest = row(records, 0);
        assertEquals("30.00", text(newest, R.id.item_withdraw_money));
        assertEquals("处理中", text(newest, R.id.item_withdraw_status));
        // The server's newest withdrawal went to the first saved card, and its code is the serial
        // shown on the row.
        JSONObject held = JSON.parseObject(post("/web/front/withdraw/list/" + uid)).getJSONObject("obj").getJSONArray("records").getJSONObject(0);
        assertEquals("6222021234567890123", held.getString("bankcardId"));
        assertEquals(held.getString("code"), text(newest, R.id.item_withdraw_sn));
        ((SmartRefreshLayout) records.getParent()).autoLoadMore();
        await(() -> records.getCount() == 11);
    }

    @Test
    public void bindBankCardThenItIsListedAndChosen() throws Exception {
        signIn("10800000007", 2);
        // A zero balance is passed in the way the wallet passes it.
        ApplicationForCashWithdrawalActivity form = launch(ApplicationForCashWithdrawalActivity.class,
                new Intent().putExtra("ACCOUNT_YUE", "0.00"));
        click(form, R.id.add_bank_card);
        BindBankCardActivity bind = launch(BindBankCardActivity.class, awaitStarted(form));
        click(bind, R.id.bind_card_submit);
        // Submitting an empty form is refused; later() lets the next tap through the guard.
        awaitToast(bind.getString(R.string.please_perfect_info_first));
        later();
        click(bind, R.id.ll_select_bank);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((AdapterView<?>) popup.findViewById(R.id.gv_bank_list)).performItemClick(null, 5, 5);
        popup.findViewById(R.id.btn_ok).performClick();
        assertEquals("招商银行", text(bind, R.id.tv_bank_name));
        type(bind, R.id.et_bankcard_belong_to, "李雷");
        type(bind, R.id.et_id_card, "110101199001011234");
        type(bind, R.id.et_bankcard_num, "6225880112345678901");
        later();
        click(bind, R.id.bind_card_submit);
        awaitToast("绑定成功");
        // Binding succeeds and the screen closes.
        assertTrue(bind.isFinishing());

        // The form now lists the single card, already checked, and hides its add-card area.
        View card = row(form.findViewById(R.id.lv_bank_card_list), 0);
        assertEquals("招商银行", text(card, R.id.item_bankcard_name));
        assertEquals("6225********78901", text(card, R.id.item_bankcard_num));
        assertTrue(((CheckBox) card.findViewById(R.id.item_checkBox)).isChecked());
        assertEquals(View.GONE, form.findViewById(R.id.ll_add_bandcard_layout).getVisibility());
        String saved = post("/web/front/bankcard/list/" + server.account("10800000007").id);
        assertTrue(saved.contains("\"code\":\"6225880112345678901\"") && saved.contains("\"bankcode\":\"6\""));
    }
}
