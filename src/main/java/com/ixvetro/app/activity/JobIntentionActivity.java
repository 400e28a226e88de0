/*
 * Lets the user edit a resume's job expectation (work nature, work state, wage range, job and work
 * place) and saves it to the server. initView copies the launch extras into fields and the shared
 * filterBean, then builds the two pickers, which read those fields to preselect their items. The
 * picker and filter callbacks write the user's choices back into the same fields, and onRightClick
 * validates the typed wages before saveOrUpdateJobIntention posts everything. On a successful
 * reply it broadcasts an EventBus message, returns RESULT_OK and closes.
 */
package com.ixvetro.app.activity;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.ixvetro.app.R;
import com.ixvetro.app.base.BaseActivity;
import com.ixvetro.app.base.ObjectBaseBean;
import com.ixvetro.app.bean.MessageWrap;
import com.ixvetro.app.bean.XinziBean;
import com.ixvetro.app.bean.filter.FilterBean;
import com.ixvetro.app.bean.transaction.TransactionPurchaseBean;
import com.ixvetro.app.enums.business.WorkNatureEnum;
import com.ixvetro.app.enums.business.WorkStateEnum;
import com.ixvetro.app.impl.ActionBarClickListener;
import com.ixvetro.app.impl.SingleOnclick;
import com.ixvetro.app.util.ConstantUtils;
import com.ixvetro.app.util.StringUtils;
import com.ixvetro.app.util.ToastUtil;
import com.ixvetro.app.util.filter.FilterUtil;
import com.ixvetro.app.util.okhttp3.CallBackUtil;
import com.ixvetro.app.util.okhttp3.OkhttpUtil;
import com.ixvetro.app.util.sputils.SpUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能详细描述:求职意向
 */

public class JobIntentionActivity extends BaseActivity implements ActionBarClickListener {

