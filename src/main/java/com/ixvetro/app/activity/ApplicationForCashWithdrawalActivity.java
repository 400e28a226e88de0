/*
 * A withdrawal-request screen. It shows the balance passed in the intent and takes an amount,
 * which is capped at that balance as the user types. The user chooses either one bank card from a
 * list loaded from the server or the wexin option, then confirms with a password before the
 * request is sent. `currentSelectePos` holds the chosen card index, with -1 meaning none, and
 * every selection path keeps it in step with the adapter and the two checkboxes. When the
 * bind-card screen posts UPDATE_TIXIAN_ACTIVITY on EventBus, the list is reloaded and its first
 * card is preselected; a successful submission sets RESULT_OK and finishes.
 */
package com.ixvetro.app.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvetro.app.R;
import com.ixvetro.app.adapter.MemberBankcardListAdapter;
import com.ixvetro.app.base.BaseActivity;
import com.ixvetro.app.bean.BankBean;
import com.ixvetro.app.bean.BankCardListBean;
import com.ixvetro.app.bean.MessageWrap;
import com.ixvetro.app.impl.ActionBarClickListener;
import com.ixvetro.app.impl.SingleOnclick;
import com.ixvetro.app.util.ConstantUtils;
import com.ixvetro.app.util.MD5Util;
import com.ixvetro.app.util.ToastUtil;
import com.ixvetro.app.util.okhttp3.CallBackUtil;
import com.ixvetro.app.util.okhttp3.OkhttpUtil;
import com.ixvetro.app.view.CustomListView;
import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.util.InputInfo;
import com.kongzue.dialog.v3.InputDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApplicationForCashWithdrawalActivity extends BaseActivity implements ActionBarClickListener {
    private TextView tv_current_yue;
    private EditText et_tixian_money;
    private CustomListView lv_bank_card_list;
    private Button btn_tixian;
    /**
     * Balance as the raw intent string; it stays null when the extra is absent, which disables the
     * cap check in afterTextChanged.
     */
    private String yue;
    private MemberBankcardListAdapter memberBankcardListAdapter;
    private List<BankBean> bankBeanList = new ArrayList<>();
    /**
     * Index into bankBeanList of the chosen card; -1 means no card, which withdraw sends as an
     * empty bankcardId.
     */
    private int currentSelectePos = -1;
    private CheckBox cb_add_bankcard_is_check;
    private CheckBox cb_wexin_cash_is_check;
    private LinearLayout add_bank_card;
    //是从添加银行卡返回
    private boolean isFromAdd;
    /**
     * Message string posted by BindBankCardActivity after a successful save and matched in
     * updateBankListInfo.
     */
    public static final String UPDATE_TIXIAN_ACTIVITY = "UPDATE_TIXIAN_ACTIVITY";
    /**
     * Intent extra key for the balance string, read once in initView.
     */
    public static final String ACCOUNT_YUE = "ACCOUNT_YUE";
    private LinearLayout ll_add_bandcard_layout;
    private LinearLayout ll_wexin_cash_layout;


    @Override
    public int getLayoutId() {
        return R.layout.activity_application_for_cash_withdrawal;
    }

    @Override
    public void initView() {
        if (getIntent() != null) {
            yue = getIntent().getStringExtra(ACCOUNT_YUE);
        }
        // Paired with the unregister in onDestroy; without it the bus would keep delivering to,
        // and holding, a finished activity.
        EventBus.getDefault().register(this);
        setMyActionBar(getResources().getString(R.string.application_for_cash_withdrawal), R.drawable.arrows_left, "", 0, "", this);
        add_bank_card = (LinearLayout) findViewById(R.id.add_bank_card);
        tv_current_yue = (TextView) findViewById(R.id.tv_current_yue);
        tv_current_yue.setText(yue);
        et_tixian_money = (EditText) findViewById(R.id.et_tixian_money);
        // The keyboard offers digits and a decimal point but no sign.
        et_tixian_money.setInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);
        lv_bank_card_list = findViewById(R.id.lv_bank_card_list);
        memberBankcardListAdapter = new MemberBankcardListAdapter(this);
        // The adapter starts with no card selected.
        memberBankcardListAdapter.setSelecetPos(currentSelectePos);
        lv_bank_card_list.setAdapter(memberBankcardListAdapter);
        cb_add_bankcard_is_check = (CheckBox) findViewById(R.id.cb_add_bankcard_is_check);
        cb_wexin_cash_is_check = (CheckBox) findViewById(R.id.cb_wexin_cash_is_check);
        ll_add_bandcard_layout = (LinearLayout) findViewById(R.id.ll_add_bandcard_layout);
        ll_wexin_cash_layout = (LinearLayout) findViewById(R.id.ll_wexin_cash_layout);
        btn_tixian = (Button) findViewById(R.id.btn_tixian);
    }


    @Override
    protected void setListener() {
        super.setListener();
        // Opens the bind-card screen; a successful bind there posts UPDATE_TIXIAN_ACTIVITY, which
        // reloads this list.
        add_bank_card.setOnClickListener(new SingleOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ApplicationForCashWithdrawalActivity.this, BindBankCardActivity.class);
                startActivity(intent);
            }
        }));
        // Tapping the row only checks its box; the box's own listener does the mutual exclusion.
        ll_add_bandcard_layout.setOnClickListener(new SingleOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_add_bankcard_is_check.setChecked(true);
            }
        }));
        ll_wexin_cash_layout.setOnClickListener(new SingleOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_wexin_cash_is_check.setChecked(true);
            }
        }));

        cb_wexin_cash_is_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the checked transition acts: it clears the add-bankcard box and the card
                // selection, so withdraw sends an empty bankcardId. Calling setChecked(true) on an
                // already checked box fires no further callback.
                if (isChecked) {
                    cb_add_bankcard_is_check.setChecked(false);
                    cb_wexin_cash_is_check.setChecked(true);
                    currentSelectePos = -1;
                    memberBankcardListAdapter.setSelecetPos(currentSelectePos);
                }
            }
        });
        /*
         * 添加银行卡
         */
        cb_add_bankcard_is_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecks wexin but leaves currentSelectePos as it was, so a previously chosen
                // card stays selected.
                if (isChecked) {
                    cb_wexin_cash_is_check.setChecked(false);
                    cb_add_bankcard_is_check.setChecked(true);
                }
            }
        });
        /*
         * 选择银行卡item点击事件
         */
        lv_bank_card_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Unchecking wexin here reaches its listener with isChecked false, which does
                // nothing, so the new selection survives.
                currentSelectePos = position;
                memberBankcardListAdapter.setSelecetPos(currentSelectePos);
                cb_wexin_cash_is_check.setChecked(false);
            }
        });
        /*
         * 提现点击事件
         */
        btn_tixian.setOnClickListener(new SingleOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked; the amount is later sent as the raw text.
                if (TextUtils.isEmpty(et_tixian_money.getText().toString())) {
                    ToastUtil.showShort(mContext, "请求输入提现金额!");
                    return;
                }
                // DialogSettings.style is static, so this style also applies to dialogs built
                // afterwards elsewhere.
                DialogSettings.style = DialogSettings.STYLE.STYLE_MATERIAL;
                InputDialog.build(ApplicationForCashWithdrawalActivity.this)
                        .setTitle("温馨提示")
                        .setMessage("申请提现需要输入密码!")
                        .setOkButton("确定", new OnInputDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v, String inputStr) {
                                // With an empty password only a toast is shown and withdraw is not
                                // called.
                                if (TextUtils.isEmpty(inputStr)) {
                                    ToastUtil.showShort(mContext, "请输入密码！");
                                    return true;
                                }

                                // The request is started before the dialog is dismissed; its
                                // result arrives later through the callbacks in withdraw.
                                withdraw(inputStr);
                                baseDialog.doDismiss();
                                return true;
                            }
                        }).setCancelButton("取消")
                        .setHintText("请输入密码")
                        .setInputInfo(new InputInfo().setInputType(EditorInfo.TYPE_TEXT_VARIATION_PASSWORD))
                        .setCancelable(false)
                        .show();
            }
        }));
        /*
         * 提现金额输入框
         */
        et_tixian_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The cap needs both a typed value and a known balance; if either is empty it is
                // skipped.
                if (TextUtils.isEmpty(s.toString())) {
                    return;
                }
                if (TextUtils.isEmpty(yue)) {
                    return;
                }
                try {
                    // Example: balance "100.00" and typed "150": 150 > 100, so the text is reset
                    // to "100.00" and a toast shown. That setText re-enters this method with
                    // "100.00", which no longer exceeds the balance, so the recursion stops after
                    // one pass.
                    double balance = Double.parseDouble(yue);
                    double money = Double.parseDouble(s.toString());
                    if (money > balance) {
                        et_tixian_money.setText(yue);
                        ToastUtil.showShort(mContext, "提现金额不能大于余额!");
                    }
                    // A negative value is replaced with "0", which also re-enters this method
                    // once.
                    if (money< 0) {
                        et_tixian_money.setText("0");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        /**
         * 选择银行卡
         */
        memberBankcardListAdapter.setOnCheckedChangeListener(new MemberBankcardListAdapter.OnCheckedChangeListener() {
            // Adapter-side selection follows the same steps as a row click, keeping the index, the
            // adapter highlight and the wexin box consistent.
            @Override
            public void onCheckedChanged(int pos) {
                currentSelectePos = pos;
                memberBankcardListAdapter.setSelecetPos(currentSelectePos);
                cb_wexin_cash_is_check.setChecked(false);
            }
        });
    }

    /**
     * 提交提现申请
     */
    private void withdraw(String pwd) {
        // The form carries the customer id, the raw amount text, a fixed payType "1", the MD5 of
        // the password and the chosen card's code.
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("customerId", ConstantUtils.UID);
        map.put("money", et_tixian_money.getText().toString());
        map.put("payType", "1");
        map.put("password", MD5Util.md5(pwd));
        // bankcardId is empty when no card is chosen or the list is empty; otherwise it is the
        // code of the card at currentSelectePos.
        map.put("bankcardId", currentSelectePos == -1 || bankBeanList.size() <= 0 ? "" : bankBeanList.get(currentSelectePos).getCode());
        OkhttpUtil.okHttpPost("https://www.app-server.example/web/front/withdraw/doWithdraw", map, new CallBackUtil() {
            @Override
            public Object onParseResponse(Call call, Response response) {
                String result = "";
                try {
                    // Reads the body as text on the parsing step; if reading fails, the empty
                    // string is handed to onResponse.
                    result = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            public void onFailure(Call call, Exception e) {
                ToastUtil.showShort(mContext, getString(R.string.request_send_fail));
                dimissProgressDialog();
            }

            @Override
            public void onResponse(Object response) {
                // Dismissed before parsing so the progress dialog closes on every outcome of a
                // delivered response.
                dimissProgressDialog();
                try {
                    String result = (String) response;
                    Log.e("提现", result);
                    JSONObject jsonObject = (JSONObject) JSONObject.parse(result);
                    // If "success" is true it toasts, reports RESULT_OK to the caller and
                    // finishes; otherwise it shows the server's "msg". Any cast or parse error
                    // lands in the catch and shows a generic toast.
                    if (jsonObject.getBoolean("success")) {
                        ToastUtil.showShort(mContext, "提现成功!");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtil.showShort(mContext, jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showShort(mContext, "系统异常!");
                }
            }
        });
    }

    @Override
    public void initLoad() {
        // The card list is loaded once on start and again after each bind event.
        getBankCardList();
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    /**
     * 获取银行卡列表
     */
    private void getBankCardList() {
        // Posts with the customer id in the path and parses the body into BankCardListBean;
        // failures and non-success replies leave the current list and UI unchanged.
        OkhttpUtil.okHttpPost("https://www.app-server.example/web/front/bankcard/list/" + ConstantUtils.UID, new CallBackUtil() {
            @Override
            public Object onParseResponse(Call call, Response response) {
                BankCardListBean result = null;
                try {
                    result = JSON.parseObject(response.body().string(), BankCardListBean.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(Object response) {
                if (response instanceof BankCardListBean) {
                    BankCardListBean bankCardListBean = (BankCardListBean) response;
                    if (bankCardListBean.isSuccess()) {
                        // Replaces the list reference that withdraw later indexes with
                        // currentSelectePos.
                        bankBeanList = bankCardListBean.getObj();
                        memberBankcardListAdapter.setList(bankBeanList);

                        if (bankBeanList.size() > 0) {
                            // Hides the add-bankcard option once any card exists; nothing here
                            // shows it again.
                            ll_add_bandcard_layout.setVisibility(View.GONE);
                        }
                        if (bankBeanList.size() >= 8) {
                            // From 8 cards on, the add button becomes INVISIBLE, which keeps its
                            // layout space, rather than GONE.
                            add_bank_card.setVisibility(View.INVISIBLE);
                        }

                        //如果是从添加银行卡返回的默认选中第一张银行卡
                        if (isFromAdd) {
                            // Unchecking wexin here keeps the preselected first card from being
                            // cleared by that box's listener.
                            currentSelectePos = 0;
                            memberBankcardListAdapter.setSelecetPos(currentSelectePos);
                            cb_wexin_cash_is_check.setChecked(false);
                            isFromAdd= false;
                        }
                    }
                }
            }
        });
    }

    /**
     * Delivered on the main thread so the UI can be touched; messages other than
     * UPDATE_TIXIAN_ACTIVITY are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateBankListInfo(MessageWrap messageWrap) {
        if (messageWrap.message.equals(UPDATE_TIXIAN_ACTIVITY)) {
            isFromAdd = true;
            getBankCardList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the registration made in initView.
        EventBus.getDefault().unregister(this);
    }
}
