/*
 * Screen for creating or editing a job posting. When the intent carries a job as JSON, the form
 * and the shared filterBean are filled from it; otherwise the contact fields are fetched from the
 * last posting. Each picker row opens a FilterUtil selector whose callback updates both its label
 * and filterBean. The right action bar button checks the salary range and asks for confirmation,
 * then posts filterBean values together with the free-text fields; on success it returns RESULT_OK
 * and finishes.
 */
package com.ixvetro.app.activity;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.ixvetro.app.R;
import com.ixvetro.app.base.BaseActivity;
import com.ixvetro.app.base.ObjectBaseBean;
import com.ixvetro.app.bean.JobBean;
import com.ixvetro.app.bean.filter.FilterBean;
import com.ixvetro.app.bean.transaction.TransactionPurchaseBean;
import com.ixvetro.app.enums.business.ExperienceEnum;
import com.ixvetro.app.impl.ActionBarClickListener;
import com.ixvetro.app.impl.SingleOnclick;
import com.ixvetro.app.util.ConstantUtils;
import com.ixvetro.app.util.DailogUtil;
import com.ixvetro.app.util.StringUtils;
import com.ixvetro.app.util.ToastUtil;
import com.ixvetro.app.util.filter.FilterUtil;
import com.ixvetro.app.util.okhttp3.CallBackUtil;
import com.ixvetro.app.util.okhttp3.OkhttpUtil;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Description： 发布职位
 **/
public class PublishJobActivity extends BaseActivity implements  ActionBarClickListener {
	private LinearLayout ll_job;
	private TextView job;
	private LinearLayout ll_salary;
	private EditText et_job_intention_salarystart;
	private EditText et_job_intention_salaryend;
	private LinearLayout ll_education;
	private TextView education;
	private LinearLayout ll_experience;
	private TextView experience;
	private EditText workPlace;
	private EditText contact;
	private EditText phone;
	private EditText responsibility;
	private EditText demand;
	private EditText welfare;
	private EditText position;
	private LinearLayout ll_workAddress;
	private TextView workAddress;
	/**
	 * Holds the values picked in the selectors (category ids, education, experience range, city)
	 * and the wages; saveOrEditRecord reads these from here rather than from the labels.
	 */
	private FilterBean filterBean = new FilterBean();
	/**
	 * Intent extra key whose value is a JobBean serialized as JSON; initView parses it to decide
	 * between edit mode and a new posting.
	 */
	public static final String JOB_INFO = "JOB_INFO";
	/**
	 * Non-null only in edit mode; its id is what makes the save request an edit instead of a
	 * create.
	 */
	private JobBean mJobBean;

	@Override
	public int getLayoutId() {
		return R.layout.activity_publish_job;
	}

	@Override
	public void initView() {
		setMyActionBar(getResources().getString(
				R.string.main_company_center_publish_job),
				R.drawable.arrows_left, "", 0, "发布职位", this);
		if (getIntent() != null) {
			String jobBeanStr = getIntent().getStringExtra(JOB_INFO);
			// mJobBean stays null when parsing yields no object, and initData then takes the
			// last-content path instead of prefilling.
			mJobBean = JSON.parseObject(jobBeanStr, JobBean.class);
			Log.d("PublishJobActivity", JSON.toJSONString(mJobBean));
		}
		ll_job = findViewById(R.id.ll_job);
		job = findViewById(R.id.job);
		ll_salary = findViewById(R.id.ll_salary);
		et_job_intention_salarystart = findViewById(R.id.et_job_intention_salarystart);
		et_job_intention_salaryend = findViewById(R.id.et_job_intention_salaryend);
		ll_education = findViewById(R.id.ll_education);
		education = findViewById(R.id.education);
		ll_experience = findViewById(R.id.ll_experience);
		experience = findViewById(R.id.experience);
		workPlace = findViewById(R.id.workPlace);
		contact = findViewById(R.id.contact);
		phone = findViewById(R.id.phone);
		responsibility = findViewById(R.id.responsibility);
		demand = findViewById(R.id.demand);
		welfare = findViewById(R.id.welfare);
		position = findViewById(R.id.position);
		ll_workAddress = findViewById(R.id.ll_workAddress);
		workAddress = findViewById(R.id.workAddress);
		// Must run after every findViewById above, since both branches of initData write into
		// these views.
		initData();

	}

