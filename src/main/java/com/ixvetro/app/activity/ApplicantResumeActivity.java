/*
 * Loads the signed-in user's resume with a POST request and fills the header, the job intention
 * block, the self evaluation and two list adapters from the one response. The loaded bean is kept
 * in applicantDetailBean, and the resume id in id. Other callbacks read them, so edit, preview and
 * up or down taps need one successful load first. Every reload goes through getApplicantDetail,
 * which empties and refills the same two lists. The up and down requests change the button text
 * and the bean's state locally instead of reloading.
 */
package com.ixvetro.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvetro.app.ApplicationWrapper;
import com.ixvetro.app.R;
import com.ixvetro.app.adapter.ApplicantResumeEducationalBackgroundListAdapter;
import com.ixvetro.app.adapter.ApplicantResumeWorkExperienceListAdapter;
import com.ixvetro.app.base.BaseActivity;
import com.ixvetro.app.base.BaseBean;
import com.ixvetro.app.bean.ApplicantDetailBean;
import com.ixvetro.app.bean.MessageWrap;
import com.ixvetro.app.bean.SchoolBean;
import com.ixvetro.app.bean.WorkBean;
import com.ixvetro.app.common.CommonPayTipsDialogUtil;
import com.ixvetro.app.impl.ActionBarClickListener;
import com.ixvetro.app.impl.SingleOnclick;
import com.ixvetro.app.util.ConstantUtils;
import com.ixvetro.app.util.ImageLoaderUtils;
import com.ixvetro.app.util.NumberFormatUtils;
import com.ixvetro.app.util.StringUtils;
import com.ixvetro.app.util.ToastUtil;
import com.ixvetro.app.util.dialog.CustomDialog;
import com.ixvetro.app.util.okhttp3.CallBackUtil;
import com.ixvetro.app.util.okhttp3.OkhttpUtil;
import com.ixvetro.app.util.sputils.SpUtils;
import com.ixvetro.app.view.CustomListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the current user's own resume, looked up by ConstantUtils.UID, and opens the edit screens
 * for each section. The screen reloads after a work item is deleted, when
 * UPDATE_APPLICANT_DETAIL_UI is posted on EventBus, and on a RESULT_OK result.
 */
