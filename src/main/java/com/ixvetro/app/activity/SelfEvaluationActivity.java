/*
 * Shows the self-evaluation text passed in by the caller in an editor with a live length counter,
 * and saves it through the right action bar button. The save posts the trimmed text with the
 * current user id; the response is parsed into a BaseBean off the UI path and then handled in
 * onResponse. On success the activity broadcasts an update message through EventBus and closes.
 * Otherwise it shows the server message and stays open. initView binds the editor that saveContent
 * later reads, so it must run before any save.
 */
package com.ixvetro.app.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvetro.app.R;
import com.ixvetro.app.base.BaseActivity;
import com.ixvetro.app.base.BaseBean;
import com.ixvetro.app.bean.MessageWrap;
import com.ixvetro.app.impl.ActionBarClickListener;
import com.ixvetro.app.util.ConstantUtils;
import com.ixvetro.app.util.StringUtils;
import com.ixvetro.app.util.ToastUtil;
import com.ixvetro.app.util.okhttp3.CallBackUtil;
import com.ixvetro.app.util.okhttp3.OkhttpUtil;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class SelfEvaluationActivity extends BaseActivity implements ActionBarClickListener {
    /**
     * Intent extra key for the existing text, read once in initView and used to prefill the
     * editor.
     */
    public static final String SELF_EVALUATION_CONTENT="SELF_EVALUATION_CONTENT";
    private TextView tv_count;
    private EditText et_self_evaluation_content;
    private String content;

    @Override
    public void initView() {
        if(getIntent()!=null){
            content=getIntent().getStringExtra(SELF_EVALUATION_CONTENT);
        }

        // The left arrow closes the screen through onLeftClick, and the right text button runs
        // saveContent through onRightClick, because this activity is the click listener.
        setMyActionBar(getString(R.string.applicant_resume_self_evaluation),R.drawable.arrows_left,"",0,"保存",this);
        tv_count=findViewById(R.id.tv_count);
        // The counter shows the current length over a fixed 500, so 120 characters display as
        // "120/500".
        tv_count.setText(content.length()+"/500");
        et_self_evaluation_content=findViewById(R.id.et_self_evaluation_content);
        // The text is set before the watcher is attached, so the prefill does not pass through
        // onTextChanged; that is why the counter is set directly above.
        et_self_evaluation_content.setText(content);
        et_self_evaluation_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The whole editor length is read instead of the change arguments, so pastes and
                // deletions give the same total, for example "0/500" after clearing.
                tv_count.setText(et_self_evaluation_content.getText().length()+"/500");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initLoad() {

    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {
        saveContent();
    }

    private void saveContent(){
        // Trimming means input made only of spaces counts as empty and is rejected with a toast
        // before any request is sent.
        String cont=et_self_evaluation_content.getText().toString().trim();
        if(StringUtils.isEmpty(cont)){
            ToastUtil.showShort(mContext,getString(R.string.please_perfect_info_first));
            return;
        }
        Map<String,String> paramsMap=new ArrayMap<>();
        paramsMap.put("customerId", ConstantUtils.UID);
        paramsMap.put("content",cont);
        OkhttpUtil.okHttpPost("https://www.recruit-app.example/web/front/resume/save", paramsMap, new CallBackUtil() {
            @Override
            public Object onParseResponse(Call call, Response response) {
                BaseBean baseBean=null;
                try {
                    String res=response.body().string();
                    baseBean= JSON.parseObject(res, BaseBean.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return baseBean;
            }

            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(Object response) {
                if(response instanceof BaseBean){
                    BaseBean baseBean=(BaseBean) response;
                    if(baseBean.isSuccess()){
                        ToastUtil.showShort(mContext,"保存成功");
                        // The message is posted before finish, so subscribers that show applicant
                        // details can refresh while this screen closes.
                        EventBus.getDefault().post(MessageWrap.getInstance("UPDATE_APPLICANT_DETAIL_UI"));
                        finish();
                    }
                    else{
                        ToastUtil.showShort(mContext,baseBean.getMsg());
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_self_evaluation;
    }
}
