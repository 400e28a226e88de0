/*
 * Robolectric tests that drive the job-seeker screens against the test server from AppTestBase and
 * then check both the views and the server's records. The static helpers build fixtures through
 * the same HTTP endpoints the app calls: a company account, then its jobs. A person signs in, the
 * screen under test is launched, and assertions wait on view text because loads run
 * asynchronously. ConstantUtils.UID holds the signed-in account's id, so requests built from it
 * follow the latest signIn. Tests also change server Account fields directly, such as integral and
 * member, to switch paths.
 */
package com.ixvetro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.ixvetro.app.activity.CompanyDetailActivity;
import com.ixvetro.app.activity.InterviewInvitationActivity;
import com.ixvetro.app.activity.InterviewInvitationListActivity;
import com.ixvetro.app.activity.JobColletionActivity;
import com.ixvetro.app.activity.JobDetailActivity;
import com.ixvetro.app.activity.LoginActivity;
import com.ixvetro.app.activity.MainActivity;
import com.ixvetro.app.activity.MyDeliveryActivity;
import com.ixvetro.app.activity.WhoLooksMeActivity;
import com.ixvetro.app.util.ConstantUtils;
import com.ixvetro.app.util.sputils.SpUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.maning.imagebrowserlibrary.MNImageBrowserActivity;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import standin.Account;

/**
 * Each test uses its own block of phone numbers, such as 144000001xx or 144000006xx, so accounts
 * from one test never match another's.
 */
public class JobSeekerTest extends AppTestBase {

    /** A certified company, registered as signIn does, so that it can sign in too. */
    private static String company(String phone) throws Exception {
        // Role code 1 is the one signIn gets later when the test signs in as this company; persons
        // use 2.
        registerAccount(phone, "pw" + phone, 1);
        String id = server.account(phone).id;
        // The name ends in the last four digits, so "14400000101".substring(7) gives "0101" and
        // the name "公司0101" that the detail screens assert; unit 20 to 99 shows as "20-99人" and
        // the single imgs URL as image count "1".
        post("/web/front/register/companyAuthentication", "id", id, "companyName", "公司" + phone.substring(7), "companyContent", "做招聘软件的公司",
                "city", "深圳", "companyNature", "民营", "companyUnitStart", "20", "companyUnitEnd", "99", "companyAddress", "科技园",
                "companyLatlng", "22.54,113.95", "imgs", server.url() + "/files/cover.png");
        return id;
    }

    /** Posts a job as the company's PublishJobActivity does and returns its id. */
    private static String job(String companyId, String position) throws Exception {
        // The wage 8000 to 12000 and work years 1 to 3 come back on the detail screen as
        // "8000-12000元/月" and "1-3年"; workAddress is the location the interview screen shows.
        post("/web/front/job/save", "customerId", companyId, "classifyIdOne", "102", "classifyIdTwo", "1", "wageStart", "8000",
                "wageEnd", "12000", "education", "本科", "workAddress", "深圳科技园", "name", "王经理", "phone", "13912345678",
                "responsibility", "开发App", "demand", "三年经验", "welfare", "五险一金", "workStart", "1", "workEnd", "3",
                "positionInput", position, "city", "深圳");
        // Takes record 0 of the company's list, which the tests treat as the newest job; the
        // company detail test expects the earlier of two jobs at row 1.
        return records("/web/front/job/list", "type", "5", "customerId", companyId).getJSONObject(0).getString("id");
    }

    /**
     * Unwraps obj.records from the reply; a reply without obj makes getJSONObject return null, so
     * the chained call throws instead of giving an empty array.
     */
    private static JSONArray records(String path, String... params) throws Exception {
        return JSON.parseObject(post(path, params)).getJSONObject("obj").getJSONArray("records");
    }