public class ApplicantResumeActivity extends BaseActivity implements
		ActionBarClickListener, ApplicantResumeWorkExperienceListAdapter.OnWorkItemClick,
		ApplicantResumeEducationalBackgroundListAdapter.OnEducationItemClick {
	/**
	 * onGetMessage compares a posted MessageWrap's text with this value using equals, and only an
	 * exact match triggers a reload.
	 */
	public static final String UPDATE_APPLICANT_DETAIL_UI = "UPDATE_APPLICANT_DETAIL_UI";
	private LinearLayout applicant_resume_self_evaluation_edit;
	private LinearLayout applicant_resume_personal_info_edit;
	private LinearLayout applicant_resume_job_intention_edit;
	private LinearLayout ll_add_educational_experience;
	private LinearLayout ll_add_work_experience;

	private Button btn_refresh_resume;
	private Button btn_review_resume;
	private Button btn_xiajia_resume;

	private CustomListView work_experience_list;
	private CustomListView education_background_list;
	private TextView applicant_resume_name;
	private TextView applicant_resume_address;
	private TextView applicant_resume_age;
	private TextView applicant_resume_email;
	private TextView applicant_resume_sex;
	private TextView applicant_resume_phone;
	private TextView applicant_resume_expience;
	private ImageView applicant_resume_headimg;
	private TextView job_intention_job;
	private TextView job_intention_xinzi;
	private TextView job_intention_status;
	private TextView workPlace;
	private TextView job_intention_nature;
	private TextView myself_evaluation_content;
	/**
	 * Null until the first successful load, and left as it is when a later load fails. The click
	 * guard, the edit callbacks and the up and down handlers all read it.
	 */
	private ApplicantDetailBean applicantDetailBean;
	/**
	 * The same instance is handed to educationalListAdapter on every load, after being cleared and
	 * refilled.
	 */
	private List<SchoolBean> schoolBeanList = new ArrayList<SchoolBean>();
	/**
	 * Refilled the same way and given to workExperienceListAdapter. deleteWorkById indexes into it
	 * with the position the adapter reports.
	 */
	List<WorkBean> workBeanList = new ArrayList<WorkBean>();
	ApplicantResumeWorkExperienceListAdapter workExperienceListAdapter;
	ApplicantResumeEducationalBackgroundListAdapter educationalListAdapter;
	/**
	 * Set from getObj().getId() on each successful load and appended to the down and up request
	 * paths, so those requests carry it only after a load.
	 */
	private String id;
	/**
	 * Read from shared preferences under "resume_id", with an empty default. It is passed as
	 * RESUME_ID when adding an entry and to the job intention screen.
	 */
	private String resumeId;

	/**
	 * Registers with EventBus, then looks up every view and attaches both adapters with this
	 * activity as their item-click callback. The registration is paired with the unregister in
	 * onDestroy, and setListener dereferences the views found here.
	 */
	@Override
	public void initView() {
		// 在当前的activity中注册
		EventBus.getDefault().register(this);
        setMyActionBar("", R.drawable.arrows_left, "", 0, "", this);//左侧箭头图标
		getCustomActionBar().setActionBarBackgound(
				getResources().getColor(R.color.white));
		education_background_list = (CustomListView) findViewById(R.id.lv_educational_background_list);
		// The adapters start with no list and receive one only when a load succeeds.
		educationalListAdapter = new ApplicantResumeEducationalBackgroundListAdapter(
				this);
		educationalListAdapter.setOnEducationItemClick(this);
		education_background_list.setAdapter(educationalListAdapter);
		work_experience_list = (CustomListView) findViewById(R.id.lv_experiance_list);
		workExperienceListAdapter = new ApplicantResumeWorkExperienceListAdapter(
				this);
		workExperienceListAdapter.setOnWorkItemClick(this);
		work_experience_list.setAdapter(workExperienceListAdapter);
		applicant_resume_self_evaluation_edit = (LinearLayout) findViewById(R.id.applicant_resume_self_evaluation_edit);
		applicant_resume_personal_info_edit = (LinearLayout) findViewById(R.id.applicant_resume_personal_info_edit);
		applicant_resume_job_intention_edit = (LinearLayout) findViewById(R.id.applicant_resume_job_intention_edit);
		ll_add_educational_experience = (LinearLayout) findViewById(R.id.ll_add_educational_experience);
		ll_add_work_experience = (LinearLayout) findViewById(R.id.ll_add_work_experience);

		applicant_resume_headimg = (ImageView) findViewById(R.id.applicant_resume_headimg);
		applicant_resume_name = (TextView) findViewById(R.id.applicant_resume_name);
		applicant_resume_address = (TextView) findViewById(R.id.applicant_resume_address);
		applicant_resume_age = (TextView) findViewById(R.id.applicant_resume_age);
		applicant_resume_email = (TextView) findViewById(R.id.applicant_resume_email);
		applicant_resume_expience = (TextView) findViewById(R.id.applicant_resume_expience);
		applicant_resume_sex = (TextView) findViewById(R.id.applicant_resume_sex);
		applicant_resume_phone = (TextView) findViewById(R.id.applicant_resume_phone);
		job_intention_job = (TextView) findViewById(R.id.job_intention_job);
		job_intention_xinzi = (TextView) findViewById(R.id.job_intention_xinzi);
		job_intention_status = (TextView) findViewById(R.id.job_intention_status);
		workPlace = (TextView) findViewById(R.id.workPlace);
		job_intention_nature = (TextView) findViewById(R.id.job_intention_nature);
		myself_evaluation_content = (TextView) findViewById(R.id.myself_evaluation_content);
		btn_refresh_resume = (Button) findViewById(R.id.btn_refresh_resume);
		btn_review_resume = (Button) findViewById(R.id.btn_review_resume);
		btn_xiajia_resume = (Button) findViewById(R.id.btn_xiajia_resume);
		
	}

	/**
	 * All eight tappable views share the one singleOnclick instance, which picks the action from
	 * the view id.
	 */
	@Override
	protected void setListener() {
		super.setListener();
		applicant_resume_self_evaluation_edit.setOnClickListener(singleOnclick);
		applicant_resume_personal_info_edit.setOnClickListener(singleOnclick);
		applicant_resume_job_intention_edit.setOnClickListener(singleOnclick);
		ll_add_educational_experience.setOnClickListener(singleOnclick);
		ll_add_work_experience.setOnClickListener(singleOnclick);
		btn_refresh_resume.setOnClickListener(singleOnclick);
		btn_review_resume.setOnClickListener(singleOnclick);
		btn_xiajia_resume.setOnClickListener(singleOnclick);
	}

	/**
	 * This is assigned when the activity object is created, so it already exists when setListener
	 * attaches it. The add and refresh taps skip the guard below because they use only resumeId or
	 * ConstantUtils.UID.
	 */
	SingleOnclick singleOnclick = new SingleOnclick(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// One Intent is shared by all branches, and only the branches that start a screen give
			// it a target class.
			Intent intent = new Intent();
			// The edit, preview and up/down taps read the loaded resume: until a load has succeeded
			// they only say that the request failed.
			if (applicantDetailBean == null && v.getId() != R.id.ll_add_educational_experience
					&& v.getId() != R.id.ll_add_work_experience && v.getId() != R.id.btn_refresh_resume) {
				ToastUtil.showShort(mContext, getString(R.string.request_send_fail));
				return;
			}
			switch (v.getId()) {
			case R.id.applicant_resume_self_evaluation_edit:
				// 自我评价
				intent.setClass(ApplicantResumeActivity.this,
						SelfEvaluationActivity.class);
				intent.putExtra("SELF_EVALUATION_CONTENT", applicantDetailBean
						.getObj().getContent());
				startActivity(intent);
				break;
			case R.id.applicant_resume_personal_info_edit:
				// 个人信息
				intent.setClass(ApplicantResumeActivity.this,
						PersonalInfoActivity.class);
				// The personal info screen gets the whole loaded bean serialized to JSON with
				// fastjson rather than separate fields.
				intent.putExtra("baseInfo",
						JSON.toJSONString(applicantDetailBean));
				startActivity(intent);
				break;
			case R.id.applicant_resume_job_intention_edit:
				// 求职意向
				Bundle bundle = new Bundle();
				// With no expectation, JobIntentionActivity opens with no extras at all, not even
				// RESUME_ID. The wage values become strings by being concatenated with an empty
				// string.
				if(applicantDetailBean.getObj().getResumeExpectation()!=null){
					bundle.putString("RESUME_ID", resumeId);
					bundle.putString("ID", applicantDetailBean.getObj()
							.getResumeExpectation().getId());
					bundle.putString("WAGE_START", applicantDetailBean.getObj()
							.getResumeExpectation().getWageStart() + "");
					bundle.putString("WAGE_END", applicantDetailBean.getObj()
							.getResumeExpectation().getWageEnd() + "");
					bundle.putString("NATURE", applicantDetailBean.getObj()
							.getResumeExpectation().getWorkNature());
					bundle.putString("JOB", applicantDetailBean.getObj()
							.getResumeExpectation().getJob());
					bundle.putString("WORK_ADDRESS", applicantDetailBean
							.getObj().getResumeExpectation().getWorkingPlace());
					bundle.putString("WORK_STATE", applicantDetailBean.getObj()
							.getResumeExpectation().getWorkStatus());
					intent.putExtras(bundle);
				}
				intent.setClass(ApplicantResumeActivity.this,
						JobIntentionActivity.class);
				// onActivityResult ignores the request code 101 and looks only at the result code.
				startActivityForResult(intent, 101);
				break;
			case R.id.ll_add_educational_experience:
				// 添加教育经历
				intent.setClass(ApplicantResumeActivity.this,
						EducationalBackgroundActivity.class);
				// An empty ID is sent here, while onEducationEditClick sends the id of an existing
				// entry. The work branch below follows the same pattern.
				intent.putExtra("ID", "");
				intent.putExtra("RESUME_ID", resumeId);
				startActivity(intent);
				break;
			case R.id.ll_add_work_experience:
				intent.setClass(ApplicantResumeActivity.this,
						WorkExperienceActivity.class);
				intent.putExtra("ID", "");
				intent.putExtra("RESUME_ID", resumeId);
				startActivity(intent);
				break;
			// Shows dialog type 2. Both onComfirmClick and onNoShowDialogOp call refreshResume,
			// and cancel does nothing.
			case R.id.btn_refresh_resume:
				//刷新
				CommonPayTipsDialogUtil.getInstance(ApplicantResumeActivity.this).showDialog(2,
						new CommonPayTipsDialogUtil.DialogClickListener() {
					
					@Override
					public void onCancelClick() {
						
					}
					
					@Override
					public void onNoShowDialogOp() {
						refreshResume();
					}
					
					@Override
					public void onComfirmClick() {
						refreshResume();
					}
				});
				break;
			case R.id.btn_review_resume:
				//预览简历
				intent.setClass(ApplicantResumeActivity.this,
						ResumeActivity.class);
				intent.putExtra("FROM_MY_RESUME", true);
				// The preview screen is told it comes from the user's own resume and gets the
				// customer id from the loaded bean.
				intent.putExtra("CUSTOMER_ID", applicantDetailBean.getObj().getCustomerId());
				startActivity(intent);
				break;
			case R.id.btn_xiajia_resume:
				//上下架
				String buttonText = btn_xiajia_resume.getText().toString();
				if(buttonText.equals(getString(R.string.resume_down))){
					//下架
					xiajiaResume();
				}else{
					shangjiaResume();
				}
				break;
			default:
				break;
			}
		}
	});

	/**
	 * resumeId does not depend on the response because it comes from local preferences. The resume
	 * request runs asynchronously.
	 */
	@Override
	public void initLoad() {
		getApplicantDetail();
		resumeId = SpUtils.getInstance(mContext).getString("resume_id", "");

	}

	@Override
	public void onLeftClick() {
		finish();
	}

	/**
	 * Sends ConstantUtils.UID as both customerId and loginId. The progress dialog shown here is
	 * dismissed in onFailure and at the end of onResponse. This is the single reload path, used by
	 * initLoad, after a delete, for the EventBus message and for RESULT_OK.
	 */
	private void getApplicantDetail() {
		showProgressDialog();
		Map<String, String> map = new ArrayMap<>();
		map.put("customerId", ConstantUtils.UID);
		map.put("loginId", ConstantUtils.UID);
		OkhttpUtil.okHttpPost("https://api.recruit.example/web/front/resume/getResume", map, new CallBackUtil() {

			@Override
			public Object onParseResponse(Call call, Response response) {
				ApplicantDetailBean bean = null;
				try {
					// Reads the whole body as one string and maps it onto ApplicantDetailBean with
					// fastjson.
					String s = response.body().string();
					bean = JSON.parseObject(s, ApplicantDetailBean.class);
				} catch (IOException e) {
					e.printStackTrace();
				}
				return bean;
			}
			
			@Override
			public void onFailure(Call call, Exception e) {
				// A network failure only closes the dialog. No message is shown, and the previous
				// content stays on screen.
				dimissProgressDialog();
			}

			@Override
			public void onResponse(Object obj) {
				// A null result, such as when reading the body threw an IOException, or an
				// unsuccessful response leaves the screen and the last loaded resume unchanged. The
				// progress dialog is still dismissed below.
				if (obj instanceof ApplicantDetailBean) {
					if (((ApplicantDetailBean) obj).isSuccess()) {
						applicantDetailBean = (ApplicantDetailBean) obj;
						// Both lists are cleared before being refilled, because this response
						// handler runs again after a delete, an EventBus message or a RESULT_OK
						// result. Without the clear, entries would be duplicated.
						schoolBeanList.clear();
						workBeanList.clear();
						ApplicantDetailBean.Obj.ExpectationBean expectationBean = applicantDetailBean
								.getObj().getResumeExpectation();
						// Kept for the down and up requests, which append it to their paths.
						id = applicantDetailBean.getObj().getId();
						ImageLoaderUtils.displayPersonHeadCircle(
								ApplicationWrapper.getInstance().getContext(),
								applicant_resume_headimg, applicantDetailBean
										.getObj().getHeadProtrait());
						applicant_resume_name.setText(applicantDetailBean
								.getObj().getName());
						applicant_resume_address
								.setText(applicantDetailBean.getObj()
										.getLocation());
						applicant_resume_phone.setText(applicantDetailBean
								.getObj().getPhone());
						applicant_resume_email.setText(applicantDetailBean
								.getObj().getEmail());
						// Sex "1" selects the first label, and any other value selects the second.
						if (applicantDetailBean.getObj().getSex()
								.equals("1")) {
							applicant_resume_sex.setText("/男士");
						} else {
							applicant_resume_sex.setText("/女士");
						}
						// Age and work experience are inserted into formatted string resources as
						// format arguments.
						applicant_resume_age.setText(getString(
								R.string.applicant_resume_detail_age,
								applicantDetailBean.getObj().getAge1()));
						applicant_resume_expience
								.setText(getString(
										R.string.applicant_resume_detail_workexperience,
										applicantDetailBean.getObj()
												.getWorkExperience()));

						// With no expectation, the five job intention views keep whatever text
						// they already had, from the layout or from an earlier load.
						if (expectationBean != null) {
						job_intention_job.setText(applicantDetailBean.getObj()
								.getResumeExpectation().getJob());
						// If the end value is empty as a string, only the start value plus a
						// suffix is shown. Otherwise start and end are joined by a dash: a start
						// of 5000 and an end of 8000 give "5000—8000".
						if (StringUtils.isEmpty(expectationBean.getWageEnd()
								+ "")) {
							job_intention_xinzi.setText(expectationBean
									.getWageStart() + "以上");
						} else {
							job_intention_xinzi.setText(expectationBean
									.getWageStart()
									+ "—"
									+ expectationBean.getWageEnd());
						}
						// Work status and nature arrive as strings. NumberFormatUtils turns them
						// into ints, and ConstantUtils maps those ints to display names.
						job_intention_status.setText(ConstantUtils
								.getNameByWorkStatus(NumberFormatUtils.parseInt(
										expectationBean.getWorkStatus())));
						workPlace.setText(expectationBean.getWorkingPlace());
						job_intention_nature.setText(ConstantUtils
								.getNameByWorkNature(NumberFormatUtils.parseInt(
										expectationBean.getWorkNature())));
						}
						myself_evaluation_content.setText(applicantDetailBean
								.getObj().getContent());
						// Entries are copied into the reused list instead of replacing the list
						// reference, so the adapter keeps receiving the same instance.
						for (SchoolBean schoolBean : applicantDetailBean
								.getObj().getResumeSchoolList()) {
							schoolBeanList.add(schoolBean);
						}
						educationalListAdapter.setList(schoolBeanList);

						for (WorkBean workBean : applicantDetailBean.getObj()
								.getResumeWorkList()) {
							workBeanList.add(workBean);
						}
						// State "1" shows resume_down, and any other state shows resume_up. For
						// example, with state "1" a tap calls xiajiaResume, which on success sets
						// "2" and shows resume_up, so the next tap calls shangjiaResume.
						if (applicantDetailBean.getObj().getState().equals("1")) {
							btn_xiajia_resume.setText(getString(R.string.resume_down));
						} else {
							btn_xiajia_resume.setText(getString(R.string.resume_up));
						}
						workExperienceListAdapter.setList(workBeanList);

					}
				}
				dimissProgressDialog();
			}
		});
	}

	// 修改工作经历
	@Override
	public void onWorkEditClick(int position) {
		// position indexes the loaded bean's work list. RESUME_ID here is the loaded resume's id,
		// not resumeId from preferences.
		Intent intent = new Intent();
		intent.setClass(ApplicantResumeActivity.this,
				WorkExperienceActivity.class);
		intent.putExtra("ID", applicantDetailBean.getObj().getResumeWorkList()
				.get(position).getId());
		intent.putExtra("RESUME_ID", applicantDetailBean.getObj().getId());
		startActivity(intent);
	}

	// 删除工作经历
	@Override
	public void onWorkDeleteClick(final int position) {
		// Only the sure button calls deleteWorkById, with the same position. The cancel listener's
		// body is empty.
		new CustomDialog(mContext)
				.title(mContext
						.getString(R.string.pay_vip_package_dialog_title,
								mContext.getString(R.string.app_name)))
				.message(mContext.getString(R.string.delete_work_tips))
				.cancelText(mContext.getString(R.string.cancel))
				.sureText(mContext.getString(R.string.sure))
				.setSureOnClickListener(new SingleOnclick(new View.OnClickListener() {
					public void onClick(View v) {
						deleteWorkById(position);
					}

				}))
				.setCancelOnClickListener(
						new SingleOnclick(new View.OnClickListener() {
							public void onClick(View v) {

							}
						})).build().show();
	}

	// 修改教育经历
	@Override
	public void onEducationEditClick(int position) {
		// Same as onWorkEditClick but for education: the id comes from the loaded school list, and
		// RESUME_ID comes from the loaded resume.
		Intent intent = new Intent();
		intent.setClass(ApplicantResumeActivity.this,
				EducationalBackgroundActivity.class);
		intent.putExtra("ID", applicantDetailBean.getObj()
				.getResumeSchoolList().get(position).getId());
		intent.putExtra("RESUME_ID", applicantDetailBean.getObj().getId());
		startActivity(intent);
	}

	/**
	 * After a successful delete it reloads the whole resume and shows the server's message. An
	 * unsuccessful reply shows request_send_fail, and a network failure shows nothing.
	 */
	private void deleteWorkById(int index) {
		if (workBeanList == null) {
			return;
		}
		// This local id is the work entry's id and hides the resume id field of the same name in
		// this method.
		String id = workBeanList.get(index).getId();
		OkhttpUtil.okHttpPost("https://api.recruit.example/web/front/resume/work/doDelete/" + id, new CallBackUtil() {
			
			
			
			@Override
			public Object onParseResponse(Call call, Response response) {
				BaseBean bean = null;
				try {
					String s = response.body().string();
					bean = JSON.parseObject(s, BaseBean.class);
					
				} catch (IOException e) {
					e.printStackTrace();
				}
				return bean;
			}
			
			@Override
			public void onResponse(Object obj) {
				if(obj instanceof BaseBean){
					BaseBean bean = (BaseBean) obj;
					if(bean.isSuccess()){
						getApplicantDetail();
						ToastUtil.showLong(mContext, bean.getMsg());
					}else{
						ToastUtil.showLong(mContext, getString(R.string.request_send_fail));
					}
				}
			}
			
			@Override
			public void onFailure(Call call, Exception e) {
				
			}
		});

	}

	/**
	 * Sends only customerId and shows the server's message whether or not the reply reports
	 * success. The screen is not reloaded.
	 */
	public void refreshResume(){
		Map<String, String> map = new ArrayMap<>();
		map.put("customerId", ConstantUtils.UID);
		OkhttpUtil.okHttpPost("https://api.recruit.example/web/front/resume/refreshResume", map, new CallBackUtil() {
			
			@Override
			public Object onParseResponse(Call call, Response response) {
				BaseBean bean = null;
				try {
					String s = response.body().string();
					bean = JSON.parseObject(s, BaseBean.class);
				} catch (IOException e) {
					e.printStackTrace();
				}
				return bean;
			}
			
			@Override
			public void onFailure(Call call, Exception e) {
				
			}
			
			@Override
			public void onResponse(Object obj) {
				if(obj instanceof BaseBean){
					BaseBean bean = (BaseBean) obj;
					ToastUtil.showShort(mContext, bean.getMsg());
				}
			}
		});
	}
	
	/**
	 * Appends the resume id to the down path and shows the server's message either way. On success
	 * it flips the button to resume_up and sets the bean's state to "2" locally, so no reload is
	 * needed.
	 */
	public void xiajiaResume(){
		OkhttpUtil.okHttpPost("https://api.recruit.example/web/front/resume/down/" + id, new CallBackUtil() {
			
			@Override
			public Object onParseResponse(Call call, Response response) {
				BaseBean bean = null;
				try {
					String s = response.body().string();
					bean = JSON.parseObject(s, BaseBean.class);
				} catch (IOException e) {
					e.printStackTrace();
				}
				return bean;
			}
			
			@Override
			public void onFailure(Call call, Exception e) {
				
			}
			
			@Override
			public void onResponse(Object obj) {
				if(obj instanceof BaseBean){
					BaseBean bean = (BaseBean) obj;
					ToastUtil.showShort(mContext, bean.getMsg());
					if(bean.isSuccess()){
						btn_xiajia_resume.setText(getString(R.string.resume_up));
						applicantDetailBean.getObj().setState("2");
					}
				}
			}
		});
	}
	
	
	/**
	 * The reverse of xiajiaResume: on success the button shows resume_down and the bean's state
	 * becomes "1", so the next tap takes the down branch.
	 */
	public void shangjiaResume(){
		OkhttpUtil.okHttpPost("https://api.recruit.example/web/front/resume/up/" + id, new CallBackUtil() {
			
			@Override
			public Object onParseResponse(Call call, Response response) {
				BaseBean bean = null;
				try {
					String s = response.body().string();
					bean = JSON.parseObject(s, BaseBean.class);
				} catch (IOException e) {
					e.printStackTrace();
				}
				return bean;
			}
			
			@Override
			public void onFailure(Call call, Exception e) {
				
			}
			
			@Override
			public void onResponse(Object obj) {
				if(obj instanceof BaseBean){
					BaseBean bean = (BaseBean) obj;
					ToastUtil.showShort(mContext, bean.getMsg());
					if(bean.isSuccess()){
						btn_xiajia_resume.setText(getString(R.string.resume_down));
						applicantDetailBean.getObj().setState("1");
					}
				}
			}

			
		});
	}
	
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in initView.
		EventBus.getDefault().unregister(this);
	}

	// Called on the main thread when a MessageWrap is posted
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onGetMessage(MessageWrap messageWrap) {
		// Any other message text is ignored.
		if (messageWrap.message.equals(UPDATE_APPLICANT_DETAIL_UI)) {
			getApplicantDetail();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any RESULT_OK result reloads the full resume; other result codes leave the screen as it
		// is.
		if(resultCode==Activity.RESULT_OK){
			getApplicantDetail();
		}
	}

	/**
	 * The ids that initView looks up come from this layout.
	 */
	@Override
	public int getLayoutId() {
		return  R.layout.activity_applicant_resume;
	}

	/**
	 * Required by ActionBarClickListener, and the right action does nothing here.
	 */
	@Override
	public void onRightClick() {
		
		
	}

}
