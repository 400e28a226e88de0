/*
 * Drives the app's list screens under Robolectric against the test server, after seeding it
 * through the same web endpoints the app posts to. Each test first registers companies, jobs or
 * resumes with post(), then signs in as the other account type, waits for rows to load and asserts
 * what the rows show and which screen a tap starts. The static helpers share one pattern: tap or
 * scroll, idle the main looper so posted work runs, then await a condition on adapter counts,
 * dialogs or started intents. Filter helpers cover both result-returning filter activities and
 * dialog menus, and refresh helpers drive the pull layouts through scripted failures, empty
 * answers and offline spells.
 */
package com.ixvetro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvetro.app.activity.AdActivity;
import com.ixvetro.app.activity.ApplicantDetailsActivity;
import com.ixvetro.app.activity.CompanyDetailActivity;
import com.ixvetro.app.activity.JobDetailActivity;
import com.ixvetro.app.activity.MainActivity;
import com.ixvetro.app.activity.NearbyJobsActivity;
import com.ixvetro.app.activity.NearbyTallentsActivity;
import com.ixvetro.app.activity.SearchActivity;
import com.ixvetro.app.activity.SharingPromotionActivity;
import com.ixvetro.app.activity.select.FilterActivity;
import com.ixvetro.app.activity.select.FilterDemoActivity;
import com.ixvetro.app.activity.select.HomeFilterActivity;
import com.ixvetro.app.activity.select.PositionFilterActivity;
import com.ixvetro.app.activity.transaction.CompanyShowFragment;
import com.ixvetro.app.activity.transaction.TransactionActivity;
import com.ixvetro.app.bean.JobBean;
import com.ixvetro.app.bean.MessageWrap;
import com.ixvetro.app.fragment.main.TalentPoolFragment;
import com.ixvetro.app.util.ConstantUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Home, companies, talent pool, search and nearby lists: seeds companies, jobs and resumes as other users of the app
 * would, on a fresh server for each test, and finds rows and texts on the screens.
 */
public class FindTest extends AppTestBase {

    /**
     * Runs before every test, so accounts and data from earlier tests are gone; that is why a
     * phone such as 13103600001 can be signed in by two tests.
     */
    @Before
    public void freshServer() {
        // The running server is stopped before a new one is started, so the two never overlap.
        server.stop();
        startServer();
    }

    /** A certified company (EnterpriseCertificationActivity) with jobs (PublishJobActivity): position, classify child id pairs. */
    private static String company(String phone, String name, String city, String latlng, String... jobs) throws Exception {
        // Account type 1 is passed here and type 2 in person(); tests sign in with the opposite
        // type to see these accounts from the other side.
        registerAccount(phone, "pw" + phone, 1);
        String id = server.account(phone).id;
        // The certification carries the map point and city that the distance and city filters
        // later match against; companies seeded with an empty latlng have no point.
        post("/web/front/register/companyAuthentication", "id", id, "companyName", name, "companyUnitStart", "20", "companyUnitEnd", "99",
                "companyAddress", "东长安街1号", "companyNature", "民营", "companyLatlng", latlng, "city", city);
        // Reads the varargs in pairs, so an odd count would fail at jobs[i + 1]; with no jobs the
        // company is certified but posts nothing.
        for (int i = 0; i < jobs.length; i += 2) {
            // The second-level id is the first character of the child id, so "101" gives "1" and
            // "201" gives "2".
            post("/web/front/job/save", "customerId", id, "classifyIdOne", jobs[i + 1], "classifyIdTwo", jobs[i + 1].substring(0, 1),
                    "wageStart", "5000", "wageEnd", "8000", "education", "本科", "positionInput", jobs[i], "city", city, "workAddress", "东城区");
        }
        return id;
    }