    private static String text(Activity activity, int id) {
        // Fails with ClassCastException if the id is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static PopupWindow popup() {
        // Returns whichever PopupWindow the application showed last, so once no new popup appears
        // it still returns the old, possibly dismissed one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Lets SingleOnclick take the next click. */
    private static void pause() {
        // Advancing the main looper clock by one second also runs any delayed task due within that
        // second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void clickRow(AdapterView<?> list, int position, int id) {
        // The row comes fresh from the adapter with no convertView and is never attached to the
        // list, so only listeners the adapter sets on the row or its children fire; id 0 clicks
        // the row itself.
        View row = list.getAdapter().getView(position, null, list);
        (id == 0 ? row : row.findViewById(id)).performClick();
        // Runs work the click posted, so callers can assert on its result straight away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a row of the person's "mine" tab and the screen it starts. */
    private static <T extends Activity> T fromMine(MainActivity main, int row, Class<T> screen) {
        click(main, R.id.rb_main_mine);
        click(main, row);
        // If no screen was started, next is null and the following line throws
        // NullPointerException; a different screen fails the assertion instead.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return launch(screen, next);
    }

    @Test
    public void jobDetailShowsJobAndCompanyAppliesCollectsAndShares() throws Exception {
        String companyId = company("14400000101");
        String jobId = job(companyId, "安卓工程师");
        signIn("14400000102", 2);
        JobDetailActivity detail = launch(JobDetailActivity.class, new Intent().putExtra(JobDetailActivity.JOB_ID, jobId));
        // The job name appearing is the signal that the detail request has finished and filled the
        // screen.
        await(() -> "安卓工程师".equals(text(detail, R.id.job_detail_job_name)));
        assertEquals("公司0101", text(detail, R.id.job_detail_company_name));
        assertEquals("8000-12000元/月", text(detail, R.id.job_detail_job_xinzi));
        assertEquals("1-3年", text(detail, R.id.job_detail_job_experience));
        // Only one job exists for the company at this point; the second is posted later in the
        // test.
        assertEquals("在招职位1个", text(detail, R.id.job_detail_job_company_zaizhao));

        click(detail, R.id.job_detail_delivery);
        awaitToast("投递成功");
        // After a successful application the button is disabled, so it cannot apply twice.
        assertFalse(detail.findViewById(R.id.job_detail_delivery).isEnabled());
        assertEquals(jobId, records("/web/front/jobAsk/list", "customerId", ConstantUtils.UID).getJSONObject(0).getString("jobId"));

        click(detail, R.id.lay_actionbar_right);
        awaitToast("收藏成功");
        assertEquals(1, records("/web/front/jobCollect/list", "customerId", ConstantUtils.UID).size());
        // Without this pause the second click on the same button comes too soon and is dropped,
        // and the removal toast never appears.
        pause();
        click(detail, R.id.lay_actionbar_right);
        awaitToast("取消收藏成功");
        assertEquals(0, records("/web/front/jobCollect/list", "customerId", ConstantUtils.UID).size());

        click(detail, R.id.job_detail_share);
        assertTrue(popup().isShowing());
        // The Robolectric environment has no WeChat installed, so sharing shows the error toast
        // and closes the popup.
        popup().getContentView().findViewById(R.id.weixinghaoyou).performClick();
        awaitToast("对不起,您没有安装微信");
        assertFalse(popup().isShowing());

        click(detail, R.id.job_detail_chat);
        assertEquals(P2PMessageActivity.class.getName(), awaitStarted(detail).getComponent().getClassName());
        // Starting a chat is expected to mark both sides as chatted: the job seen by the seeker
        // and the resume seen by the company.
        assertTrue(JSON.parseObject(post("/web/front/job/get/" + jobId, "loginId", ConstantUtils.UID)).getJSONObject("attributes").getBoolean("chat"));
        assertTrue(JSON.parseObject(post("/web/front/resume/getResume", "customerId", ConstantUtils.UID, "loginId", companyId))
                .getJSONObject("obj").getBoolean("chat"));

        String offline = job(companyId, "测试工程师");
        // After status 2 the detail still loads by id, but applying is refused and the button
        // stays enabled.
        post("/web/front/job/updateStatus", "id", offline, "status", "2");
        JobDetailActivity gone = launch(JobDetailActivity.class, new Intent().putExtra(JobDetailActivity.JOB_ID, offline));
        await(() -> "测试工程师".equals(text(gone, R.id.job_detail_job_name)));
        click(gone, R.id.job_detail_delivery);
        awaitToast("职位不存在或已下架");
        assertTrue(gone.findViewById(R.id.job_detail_delivery).isEnabled());

        // Only the next request to this path fails; the wait below holds until the loading dialog
        // has closed after that failure.
        server.failNext("/web/front/job/get/" + jobId, "系统繁忙");
        JobDetailActivity failed = launch(JobDetailActivity.class, new Intent().putExtra(JobDetailActivity.JOB_ID, jobId));
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(failed, R.id.job_detail_company_info);
        click(failed, R.id.job_detail_chat);
        click(failed, R.id.job_detail_share);
        // With no job loaded these three clicks do nothing; popup() would return the share popup
        // dismissed earlier, so false here covers both a new popup not shown and no popup at all.
        assertFalse(popup().isShowing());
        assertNull(shadowOf(failed).getNextStartedActivity());
    }

    @Test
    public void companyDetailShowsProfileImagesAndOpensOneOfItsJobs() throws Exception {
        String companyId = company("14400000201");
        String first = job(companyId, "销售代表");
        job(companyId, "客户经理");
        signIn("14400000202", 2);
        CompanyDetailActivity detail = launch(CompanyDetailActivity.class, new Intent().putExtra("companyId", companyId));
        await(() -> "公司0201".equals(text(detail, R.id.company_detail_company_name)));
        assertEquals("做招聘软件的公司", text(detail, R.id.company_detail_company_jianjie));
        assertEquals("20-99人", text(detail, R.id.company_detail_company_scale));
        assertEquals("1", text(detail, R.id.tv_img_nums));

        ((ViewGroup) detail.findViewById(R.id.ll_company_detail_container)).getChildAt(0).performClick();
        assertEquals(MNImageBrowserActivity.class.getName(), awaitStarted(detail).getComponent().getClassName());

        click(detail, R.id.btn_company_detail_recruiting_positions);
        ListView jobs = popup().getContentView().findViewById(R.id.recruiting_positions_list);
        // Both jobs of the company arrive asynchronously in the popup list.
        await(() -> jobs.getAdapter().getCount() == 2);
        // Row 1 holds the earlier posted job, "销售代表", since the newest is listed first.
        clickRow(jobs, 1, 0);
        Intent open = awaitStarted(detail);
        assertEquals(JobDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(first, open.getStringExtra("JOB_ID"));
    }

    @Test
    public void collectionsArePagedAndOneCanBeCancelled() throws Exception {
        String companyId = company("14400000301");
        MainActivity main = signIn("14400000302", 2);
        // Eleven collections are one more than the ten rows of the first page, so a second page
        // exists.
        for (int i = 0; i < 11; i++) {
            post("/web/front/jobCollect/save", "customerId", ConstantUtils.UID, "jobId", job(companyId, "职位" + i));
        }
        JobColletionActivity collections = fromMine(main, R.id.ll_personal_center_my_collections, JobColletionActivity.class);
        ListView list = collections.findViewById(R.id.job_collection_list);
        await(() -> list.getAdapter().getCount() == 10);
        ((SmartRefreshLayout) collections.findViewById(R.id.job_colletion_list_refreshLayout)).autoLoadMore();
        await(() -> list.getAdapter().getCount() == 11);
        // The last row, index 10, is the first job collected, since the list runs newest first.
        assertEquals("职位0", ((TextView) list.getAdapter().getView(10, null, list).findViewById(R.id.my_colletion_job_name)).getText());

        // Row 0 is the newest collection, "职位10"; its JOB_ID is used below to check that the
        // cancel removed that job.
        clickRow(list, 0, R.id.ll_detail);
        Intent open = shadowOf(collections).getNextStartedActivity();
        assertEquals(JobDetailActivity.class.getName(), open.getComponent().getClassName());
        clickRow(list, 0, R.id.iv_sc);
        awaitToast("取消成功!");
        // The list drops back to ten rows after the cancel.
        await(() -> list.getAdapter().getCount() == 10);
        // Size 20 fetches every remaining collection in one page, so exactly ten are left on the
        // server.
        assertEquals(10, records("/web/front/jobCollect/list", "customerId", ConstantUtils.UID, "size", "20").size());
        assertFalse(records("/web/front/jobCollect/list", "customerId", ConstantUtils.UID).toJSONString().contains(open.getStringExtra("JOB_ID")));
    }

    @Test
    public void myDeliveriesListTheJobsAppliedFor() throws Exception {
        String companyId = company("14400000401");
        MainActivity main = signIn("14400000402", 2);
        post("/web/front/jobAsk/save", "hunterCustomerId", ConstantUtils.UID, "jobId", job(companyId, "前台"));
        post("/web/front/jobAsk/save", "hunterCustomerId", ConstantUtils.UID, "jobId", job(companyId, "人事专员"));
        MyDeliveryActivity deliveries = fromMine(main, R.id.ll_personal_center_my_delivery, MyDeliveryActivity.class);
        ListView list = deliveries.findViewById(R.id.my_delivery_list);
        await(() -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(0, null, list);
        // Row 0 is the later delivery, so the list also runs newest first.
        assertEquals("人事专员", ((TextView) row.findViewById(R.id.tv_my_delivery_job_name)).getText());
        assertEquals("公司0401", ((TextView) row.findViewById(R.id.tv_my_delivery_company_name)).getText());
        // The publish line is the company address followed by a yyyy-MM-dd date and "发布".
        assertTrue(((TextView) row.findViewById(R.id.tv_my_delivery_publish_info)).getText().toString().matches("科技园\\d{4}-\\d\\d-\\d\\d发布"));

        // Ten deliveries fill the only page: a load-more finds no further page and ends.
        for (int i = 0; i < 8; i++) {
            post("/web/front/jobAsk/save", "hunterCustomerId", ConstantUtils.UID, "jobId", job(companyId, "文员" + i));
        }
        SmartRefreshLayout refresh = deliveries.findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        await(() -> list.getAdapter().getCount() == 10);
        refresh.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idle();
        // Reads the library's private loading flag by reflection, since the finished load-more
        // state is checked there; renaming that field in the library breaks this test.
        Field loading = SmartRefreshLayout.class.getDeclaredField("loading");
        loading.setAccessible(true);
        assertFalse(loading.getBoolean(refresh));

        // An eleventh: a load-more refused by the server leaves the second page to the next one.
        post("/web/front/jobAsk/save", "hunterCustomerId", ConstantUtils.UID, "jobId", job(companyId, "文员8"));
        refresh.autoRefresh();
        // autoLoadMore returns false while it cannot start, so await repeats it until a load
        // begins.
        await(() -> refresh.autoLoadMore());
        server.failNext("/web/front/jobAsk/list", "系统繁忙");
        // This load meets the failure set up above; the next attempt must still bring in the
        // eleventh row.
        await(() -> refresh.autoLoadMore());
        await(() -> list.getAdapter().getCount() == 11);
    }

    @Test
    public void interviewInvitationIsOpenedAndReadAndTheRedPointGoes() throws Exception {
        String companyId = company("14400000501");
        String jobId = job(companyId, "Java工程师");
        MainActivity main = signIn("14400000502", 2);
        post("/web/front/jobAsk/save", "hunterCustomerId", ConstantUtils.UID, "jobId", jobId);
        String askId = records("/web/front/jobAsk/list", "customerId", ConstantUtils.UID).getJSONObject(0).getString("id");
        // Invites the applicant for this job ask, which gives the person one unread invitation.
        post("/web/front/jobAsk/interview", "jobAskId", askId, "hunterCustomerId", ConstantUtils.UID, "customerId", companyId,
                "interviewTime", "2099-01-02 10:30");

        click(main, R.id.rb_main_mine);
        await(() -> "1".equals(text(main, R.id.tv_interview_invitation_num)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_interview_invitation_num).getVisibility());
        click(main, R.id.ll_main_personal_center_resume);
        // Built through a controller so the test can later destroy this screen and watch the main
        // screen react.
        ActivityController<InterviewInvitationListActivity> controller = Robolectric.buildActivity(InterviewInvitationListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        ListView list = controller.get().findViewById(R.id.interview_invitation_list);
        await(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("面试时间：2099-01-02 10:30", ((TextView) row.findViewById(R.id.interview_job_time)).getText());
        assertEquals("进行中", ((TextView) row.findViewById(R.id.interview_job_status)).getText());

        // performItemClick goes through the list's item listener, which starts the invitation
        // screen for row 0.
        list.performItemClick(row, 0, 0);
        InterviewInvitationActivity invitation = launch(InterviewInvitationActivity.class, shadowOf(controller.get()).getNextStartedActivity());
        // The greeting carries the last four digits of the signed-in phone and the job name.
        assertEquals("测试0502您好，欢迎您来面试Java工程师职位", text(invitation, R.id.welcome_to_interview_tip));
        assertEquals("面试地点：深圳科技园", text(invitation, R.id.interview_location_tip));
        // Opening the invitation is expected to mark it read on the server; post throws a checked
        // exception, so the lambda wraps it.
        await(() -> {
            try {
                return post("/web/front/jobAsk/getCount", "loginId", ConstantUtils.UID).contains("\"count\":0");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        click(invitation, R.id.browse_job_detail);
        assertEquals(jobId, shadowOf(invitation).getNextStartedActivity().getStringExtra("JOB_ID"));

        // Once the list screen is torn down, the badge on the main screen is expected to hide.
        controller.pause().stop().destroy();
        await(() -> main.findViewById(R.id.tv_interview_invitation_num).getVisibility() == View.GONE);
    }

    @Test
    public void anInvitationForNoJobShowsNoJobOnTheRowItIsGiven() throws Exception {
        String companyId = company("14400000801");
        MainActivity main = signIn("14400000802", 2);
        post("/web/front/jobAsk/save", "hunterCustomerId", ConstantUtils.UID, "jobId", job(companyId, "会计"));
        // Neither invitation names a jobAskId; the list places the "会计" one at row 1 and the later
        // one at row 0.
        post("/web/front/jobAsk/interview", "hunterCustomerId", ConstantUtils.UID, "customerId", companyId, "interviewTime", "2099-01-02 10:30");
        // Then one from the talent pool, for no job.
        post("/web/front/jobAsk/interview", "hunterCustomerId", ConstantUtils.UID, "customerId", companyId, "interviewTime", "2099-01-03 10:30");
        click(main, R.id.rb_main_mine);
        click(main, R.id.ll_main_personal_center_resume);
        ListView list = launch(InterviewInvitationListActivity.class, shadowOf(main).getNextStartedActivity()).findViewById(R.id.interview_invitation_list);
        await(() -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("会计", ((TextView) row.findViewById(R.id.interview_job_name)).getText());
        // Passing the "会计" row back as convertView for row 0 checks that the adapter clears the
        // job fields rather than leaving the old text on a reused view.
        row = list.getAdapter().getView(0, row, list);
        assertEquals("", ((TextView) row.findViewById(R.id.interview_job_name)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.interview_job_xinzi)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.interview_job_company_address)).getText().toString());
    }

    @Test
    public void whoViewedMeShowsCompaniesToAPersonAndPersonsToACompany() throws Exception {
        String companyId = company("14400000601");
        String jobId = job(companyId, "客户经理");
        MainActivity main = signIn("14400000602", 2);
        // Opening the job detail as this person and the company fetching this person's resume each
        // count as a view in the lists checked below.
        launch(JobDetailActivity.class, new Intent().putExtra(JobDetailActivity.JOB_ID, jobId));
        post("/web/front/resume/getResume", "customerId", ConstantUtils.UID, "loginId", companyId);

        WhoLooksMeActivity person = fromMine(main, R.id.ll_personal_center_who_looks_me, WhoLooksMeActivity.class);
        RecyclerView list = person.findViewById(R.id.who_looks_me_list);
        await(() -> list.getAdapter().getItemCount() == 1);
        // Without measure and layout the RecyclerView creates no child views, and getChildAt(0)
        // would be null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("公司0601", ((TextView) list.getChildAt(0).findViewById(R.id.item_index_company_name)).getText());
        list.getChildAt(0).findViewById(R.id.ll_detail).performClick();
        assertEquals(companyId, shadowOf(person).getNextStartedActivity().getStringExtra("companyId"));

        signIn("14400000601", 1);
        // A null intent is enough here; the list chosen follows the role of the signed-in account.
        WhoLooksMeActivity company = launch(WhoLooksMeActivity.class, null);
        RecyclerView viewers = company.findViewById(R.id.who_looks_me_list);
        await(() -> viewers.getAdapter().getItemCount() == 1);
        viewers.measure(0, 0);
        viewers.layout(0, 0, 1080, 1920);
        assertEquals("测试0602", ((TextView) viewers.getChildAt(0).findViewById(R.id.main_index_list_item_name)).getText());

        // Nineteen passes, i from 10 to 28: each adds a person who views the company and a new
        // company (phones 14400000630 to 648) that views 0602's resume. With the first view that
        // makes 20 on each side, two pages of ten.
        for (int i = 10; i < 29; i++) {
            registerAccount("144000006" + i, "pw", 2);
            post("/web/front/customer/get/" + companyId, "loginId", server.account("144000006" + i).id);
            post("/web/front/resume/getResume", "customerId", server.account("14400000602").id, "loginId", company("144000006" + (i + 20)));
        }
        WhoLooksMeActivity persons = launch(WhoLooksMeActivity.class, null);
        RecyclerView all = persons.findViewById(R.id.who_looks_me_list);
        await(() -> all.getAdapter().getItemCount() == 10);
        // Hands the refresh layout, the list endpoint and a live row count to the base class's
        // paging helper.
        pageThroughFailures(persons.findViewById(R.id.refreshLayout), "/web/front/homePage/look/list", () -> all.getAdapter().getItemCount());
        signIn("14400000602", 2);
        WhoLooksMeActivity companies = launch(WhoLooksMeActivity.class, null);
        RecyclerView seen = companies.findViewById(R.id.who_looks_me_list);
        await(() -> seen.getAdapter().getItemCount() == 10);
        pageThroughFailures(companies.findViewById(R.id.refreshLayout), "/web/front/homePage/look/list", () -> seen.getAdapter().getItemCount());
    }

    @Test
    public void personalCenterUploadsTheAvatarAndKeepsPaidActionsBehindTheirChecks() throws Exception {
        MainActivity main = signIn("14400000701", 2);
        Account account = server.account("14400000701");
        // Changing the server account directly sets the balance the next request reports, here too
        // low for refresh (5) and placement (10).
        account.integral = 3;
        click(main, R.id.rb_main_mine);
        await(() -> "测试0701".equals(text(main, R.id.personal_center_user_name)));
        await(() -> "积分：3".equals(text(main, R.id.personal_center_integral)));
        // With no invitations the badge stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.tv_interview_invitation_num).getVisibility());

        click(main, R.id.iv_top_bg);
        clickInDialog("从相册选择");
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(PictureSelectorActivity.class.getName(), pick.getComponent().getClassName());
        // A short temporary file stands for the picked photo; the upload only needs a readable
        // path.
        File photo = File.createTempFile("avatar", ".png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        // Feeds the picker's result back as if one image had been chosen, which starts the upload.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        awaitToast("上传成功");
        assertTrue(account.headPortrait.startsWith(server.url() + "/files/"));

        click(main, R.id.ll_main_personal_refresh_resume);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(inDialog(v -> v instanceof TextView && "刷新简历需5积分，开通会员可免费刷新，是否继续？".equals(((TextView) v).getText().toString())) != null);
        clickInDialog(main.getString(R.string.toPay));
        // The balance of 3 is below the 5 points asked for, so paying is refused.
        awaitToast("积分不足，请先充值或开通会员");
        // A member with a far-off expiry date refreshes for free, with no dialog or charge.
        account.member = true;
        account.memberDate = "2999-12-31";
        click(main, R.id.ll_main_personal_refresh_resume);
        awaitToast("简历刷新成功");

        click(main, R.id.ll_main_personal_resume_placement);
        View top = popup().getContentView();
        assertEquals("1天", ((TextView) top.findViewById(R.id.tv_day_first_type)).getText());
        assertEquals("10积分", ((TextView) top.findViewById(R.id.tv_integral_first_type)).getText());
        top.findViewById(R.id.btn_placement_one_day).performClick();
        // The one-day placement costs 10 points, more than the balance of 3.
        awaitToast("积分不足，请先充值");
        account.integral = 30;
        top.findViewById(R.id.btn_placement_one_day).performClick();
        awaitToast("置顶成功");
        // 30 minus the 10-point price leaves 20 on the server account.
        assertEquals(20, account.integral);
        assertFalse(popup().isShowing());
        await(() -> "积分：20".equals(text(main, R.id.personal_center_integral)));
        // Switching tabs away and back reloads the balance from the server, so the new value of 50
        // shows.
        account.integral = 50;
        click(main, R.id.rb_main_home);
        click(main, R.id.rb_main_mine);
        await(() -> "积分：50".equals(text(main, R.id.personal_center_integral)));

        click(main, R.id.ll_personal_center_logout);
        clickInDialog("退出登录");
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // An empty string, not the default "x", shows that logout wrote the key as empty rather
        // than removing it.
        assertEquals("", SpUtils.getInstance(main).getString("login_user_id", "x"));
        assertTrue(main.isFinishing());
    }
}
