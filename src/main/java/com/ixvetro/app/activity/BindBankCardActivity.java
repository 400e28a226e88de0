/*
 * A bank-card binding form. The user picks a bank from a grid popup filled from the banklist.json
 * asset, then enters an ID number, card number and holder name and submits them to the server.
 * initLoad fills bankList, which the popup's adapter and item click read; the click writes the
 * bank name into tv_bank_name and its numeric code into `code`, and both are sent on submit. On a
 * successful save it posts UPDATE_TIXIAN_ACTIVITY on EventBus so the withdrawal screen reloads its
 * card list, then finishes.
 */
package com.ixvetro.app.activity;

import android.os.Build;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSON;
import com.ixvetro.app.R;
import com.ixvetro.app.adapter.dropdownmenu.BankSelectAdapter;
import com.ixvetro.app.base.BaseActivity;
import com.ixvetro.app.base.BaseBean;
import com.ixvetro.app.bean.BankBean;
import com.ixvetro.app.bean.MessageWrap;
import com.ixvetro.app.impl.ActionBarClickListener;
import com.ixvetro.app.impl.SingleOnclick;
import com.ixvetro.app.util.ConstantUtils;
import com.ixvetro.app.util.StringUtils;
import com.ixvetro.app.util.ToastUtil;
import com.ixvetro.app.util.okhttp3.CallBackUtil;
import com.ixvetro.app.util.okhttp3.OkhttpUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定银行卡
 */