	private void initData() {
		if (mJobBean != null) {
			// The job label prefers the custom position text and falls back to the second-level
			// category title, which is skipped when that category is null.
			if (StringUtils.isEmpty(mJobBean.getPositionInput())) {
				if (mJobBean.getClassifyTwo() != null) {
					job.setText(mJobBean.getClassifyTwo().getTitle());
				}
			} else {
				job.setText(mJobBean.getPositionInput());
			}
			education.setText(mJobBean.getEducation());
			experience.setText(mJobBean.getWorkyear());
			workPlace.setText(mJobBean.getWorkAddress());
			contact.setText(mJobBean.getName());
			phone.setText(mJobBean.getPhone());
			responsibility.setText(mJobBean.getResponsibility());
			demand.setText(mJobBean.getDemand());
			welfare.setText(mJobBean.getWelfare());
			position.setText(mJobBean.getPositionInput());
			et_job_intention_salarystart.setText(mJobBean.getWageStart());
			et_job_intention_salaryend.setText(mJobBean.getWageEnd());
			experience.setText(ExperienceEnum.getShowName(mJobBean.getWorkStart(), mJobBean.getWorkEnd()));
			//工作地点
			workAddress.setText(mJobBean.getCity());
			// Seeding filterBean from the existing job means any selector the user leaves
			// untouched still posts the job's current value.
			filterBean.setWorkAddress(mJobBean.getCity());
			filterBean.setClassifyIdOne(mJobBean.getClassifyIdOne());
			filterBean.setClassifyIdTwo(mJobBean.getClassifyIdTwo());
			filterBean.setWageStart(mJobBean.getWageStart());
			filterBean.setWageEnd(mJobBean.getWageEnd());
			filterBean.setEducation(mJobBean.getEducation());
			filterBean.setWorkStart(mJobBean.getWorkStart());
			filterBean.setWorkEnd(mJobBean.getWorkEnd());
		} else {
			getLastContent();
		}
	}

	@Override
	protected void setListener() {
		super.setListener();
		// All five rows share one listener, which tells them apart by view id in the switch below.
		ll_job.setOnClickListener(singleOnclick);
		ll_salary.setOnClickListener(singleOnclick);
		ll_education.setOnClickListener(singleOnclick);
		ll_experience.setOnClickListener(singleOnclick);
		ll_workAddress.setOnClickListener(singleOnclick);
	}