    /** A person whose resume (ApplicantResumeActivity, JobIntentionActivity, WorkExperienceActivity) has years of work. */
    private static String person(String phone, String name, String education, String job, String place, int years) throws Exception {
        // Type 2 is the job seeker account; the company tests download and filter these resumes.
        registerAccount(phone, "pw" + phone, 2);
        String id = server.account(phone).id;
        post("/web/front/resume/save", "customerId", id, "name", name, "sex", "1", "education", education);
        // The expected job is the value the position menus and the "求职意向" line on home rows are
        // matched against.
        post("/web/front/resume/expectation/savaOrUpdateExpectation", "customerId", id, "job", job, "workingPlace", place);
        // Goes back years * 365 + 30 days, at 86400000 ms a day: for 2 years that is 760 days, so
        // the start lies a month past the whole-year mark, and 0 years still gives a 30-day-old
        // start.
        String start = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - (years * 365L + 30) * 86400000L));
        // The work entry hangs off the resumeId the server stored for the account, so it must
        // follow the resume save above.
        post("/web/front/resume/work/saveOrUpdateWork", "resumeId", server.account(phone).resumeId, "companyName", "乙公司",
                "job", job, "startTime", start);
        return id;
    }

    /** The home list once it holds the header and rows. */
    private static RecyclerView home(MainActivity main, int rows) {
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // The header is adapter position 0, so home(main, 10) waits for 11 items; the wait ends
        // only on an exact match, which also keeps a test from running on while a page is still
        // arriving.
        await(() -> list.getAdapter().getItemCount() == rows + 1);
        return list;
    }

    /** Picks a position in the home's filter screen (the one for the account type, started for 1001) and hands its result back. */
    private static void homeFilter(MainActivity main, Class<? extends Activity> screen, String position) {
        click(main, R.id.ll_index_filter);
        // The filter activity is not started by Robolectric, so the test reads the recorded intent
        // and launches it itself with the same extras.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1001, started.requestCode);
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        Activity filter = launch(screen, started.intent);
        RecyclerView positions = filter.findViewById(R.id.rv_position_right);
        await(() -> find(positions, position) != null);
        pick(positions, position);
        click(filter, R.id.btnConfirm);
        // Feeding the filter's result intent back under the recorded request intent is what makes
        // MainActivity reload the list with the chosen position.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
    }

    private static Intent started(Activity from, Class<?> screen) {
        // awaitStarted returns the next intent the activity started; the class check makes a wrong
        // target fail at once rather than at a later extra lookup.
        Intent intent = awaitStarted(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Checks the applicant detail that a row opened, then reports a download as that screen does (by the pageFrom it got). */
    private static void openedApplicant(Activity from, String phone) {
        Intent detail = started(from, ApplicantDetailsActivity.class);
        assertEquals(server.account(phone).id, detail.getStringExtra("customerId"));
        assertEquals(server.account(phone).resumeId, detail.getStringExtra("resumeId"));
        // The detail screen itself is never launched; posting the pageFrom it received stands in
        // for the event that screen sends, so the list that opened it can mark the row downloaded.
        EventBus.getDefault().post(MessageWrap.getInstance(detail.getStringExtra("pageFrom")));
    }

    private static View tab(MainActivity main, int index, Class<?> cls) {
        // The radio group's child at index is tapped, and the fragment is then looked up by its
        // simple class name, which is the tag these tests expect it to carry.
        tap(((ViewGroup) main.findViewById(R.id.rg_main_tab)).getChildAt(index));
        return main.getSupportFragmentManager().findFragmentByTag(cls.getSimpleName()).getView();
    }

    /** The row's view, scrolled into the list. */
    private static View row(RecyclerView list, int position) {
        // A RecyclerView only binds holders for laid-out positions, so the scroll plus the wait is
        // needed before findViewHolderForAdapterPosition returns non-null.
        list.scrollToPosition(position);
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static View find(View view, String text) {
        // Matches the whole text exactly, so "Java开发" does not match a longer label; null means no
        // TextView under view has it.
        return find(view, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /** Taps the item of a picker list, scrolling it into view. */
    private static void pick(RecyclerView list, String text) {
        // Scrolls one position at a time from the top and idles after each so new rows bind; the
        // loop stops once the text is found or every position has been tried.
        for (int i = 0; find(list, text) == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
        }
        clickText(list, text);
    }

    private static void clickText(View root, String text) {
        tap(find(root, text));
    }

    private static void tap(View view) {
        // performClick only queues some work on the main looper, so idling here lets started
        // activities, dialogs and requests be seen right after a tap.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View dialog() {
        // Always the most recently created dialog, so helpers that use it must first wait for the
        // intended one to be showing.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Waits for a dialog showing the text and taps it. */
    private static void answerDialog(String text) {
        // All three conditions are checked in order each time, so dialog() is only called once a
        // latest dialog exists.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() && find(dialog(), text) != null);
        clickText(dialog(), text);
    }

    private static View row(ListView list, String name) {
        // Each call builds a fresh row through getView with no convertView, so the returned view
        // reflects the adapter's current data rather than whatever is on screen.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(text(item(list, i), R.id.main_index_list_item_name))) {
                return item(list, i);
            }
        }
        // The message is the name that no row carried, which makes a missing person plain in the
        // failure.
        throw new AssertionError(name);
    }

    private static String download(ListView list, String name) {
        return text(row(list, name), R.id.index_applicant_item_download);
    }

    /** Picks an item in the dialog of a filter menu on the screen, or resets the menu (no item). */
    private static void filter(View screen, int menu, int items, String item) {
        // Tapping the menu header opens a dialog; the wait keeps pick() from searching a dialog
        // that is not yet shown.
        tap(screen.findViewById(menu));
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        if (item != null) {
            pick(dialog().findViewById(items), item);
        }
        // With a null item the items id is never read, which is why callers pass 0 when resetting.
        clickText(dialog(), item == null ? "重置" : "确定");
    }

    private static ListView open(MainActivity main, int tile, String title) {
        // Waits for the header plus three rows before tapping the tile in the header; the tile id
        // is the one the test passes, not a fixed one.
        tap(row(home(main, 3), 0).findViewById(tile));
        NearbyJobsActivity nearby = launch(NearbyJobsActivity.class, started(main, NearbyJobsActivity.class));
        assertEquals(title, text(nearby.findViewById(R.id.actionbar), R.id.tv_actionbar_title));
        ListView list = nearby.findViewById(R.id.nearby_jobs_list);
        // The helper only suits callers whose list settles at exactly two rows.
        await(() -> list.getAdapter().getCount() == 2);
        return list;
    }

    private static View item(ListView list, int position) {
        // Builds a new row view for the position each time; taps on it run the adapter's listeners
        // just as a tap on the visible row would.
        return list.getAdapter().getView(position, null, list);
    }

    /** Pulls the list down and waits until the refresh indicator stops. */
    private static void refresh(SmartRefreshLayout layout) {
        layout.autoRefresh();
        // Waits on the refreshing state rather than on the list, so it also returns when a refresh
        // fails or comes back empty and leaves the rows as they were.
        await(() -> !spins(layout, "refreshing"));
    }

    /** A list answer marked success that holds no list. */
    private static final String NO_OBJ = "{\"success\":true}";

    /** Pulls the list up and waits until the load-more indicator stops. */
    private static void loadMore(SmartRefreshLayout layout) {
        layout.autoLoadMore();
        // Like refresh(), this returns once loading stops whatever the answer, so it can follow a
        // scripted failure.
        await(() -> !spins(layout, "loading"));
    }

    @Test
    public void personHomeShowsBannersJobsPagesAndFilters() throws Exception {
        // 11 jobs in position/child-id pairs: ten "Java工程师0"–"Java工程师9" under 101 and one "安卓工程师"
        // under 102, saved last.
        String[] jobs = new String[22];
        for (int i = 0; i < 11; i++) {
            jobs[2 * i] = i < 10 ? "Java工程师" + i : "安卓工程师";
            jobs[2 * i + 1] = i < 10 ? "101" : "102";
        }
        String company = company("13103000001", "甲公司", "深圳市", "39.9160,116.4040", jobs);
        MainActivity main = signIn("13103000002", 2);
        // Ten rows is the first page of the 11 jobs.
        RecyclerView list = home(main, 10);
        View head = row(list, 0);
        assertEquals("推荐职位", text(head, R.id.main_index_tag));
        View job = row(list, 1);
        // The job saved last is expected at the top of the home list.
        assertEquals("安卓工程师", text(job, R.id.job_item_job_name));
        tap(job);
        Intent detail = started(main, JobDetailActivity.class);
        assertEquals(company, detail.getStringExtra("CUSTOMER_ID"));
        tap(head.findViewById(R.id.ll_main_index_all_transaction));
        started(main, TransactionActivity.class);
        tap(head.findViewById(R.id.ll_main_index_making_money));
        started(main, SharingPromotionActivity.class);

        ViewPager pages = (ViewPager) ((ViewGroup) head.findViewById(R.id.banner)).getChildAt(0);
        for (int i = 0; i < pages.getChildCount(); i++) {
            // The banner pager keeps more than one child; the one whose left edge equals the
            // scroll offset is the page on screen, and only that one is tapped.
            if (pages.getChildAt(i).getLeft() == pages.getScrollX()) {
                tap(pages.getChildAt(i));
            }
        }
        Intent ad = started(main, AdActivity.class);
        assertEquals("春季招聘会", ad.getStringExtra("title"));
        assertEquals(server.url() + "/files/ad1.html", ad.getStringExtra("url"));
        tap(head.findViewById(R.id.ll_select_city));
        clickText(dialog(), "上海");
        assertEquals("上海", text(head, R.id.tv_city_name));

        SmartRefreshLayout layout = main.findViewById(R.id.refreshLayout);
        // The refresh gets the bare success body and the load-more a failure; the list must
        // survive both before the real next page is loaded.
        server.answerNext("/web/front/job/list", NO_OBJ);
        refresh(layout);
        server.failNext("/web/front/job/list", "系统繁忙");
        loadMore(layout);
        layout.autoLoadMore();
        // 12 is the header plus all 11 jobs once the second page is added.
        await(() -> list.getAdapter().getItemCount() == 12);
        homeFilter(main, PositionFilterActivity.class, "Java开发");
        // The Java position keeps only the ten jobs under child 101, plus the header.
        await(() -> list.getAdapter().getItemCount() == 11);
        loadMore(layout);
        homeFilter(main, PositionFilterActivity.class, "Android开发");
        // The Android position keeps the single 102 job; the check on row 1 makes sure the list
        // was replaced, not appended.
        await(() -> list.getAdapter().getItemCount() == 2 && "安卓工程师".equals(text(row(list, 1), R.id.job_item_job_name)));
    }

    @Test
    public void companyHomeFiltersApplicantsAndNearbyTalentsShowDistance() throws Exception {
        // 张三 matches the Java position later; 李四, with another job, city and education, must be
        // filtered out.
        String zhang = person("13103100001", "张三", "本科", "Java开发", "深圳市", 2);
        person("13103100002", "李四", "大专", "销售代表", "广州市", 0);
        post("/web/front/job/list", "customerId", zhang, "latlng", "39.9160,116.4040", "type", "2");
        // The banner request fails at sign-in, and the home list is still expected to load its two
        // rows.
        server.failNext("/web/front/banner/urlList", "系统繁忙");
        MainActivity main = signIn("13103100003", 1);
        RecyclerView list = home(main, 2);
        SmartRefreshLayout layout = main.findViewById(R.id.refreshLayout);
        // Three refreshes in turn meet a failure, an empty success and no network, each of which
        // must leave the list usable for the filter below.
        server.failNext("/web/front/homePage/user/list", "系统繁忙");
        refresh(layout);
        server.answerNext("/web/front/homePage/user/list", NO_OBJ);
        refresh(layout);
        offline(() -> refresh(layout));
        homeFilter(main, HomeFilterActivity.class, "Java开发");
        await(() -> list.getAdapter().getItemCount() == 2 && "张三".equals(text(row(list, 1), R.id.main_index_list_item_name)));
        assertEquals("求职意向：Java开发", text(row(list, 1), R.id.main_index_list_item_find));
        tap(row(list, 1));
        openedApplicant(main, "13103100001");
        // The row turns to "已下载" only after the event posted by openedApplicant() reaches the home
        // list.
        await(() -> "已下载".equals(text(row(list, 1), R.id.index_applicant_item_download)));

        tap(row(list, 0).findViewById(R.id.ll_main_index_nearby_talent));
        NearbyTallentsActivity nearby = launch(NearbyTallentsActivity.class, started(main, NearbyTallentsActivity.class));
        ListView talents = nearby.findViewById(R.id.nearby_tallent_list);
        await(() -> talents.getAdapter().getCount() == 2);
        View near = talents.getAdapter().getView(0, null, talents);
        // The first nearby row is expected to show its distance and the second row to hide the
        // field entirely.
        assertEquals("距离 0.1公里", text(near, R.id.distance));
        assertEquals(View.GONE, talents.getAdapter().getView(1, null, talents).findViewById(R.id.distance).getVisibility());
        // Setting points on the server account lets the pay dialog's confirm succeed instead of
        // ending in the points warning.
        server.account("13103100003").integral = 100;
        // near is a freshly built row, so its download button runs the adapter's handler for 张三
        // even though the on-screen row is a different view.
        tap(near.findViewById(R.id.index_applicant_item_download));
        answerDialog(nearby.getString(R.string.toPay));
        await(() -> "已下载".equals(download(talents, "张三")));
        // The server's download list for the company account must now name 张三, proving the
        // download reached the server and not only the row text.
        assertTrue(post("/web/front/resumeDowload/list/" + server.account("13103100003").id).contains("张三"));
        tap(near.findViewById(R.id.index_applicant_itemview));
        assertEquals(zhang, started(main, ApplicantDetailsActivity.class).getStringExtra("customerId"));
    }

    @Test
    public void talentPoolMenusNarrowAndDownloadsNeedMembershipOrPoints() throws Exception {
        // Four resumes make each menu remove a known set: city drops 王五, position drops 李四,
        // experience drops 赵六 with 0 years.
        person("13103200001", "张三", "本科", "Java开发", "深圳市", 2);
        person("13103200002", "李四", "本科", "销售代表", "深圳市", 2);
        person("13103200003", "王五", "本科", "Java开发", "广州市", 2);
        person("13103200004", "赵六", "本科", "Java开发", "深圳市", 0);
        MainActivity main = signIn("13103200005", 1);
        // The home list must be loaded before switching tabs, so the tab tap does not race the
        // first page.
        home(main, 4);

        View pool = tab(main, 1, TalentPoolFragment.class);
        ListView list = pool.findViewById(R.id.lv_talent_pool_list);
        await(() -> list.getAdapter().getCount() == 4);
        // The search box is a bar: the list has most of the tab.
        assertTrue(list.getHeight() > pool.getHeight() / 2);
        // 王五 is opened from the pool before the city filter removes that row.
        tap(row(list, "王五").findViewById(R.id.index_applicant_itemview));
        openedApplicant(main, "13103200003");
        await(() -> "已下载".equals(download(list, "王五")));

        filter(pool, R.id.ll_city, R.id.rv_right, "深圳市");
        // The Shenzhen filter leaves 张三, 李四 and 赵六.
        await(() -> list.getAdapter().getCount() == 3);
        filter(pool, R.id.ll_position, R.id.rv_right, "Java开发");
        // Position then narrows the three to 张三 and 赵六, and the city label keeps the earlier
        // choice.
        await(() -> list.getAdapter().getCount() == 2);
        assertEquals("深圳市", text(pool, R.id.city));

        tap(row(list, "张三").findViewById(R.id.index_applicant_item_download));
        answerDialog(main.getString(R.string.toPay));
        // With no points the pay confirm ends in this toast and the row stays undownloaded.
        awaitToast("积分不足，请先充值或开通会员");
        server.account("13103200005").integral = 100;
        tap(row(list, "张三").findViewById(R.id.index_applicant_item_download));
        answerDialog(main.getString(R.string.toPay));
        await(() -> "已下载".equals(download(list, "张三")));
        // 100 points before and 90 after gives a cost of 10 points for one download.
        assertEquals(90, server.account("13103200005").integral);
        server.account("13103200005").member = true;
        server.account("13103200005").memberDate = "2099-12-31";
        // As a member with a far end date, the download goes through without the pay dialog.
        tap(row(list, "赵六").findViewById(R.id.index_applicant_item_download));
        await(() -> "已下载".equals(download(list, "赵六")));
        String downloads = post("/web/front/resumeDowload/list/" + server.account("13103200005").id);
        assertTrue(downloads.contains("张三") && downloads.contains("赵六"));
        // Unchanged at 90, so the member download took no points.
        assertEquals(90, server.account("13103200005").integral);

        filter(pool, R.id.ll_experience, R.id.rv_single, "1-3年");
        // Only 张三 has 1–3 years of work; 赵六's 30 days falls outside the range.
        await(() -> list.getAdapter().getCount() == 1 && "张三".equals(text(list.getAdapter().getView(0, null, list), R.id.main_index_list_item_name)));
        filter(pool, R.id.ll_more, R.id.rv_education, "大专");
        // Every remaining resume is 本科, so the 大专 education choice empties the list.
        await(() -> list.getAdapter().getCount() == 0);
    }

    @Test
    public void nearbyTalentsAndTalentPoolPageThroughFailures() throws Exception {
        // Phones 13103600010 to 13103600029 give 20 resumes, two full pages of ten.
        for (int i = 0; i < 20; i++) {
            person("131036000" + (10 + i), "人才" + i, "本科", "Java开发", "深圳市", 1);
        }
        MainActivity main = signIn("13103600001", 1);
        tap(row(home(main, 10), 0).findViewById(R.id.ll_main_index_nearby_talent));
        NearbyTallentsActivity nearby = launch(NearbyTallentsActivity.class, started(main, NearbyTallentsActivity.class));
        ListView talents = nearby.findViewById(R.id.nearby_tallent_list);
        await(() -> talents.getAdapter().getCount() == 10);
        // pageThroughFailures gets the layout, the list's endpoint and a count supplier, so the
        // same check runs on the nearby screen and on the pool below.
        pageThroughFailures(nearby.findViewById(R.id.refreshLayout), "/web/front/homePage/user/list", () -> talents.getAdapter().getCount());

        View pool = tab(main, 1, TalentPoolFragment.class);
        ListView list = pool.findViewById(R.id.lv_talent_pool_list);
        await(() -> list.getAdapter().getCount() == 10);
        // The pool reads the same user-list endpoint as the nearby screen.
        pageThroughFailures(pool.findViewById(R.id.refreshLayout), "/web/front/homePage/user/list", () -> list.getAdapter().getCount());
    }

    @Test
    public void companiesPageAndNarrowByIndustryDistanceAndCity() throws Exception {
        // Only 甲 has an Android job (102) and a point; 乙 has a sales job and a point elsewhere;
        // the ten others have no jobs and no point.
        String jia = company("13103300001", "甲公司", "深圳市", "39.9160,116.4040", "安卓工程师", "102");
        company("13103300002", "乙公司", "广州市", "31.2304,121.4737", "销售", "201");
        for (int i = 3; i < 13; i++) {
            // Phones 13103300013 to 13103300022 make 12 companies in all, one more than the first
            // page can hold with the header.
            company("131033000" + (10 + i), "公司" + i, "东莞市", "");
        }
        MainActivity main = signIn("13103300003", 2);
        home(main, 2);

        server.failNext("/web/front/banner/urlList", "系统繁忙");
        View tab = tab(main, 1, CompanyShowFragment.class);
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        // The header plus the first ten companies, reached although the banner request failed.
        await(() -> list.getAdapter().getItemCount() == 11);
        SmartRefreshLayout layout = tab.findViewById(R.id.refreshLayout);
        // A failure with a null message is included so the list must also cope with an error that
        // carries no text.
        server.failNext("/web/front/homePage/company/list", null);
        refresh(layout);
        server.answerNext("/web/front/homePage/company/list", NO_OBJ);
        refresh(layout);
        server.failNext("/web/front/homePage/company/list", "系统繁忙");
        loadMore(layout);
        // Both a refresh and a load-more run with no network before the real second page is
        // fetched.
        offline(() -> {
            refresh(layout);
            loadMore(layout);
        });
        layout.autoLoadMore();
        // Header plus all 12 companies.
        await(() -> list.getAdapter().getItemCount() == 13);

        filter(row(list, 0), R.id.ll_industry, R.id.rv_right, "Android开发");
        await(() -> list.getAdapter().getItemCount() == 2);
        View first = row(list, 1);
        assertEquals("甲公司", text(first, R.id.item_index_company_name));
        // 甲 posted a single job, so its count reads 1.
        assertEquals("1个在招职位", text(first, R.id.item_index_company_desc));
        tap(first);
        assertEquals(jia, started(main, CompanyDetailActivity.class).getStringExtra("companyId"));
        // Resetting passes 0 and null; the filter goes back to the first page of all companies.
        filter(row(list, 0), R.id.ll_industry, 0, null);
        await(() -> list.getAdapter().getItemCount() == 11);

        filter(row(list, 0), R.id.ll_distance, R.id.rv_single, "1km内");
        await(() -> list.getAdapter().getItemCount() == 2 && "甲公司".equals(text(row(list, 1), R.id.item_index_company_name)));
        // The distance menu's choice is shown back in the header.
        assertEquals("1km内", text(row(list, 0), R.id.distance));
        filter(row(list, 0), R.id.ll_city, R.id.rv_right, "广州市");
        // With both the 1km distance and 广州市 set, no company matches and only the header is left.
        await(() -> list.getAdapter().getItemCount() == 1);
        filter(row(list, 0), R.id.ll_distance, 0, null);
        // Dropping the distance leaves the city filter alone, which keeps 乙公司.
        await(() -> list.getAdapter().getItemCount() == 2 && "乙公司".equals(text(row(list, 1), R.id.item_index_company_name)));
        filter(row(list, 0), R.id.ll_city, R.id.rv_right, "东莞市");
        // The ten 东莞市 companies fill the header plus ten rows; the final load-more has no further
        // page to add.
        await(() -> list.getAdapter().getItemCount() == 11);
        loadMore(layout);
    }

    @Test
    public void searchFindsCompaniesPeopleAndJobsPaged() throws Exception {
        String[] jobs = new String[22];
        for (int i = 0; i < 11; i++) {
            jobs[2 * i] = "产品经理" + i;
            jobs[2 * i + 1] = "101";
        }
        String company = company("13103400001", "星辰科技", "深圳市", "39.9160,116.4040", jobs);
        person("13103400002", "周星", "本科", "星辰运营", "深圳市", 1);
        // Asks for the company's own jobs and takes the first record, whose id and position name
        // drive the top request and the tag check below.
        JSONObject top = JSON.parseObject(post("/web/front/job/list", "customerId", company, "type", "5")).getJSONObject("obj").getJSONArray("records").getJSONObject(0);
        // Points are set before the top request, which runs as this company's job.
        server.account("13103400001").integral = 100;
        post("/web/front/job/top", "ids", top.getString("id"), "dayType", "1");
        MainActivity main = signIn("13103400003", 2);
        tap(row(home(main, 10), 0).findViewById(R.id.search_bar_layout));
        SearchActivity search = launch(SearchActivity.class, started(main, SearchActivity.class));
        RecyclerView list = search.findViewById(R.id.recyclerView);
        View box = search.findViewById(R.id.searchlayout);
        // The search field is reached by child position: second child of the search layout's first
        // child.
        EditText input = (EditText) ((ViewGroup) ((ViewGroup) box).getChildAt(0)).getChildAt(1);

        clickText(box, "搜索");
        // With an empty box the search leaves the list with no rows.
        assertEquals(0, list.getAdapter().getItemCount());

        input.setText("星辰");
        clickText(box, "搜索");
        await(() -> list.getAdapter().getItemCount() == 10);
        ((SmartRefreshLayout) search.findViewById(R.id.refreshLayout)).autoLoadMore();
        // 13 is one company, one person and 11 jobs; the rows come in that order, as the checks
        // below show.
        await(() -> list.getAdapter().getItemCount() == 13);
        assertEquals("星辰科技", text(row(list, 0), R.id.item_index_company_name));
        tap(row(list, 0));
        assertEquals(company, started(search, CompanyDetailActivity.class).getStringExtra("companyId"));
        assertEquals("星辰科技", text(row(list, 12), R.id.job_item_company_name));
        for (int i = 2; i < 13; i++) {
            boolean topped = top.getString("positionInput").equals(text(row(list, i), R.id.job_item_job_name));
            // Only the topped job's row shows the tag; every other job row hides it.
            assertEquals(topped ? View.VISIBLE : View.GONE, row(list, i).findViewById(R.id.iv_jizhao_tag).getVisibility());
        }
        tap(row(list, 12));
        assertEquals(company, started(search, JobDetailActivity.class).getStringExtra("CUSTOMER_ID"));
        assertEquals("周星", text(row(list, 1), R.id.main_index_list_item_name));
        tap(row(list, 1));
        openedApplicant(search, "13103400002");
        // After the download event from the detail screen, the person's download button is
        // disabled rather than relabelled.
        await(() -> !row(list, 1).findViewById(R.id.index_applicant_item_download).isEnabled());

        input.setText("火星");
        clickText(box, "搜索");
        await(() -> list.getAdapter().getItemCount() == 0);

        // The topped job is given status 2 before the next search.
        post("/web/front/job/updateStatus", "id", top.getString("id"), "status", "2");
        SmartRefreshLayout layout = search.findViewById(R.id.refreshLayout);
        server.failNext("/web/front/homePage/globalSearch/list", "系统繁忙");
        input.setText("经理");
        clickText(box, "搜索");
        // The failed search and the empty answer are each awaited on the refreshing state, since
        // neither changes the row count.
        await(() -> !spins(layout, "refreshing"));
        server.answerNext("/web/front/homePage/globalSearch/list", NO_OBJ);
        clickText(box, "搜索");
        await(() -> !spins(layout, "refreshing"));
        clickText(box, "搜索");
        // The third tap gets real results, a first page of ten.
        await(() -> list.getAdapter().getItemCount() == 10);
        loadMore(layout);
    }

    @Test
    public void nearbyAndAllJobsAndApplyingFromTheList() throws Exception {
        company("13103500001", "甲公司", "北京市", "39.9160,116.4040", "Java工程师", "101");
        company("13103500002", "乙公司", "上海市", "31.2304,121.4737", "销售", "201");
        company("13103500003", "丙公司", "北京市", "", "前台", "301");
        MainActivity main = signIn("13103500004", 2);

        // For a job seeker the header tile with this id opens nearby jobs; 丙, with no point, is
        // not in the two rows.
        ListView nearby = open(main, R.id.ll_main_index_nearby_talent, "附近职位");
        assertEquals("Java工程师", text(item(nearby, 0), R.id.job_item_job_name));
        assertEquals("销售", text(item(nearby, 1), R.id.job_item_job_name));
        tap(item(nearby, 0));
        // The detail gets the job id of the adapter's first item, not of the company.
        assertEquals(((JobBean) nearby.getAdapter().getItem(0)).getId(), started(main, JobDetailActivity.class).getStringExtra("JOB_ID"));
        tap(item(nearby, 0).findViewById(R.id.item_job_delivery));
        awaitToast("投递成功");
        // item() builds the row again, so the new label is read from the adapter's updated data.
        assertEquals("已投递", text(item(nearby, 0), R.id.item_job_delivery));
        assertTrue(post("/web/front/jobAsk/list", "customerId", server.account("13103500004").id).contains("Java工程师"));

        // The second job is set to status 2 on the server while its row is still listed, so
        // applying must be refused.
        post("/web/front/job/updateStatus", "id", ((JobBean) nearby.getAdapter().getItem(1)).getId(), "status", "2");
        tap(item(nearby, 1).findViewById(R.id.item_job_delivery));
        awaitToast("职位不存在或已下架");
        // The refused application leaves the button as it was.
        assertEquals("投简历", text(item(nearby, 1), R.id.item_job_delivery));

        ListView all = open(main, R.id.ll_main_index_all_jobs, "全部职位");
        // All jobs drops the withdrawn 销售, leaving 前台 first and the applied Java job second with
        // its applied label.
        assertEquals("前台", text(item(all, 0), R.id.job_item_job_name));
        assertEquals("已投递", text(item(all, 1), R.id.item_job_delivery));

        // Eight more jobs under 301 make ten listed jobs, one full page.
        String[] jobs = new String[16];
        for (int i = 0; i < 8; i++) {
            jobs[2 * i] = "保安" + i;
            jobs[2 * i + 1] = "301";
        }
        company("13103500005", "丁公司", "北京市", "", jobs);
        // The list's direct parent is taken as its refresh layout.
        SmartRefreshLayout layout = (SmartRefreshLayout) all.getParent();
        layout.autoRefresh();
        // Ten rows arrive after the refresh, and the following load-more has nothing more to add.
        await(() -> all.getAdapter().getCount() == 10);
        loadMore(layout);
        // 戊 adds an 11th job that only a second page can bring in.
        company("13103500006", "戊公司", "北京市", "", "保洁", "301");
        server.answerNext("/web/front/job/list", NO_OBJ);
        refresh(layout);
        refresh(layout);
        server.failNext("/web/front/job/list", "系统繁忙");
        loadMore(layout);
        layout.autoLoadMore();
        // After an empty answer, a plain refresh and a failed load-more, the real load-more brings
        // the list to 11.
        await(() -> all.getAdapter().getCount() == 11);

        // Left before the location fix arrives: the closed screen takes none.
        String city = ConstantUtils.currentCityName;
        System.setProperty("ixvetro.location", "31.2304,121.4737,上海市,黄浦区,南京东路");
        try {
            // The activity is created and destroyed at once, before the idle lets the location
            // result be delivered.
            Robolectric.buildActivity(NearbyJobsActivity.class, new Intent()).create().destroy();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(city, ConstantUtils.currentCityName);
        } finally {
            // Cleared in finally so the fixed location cannot leak into later tests even when the
            // assertion fails.
            System.clearProperty("ixvetro.location");
        }
    }

    @Test
    public void categoryPickersAskAgainAfterAnAnswerWithNoCategories() throws Exception {
        MainActivity main = signIn("13103600001", 1);
        // The pool tab is opened while the normal server is in use, so its fragment exists before
        // the address is switched.
        View pool = tab(main, 1, TalentPoolFragment.class);
        FilterDemoActivity demo = launch(FilterDemoActivity.class, new Intent());
        click(demo, R.id.filter);
        Intent filter = started(demo, FilterActivity.class);
        // Port 0 lets the system pick a free port, read back below for the address property.
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/web/front/classify/list", ex -> {
            // The answer is a success whose category list is empty.
            byte[] body = "{\"success\":true,\"obj\":[]}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        empty.start();
        // Points the app at the empty server for every screen opened inside the try block.
        System.setProperty("ixvetro.server", "http://127.0.0.1:" + empty.getAddress().getPort());
        try {
            for (Activity screen : new Activity[] {launch(FilterActivity.class, filter), launch(HomeFilterActivity.class, new Intent()),
                    launch(PositionFilterActivity.class, new Intent())}) {
                // Each picker must still set up its right-hand list when no categories come back.
                await(() -> ((RecyclerView) screen.findViewById(R.id.rv_position_right)).getAdapter() != null);
            }
            tap(pool.findViewById(R.id.ll_position));
            // The pool's position menu must also open with an adapter set, on the same empty
            // answer.
            await(() -> ShadowDialog.getLatestDialog() != null && dialog().findViewById(R.id.rv_right) != null
                    && ((RecyclerView) dialog().findViewById(R.id.rv_right)).getAdapter() != null);
        } finally {
            // Restores the real server before stopping the empty one, even when a wait fails.
            System.setProperty("ixvetro.server", server.url());
            empty.stop(0);
        }
        // A picker opened after the empty answer loads the categories afresh from the real server,
        // so the Java position appears.
        RecyclerView positions = launch(HomeFilterActivity.class, new Intent()).findViewById(R.id.rv_position_right);
        await(() -> find(positions, "Java开发") != null);
    }
}
