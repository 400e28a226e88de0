/*
 * Exercises the job seeker's resume screen and its edit screens under Robolectric. Resume data is
 * seeded or read through the test server's endpoints, and each edit screen is built from the
 * Intent the resume starts; saving must change the server's copy and refresh the resume. Every
 * screen goes through open(), which records its controller so closeScreens() can destroy it after
 * the test. Taps go through touch(), which advances the main looper past the 500 ms tap guard
 * before clicking and then runs what the click posted. Dialog helpers search the latest dialog's
 * view tree for text or NumberPicker wheels rather than using ids.
 */
package com.ixvetro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvetro.app.activity.ApplicantResumeActivity;
import com.ixvetro.app.activity.EducationalBackgroundActivity;
import com.ixvetro.app.activity.JobIntentionActivity;
import com.ixvetro.app.activity.PersonalInfoActivity;
import com.ixvetro.app.activity.SelfEvaluationActivity;
import com.ixvetro.app.activity.WorkExperienceActivity;
import com.ixvetro.app.bean.MessageWrap;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class ResumeTest extends AppTestBase {
    /**
     * Controllers of every screen built by open(), in build order; JUnit makes a new instance per
     * test method, so each test starts with an empty list.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Screens left open would keep answering the EventBus reloads of later tests. */
    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) {
            // The steps run in lifecycle order so each activity goes through its destroy handling.
            c.pause().stop().destroy();
        }
    }

    /** The signed-in person opens 我的简历 as the personal center does (no extras). */
    private ApplicantResumeActivity openResume() {
        ApplicantResumeActivity resume = open(ApplicantResumeActivity.class, new Intent());
        // A non-empty name shows that the resume's load has been applied to the screen.
        await(() -> !text(resume, R.id.applicant_resume_name).isEmpty());
        return resume;
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** Taps a view of the resume and opens the screen it starts. */
    private <T extends Activity> T tap(Activity from, View view, Class<T> cls) {
        // The tap steps the looper first, so awaitStarted sees the Intent the click started.
        touch(view);
        Intent next = awaitStarted(from);
        // Fails the test if the tap started some other screen.
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // The screen is built from that very Intent, so it gets the extras the resume passed.
        return open(cls, next);
    }

    /** A tap a while after the last one: the screens ignore taps 500 ms apart. */
    private static void touch(View view) {
        // One second of looper time passes the tap guard, and idle() afterwards runs the work the
        // click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(Activity screen, int id) {
        touch(screen.findViewById(id));
    }

    private static void save(Activity screen) {
        touch(screen, R.id.lay_actionbar_right);
    }

    private static String text(Activity a, int id) {
        // Searching the decor view reaches views anywhere in the window.
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static JSONObject resumeOnServer(String phone) throws Exception {
        String id = server.account(phone).id;
        // customerId and loginId are both the account's own id, as when the owner reads their own
        // resume.
        return JSON.parseObject(post("/web/front/resume/getResume", "customerId", id, "loginId", id)).getJSONObject("obj");
    }

    /** The row views of a list on the resume, after it has been laid out. */
    private static View row(Activity a, int list, int position) {
        ListView lv = a.findViewById(list);
        // Waiting for the child avoids a null while the list is still being filled; the list is
        // laid out by its window.
        await(() -> lv.getChildCount() > position);
        return lv.getChildAt(position);
    }

    /** The views of a type under v, in layout order. */
    private static <V extends View> List<V> views(View v, Class<V> type, List<V> found) {
        // Depth-first and pre-order: a view is added before its children, so wheels and texts come
        // back in layout order.
        if (type.isInstance(v)) {
            found.add(type.cast(v));
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            views(((ViewGroup) v).getChildAt(i), type, found);
        }
        return found;
    }

    private static View dialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Presses a text in the dialog now showing, once the dialog has laid it out. */
    private static void press(String text) {
        // The one-slot array lets the polling lambda hand back the view it found.
        TextView[] found = new TextView[1];
        // Polls until some TextView in the latest dialog has exactly this text; only the
        // characters are compared, so styled text also matches.
        await(() -> (found[0] = views(dialogView(), TextView.class, new ArrayList<>()).stream()
                .filter(t -> text.contentEquals(t.getText())).findFirst().orElse(null)) != null);
        found[0].performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Turns the picker dialog's wheels (year, month, day or one option) and presses 确定. */
    private static void pick(int... values) {
        // values[i] goes to the i-th wheel, and fewer values leave the later wheels untouched; for
        // example, pick(2018, 3) sets only year and month.
        List<NumberPicker> wheels = views(dialogView(), NumberPicker.class, new ArrayList<>());
        for (int i = 0; i < values.length; i++) {
            wheels.get(i).setValue(values[i]);
        }
        press("确定");
    }

    private static String date(long millis) {
        // Formats in the default time zone, the same way the server's millisecond dates are
        // compared.
        return new SimpleDateFormat("yyyy-MM-dd").format(millis);
    }

    @Test
    public void myResumeShowsWhatTheServerHolds() throws Exception {
        signIn("15500000501", 2);
        String id = server.account("15500000501").id, resumeId = server.account("15500000501").resumeId;
        // Work from 2017-07 to 2019-07 is what the resume shows as two years of experience.
        post("/web/front/resume/save", "customerId", id, "name", "李雷", "sex", "1", "age", "1995-03-01",
                "location", "广州市", "email", "li@example.com", "content", "踏实肯干");
        // workStatus 1 and workNature 1 appear on the resume as 离职，随时到岗 and 全职.
        post("/web/front/resume/expectation/savaOrUpdateExpectation", "customerId", id, "job", "Java开发",
                "wageStart", "6000", "wageEnd", "9000", "workStatus", "1", "workNature", "1", "workingPlace", "深圳市");
        post("/web/front/resume/work/saveOrUpdateWork", "resumeId", resumeId, "companyName", "甲公司", "job", "工程师",
                "content", "写代码", "startTime", "2017-07-01", "endTime", "2019-07-01");
        post("/web/front/resume/school/savaOrUpdateSchool", "resumeId", resumeId, "school", "中山大学",
                "education", "本科", "major", "计算机", "startTime", "2013-09-01", "endTime", "2017-06-30");

        ApplicantResumeActivity resume = openResume();
        assertEquals("李雷", text(resume, R.id.applicant_resume_name));
        assertEquals("/男士", text(resume, R.id.applicant_resume_sex));
        // Age depends on today's date, so only its shape is checked.
        assertTrue(text(resume, R.id.applicant_resume_age).matches("/\\d+岁"));
        assertEquals("/2年工作经验", text(resume, R.id.applicant_resume_expience));
        assertEquals("广州市", text(resume, R.id.applicant_resume_address));
        assertEquals("15500000501", text(resume, R.id.applicant_resume_phone));
        assertEquals("li@example.com", text(resume, R.id.applicant_resume_email));
        assertEquals("Java开发", text(resume, R.id.job_intention_job));
        assertEquals("6000—9000", text(resume, R.id.job_intention_xinzi));
        assertEquals("离职，随时到岗", text(resume, R.id.job_intention_status));
        assertEquals("全职", text(resume, R.id.job_intention_nature));
        assertEquals("深圳市", text(resume, R.id.workPlace));
        assertEquals("踏实肯干", text(resume, R.id.myself_evaluation_content));
        View work = row(resume, R.id.lv_experiance_list, 0);
        assertEquals("甲公司", text(work, R.id.item_company_name));
        assertEquals("2017.07 - 2019.07", text(work, R.id.item_company_time));
        View school = row(resume, R.id.lv_educational_background_list, 0);
        assertEquals("中山大学", text(school, R.id.item_school_name));
        assertEquals("本科", text(school, R.id.item_school_xueli));
    }

    @Test
    public void jobIntentionIsPickedSavedAndShown() throws Exception {
        signIn("15500000502", 2);
        ApplicantResumeActivity resume = openResume();
        assertEquals("", text(resume, R.id.job_intention_job));
        JobIntentionActivity intention = tap(resume, resume.findViewById(R.id.applicant_resume_job_intention_edit), JobIntentionActivity.class);
        // A fresh install: the position dialog asks for the categories the filters have not cached yet.
        touch(intention, R.id.tv_job);
        // Opening the dialog may need a server fetch first, so the dialog is awaited.
        await(() -> ShadowDialog.getLatestDialog() != null);
        press("Android开发");
        press("确定");
        touch(intention, R.id.workingPlace);
        press("深圳市");
        press("确定");
        type(intention, R.id.et_job_intention_salarystart, "5000");
        type(intention, R.id.et_job_intention_salaryend, "8000");
        touch(intention, R.id.tv_work_state);
        // Wheel value 2 shows 在职-考虑机会 but is saved as workStatus 3, and nature wheel value 1 is
        // saved as workNature 2, one above the wheel value.
        pick(2);
        touch(intention, R.id.tv_nature);
        pick(1);
        assertEquals("在职-考虑机会", text(intention, R.id.tv_work_state));
        save(intention);
        awaitToast("修改成功!");
        assertTrue(intention.isFinishing());
        // The resume reloads when handed the result, which the test passes in by hand.
        shadowOf(resume).receiveResult(intention.getIntent(), shadowOf(intention).getResultCode(), null);
        await(() -> text(resume, R.id.job_intention_job).equals("Android开发"));
        assertEquals("5000—8000", text(resume, R.id.job_intention_xinzi));
        assertEquals("在职，考虑机会", text(resume, R.id.job_intention_status));
        assertEquals("兼职", text(resume, R.id.job_intention_nature));
        assertEquals("深圳市", text(resume, R.id.workPlace));
        JSONObject e = resumeOnServer("15500000502").getJSONObject("resumeExpectation");
        assertEquals("3", e.getString("workStatus"));
        assertEquals("2", e.getString("workNature"));
        assertEquals("102", e.getString("classifyIdOne"));

        // Editing again starts from what is held and keeps the same intention.
        intention = tap(resume, resume.findViewById(R.id.applicant_resume_job_intention_edit), JobIntentionActivity.class);
        assertEquals("兼职", text(intention, R.id.tv_nature));
        assertEquals("5000", text(intention, R.id.et_job_intention_salarystart));
        // Checks run in this order: an empty end salary, then one too long (eleven digits), then a
        // minimum above the maximum.
        type(intention, R.id.et_job_intention_salaryend, "");
        save(intention);
        awaitToast("请填写完整薪资信息！");
        type(intention, R.id.et_job_intention_salaryend, "99999999999");
        save(intention);
        awaitToast("请填写正确的薪资！");
        type(intention, R.id.et_job_intention_salaryend, "4000");
        save(intention);
        awaitToast("最低薪资不能高于最高薪资！");
        type(intention, R.id.et_job_intention_salaryend, "9000");
        save(intention);
        await(() -> text(resume, R.id.job_intention_xinzi).equals("5000—9000"));
        // The expectation id is unchanged: the second save updated the record instead of adding
        // one.
        assertEquals(e.getString("id"), resumeOnServer("15500000502").getJSONObject("resumeExpectation").getString("id"));
    }

    @Test
    public void workExperienceIsAddedEditedAndDeleted() throws Exception {
        signIn("15500000503", 2);
        ApplicantResumeActivity resume = openResume();
        WorkExperienceActivity work = tap(resume, resume.findViewById(R.id.ll_add_work_experience), WorkExperienceActivity.class);
        type(work, R.id.et_work_item_company_name, "乙公司");
        type(work, R.id.et_work_item_company_job, "测试");
        type(work, R.id.et_work_item_company_job_content, "写用例");
        // Saving without start and end months is refused with the empty-field message.
        save(work);
        awaitToast(work.getString(R.string.personal_renzheng_info_empty_tips));
        touch(work, R.id.ll_start_time);
        // Only the year and month wheels are set; the row shows them as 2018.03 - 2020.06.
        pick(2018, 3);
        touch(work, R.id.ll_end_time);
        pick(2020, 6);
        save(work);
        awaitToast("保存成功");
        View row = row(resume, R.id.lv_experiance_list, 0);
        assertEquals("2018.03 - 2020.06", text(row, R.id.item_company_time));
        JSONObject held = resumeOnServer("15500000503").getJSONArray("resumeWorkList").getJSONObject(0);
        assertEquals("乙公司", held.getString("companyName"));
        // The server stores the start time as millis; formatted locally, it must still fall in
        // March 2018.
        assertTrue(date(held.getLongValue("startTime")).startsWith("2018-03"));

        WorkExperienceActivity edit = tap(resume, row.findViewById(R.id.item_company_edit), WorkExperienceActivity.class);
        await(() -> text(edit, R.id.et_work_item_company_name).equals("乙公司"));
        // The edit screen shows the stored end date in full yyyy-MM-dd form.
        assertEquals(date(held.getLongValue("endTime")), text(edit, R.id.tv_end_time));
        type(edit, R.id.et_work_item_company_job, "测试组长");
        save(edit);
        await(() -> text(row(resume, R.id.lv_experiance_list, 0), R.id.item_company_job).equals("测试组长"));
        // There is still one work entry, so editing changed the existing record.
        assertEquals(1, resumeOnServer("15500000503").getJSONArray("resumeWorkList").size());

        touch(row(resume, R.id.lv_experiance_list, 0).findViewById(R.id.item_company_delete));
        // Deleting asks for confirmation; afterwards the list and the server both hold no entries.
        press(resume.getString(R.string.sure));
        awaitToast("删除成功");
        await(() -> ((ListView) resume.findViewById(R.id.lv_experiance_list)).getCount() == 0);
        assertEquals(0, resumeOnServer("15500000503").getJSONArray("resumeWorkList").size());
    }

    @Test
    public void educationIsAddedAndEdited() throws Exception {
        signIn("15500000504", 2);
        ApplicantResumeActivity resume = openResume();
        EducationalBackgroundActivity school = tap(resume, resume.findViewById(R.id.ll_add_educational_experience), EducationalBackgroundActivity.class);
        type(school, R.id.et_item_school_name, "华南理工大学");
        type(school, R.id.et_item_school_education, "硕士");
        type(school, R.id.et_item_school_major, "软件工程");
        touch(school, R.id.ll_start_time);
        pick(2015, 9);
        save(school);
        // Only the start is picked, so the save is refused until the end is set.
        awaitToast(school.getString(R.string.personal_renzheng_info_empty_tips));
        touch(school, R.id.ll_end_time);
        pick(2018, 6);
        save(school);
        awaitToast("保存成功");
        View row = row(resume, R.id.lv_educational_background_list, 0);
        assertEquals("2015.09 - 2018.06", text(row, R.id.item_school_time));
        assertEquals("硕士", resumeOnServer("15500000504").getJSONArray("resumeSchoolList").getJSONObject(0).getString("education"));

        EducationalBackgroundActivity edit = tap(resume, row.findViewById(R.id.item_school_edit), EducationalBackgroundActivity.class);
        await(() -> text(edit, R.id.et_item_school_major).equals("软件工程"));
        // Clearing a required field on the edit screen is refused the same way.
        type(edit, R.id.et_item_school_major, "");
        save(edit);
        awaitToast(edit.getString(R.string.personal_renzheng_info_empty_tips));
        type(edit, R.id.et_item_school_major, "人工智能");
        save(edit);
        await(() -> text(row(resume, R.id.lv_educational_background_list, 0), R.id.item_school_major).equals("人工智能"));
        // One school entry: the edit updated it in place.
        assertEquals(1, resumeOnServer("15500000504").getJSONArray("resumeSchoolList").size());
    }

    @Test
    public void selfEvaluationIsWrittenAndSaved() throws Exception {
        signIn("15500000505", 2);
        ApplicantResumeActivity resume = openResume();
        SelfEvaluationActivity self = tap(resume, resume.findViewById(R.id.applicant_resume_self_evaluation_edit), SelfEvaluationActivity.class);
        assertEquals("0/500", text(self, R.id.tv_count));
        // Whitespace alone counts as empty.
        type(self, R.id.et_self_evaluation_content, "   ");
        save(self);
        awaitToast(self.getString(R.string.please_perfect_info_first));
        type(self, R.id.et_self_evaluation_content, "热爱测试");
        // The counter counts characters, four here, out of 500.
        assertEquals("4/500", text(self, R.id.tv_count));
        save(self);
        awaitToast("保存成功");
        await(() -> text(resume, R.id.myself_evaluation_content).equals("热爱测试"));
        assertEquals("热爱测试", resumeOnServer("15500000505").getString("content"));
    }

    @Test
    public void personalInfoIsEditedAndSaved() throws Exception {
        signIn("15500000506", 2);
        ApplicantResumeActivity resume = openResume();
        PersonalInfoActivity info = tap(resume, resume.findViewById(R.id.applicant_resume_personal_info_edit), PersonalInfoActivity.class);
        assertEquals("15500000506", text(info, R.id.et_personal_info_phone));
        type(info, R.id.et_personal_info_name, "韩梅梅");
        touch(info, R.id.rb_personal_info_man);
        save(info);
        // A name and sex without a birthday are refused.
        awaitToast(info.getString(R.string.please_perfect_info_first));
        touch(info, R.id.tv_personal_info_birthday);
        pick(1996, 8, 15);
        // Ten digits are refused as a phone number; the eleven-digit number after it is accepted.
        type(info, R.id.et_personal_info_phone, "1550000050");
        save(info);
        awaitToast(info.getString(R.string.phone_not_right_tips));
        type(info, R.id.et_personal_info_phone, "15500000566");
        type(info, R.id.et_personal_info_education, "本科");
        type(info, R.id.et_personal_info_email, "han@example.com");
        touch(info, R.id.tv_personal_info_location);
        // The location dialog lists cities by name and needs its own 确定.
        press("东莞市");
        press("确定");
        save(info);
        awaitToast("保存成功");
        await(() -> text(resume, R.id.applicant_resume_name).equals("韩梅梅"));
        assertEquals("/男士", text(resume, R.id.applicant_resume_sex));
        assertEquals("东莞市", text(resume, R.id.applicant_resume_address));
        assertEquals("15500000566", text(resume, R.id.applicant_resume_phone));
        JSONObject held = resumeOnServer("15500000506");
        // The birthday is stored as millis and reads back as the picked date; the man option is
        // saved as sex 1.
        assertEquals("1996-08-15", date(held.getLongValue("age")));
        assertEquals("1", held.getString("sex"));
        assertEquals("本科", held.getString("education"));

        // Opened again, the screen starts from the saved facts.
        info = tap(resume, resume.findViewById(R.id.applicant_resume_personal_info_edit), PersonalInfoActivity.class);
        // Reopened, the screen takes the birthday and email from the saved resume.
        assertEquals("1996-08-15", text(info, R.id.tv_personal_info_birthday));
        assertEquals("han@example.com", text(info, R.id.et_personal_info_email));
    }

    @Test
    public void aResumeThatFailedToLoadOpensNoEditScreenUntilItLoads() throws Exception {
        signIn("15500000507", 2);
        // The resume's first load fails, so the screen has no data to edit.
        server.failNext("/web/front/resume/getResume", "系统繁忙");
        ApplicantResumeActivity resume = open(ApplicantResumeActivity.class, new Intent());
        // The loading dialog closing shows the failed answer has been handled.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        touch(resume, R.id.applicant_resume_self_evaluation_edit);
        // The tap is refused with the request-failure toast and starts no screen.
        awaitToast(resume.getString(R.string.request_send_fail));
        assertNull(shadowOf(resume).getNextStartedActivity());

        // Reloaded as a saved edit asks, the resume opens its edit screens again.
        EventBus.getDefault().post(MessageWrap.getInstance(ApplicantResumeActivity.UPDATE_APPLICANT_DETAIL_UI));
        // A non-empty name shows the reload succeeded, after which the edit screen opens.
        await(() -> !text(resume, R.id.applicant_resume_name).isEmpty());
        tap(resume, resume.findViewById(R.id.applicant_resume_self_evaluation_edit), SelfEvaluationActivity.class);
    }
}