public class BindBankCardActivity extends BaseActivity implements ActionBarClickListener {
    private LinearLayout ll_select_bank;
    private TextView tv_bank_name;
    private Button bind_card_submit;
    private EditText et_id_card;
    private EditText et_bankcard_num;
    private EditText et_bankcard_belong_to;
    private PopupWindow mPopupWindow;
    private BankSelectAdapter bankSelectAdapter;
    private int selectedPos = -1;
    /**
     * Filled by initLoad from the asset; it stays null if the asset could not be read and parsed.
     */
    private List<BankBean> bankList;
    /**
     * Numeric bank code of the picked bank, sent as "bankcode"; it stays -1 until a bank is picked
     * from the popup.
     */
    private int code = -1;


    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_bank_card;
    }

    @Override
    public void initView() {
        setMyActionBar(getResources().getString(R.string.bind_bankcard), R.drawable.arrows_left, "", 0, "", this);
        ll_select_bank = (LinearLayout) findViewById(R.id.ll_select_bank);
        tv_bank_name = (TextView) findViewById(R.id.tv_bank_name);
        bind_card_submit = (Button) findViewById(R.id.bind_card_submit);
        et_id_card = (EditText) findViewById(R.id.et_id_card);
        et_bankcard_num = (EditText)findViewById(R.id.et_bankcard_num);
        et_bankcard_belong_to = (EditText)findViewById(R.id.et_bankcard_belong_to);
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    protected void setListener() {
        super.setListener();
        // Both views share one listener, which dispatches on the view id.
        ll_select_bank.setOnClickListener(singleOnclick);
        bind_card_submit.setOnClickListener(singleOnclick);
    }

    SingleOnclick singleOnclick = new SingleOnclick(new View.OnClickListener() {
        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bind_card_submit:
                    bindBankCard();
                    break;
                case R.id.ll_select_bank:
                    showSelectBankPop(v);
                    break;
                default:
                    break;
            }
        }
    });

    /**
     * 绑定银行卡
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void bindBankCard() {
        // The bank name comes from the label that the popup's item click fills.
        String tvBankName = tv_bank_name.getText().toString();
        String idCard = et_id_card.getText().toString();
        String bankCard = et_bankcard_num.getText().toString();
        String belongTo = et_bankcard_belong_to.getText().toString();
        // All four fields must be non-empty or only a toast is shown and no request is made; no
        // format checks are done.
        if (StringUtils.isEmpty(tvBankName)||StringUtils.isEmpty(idCard)||StringUtils.isEmpty(belongTo)||StringUtils.isEmpty(bankCard)){
            ToastUtil.showShort(mContext, getString(R.string.please_perfect_info_first));
            return;
        }
        showProgressDialog();
        // The server expects these exact keys, including "banknme"; the card number is sent under
        // "code".
        Map<String, String> map = new ArrayMap<>();
        map.put("customerId", ConstantUtils.UID);
        map.put("code", bankCard);
        map.put("banknme", tvBankName);
        map.put("bankcode", String.valueOf(code));
        map.put("name", belongTo);
        map.put("idcard", idCard);
        OkhttpUtil.okHttpPost("https://www.app-server.example/web/front/bankcard/save", map, new CallBackUtil() {
            @Override
            public Object onParseResponse(Call call, Response response) {
                // Stays null if reading the body throws, which makes onResponse skip straight to
                // dismissing the dialog.
                BaseBean baseBean=null;
                try {
                    baseBean = JSON.parseObject(response.body().string(), BaseBean.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return baseBean;
            }

            @Override
            public void onFailure(Call call, Exception e) {
                ToastUtil.showShort(mContext, getString(R.string.request_send_fail));
                dimissProgressDialog();
            }

            @Override
            public void onResponse(Object response) {
                if (response instanceof BaseBean){
                    BaseBean baseBean= (BaseBean) response;
                    if (baseBean.isSuccess()){
                        // Posting before finish lets the still-registered withdrawal screen
                        // receive the event and reload; the server's msg is shown either way.
                        EventBus.getDefault().post(MessageWrap.getInstance(ApplicationForCashWithdrawalActivity.UPDATE_TIXIAN_ACTIVITY));
                        ToastUtil.showShort(mContext, baseBean.getMsg());
                        finish();
                    }else{
                        ToastUtil.showShort(mContext, baseBean.getMsg());
                    }
                }
                // Runs for every delivered response, including a null parse result.
                dimissProgressDialog();
            }
        });
    }

    /**
     * 显示popupW
     */
    private void showSelectBankPop(View view) {
        View contentView = getLayoutInflater().inflate(R.layout.layout_drop_down_custom, null);
        GridView gvBankList = contentView.findViewById(R.id.gv_bank_list);
        Button btnOk = contentView.findViewById(R.id.btn_ok);
        // The adapter is built over bankList from initLoad, so the popup is only populated after
        // that load succeeded.
        bankSelectAdapter = new BankSelectAdapter(this, bankList);
        gvBankList.setAdapter(bankSelectAdapter);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        gvBankList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: tapping position 2 highlights it, shows bankList[2]'s name and sets
                // code to Integer.valueOf of its bankcode string; a non-numeric bankcode throws
                // NumberFormatException.
                selectedPos = position;
                bankSelectAdapter.setmSelectPosition(position);
                tv_bank_name.setText(bankList.get(position).getBanknme());
                code = Integer.valueOf(bankList.get(position).getBankcode());
            }
        });
        // The PopupWindow is created once and reused by later calls.
        if (mPopupWindow == null) {
            // The fourth argument makes it focusable, so with outside touch enabled a tap outside
            // dismisses it.
            mPopupWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setOutsideTouchable(true);
        }
        //根据popupMenu的展示状态设置不同的动作
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mPopupWindow.showAsDropDown(view);
        }
    }

    @Override
    public void initLoad() {
        // Reads the asset line by line, joining the lines without separators, then parses the text
        // as a JSON array of BankBean.
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(getAssets().open("banklist.json")));
        } catch (IOException e) {
            e.printStackTrace();
        }
        String line = "";
        String all = "";
        while (true) {
            try {
                // readLine returns null at end of stream, which is the only exit from the loop.
                if ((line = in.readLine()) == null) break;
            } catch (IOException e) {
                e.printStackTrace();
            }
            all += line;
        }
        // Replaces bankList, which later popups read through their adapter and item click.
        bankList = JSON.parseArray(all, BankBean.class);
    }
}