	SingleOnclick singleOnclick = new SingleOnclick(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.ll_job:
					//职位
					FilterUtil.selectPosition(mContext, new FilterUtil.SelectCallBack() {
						@Override
						public void confirmCallback(FilterBean f) {
							// The label shows the picked job name, but only the two category ids
							// are kept for the request.
							job.setText(f.getJob());
							filterBean.setClassifyIdOne(f.getClassifyIdOne());
							filterBean.setClassifyIdTwo(f.getClassifyIdTwo());
						}
					});
					break;
				case R.id.ll_salary:
					break;
				case R.id.ll_education:
					FilterUtil.selectEducation(mContext, new FilterUtil.SelectCallBack() {
						@Override
						public void confirmCallback(FilterBean f) {
							education.setText(f.getEducation());
							filterBean.setEducation(f.getEducation());
						}
					});
					break;
				case R.id.ll_experience:
					FilterUtil.selectExperience(mContext, new FilterUtil.SelectCallBack() {
						@Override
						public void confirmCallback(FilterBean f) {
							experience.setText(f.getExperience());
							// Experience is stored as a start/end pair, which is what
							// saveOrEditRecord posts as workStart and workEnd.
							filterBean.setWorkStart(f.getWorkStart());
							filterBean.setWorkEnd(f.getWorkEnd());
						}
					});
					break;
				case R.id.ll_workAddress:
					FilterUtil.selectAddress(mContext, new FilterUtil.SelectCallBack() {
						@Override
						public void confirmCallback(FilterBean f) {
							workAddress.setText(f.getWorkAddress());
							filterBean.setWorkAddress(f.getWorkAddress());
						}
					});
					break;
			}
		}
	});

	@Override
	public void onLeftClick() {
		finish();
	}

	@Override
	public void onRightClick() {
		// Checks run in order: both fields filled, both parse as int, neither negative, end not
		// below start. The first check that fails shows a toast and returns without publishing.
		String wageStart = et_job_intention_salarystart.getText().toString();
		String wageEnd = et_job_intention_salaryend.getText().toString();
		if (StringUtils.isEmpty(wageStart) || StringUtils.isEmpty(wageEnd)) {
			ToastUtil.showShort(this, "请填写完整薪资信息！");
			return;
		}

		filterBean.setWageStart(wageStart);
		filterBean.setWageEnd(wageEnd);

		try {
			// These parses exist only to trigger NumberFormatException: text such as "8k", or a
			// number outside the int range, is rejected here.
			Integer.parseInt(wageStart);
			Integer.parseInt(wageEnd);
		} catch (NumberFormatException e) {
			ToastUtil.showShort(this, "请填写正确的薪资！");
			return;
		}
		// "-1" parses fine, so negatives are caught here and not by the try block above.
		if (Integer.parseInt(wageEnd) >= 0 && Integer.parseInt(wageStart) >= 0) {

		} else {
			ToastUtil.showShort(this, "薪资不能小于0！");
			return;
		}

		// Example: start 8000 and end 5000 stops here, while start 5000 and end 5000 passes
		// because equal bounds are allowed.
		if (Integer.parseInt(wageEnd) < Integer.parseInt(wageStart)) {
			ToastUtil.showShort(this, "最低薪资不能高于最高薪资！");
			return;
		}
		// The request is sent only from the confirm button's callback, so dismissing the dialog
		// publishes nothing.
		DailogUtil.showDialog(mContext, "温馨提示", "确定要发布吗?", "确定", new OnDialogButtonClickListener() {
			@Override
			public boolean onClick(final BaseDialog baseDialog, View v) {
				saveOrEditRecord();
				return false;
			}
		});

	}

	/**
	 * 添加或编辑职位记录
	 */
	private void saveOrEditRecord() {
		Map<String, String> params = new ArrayMap<>();
		// An empty id posts a new job; the loaded job's id makes the server edit that record.
		params.put("id", mJobBean == null ? "" : mJobBean.getId()); //编辑职位
		params.put("customerId", ConstantUtils.UID);
		params.put("classifyIdOne", filterBean.getClassifyIdOne());
		params.put("classifyIdTwo", filterBean.getClassifyIdTwo());
		params.put("wageStart", filterBean.getWageStart());
		params.put("wageEnd", filterBean.getWageEnd());
		params.put("education", filterBean.getEducation());
		// Work place, contact, phone, duties, requirements and welfare come straight from the edit
		// texts, while categories, wages, education, experience and city come from filterBean.
		params.put("workAddress", workPlace.getText().toString());
		params.put("name", contact.getText().toString());
		params.put("phone", phone.getText().toString());
		params.put("responsibility", responsibility.getText().toString());  //工作内容
		params.put("demand", demand.getText().toString());            //任职要求
		params.put("welfare", welfare.getText().toString());         //公司福利
		params.put("workStart", filterBean.getWorkStart());       //工作经验
		params.put("workEnd", filterBean.getWorkEnd());           //工作经验
		params.put("positionInput", position.getText().toString());        //自定义职位名称
		params.put("city", filterBean.getWorkAddress());


		Log.e("发布职位", JSONObject.toJSONString(params));
		showProgressDialog();
		OkhttpUtil.okHttpPost("https://www.jobs-app.example/web/front/job/save", params, new CallBackUtil() {
			@Override
			public Object onParseResponse(Call call, Response response) {
				String result = "";
				try {
					// If reading the body fails, the empty string is passed on and parsing in
					// onResponse then falls into its catch branch.
					result = response.body().string();
					Log.e("发布职位", result);
				} catch (IOException e) {
					e.printStackTrace();
				}
				return result;
			}

			@Override
			public void onFailure(Call call, Exception e) {
				dimissProgressDialog();
			}

			@Override
			public void onResponse(Object response) {
				dimissProgressDialog();
				try {
					String result = (String) response;
					// Only isSuccess and getMsg are read from the reply, so the declared payload
					// type does not affect the outcome.
					ObjectBaseBean<TransactionPurchaseBean> obj = JSON.
							parseObject(result, new TypeReference<ObjectBaseBean<TransactionPurchaseBean>>() {}.getType());

					if (obj.isSuccess()) {
						ToastUtil.showShort(mContext, "发布职位成功!");
						// RESULT_OK lets the calling screen know a job was saved.
						setResult(RESULT_OK);
						finish();
					} else {
						ToastUtil.showShort(mContext, obj.getMsg());
					}
				} catch (Exception e) {
					ToastUtil.showShort(mContext, "发布职位失败!");
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 格式化大数字
	 *
	 * @param viewNum
	 */
	public static String formatBigNum(String viewNum) {
		// Empty input returns "0". Four-digit input is shown in thousands and five or more digits
		// in ten-thousands, using integer division: "2500" gives "2千" and "35000" gives "3万". One
		// to three digits return an empty string.
		if (StringUtils.isEmpty(viewNum)) {
			return "0";
		}
		String showNum = "";
		if (viewNum.length() == 4) {
			// Integer.valueOf throws NumberFormatException for text that is not a plain integer,
			// and this method does not catch it.
			showNum = Integer.valueOf(viewNum) / 1000 + "千";
		} else if (viewNum.length() >= 5) {
			showNum = Integer.valueOf(viewNum) / 10000 + "万";
		}
		return showNum;
	}

	@Override
	public void initLoad() {

	}

	/**
	 * 获取上次发布的信息
	 */
	private void getLastContent() {
		Map<String, String> params = new ArrayMap<>();
		params.put("customerId", ConstantUtils.UID);

		OkhttpUtil.okHttpPost("https://www.jobs-app.example/web/front/job/getLastContent", params, new CallBackUtil() {
			@Override
			public Object onParseResponse(Call call, Response response) {
				String result = "";
				try {
					result = response.body().string();
					Log.e("获取上次发布的信息", result);
				} catch (IOException e) {
					e.printStackTrace();
				}
				return result;
			}

			@Override
			public void onFailure(Call call, Exception e) {
				// No progress dialog is opened before this request, and on failure the form simply
				// stays empty.
				dimissProgressDialog();
			}

			@Override
			public void onResponse(Object response) {
				try {
					String result = (String) response;
					ObjectBaseBean<JobBean> obj = JSON.
							parseObject(result, new TypeReference<ObjectBaseBean<JobBean>>() {
							}.getType());
					if (obj.isSuccess()) {
						// Empty or null fields are set to "" explicitly, so the edit texts never
						// receive null.
						JobBean bean = obj.getObj();

						if (TextUtils.isEmpty(bean.getWorkAddress())) {
							workPlace.setText("");
						} else {
							workPlace.setText(bean.getWorkAddress());
						}

						if (TextUtils.isEmpty(bean.getName())) {
							contact.setText("");
						} else {
							contact.setText(bean.getName());
						}

						if (TextUtils.isEmpty(bean.getPhone())) {
							phone.setText("");
						} else {
							phone.setText(bean.getPhone());
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
