/*
 * Tests the company side of the app end to end under Robolectric against the test server. Each
 * test first seeds accounts, jobs, resumes and applications through direct posts, then signs the
 * company in on its "mine" tab. It then clicks through the screens and checks the toasts and
 * dialogs shown and the data the server stored. The helpers at the bottom split into three kinds:
 * builders (company, person, job, member), readers of server state (jobs, asks, content) and UI
 * drivers. The UI drivers are press, open, row, tapDialog and payTip; they let the main looper run
 * so dialogs, toasts and started activities exist before the next check.
 */
package com.ixvetro.app;

import static com.ixvetro.app.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixvetro.app.activity.ApplicantDetailsActivity;
import com.ixvetro.app.activity.LoginActivity;
import com.ixvetro.app.activity.MainActivity;
import com.ixvetro.app.activity.PublishJobActivity;
import com.ixvetro.app.activity.ResumeActivity;
import com.ixvetro.app.activity.ResumeOfApplicationActivity;
import com.ixvetro.app.util.okhttp3.OkhttpUtil;
import com.ixvetro.app.util.sputils.SpUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import com.netease.nim.uikit.api.NimUIKit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CompanySideTest extends AppTestBase {

    /**
     * The publish form is refused twice before it is accepted. The second opening of the form is
     * prefilled with the address of the job just published, but its salary is empty.
     */
    @Test
    public void publishesJobsFromTheLastOnesContent() throws Exception {
        MainActivity main = mine(company("16000000001", true));
        Activity publish = open(main, ll_main_company_center_publish_job);
        type(publish, position, "Java工程师");
        // A start of 9000 above an end of 8000 fails the order check.
        type(publish, et_job_intention_salarystart, "9000");
        type(publish, et_job_intention_salaryend, "8000");
        press(publish, lay_actionbar_right);
        awaitToast("最低薪资不能高于最高薪资！");
        // An eleven-digit upper bound passes the order check against 9000, but it is refused with
        // a different toast.
        type(publish, et_job_intention_salaryend, "99999999999");
        press(publish, lay_actionbar_right);
        awaitToast("请填写正确的薪资！");
        type(publish, et_job_intention_salaryend, "12000");
        type(publish, workPlace, "东长安街1号");
        type(publish, contact, "王经理");
        type(publish, phone, "13900000000");
        press(publish, lay_actionbar_right);
        tapDialog("确定");
        awaitToast("发布职位成功!");
        assertTrue(publish.isFinishing());
        assertEquals("12000", jobs("16000000001").getJSONObject(0).getString("wageEnd"));
        // Type 1 asks the server for the public job list, where the new job must appear.
        assertTrue(post("/web/front/job/list", "type", "1").contains("Java工程师"));

        Activity next = open(main, ll_main_company_center_publish_job);
        // The second form loads the previous job's address asynchronously; the refusal that
        // follows shows the salary was not carried over.
        await(() -> "东长安街1号".equals(text(next, workPlace)));
        press(next, lay_actionbar_right);
        awaitToast("请填写完整薪资信息！");
    }

    /**
     * Works through one row button after another on the management list: take down, refresh, top,
     * edit and delete. After each, the test checks both the row's text and the server's job
     * records.
     */
    @Test
    public void managesJobs() throws Exception {
        String companyPhone = company("16000000002", true);
        job(companyPhone, "前台");
        job(companyPhone, "测试工程师");
        Activity manage = open(mine(companyPhone), ll_main_company_center_job_management);
        ListView list = manage.findViewById(jobs_management_list);
        await(() -> list.getCount() == 2);
        // The job posted last is shown first.
        assertEquals("测试工程师", cell(list, 0, item_job_name));
        row(list, 0, item_jobs_management_status).performClick();
        awaitToast("下架成功");
        // After the take-down the row's status button offers to put the job back up, and the
        // public list no longer has it.
        await(() -> "上架".equals(cell(list, 0, item_jobs_management_status)));
        assertFalse(post("/web/front/job/list", "type", "1").contains("测试工程师"));

        server.account(companyPhone).integral = 40;
        row(list, 1, item_jobs_management_refresh).performClick();
        payTip("刷新一个职位需5积分，开通会员可免费刷新，是否继续？");
        awaitToast("刷新成功");
        row(list, 1, item_jobs_management_placement).performClick();
        popup().findViewById(btn_placement_one_day).performClick();
        awaitToast("置顶成功");
        // Starting from 40 points, the 5-point refresh leaves 35, so the one-day top costs 10 to
        // reach 25.
        assertEquals(25, server.account(companyPhone).integral);
        // The topped job now heads the company's job records with topState 1.
        assertEquals(1, jobs(companyPhone).getJSONObject(0).getIntValue("topState"));

        row(list, 1, item_jobs_management_edit).performClick();
        Intent edit = awaitStarted(manage);
        PublishJobActivity publish = launch(PublishJobActivity.class, edit);
        type(publish, et_job_intention_salaryend, "6000");
        press(publish, lay_actionbar_right);
        tapDialog("确定");
        awaitToast("发布职位成功!");
        JSONObject edited = jobs(companyPhone).getJSONObject(0);
        assertEquals("6000", edited.getString("wageEnd"));
        // The stored workyear 1-3年 comes from workStart 1 and workEnd 3 set by job, so changing
        // only the salary keeps the other fields.
        assertEquals("1-3年", edited.getString("workyear"));
        // The edit screen was launched separately, so its OK result is delivered to the manage
        // screen by hand; the list then reloads and row 0 shows the new salary.
        shadowOf(manage).receiveResult(edit, Activity.RESULT_OK, null);
        await(() -> cell(list, 0, item_job_xinzi).contains("6000"));

        row(list, 1, item_jobs_management_delete).performClick();
        tapDialog("确定");
        awaitToast("删除成功");
        await(() -> list.getCount() == 1);
        assertEquals(1, jobs(companyPhone).size());
        assertEquals("前台", jobs(companyPhone).getJSONObject(0).getString("positionInput"));
    }

    /**
     * The refresh screen accepts membership in place of points. The top screen is refused even for
     * a member until the account holds enough points.
     */
    @Test
    public void refreshAndTopScreensSpendPointsOrMembership() throws Exception {
        String companyPhone = company("16000000003", true);
        job(companyPhone, "前台");
        job(companyPhone, "客户经理");
        MainActivity main = mine(companyPhone);
        Activity refresh = open(main, ll_main_company_center_job_refresh);
        ListView list = refresh.findViewById(job_placement_list);
        // The tip text and the list load separately, so both are awaited together.
        await(() -> list.getCount() == 2 && text(refresh, tv_top_tips).contains("5积分"));
        press(refresh, btn_job_refresh_sure);
        awaitToast("请至少选中一项！");
        // The action-bar button selects the jobs: after it, confirm gets past the empty-selection
        // check to the pay dialog.
        press(refresh, lay_actionbar_right);
        press(refresh, btn_job_refresh_sure);
        tapDialog(refresh.getString(R.string.toPay));
        awaitToast("积分不足，请先充值或开通会员");
        member(companyPhone);
        // Once the account is a member, the refresh succeeds without a pay dialog.
        press(refresh, btn_job_refresh_sure);
        awaitToast("刷新成功");

        Activity top = open(main, ll_main_company_center_resume_placement);
        ListView jobs = top.findViewById(job_placement_list);
        // The popup reads the package fetched at start, so the test waits for packageLoaded before
        // confirming.
        await(() -> jobs.getCount() == 2 && packageLoaded(top));
        String picked = cell(jobs, 1, item_job_name);
        jobs.performItemClick(jobs.getAdapter().getView(1, null, jobs), 1, 1);
        press(top, btn_job_placement_sure);
        assertEquals("3天", ((TextView) popup().findViewById(tv_day_second_type)).getText().toString());
        assertEquals("25积分", ((TextView) popup().findViewById(tv_integral_second_type)).getText().toString());
        popup().findViewById(rl_placement_three_day).performClick();
        // The membership set above does not pay for a top; with 0 points the three-day option is
        // refused.
        awaitToast("积分不足，请先充值");
        server.account(companyPhone).integral = 30;
        press(top, btn_job_placement_sure);
        popup().findViewById(rl_placement_three_day).performClick();
        awaitToast("置顶成功");
        assertTrue(top.isFinishing());
        // 30 points less the 25 shown in the popup leaves 5.
        assertEquals(5, server.account(companyPhone).integral);
        assertEquals(picked, jobs(companyPhone).getJSONObject(0).getString("positionInput"));
        assertEquals(1, jobs(companyPhone).getJSONObject(0).getIntValue("topState"));
    }

    /**
     * Twenty jobs make two pages of ten on each of three list screens. Each row of screens holds
     * the button that opens the screen, the list id and the confirm button id, with 0 for the
     * management screen, which has none.
     */
    @Test
    public void jobListsEndLoadingAndKeepChecksInStep() throws Exception {
        String companyPhone = company("16000000009", true);
        for (int i = 0; i < 20; i++) {
            job(companyPhone, "职位" + i);
        }
        MainActivity main = mine(companyPhone);
        int[][] screens = {{ll_main_company_center_resume_placement, job_placement_list, btn_job_placement_sure},
                {ll_main_company_center_job_refresh, job_placement_list, btn_job_refresh_sure}, {ll_main_company_center_job_management, jobs_management_list, 0}};
        // refusals gives the failure message for each screen's first page request, null for the
        // refresh screen. packages names the top-package path each screen asks for at start; that
        // request is failed first, and the list must still load.
        String[] refusals = {"请求失败", null, "请求失败"}, packages = {"1", "4", "1"};
        for (int i = 0; i < screens.length; i++) {
            int[] s = screens[i];
            server.failNext("/web/front/topPackage/get/" + packages[i], "请求失败");
            Activity screen = open(main, s[0]);
            ListView list = screen.findViewById(s[1]);
            SmartRefreshLayout layout = screen.findViewById(refreshLayout);
            await(() -> list.getCount() == 10);
            server.failNext("/web/front/job/list", refusals[i]);
            // autoLoadMore returns true when a load starts. The first load fails, and the spinner
            // must stop anyway.
            assertTrue(layout.autoLoadMore());
            await(() -> !spins(layout, "loading"));
            // The retried load brings the second page, making 20 rows. The third load finds
            // nothing more and must also end.
            assertTrue(layout.autoLoadMore());
            await(() -> list.getCount() == 20);
            assertTrue(layout.autoLoadMore());
            await(() -> !spins(layout, "loading"));
            if (s[2] != 0) {
                list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
                layout.autoRefresh();
                // Row 0 is checked before the refresh. After the refresh the list must be back to
                // 10 rows with row 0 unchecked, so a refresh replaces the rows and drops the
                // selection.
                await(() -> list.getCount() == 10 && !((CheckBox) row(list, 0, item_checkBox)).isChecked());
                // Clearing the toasts makes awaitToast wait for a new empty-selection toast rather
                // than an earlier one.
                ShadowToast.reset();
                press(screen, s[2]);
                awaitToast("请至少选中一项！");
                list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
                press(screen, s[2]);
            }
        }
    }

    /**
     * The detail screen collects and uncollects the applicant, withholds the phone link until the
     * resume is downloaded, and shares to WeChat. The tail checks three people: one with no
     * resume, one with an expectation but no wage, and a failed resume load.
     */
    @Test
    public void applicantDetailCollectsDownloadsAndShares() throws Exception {
        String person = person("16000000014", "李四");
        String companyPhone = company("16000000004", true);
        MainActivity main = mine(companyPhone);
        Activity detail = launch(ApplicantDetailsActivity.class, new Intent(main, ApplicantDetailsActivity.class).putExtra("customerId", person));
        await(() -> "李四".equals(text(detail, applicant_detail_name)));
        // The salary line is built from the expectation that person posts, 8000 and 12000.
        assertEquals("8000-12000元/月", text(detail, applicant_detail_xinzi));
        assertEquals("Java开发", text(detail, applicant_detail_exception_job));
        String collected = "/web/front/customerCollect/list";
        press(detail, lay_actionbar_right);
        awaitToast("收藏成功");
        assertTrue(post(collected, "companyId", server.account(companyPhone).id).contains("李四"));
        press(detail, lay_actionbar_right);
        awaitToast("取消收藏成功");
        assertFalse(post(collected, "companyId", server.account(companyPhone).id).contains("李四"));

        press(detail, applicant_detail_get_link);
        awaitToast("需要先下载简历");
        press(detail, applicant_detail_download);
        // The company has 0 points here, so the 10-point download is refused until member makes it
        // free.
        payTip("下载一份简历需10积分，开通会员可免费下载，是否继续？");
        awaitToast("积分不足，请先充值或开通会员");
        member(companyPhone);
        press(detail, applicant_detail_download);
        awaitToast("简历下载成功，赶快去查看吧！");
        // After the download the same button opens ResumeActivity with CUSTOMER_ID, and the link
        // button dials the person's phone.
        assertEquals("查看简历", text(detail, applicant_detail_download));
        press(detail, applicant_detail_download);
        Intent resume = awaitStarted(detail);
        assertEquals(ResumeActivity.class.getName(), resume.getComponent().getClassName());
        assertEquals(person, resume.getStringExtra("CUSTOMER_ID"));
        press(detail, applicant_detail_get_link);
        assertEquals("tel:16000000014", awaitStarted(detail).getData().toString());
        press(detail, applicant_detail_share);
        press(popup().findViewById(weixinghaoyou));
        awaitToast("对不起,您没有安装微信");

        registerAccount("16000000024", "pw", 2);
        Activity bare = launch(ApplicantDetailsActivity.class, new Intent(main, ApplicantDetailsActivity.class)
                .putExtra("customerId", server.account("16000000024").id));
        // A person registered without a resume still loads by name, and the link button still asks
        // for a download.
        await(() -> "测试0024".equals(text(bare, applicant_detail_name)));
        press(bare, applicant_detail_get_link);
        awaitToast("需要先下载简历");

        registerAccount("16000000034", "pw", 2);
        post("/web/front/resume/expectation/savaOrUpdateExpectation", "customerId", server.account("16000000034").id, "job", "前台");
        Activity noWage = launch(ApplicantDetailsActivity.class, new Intent(main, ApplicantDetailsActivity.class)
                .putExtra("customerId", server.account("16000000034").id));
        // An expectation without a wage must still show its job.
        await(() -> "前台".equals(text(noWage, applicant_detail_exception_job)));
        server.failNext("/web/front/resume/getResume", "简历不存在");
        Activity failed = launch(ApplicantDetailsActivity.class, new Intent(main, ApplicantDetailsActivity.class).putExtra("customerId", person));
        // After a failed resume load the loading dialog closes, and neither the download nor the
        // link button starts anything.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        press(failed, applicant_detail_download);
        press(failed, applicant_detail_get_link);
        assertNull(shadowOf(failed).getNextStartedActivity());
    }

    /**
     * Three applications to one job are handled from the company's received list: one is rejected
     * and one invited from the list, and the third is handled from its resume screen. The rejected
     * tab must then hold two rows, and closing the screen clears the badge on the main screen.
     */
    @Test
    public void receivedApplicationsInviteAndReject() throws Exception {
        String companyPhone = company("16000000005", true);
        job(companyPhone, "销售代表");
        String jobId = jobs(companyPhone).getJSONObject(0).getString("id");
        String[] persons = {person("16000000015", "张一"), person("16000000025", "张二"), person("16000000035", "张三")};
        for (String person : persons) {
            post("/web/front/jobAsk/save", "hunterCustomerId", person, "jobId", jobId);
        }
        MainActivity main = mine(companyPhone);
        await(() -> "3".equals(text(main, tv_resume_of_application_num)));
        press(main, ll_main_company_center_resume);
        // The screen is built through a controller so that it can be paused, stopped and destroyed
        // at the end, which is what clears the badge.
        ActivityController<ResumeOfApplicationActivity> screen = Robolectric.buildActivity(ResumeOfApplicationActivity.class,
                awaitStarted(main)).setup();
        ResumeOfApplicationActivity received = screen.get();
        ListView list = received.findViewById(resume_of_application_list);
        await(() -> list.getCount() == 3);
        // The last applicant comes first.
        assertEquals("张三", cell(list, 0, tv_applicant_name));
        row(list, 0, ll_resume_operation_buhege).performClick();
        awaitToast("已标记为不合适");
        await(() -> list.getCount() == 2);
        // asks is queried with state 1 for this person, and the rejected application comes back
        // with state 4.
        assertEquals("4", asks(persons[2], "1").getJSONObject(0).getString("state"));
        row(list, 0, ll_resume_operation_hege).performClick();
        tapDialog("确定");
        // Confirming the invite before a time is picked is refused.
        awaitToast("请先选择面试时间！");
        inviteAtPickedTime();
        awaitToast("面试邀请已发送");
        await(() -> list.getCount() == 1);
        // The invited application now appears in the person's state-2 list.
        assertEquals(1, asks(persons[1], "2").size());

        row(list, 0, rl_item_layout).performClick();
        Intent open = awaitStarted(received);
        assertEquals(persons[0], open.getStringExtra("CUSTOMER_ID"));
        Activity resume = launch(ResumeActivity.class, open);
        await(() -> "张一".equals(text(resume, resume_name)));
        // The phone stays masked until the resume is downloaded.
        assertEquals("160****0015", text(resume, resume_baseinfo_phone));
        press(resume, btn_send_interview);
        inviteAtPickedTime();
        awaitToast("面试邀请已发送");
        await(() -> !resume.findViewById(btn_send_interview).isEnabled());
        assertEquals(1, asks(persons[0], "2").size());
        member(companyPhone);
        // For a member, the first press of btn_set_buheshi downloads the resume and unmasks the
        // phone; the second press marks the applicant unsuitable and disables the button.
        press(resume, btn_set_buheshi);
        awaitToast("简历下载成功");
        assertEquals("16000000015", text(resume, resume_baseinfo_phone));
        press(resume, btn_set_buheshi);
        awaitToast("已标记为不合适");
        await(() -> !resume.findViewById(btn_set_buheshi).isEnabled());
        assertEquals("4", asks(persons[0], "1").getJSONObject(0).getString("state"));
        server.failNext("/web/front/resume/getResume", "简历不存在");
        Activity failed = launch(ResumeActivity.class, open);
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        press(failed, ll_to_chat);
        press(failed, btn_send_interview);
        press(failed, btn_set_buheshi);
        // With the resume load failed, the chat, invite and unsuitable buttons open no dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        press(received, rb_resume_of_application_tab_three);
        List<Fragment> tabs = received.getSupportFragmentManager().getFragments();
        // The tab fragment shown last is taken as the rejected tab; it lists the two applicants
        // marked unsuitable.
        ListView rejected = tabs.get(tabs.size() - 1).getView().findViewById(resume_of_application_list);
        await(() -> rejected.getCount() == 2);
        screen.pause().stop().destroy();
        await(() -> main.findViewById(tv_resume_of_application_num).getVisibility() == View.GONE);
    }

    /**
     * A collected talent can be downloaded from its row and opens the applicant detail. The
     * downloaded list lays its avatar left of the name, shows the company from the work history
     * and opens the resume flagged FROM_MY_DOWNLOAD_RESUME.
     */
    @Test
    public void talentCollectionAndDownloadedResumes() throws Exception {
        String person = person("16000000016", "王五");
        String companyPhone = company("16000000006", true);
        member(companyPhone);
        post("/web/front/customerCollect/save", "companyId", server.account(companyPhone).id, "customerId", person);
        MainActivity main = mine(companyPhone);
        Activity collected = open(main, ll_main_company_center_tallent_collection);
        ListView list = collected.findViewById(tallent_collection_list);
        await(() -> list.getCount() == 1);
        assertEquals("王五", cell(list, 0, main_index_list_item_name));
        press(row(list, 0, index_applicant_item_download));
        await(() -> "已下载".equals(cell(list, 0, index_applicant_item_download)));
        press(row(list, 0, index_applicant_itemview));
        Intent detail = awaitStarted(collected);
        assertEquals(ApplicantDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(person, detail.getStringExtra("customerId"));

        Activity downloaded = open(main, ll_main_company_center_resume_downloaded);
        ListView rows = downloaded.findViewById(resume_downloaded_list);
        // getChildCount counts rows actually laid out, so the window locations below are real
        // positions; the name must sit right of the avatar at the same top.
        await(() -> rows.getChildCount() == 1);
        assertEquals("王五", cell(rows, 0, applicant_name));
        int[] avatar = new int[2], name = new int[2];
        rows.getChildAt(0).findViewById(iv_applicant_image).getLocationInWindow(avatar);
        rows.getChildAt(0).findViewById(applicant_name).getLocationInWindow(name);
        assertTrue(name[0] > avatar[0] && name[1] == avatar[1]);
        // 某科技公司 is the work-history company posted by person.
        assertEquals("某科技公司", cell(rows, 0, belong_company));
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Intent resume = awaitStarted(downloaded);
        assertEquals(person, resume.getStringExtra("CUSTOMER_ID"));
        assertTrue(resume.getBooleanExtra("FROM_MY_DOWNLOAD_RESUME", false));
    }

    /**
     * Twenty people are collected, downloaded and made to apply, so each of the three company
     * lists has two pages. pageThroughFailures is run on each list, and application rows are
     * checked to show their own jobs.
     */
    @Test
    public void talentListsPageThroughFailuresAndApplicationRowsShowTheirOwnJobs() throws Exception {
        String companyPhone = company("16000000009", true);
        String company = server.account(companyPhone).id;
        member(companyPhone);
        job(companyPhone, "销售代表");
        job(companyPhone, "前台");
        JSONArray posted = jobs(companyPhone);
        for (int i = 0; i < 20; i++) {
            // Phones run from 16000001110 to 16000001129.
            String phone = "160000011" + (10 + i);
            String person = person(phone, "求职者" + i);
            post("/web/front/customerCollect/save", "companyId", company, "customerId", person);
            // Posting getResumeBycompanyId records a download for the company, which fills the
            // downloaded list.
            post("/web/front/resume/getResumeBycompanyId", "customerId", company, "resumeId", server.account(phone).resumeId);
            // Job records come newest first, so index 1 is 销售代表. The first 19 people apply to it;
            // the last applies to 前台, which is deleted next.
            post("/web/front/jobAsk/save", "hunterCustomerId", person, "jobId", posted.getJSONObject(i < 19 ? 1 : 0).getString("id"));
        }
        post("/web/front/job/doDelete/" + posted.getJSONObject(0).getString("id"), "customerId", company);
        MainActivity main = mine(companyPhone);
        Activity collected = open(main, ll_main_company_center_tallent_collection);
        ListView talents = collected.findViewById(tallent_collection_list);
        await(() -> talents.getCount() == 10);
        pageThroughFailures(collected.findViewById(refreshLayout), "/web/front/customerCollect/list", talents::getCount);
        Activity downloaded = open(main, ll_main_company_center_resume_downloaded);
        ListView resumes = downloaded.findViewById(resume_downloaded_list);
        await(() -> resumes.getCount() == 10);
        pageThroughFailures(downloaded.findViewById(refreshLayout), "/web/front/resumeDowload/list/" + company, resumes::getCount);

        press(main, ll_main_company_center_resume);
        Activity received = launch(ResumeOfApplicationActivity.class, awaitStarted(main));
        ListView list = received.findViewById(resume_of_application_list);
        await(() -> list.getCount() == 10);
        View row = row(list, 1, rl_item_layout);
        assertEquals("销售代表", ((TextView) row.findViewById(tv_applicant_delivery_jobs)).getText().toString());
        // The delivery job is the one applied for, while tv_applicant_jobs shows the job from the
        // work history.
        assertEquals("Java工程师", ((TextView) row.findViewById(tv_applicant_jobs)).getText().toString());
        // Row 0's application points at the deleted job. Reusing row 1's view for it must clear
        // the delivery text rather than keep 销售代表.
        list.getAdapter().getView(0, row, list);
        assertEquals("", ((TextView) row.findViewById(tv_applicant_delivery_jobs)).getText().toString());
        pageThroughFailures(received.findViewById(refreshLayout), "/web/front/jobAsk/list", list::getCount);
    }

    /**
     * An uncertified company shows the perfect-info link and fills the certification form: scale,
     * licence picture and gallery pictures, including a failed upload and a deletion. Reopening
     * the form after submitting reloads the saved data.
     */
    @Test
    public void certifiesWithAPickedLicence() throws Exception {
        String companyPhone = company("16000000007", false);
        MainActivity main = mine(companyPhone);
        assertEquals(View.VISIBLE, main.findViewById(company_center_perfect_info).getVisibility());
        Activity form = open(main, company_center_perfect_info);
        // The address is filled in asynchronously, so the test waits for it before the empty
        // submit is refused.
        await(() -> !text(form, et_company_address).isEmpty());
        press(form, lay_actionbar_right);
        awaitToast(form.getString(R.string.please_perfect_info_first));
        type(form, et_company_name, "北京远航科技有限公司");
        type(form, et_company_corporate_name, "周七");
        type(form, et_company_nature, "民营");
        type(form, et_company_register_money, "500万");
        type(form, et_company_business_license, "91110000123456789X");
        type(form, et_company_profile, "做软件的公司");
        press(form, tv_select_scale);
        // The first tap picks the scale and the second confirms it; saved as companyUnitEnd 99.
        tapDialog("20-99人");
        tapDialog("确定");
        assertEquals("20-99人", text(form, tv_select_scale));
        press(form, enterprice_certification_upload_zhizhao);
        pickPicture(form);
        // content wraps its exception, so it can poll inside await until the licence image is
        // stored.
        await(() -> content(companyPhone).getJSONObject("attributes").getJSONObject("image").getString("businessLicense") != null);
        // The first gallery upload fails and must show the toast.
        server.failNext("/web/front/img/upload_map1", "上传失败");
        press(addCell(form));
        List<LocalMedia> chosen = pickPicture(form);
        awaitToast("上传失败");
        press(addCell(form));
        // The picker result repeats the earlier picture and adds a new one; the uploads are
        // awaited before the delete.
        chosen = pickPicture(form, chosen.get(0));
        awaitNoCalls();
        press(((RecyclerView) form.findViewById(recyclerView)).getChildAt(0).findViewById(iv_pic_del));
        tapDialog("确定");
        press(addCell(form));
        pickPicture(form, chosen.get(1));
        // After the delete, the pick that repeats chosen.get(1) leaves two pictures of nine, and
        // two are saved in imgs.
        assertEquals("2/9", text(form, tv_count));
        awaitNoCalls();
        press(form, lay_actionbar_right);
        awaitToast("提交成功");
        assertTrue(form.isFinishing());
        JSONObject saved = content(companyPhone).getJSONObject("obj");
        assertEquals("北京远航科技有限公司", saved.getString("companyName"));
        assertEquals("99", saved.getString("companyUnitEnd"));
        // The saved location holds a comma-separated coordinate pair.
        assertTrue(saved.getString("companyLatlng").contains(","));
        assertEquals(2, saved.getString("imgs").split(",").length);

        MainActivity again = mine(companyPhone);
        assertEquals("北京远航科技有限公司", text(again, company_center_company_name));
        assertEquals(View.GONE, again.findViewById(company_center_perfect_info).getVisibility());
        Activity reopened = open(again, ll_main_company_center_enterprise_certification);
        await(() -> "周七".equals(text(reopened, et_company_corporate_name)));
        assertEquals("2/9", text(reopened, tv_count));
    }

    /**
     * The center shows the points and membership state. The company showcase needs certification
     * and then 100 points, and the tabs reload the points. The avatar upload fails once and then
     * succeeds, and logging out clears the stored user.
     */
    @Test
    public void centerPointsMembershipShowcaseAvatarLogout() throws Exception {
        String companyPhone = company("16000000008", false);
        server.account(companyPhone).integral = 120;
        server.account(companyPhone).memberName = "月度会员";
        MainActivity main = mine(companyPhone);
        // memberName is set while member stays false, so the center reports the membership as
        // expired.
        await(() -> "剩余积分:120".equals(text(main, company_center_integral)) && "会员已过期".equals(text(main, company_center_vip_days)));
        press(main, ll_main_company_center_enterprise_display);
        payTip("上企业展示30天需100积分，开通会员可免费展示，是否继续？");
        awaitToast("请先完成企业认证");
        post("/web/front/register/companyAuthentication", "id", server.account(companyPhone).id, "companyName", "展示公司");
        press(main, ll_main_company_center_enterprise_display);
        tapDialog(main.getString(R.string.toPay));
        awaitToast("上企业展示成功");
        // 120 less the 100 for the showcase leaves 20; the 20 that remain are then refused.
        assertEquals(20, server.account(companyPhone).integral);
        await(() -> "剩余积分:20".equals(text(main, company_center_integral)));
        press(main, ll_main_company_center_enterprise_display);
        tapDialog(main.getString(R.string.toPay));
        awaitToast("积分不足，请先充值或开通会员");
        server.account(companyPhone).integral = 70;
        // Switching to home and back to mine makes the center fetch the points again.
        click(main, rb_main_home);
        click(main, rb_main_mine);
        await(() -> "剩余积分:70".equals(text(main, company_center_integral)));

        server.failNext("/web/front/img/upload_map", "上传出错");
        press(main, iv_top_bg);
        tapDialog(main.getString(R.string.picture_upload));
        pickPicture(main);
        // The server's failure message is not shown; the app shows its own upload-failed toast.
        awaitToast("上传失败");
        // Cleared so that the second picker opening is not taken as a repeat tap.
        clearPictureSelectorTapTime();
        press(main, iv_top_bg);
        tapDialog(main.getString(R.string.picture_upload));
        pickPicture(main);
        await(() -> !server.account(companyPhone).headPortrait.isEmpty());
        // The picked file is empty: the blurred background falls back to its default picture.
        ImageView background = main.findViewById(iv_bottom_bg);
        await(() -> background.getDrawable() != null && shadowOf(background.getDrawable()).getCreatedFromResId() == R.drawable.account_center_top_bg);
        press(main, ll_main_company_center_logout);
        tapDialog(main.getString(R.string.main_company_center_logout));
        assertEquals(LoginActivity.class.getName(), awaitStarted(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
        // The stored login user id is emptied, so the default x is not returned.
        assertEquals("", SpUtils.getInstance(main).getString("login_user_id", "x"));
        assertNull(NimUIKit.getAccount());
    }

    /** Registers a company, certified through the server when asked; returns the phone. */
    private static String company(String phone, boolean certified) throws Exception {
        registerAccount(phone, "pw" + phone, 1);
        if (certified) {
            // substring(7) takes the last four digits of the eleven-digit phone for the company
            // name.
            post("/web/front/register/companyAuthentication", "id", server.account(phone).id, "companyName", "公司" + phone.substring(7));
        }
        return phone;
    }

    /** Signs the company in (registering again is refused quietly) and shows its "mine" tab. */
    private static MainActivity mine(String phone) throws Exception {
        MainActivity main = signIn(phone, 1);
        click(main, rb_main_mine);
        return main;
    }

    /** Registers a person with a resume, an expectation and one job held; returns the id. */
    private static String person(String phone, String name) throws Exception {
        registerAccount(phone, "pw" + phone, 2);
        String id = server.account(phone).id;
        // The resume, expectation and one work record posted here feed the name, salary, expected
        // job, current job and company checks in the tests.
        post("/web/front/resume/save", "customerId", id, "name", name, "education", "本科", "email", phone + "@mail.example");
        post("/web/front/resume/expectation/savaOrUpdateExpectation", "customerId", id, "job", "Java开发", "wageStart", "8000",
                "wageEnd", "12000", "workStatus", "1", "workNature", "1");
        post("/web/front/resume/work/saveOrUpdateWork", "resumeId", server.account(phone).resumeId, "companyName", "某科技公司",
                "job", "Java工程师", "startTime", "2018-01-01");
        return id;
    }

    /**
     * Jobs carry wages 3000-5000 and work years 1-3, which the edit test expects to survive.
     */
    private static void job(String phone, String name) throws Exception {
        post("/web/front/job/save", "customerId", server.account(phone).id, "positionInput", name, "wageStart", "3000",
                "wageEnd", "5000", "workStart", "1", "workEnd", "3");
    }

    /**
     * Marks the server account as a member with a far expiry date, so the app treats paid actions
     * as free where membership counts.
     */
    private static void member(String phone) {
        server.account(phone).member = true;
        server.account(phone).memberDate = "2099-12-31";
    }

    /** All of the company's jobs, as its management list reads them. */
    private static JSONArray jobs(String phone) throws Exception {
        // Type 5 returns the company's own jobs, newest first, under obj.records.
        return JSON.parseObject(post("/web/front/job/list", "customerId", server.account(phone).id, "type", "5"))
                .getJSONObject("obj").getJSONArray("records");
    }

    /** A person's applications in one state, as the person's lists read them. */
    private static JSONArray asks(String person, String state) throws Exception {
        return JSON.parseObject(post("/web/front/jobAsk/list", "customerId", person, "state", state)).getJSONObject("obj").getJSONArray("records");
    }

    /**
     * Returns the company's homepage answer, with obj and attributes; the checked exception is
     * rethrown unchecked so this can be called inside await lambdas.
     */
    private static JSONObject content(String phone) {
        try {
            return JSON.parseObject(post("/web/front/homePage/company/content", "customerId", server.account(phone).id));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** In the interview dialog: takes the time that the picker offers, then confirms. */
    private static void inviteAtPickedTime() {
        // Buttons are looked up in the latest dialog before the time picker opens, so btn_sure
        // belongs to the invite dialog and not the picker.
        Dialog select = ShadowDialog.getLatestDialog();
        press(select.findViewById(select_time));
        tapDialog("确定");
        press(select.findViewById(btn_sure));
    }

    /** Hands back the pictures already chosen and a new picture file, as the PictureSelector that the activity started would. */
    private static List<LocalMedia> pickPicture(Activity activity, LocalMedia... chosen) throws Exception {
        Intent picker = awaitStarted(activity);
        LocalMedia media = new LocalMedia();
        // The temp file is empty, which is why the avatar background later falls back to its
        // default.
        media.setPath(File.createTempFile("pick", ".png").getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>(Arrays.asList(chosen));
        picked.add(media);
        // The OK result is delivered to the picker intent the activity started, then the looper is
        // idled so the activity handles it before returning.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        shadowOf(Looper.getMainLooper()).idle();
        return picked;
    }

    /** The add cell of the certification form's picture row; the picker's double-tap guard is cleared for the next opening. */
    private View addCell(Activity form) throws Exception {
        clearPictureSelectorTapTime();
        RecyclerView row = form.findViewById(recyclerView);
        // The last child of the picture row is taken as the add cell.
        return row.getChildAt(row.getChildCount() - 1).findViewById(iv_pic);
    }

    /** Waits until no request of the app is under way (the uploads have answered). */
    private static void awaitNoCalls() throws Exception {
        // Reads OkhttpUtil's static client by reflection so the wait can watch its dispatcher.
        Field field = OkhttpUtil.class.getDeclaredField("client");
        field.setAccessible(true);
        OkHttpClient client = (OkHttpClient) field.get(null);
        await(() -> client.dispatcher().runningCallsCount() == 0);
    }

    /** Clicks the view and launches the activity that it starts. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Activity from, int id) throws Exception {
        press(from, id);
        Intent next = awaitStarted(from);
        // The started activity's class is loaded by name so the caller gets the real screen type.
        return launch((Class<T>) Class.forName(next.getComponent().getClassName()), next);
    }

    private static void press(Activity activity, int id) {
        press(activity.findViewById(id));
    }

    /** Clicks after the 500 ms for which SingleOnclick ignores a repeat. */
    private static void press(View view) {
        // The idle after the click runs the posted work, so dialogs, toasts and started intents
        // are in place before the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A view of a list row as the list's adapter draws it, with its click listeners. */
    private static View row(ListView list, int position, int id) {
        // Passing null as convertView builds a fresh row on each call, so the clicks run the
        // adapter's listeners on a view that is not on screen.
        return list.getAdapter().getView(position, null, list).findViewById(id);
    }

    private static String cell(ListView list, int position, int id) {
        return ((TextView) row(list, position, id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Whether the top-package request that the screen sends at start has answered. */
    private static boolean packageLoaded(Activity activity) {
        try {
            // mPackageBean is null until the top-package answer arrives.
            Field field = activity.getClass().getDeclaredField("mPackageBean");
            field.setAccessible(true);
            return field.get(activity) != null;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Whether the layout's load-more is still under way. */
    private static View popup() {
        // The content view of the latest popup window, such as the placement or share popup.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Waits for the pay tip to show the message, then taps its confirm button. */
    private static void payTip(String message) {
        // A pay tip is recognised by its message text among the latest dialog's views before
        // confirming.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && inDialog(v -> v instanceof TextView && message.equals(((TextView) v).getText().toString())) != null);
        tapDialog(RuntimeEnvironment.getApplication().getString(R.string.toPay));
    }

    /** Waits for the latest dialog to show the text, then clicks it. */
    private static void tapDialog(String text) {
        // The one-element array lets the polling lambda hand the found view back for the click.
        View[] found = new View[1];
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && (found[0] = inDialog(v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()))) != null);
        found[0].performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
