/*
 * Shows one interview invitation built entirely from intent extras: a welcome line with the
 * inviter and job name, the work address and the interview time. When the screen loads, it tells
 * the server the invitation has been read. Its button opens the job's detail screen. The extra
 * keys must match those InterviewInvitationListActivity puts.
 */
package com.ixvetro.app.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvetro.app.R;
import com.ixvetro.app.base.BaseActivity;
import com.ixvetro.app.base.BaseBean;
import com.ixvetro.app.impl.ActionBarClickListener;
import com.ixvetro.app.util.okhttp3.CallBackUtil;
import com.ixvetro.app.util.okhttp3.OkhttpUtil;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class InterviewInvitationActivity extends BaseActivity implements ActionBarClickListener, View.OnClickListener {

    private TextView welcome_to_interview_tip;
    private TextView interview_location_tip;
    private TextView interview_time_tip;
    private Button browse_job_detail;
    /**
     * jobId is passed on to the job detail screen; jobAskId identifies the invitation that
     * interviewRead marks as read.
     */
    private String jobId;
    private String jobAskId;
    private String name;
    private String jobName;
    private String workAddress;
    private String interviewTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_interview_invitation;
    }

    @Override
    public void initView() {
        // An empty right label and no icon, so onRightClick has nothing to handle.
        setMyActionBar(getString(R.string.interview_invitation), R.drawable.arrows_left, "", 0, "", this);

        if (getIntent() != null) {
            jobId = getIntent().getStringExtra("JOB_ID");
            jobAskId = getIntent().getStringExtra("JOB_ASK_ID");
            name = getIntent().getStringExtra("name");
            jobName = getIntent().getStringExtra("jobName");
            workAddress = getIntent().getStringExtra("workAddress");
            interviewTime = getIntent().getStringExtra("interviewTime");
        }

        welcome_to_interview_tip = findViewById(R.id.welcome_to_interview_tip);
        interview_location_tip = findViewById(R.id.interview_location_tip);
        interview_time_tip = findViewById(R.id.interview_time_tip);
        browse_job_detail = findViewById(R.id.browse_job_detail);

        // The resource string is a format template taking the name and job name; null or empty
        // extras become empty strings so the text never shows them as null.
        welcome_to_interview_tip.setText(String.format(getResources().getString(R.string.welcome_to_interview_tip),
                TextUtils.isEmpty(name) ? "" : name,
                TextUtils.isEmpty(jobName) ? "" : jobName
        ));
        interview_location_tip.setText(getString(R.string.interview_location_tip,
                TextUtils.isEmpty(workAddress) ? "" : workAddress));
        // interviewTime arrives already formatted as yyyy-MM-dd HH:mm by the list screen and is
        // inserted as is.
        interview_time_tip.setText(getString(R.string.interview_time_tip, interviewTime));
    }

    @Override
    protected void setListener() {
        super.setListener();
        browse_job_detail.setOnClickListener(this);
    }

    @Override
    public void initLoad() {
        // Marks the invitation read as soon as the screen loads, before the user interacts with
        // it.
        interviewRead();
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the job id is forwarded; the detail screen loads everything else itself.
            case R.id.browse_job_detail: {
                Intent intent = new Intent();
                intent.putExtra("JOB_ID", jobId);
                intent.setClass(this, JobDetailActivity.class);
                startActivity(intent);
            }
            break;
        }
    }

    /**
     * Posts the invitation's jobAskId; the outcome is only written to the log and does not change
     * the UI.
     */
    private void interviewRead() {
        Map<String, String> map = new ArrayMap<>();
        map.put("jobAskId", jobAskId);

        OkhttpUtil.okHttpPost("https://www.jobs-portal.example/web/front/jobAsk/interview/read", map, new CallBackUtil() {

            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(Object obj) {

                // A null parse result fails the instanceof check and skips logging.
                if (obj instanceof BaseBean) {
                    BaseBean baseBean = (BaseBean) obj;
                    if (baseBean.isSuccess()) {
                        Log.e("更改简历邀请状态为已读", "成功！");
                    } else {
                        Log.e("更改简历邀请状态为已读", "失败！" + baseBean.getMsg());
                    }
                }
            }

            @Override
            public Object onParseResponse(Call call, Response response) {
                BaseBean baseBean = null;

                try {
                    baseBean = JSON.parseObject(response.body().string(), BaseBean.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return baseBean;
            }
        });
    }
}