    private TextView tv_nature;
    private TextView tv_work_state;
    private EditText et_job_intention_salarystart;
    private EditText et_job_intention_salaryend;
    private TextView tv_job;
    private TextView working_place;
    private String id;
    private String resumeId;
    /**
     * Holds the picker's one-based position as a string, so picking the third item stores "3"; the
     * same string is sent as workNature.
     */
    private String nature = "0";
    /**
     * Works like nature: a one-based position string set by the work-state picker and sent as
     * workStatus.
     */
    private String workState = "0";
    private String wageStart = "0";
    private String wageEnd = "0";
    private String job = "";
    private String workingPlace = "";
    private OptionsPickerView natureOptions;
    private OptionsPickerView workStateOption;
    public static final String ID = "ID";
    public static final String NATURE = "NATURE";
    public static final String WORK_STATE = "WORK_STATE";
    public static final String WAGE_START = "WAGE_START";
    public static final String WAGE_END = "WAGE_END";
    public static final String JOB = "JOB";
    public static final String WORK_ADDRESS = "WORK_ADDRESS";
    public static final String RESUME_ID = "RESUME_ID";
    /**
     * Shared holder for the job, its two classify ids, the work address and the initial wages;
     * saveOrUpdateJobIntention reads the job, classify ids and address from here.
     */
    private FilterBean filterBean = new FilterBean();
    private List<XinziBean> xinziBeanList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_job_intention;
    }

    @Override
    public void initView() {
        setMyActionBar(getResources().getString(R.string.job_intention), R.drawable.arrows_left, "", 0, "保存", this);
        tv_nature = (TextView) findViewById(R.id.tv_nature);
        tv_work_state = (TextView) findViewById(R.id.tv_work_state);
        tv_job = (TextView) findViewById(R.id.tv_job);
        working_place = (TextView) findViewById(R.id.workingPlace);
        et_job_intention_salarystart = (EditText) findViewById(R.id.et_job_intention_salarystart);
        et_job_intention_salaryend = (EditText) findViewById(R.id.et_job_intention_salaryend);
        // All four selectable views share one listener, which dispatches on the view id.
        tv_job.setOnClickListener(singleOnclick);
        tv_work_state.setOnClickListener(singleOnclick);
        tv_nature.setOnClickListener(singleOnclick);
        working_place.setOnClickListener(singleOnclick);
        // Extras are read only when a bundle exists. getStringExtra returns null for a missing
        // key, so nature or workState can become null here; the pickers guard against that with
        // TextUtils.isEmpty.
        if (null != getIntent() && null != getIntent().getExtras()) {
            this.id = getIntent().getStringExtra(ID);
            // resumeId comes from the stored "resume_id" preference, defaulting to "", not from
            // the intent. It stays null when the activity starts without extras.
            this.resumeId = SpUtils.getInstance(mContext).getString("resume_id", "");
            this.nature = getIntent().getStringExtra(NATURE);
            this.workState = getIntent().getStringExtra(WORK_STATE);
            this.job = getIntent().getStringExtra(JOB);
            this.workingPlace = getIntent().getStringExtra(WORK_ADDRESS);
            filterBean.setWageStart(getIntent().getStringExtra(WAGE_START));
            filterBean.setWageEnd(getIntent().getStringExtra(WAGE_END));
            et_job_intention_salarystart.setText(filterBean.getWageStart());
            et_job_intention_salaryend.setText(filterBean.getWageEnd());
            tv_job.setText(job);
            filterBean.setJob(job);
            working_place.setText(workingPlace);
            filterBean.setWorkAddress(workingPlace);
        }
        // Must run after the extras are read, because both pickers preselect from nature and
        // workState.
        naturePicker();
        workStatePicker();
    }

    @Override
    public void initLoad() {
        // Reads the "qiwangxinzi.json" asset into xinziBeanList.
        String result = "";
        String line = "";
        BufferedReader bufReader;
        try {
            bufReader = new BufferedReader(new InputStreamReader(getAssets().open("qiwangxinzi.json")));
        } catch (IOException e) {
            e.printStackTrace();
            bufReader = null;
        }
        // Lines are joined with no separator, which is harmless for JSON because line breaks there
        // are only whitespace.
        while (true) {
            try {
                line = bufReader.readLine();
                if (line == null) {
                    break;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            result += line;
        }
        // Parses the whole text as a JSON array of XinziBean objects.
        xinziBeanList = JSON.parseArray(result, XinziBean.class);
    }


    SingleOnclick singleOnclick = new SingleOnclick(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_nature:
                    natureOptions.show(v);
                    break;
                case R.id.tv_work_state:
                    workStateOption.show(v);
                    break;
                case R.id.tv_job:
                    // The callback parameter hides the field of the same name, so the activity's
                    // own bean is reached through JobIntentionActivity.this.
                    FilterUtil.selectPosition(mContext, new FilterUtil.SelectCallBack() {
                        @Override
                        public void confirmCallback(FilterBean filterBean) {
                            tv_job.setText(filterBean.getJob());
                            JobIntentionActivity.this.filterBean.setJob(filterBean.getJob());
                            JobIntentionActivity.this.job = filterBean.getJob();
                            // Both classify ids are copied with the job name, because the save
                            // request sends them beside it.
                            JobIntentionActivity.this.filterBean.setClassifyIdTwo(filterBean.getClassifyIdTwo());
                            JobIntentionActivity.this.filterBean.setClassifyIdOne(filterBean.getClassifyIdOne());
                        }
                    });
                    break;
                case R.id.workingPlace://工作地点
                    // The address callback copies only the work address; the classify ids set by a
                    // job choice are left as they are.
                    FilterUtil.selectAddress(mContext, new FilterUtil.SelectCallBack() {
                        @Override
                        public void confirmCallback(FilterBean filterBean) {
                            working_place.setText(filterBean.getWorkAddress());
                            JobIntentionActivity.this.filterBean.setWorkAddress(filterBean.getWorkAddress());
                            JobIntentionActivity.this.workingPlace = filterBean.getWorkAddress();
                        }
                    });
                    break;
                default:;
            }
        }
    });

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {
        String wageStart = et_job_intention_salarystart.getText().toString();
        String wageEnd = et_job_intention_salaryend.getText().toString();
        // Emptiness and the number form are checked first so that parseInt below never sees text
        // it can't parse. Equal start and end wages pass every check.
        if (StringUtils.isEmpty(wageStart) || StringUtils.isEmpty(wageEnd)) {
            ToastUtil.showShort(this, "请填写完整薪资信息！");
        }else if(!wageStart.matches("-?\\d{1,9}") || !wageEnd.matches("-?\\d{1,9}")){
            ToastUtil.showShort(this, "请填写正确的薪资！");
        }else if(Integer.parseInt(wageEnd) < 0 || Integer.parseInt(wageStart) < 0){
            ToastUtil.showShort(this, "薪资不能小于0！");
        }else if(Integer.parseInt(wageEnd) < Integer.parseInt(wageStart)){
            ToastUtil.showShort(this, "最低薪资不能高于最高薪资！");
        }else{
            // The checked text is passed on as typed, so the request carries exactly the strings
            // the user entered.
            saveOrUpdateJobIntention(wageStart,wageEnd);
        }
    }

    /**
     * 描述:工作性质
     */
    private void naturePicker() {
        // The picker is built once, in initView, and shown again on each tap of tv_nature.
        natureOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = WorkNatureEnum.getArrays().get(options1);
                tv_nature.setText(tx);
                // Stores the position plus one, so the first item gives "1".
                nature = String.valueOf(options1 + 1);
            }
        })
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }
                })
                .setItemVisibleCount(5)
                .setTitleText("工作性质")//标题文字
                .build();
        natureOptions.setPicker(WorkNatureEnum.getArrays());//一级选择器
        // Preselects only when the current value is non-empty and WorkNatureEnum maps it to an
        // index other than -1; otherwise the label keeps its layout text.
        if (!TextUtils.isEmpty(nature)) {
            if (WorkNatureEnum.getIndexByValue(nature) != -1) {
                natureOptions.setSelectOptions(WorkNatureEnum.getIndexByValue(nature));
                tv_nature.setText(WorkNatureEnum.getNameByValue(nature));
            }
        }
    }

    /**
     * 描述:工作状态
     */
    private void workStatePicker() {
        // Same setup as naturePicker, using WorkStateEnum, and it writes workState.
        workStateOption = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = WorkStateEnum.getArrays().get(options1);
                tv_work_state.setText(tx);
                // Stores the position plus one, so the second item gives "2".
                workState = String.valueOf(options1 + 1);
            }
        })
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }
                })
                .setItemVisibleCount(5)
                .setTitleText("工作状态")//标题文字
                .build();

        workStateOption.setPicker(WorkStateEnum.getArrays());//一级选择器
        // Preselects only when workState is non-empty and known to WorkStateEnum.
        if (!TextUtils.isEmpty(workState)) {
            if (WorkStateEnum.getIndexByValue(workState) != -1) {
                workStateOption.setSelectOptions(WorkStateEnum.getIndexByValue(workState));
                tv_work_state.setText(WorkStateEnum.getNameByValue(workState));
            }
        }
    }

    private void saveOrUpdateJobIntention(String wageStart, String wageEnd) {
        String url = "https://www.jobsite.example/web/front/resume/expectation/savaOrUpdateExpectation";
        Map<String, String> paramsMap = new ArrayMap<>();
        // id and resumeId are sent as they were read in initView and can be null when there were
        // no extras.
        paramsMap.put("resumeId", resumeId);
        paramsMap.put("customerId", ConstantUtils.UID);
        paramsMap.put("id", id);
        paramsMap.put("workNature", nature);
        paramsMap.put("workStatus", workState);
        paramsMap.put("wageStart", wageStart);
        paramsMap.put("wageEnd", wageEnd);
        paramsMap.put("job", filterBean.getJob());
        paramsMap.put("classifyIdOne", filterBean.getClassifyIdOne());
        paramsMap.put("classifyIdTwo", filterBean.getClassifyIdTwo());
        paramsMap.put("workingPlace", filterBean.getWorkAddress());
        // Logs the full request parameters before sending.
        Log.e("求职意向", JSONObject.toJSONString(paramsMap));
        // The progress dialog is dismissed in both onFailure and onResponse, so each finished
        // request closes it.
        showProgressDialog();
        OkhttpUtil.okHttpPost(url, paramsMap, new CallBackUtil() {
            @Override
            public Object onParseResponse(Call call, Response response) {
                // Hands the raw body text to onResponse, or "" if reading it fails.
                try {
                    return response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return "";
            }

            @Override
            public void onFailure(Call call, Exception e) {
                // A failed call only closes the dialog; the user sees no message and the screen
                // stays open.
                dimissProgressDialog();
            }

            @Override
            public void onResponse(Object response) {
                dimissProgressDialog();
                try {
                    // Any error while casting, parsing or reading the reply falls to the catch
                    // below and shows the generic failure toast.
                    String json = (String) response;
                    Log.e("求职意向", json);
                    ObjectBaseBean<TransactionPurchaseBean> data = JSON.parseObject(json, new TypeReference<ObjectBaseBean<TransactionPurchaseBean>>() {
                    }.getType());
                    if (data.isSuccess()) {
                        ToastUtil.showShort(mContext, "修改成功!");
                        // Tells other screens that subscribe to "UPDATE_APPLICANT_DETAIL_UI" to
                        // refresh before this one closes.
                        EventBus.getDefault().post(MessageWrap.getInstance("UPDATE_APPLICANT_DETAIL_UI"));
                        // RESULT_OK is set only on a successful save.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // When the server reports failure, its own message is shown and the screen
                        // stays open so the user can try again.
                        ToastUtil.showShort(mContext, data.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showShort(mContext, "修改失败，请稍后再试!");
                }
            }
        });
    }
}
