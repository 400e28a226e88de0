/*
 * Edits the basic fields of a résumé. The form is prefilled from the résumé JSON passed in the
 * baseInfo extra, and the birthday comes from a date picker while the location comes from an
 * address picker. Save checks the required fields and the phone format, then posts all fields. On
 * success it notifies the résumé screen through EventBus and closes; if the server returns a
 * failure, its message is shown and the form stays open.
 */
package com.ixvetro.app.activity;

import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.ixvetro.app.R;
import com.ixvetro.app.base.BaseActivity;
import com.ixvetro.app.base.BaseBean;
import com.ixvetro.app.bean.ApplicantDetailBean;
import com.ixvetro.app.bean.MessageWrap;
import com.ixvetro.app.bean.filter.FilterBean;
import com.ixvetro.app.impl.ActionBarClickListener;
import com.ixvetro.app.util.ConstantUtils;
import com.ixvetro.app.util.StringUtils;
import com.ixvetro.app.util.ToastUtil;
import com.ixvetro.app.util.filter.FilterUtil;
import com.ixvetro.app.util.okhttp3.CallBackUtil;
import com.ixvetro.app.util.okhttp3.OkhttpUtil;
import com.xuexiang.xutil.data.DateUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人信息：编辑简历的基本信息（姓名、性别、出生日期、学历、所在地、手机、邮箱），
 * 由简历页带着extra "baseInfo"（简历JSON）打开，保存成功后通知简历页刷新。
 */
public class PersonalInfoActivity extends BaseActivity implements ActionBarClickListener, View.OnClickListener {

    private EditText et_name, et_education, et_phone, et_email;
    private RadioGroup rg_sex;
    private TextView tv_birthday, tv_location;
    private TimePickerView pvBirthday;
    private String birthday;
    /**
     * Used both to show the loaded birthday and to format the picked date, so what is sent always
     * reads as year-month-day.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    public void initView() {
        setMyActionBar(getString(R.string.personal_info), R.drawable.arrows_left, "", 0, "保存", this);
        et_name = findViewById(R.id.et_personal_info_name);
        rg_sex = findViewById(R.id.rg_personal_info_sex);
        tv_birthday = findViewById(R.id.tv_personal_info_birthday);
        et_education = findViewById(R.id.et_personal_info_education);
        tv_location = findViewById(R.id.tv_personal_info_location);
        et_phone = findViewById(R.id.et_personal_info_phone);
        et_email = findViewById(R.id.et_personal_info_email);
        // Only the obj part of the passed résumé is used to fill the form.
        ApplicantDetailBean.Obj obj = JSON.parseObject(getIntent().getStringExtra("baseInfo"), ApplicantDetailBean.class).getObj();
        et_name.setText(obj.getName());
        if (!StringUtils.isEmpty(obj.getSex())) {
            // A sex of "1" checks the man button and any other non-empty value checks the woman
            // button; an empty value leaves both unchecked, which save rejects.
            rg_sex.check("1".equals(obj.getSex()) ? R.id.rb_personal_info_man : R.id.rb_personal_info_women);
        }
        // The stored birth date is in epoch milliseconds, and 0 counts as unset. In that case
        // birthday stays null, so save is refused until a date is picked.
        if (obj.getAge() != 0) {
            birthday = DateUtils.millis2String(obj.getAge(), format);
            tv_birthday.setText(birthday);
        }
        et_education.setText(obj.getEducation());
        tv_location.setText(obj.getLocation());
        et_phone.setText(obj.getPhone());
        et_email.setText(obj.getEmail());
        // Shows only year, month and day, and keeps the birthday field in step with its label,
        // because the field, not the label, is what gets sent.
        pvBirthday = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                birthday = format.format(date);
                tv_birthday.setText(birthday);
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).setTitleText("出生日期").build();
    }

    @Override
    public void initLoad() {

    }

    @Override
    protected void setListener() {
        super.setListener();
        tv_birthday.setOnClickListener(this);
        tv_location.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the birthday and location views use this listener, so any click that is not on the
        // birthday opens the address picker.
        if (v.getId() == R.id.tv_personal_info_birthday) {
            pvBirthday.show(v);
        } else {
            FilterUtil.selectAddress(mContext, new FilterUtil.SelectCallBack() {
                @Override
                public void confirmCallback(FilterBean filterBean) {
                    // The location is kept only as the label's text and is read back from it at
                    // save.
                    tv_location.setText(filterBean.getWorkAddress());
                }
            });
        }
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {
        String name = et_name.getText().toString().trim();
        String phone = et_phone.getText().toString().trim();
        // Name, phone, birthday and sex are required; education, location and email may be empty.
        if (StringUtils.isEmpty(name) || StringUtils.isEmpty(phone) || StringUtils.isEmpty(birthday)
                || rg_sex.getCheckedRadioButtonId() == -1) {
            ToastUtil.showShort(mContext, getString(R.string.please_perfect_info_first));
            return;
        }
        // The phone format is checked only after the required-field check passes.
        if (!ConstantUtils.isPhoneNumber(phone)) {
            ToastUtil.showShort(mContext, getString(R.string.phone_not_right_tips));
            return;
        }
        Map<String, String> map = new ArrayMap<>();
        map.put("customerId", ConstantUtils.UID);
        map.put("name", name);
        // Uses the same encoding as the prefill, so "1" means man and "2" means woman.
        map.put("sex", rg_sex.getCheckedRadioButtonId() == R.id.rb_personal_info_man ? "1" : "2");
        // Sent under the key age as a year-month-day string, although the prefill read it as
        // milliseconds.
        map.put("age", birthday);
        map.put("education", et_education.getText().toString().trim());
        map.put("location", tv_location.getText().toString());
        map.put("phone", phone);
        map.put("email", et_email.getText().toString().trim());
        OkhttpUtil.okHttpPost("https://www.recruit-app.example/web/front/resume/save", map, new CallBackUtil() {
            @Override
            public Object onParseResponse(Call call, Response response) {
                BaseBean baseBean = null;
                try {
                    // If reading the body throws IOException, baseBean stays null, and onResponse
                    // then shows nothing while the form stays open.
                    baseBean = JSON.parseObject(response.body().string(), BaseBean.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return baseBean;
            }

            @Override
            public void onFailure(Call call, Exception e) {
                ToastUtil.showShort(mContext, getString(R.string.request_send_fail));
            }

            @Override
            public void onResponse(Object response) {
                if (response instanceof BaseBean) {
                    BaseBean baseBean = (BaseBean) response;
                    if (baseBean.isSuccess()) {
                        ToastUtil.showShort(mContext, "保存成功");
                        // Posted before finish so the résumé screen reloads its details.
                        EventBus.getDefault().post(MessageWrap.getInstance(ApplicantResumeActivity.UPDATE_APPLICANT_DETAIL_UI));
                        finish();
                    } else {
                        // The server's message is shown and the form stays open for another try.
                        ToastUtil.showShort(mContext, baseBean.getMsg());
                    }
                }
            }
        });
    }
}
