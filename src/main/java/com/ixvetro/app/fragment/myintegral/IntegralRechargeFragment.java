/*
 * Lets the customer pick a recharge amount from a grid and start a paid recharge for it. loadData
 * reads the bundled rechargetype.json asset line by line, parses it into IntegralRechargeTypeBean
 * items and hands that list to the grid adapter. Tapping a cell stores that item's integral in
 * currentIntegral and shows it as the amount to pay. The pay button posts the customer id and
 * currentIntegral; a successful reply sets isStartPolling and opens AdActivity on the URL the
 * server returned.
 */
package com.ixvetro.app.fragment.myintegral;

import android.content.Intent;
import android.util.ArrayMap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvetro.app.R;
import com.ixvetro.app.activity.AdActivity;
import com.ixvetro.app.activity.MainActivity;
import com.ixvetro.app.adapter.MyIntegralTypeAdapter;
import com.ixvetro.app.base.BaseFragment;
import com.ixvetro.app.bean.IntegralRecharBean;
import com.ixvetro.app.bean.IntegralRechargeTypeBean;
import com.ixvetro.app.impl.SingleOnclick;
import com.ixvetro.app.util.ConstantUtils;
import com.ixvetro.app.util.ToastUtil;
import com.ixvetro.app.util.okhttp3.CallBackUtil;
import com.ixvetro.app.util.okhttp3.OkhttpUtil;
import com.ixvetro.app.view.CustomGridView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Description : 我的积分充值Fragment类
 */
public class IntegralRechargeFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Becomes true only after a successful recharge request. The host can read it and reset it
     * through the accessors below.
     */
    private boolean isStartPolling;

    public void setStartPolling(boolean startPolling) {
        isStartPolling = startPolling;
    }

    public boolean isStartPolling() {
        return isStartPolling;
    }

    public void setPolling(IntegralPolling polling) {
        this.polling = polling;
    }

    /**
     * One-method callback that the host registers with setPolling; it is kept in the polling
     * field.
     */
    public interface IntegralPolling {
        void startPolling();
    }

    IntegralPolling polling;

    private CustomGridView gv_recharge_type;

    private MyIntegralTypeAdapter myIntegralTypeAdapter;

    private TextView integral_recharge_need_pay;

    private Button btn_pay;

    private List<IntegralRechargeTypeBean> integralRechargeTypeBeanList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_integral_recharge;
    }

    @Override
    protected void init(View view) {
        gv_recharge_type = (CustomGridView) view.findViewById(R.id.gv_recharge_type);

        myIntegralTypeAdapter = new MyIntegralTypeAdapter(getActivity());
        gv_recharge_type.setAdapter(myIntegralTypeAdapter);

        integral_recharge_need_pay = (TextView) view.findViewById(R.id.integral_recharge_need_pay);

        btn_pay = (Button) view.findViewById(R.id.btn_pay);

        // Field initializers have already run here, so the label first shows the default 100
        // before any cell is tapped.
        integral_recharge_need_pay.setText("需支付：" + currentIntegral + "元");
    }

    @Override
    protected void setListener() {
        super.setListener();
        gv_recharge_type.setOnItemClickListener(this);
        // The button sends whatever amount is stored in currentIntegral, which is 100 until a cell
        // is tapped.
        btn_pay.setOnClickListener(new SingleOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intergralRecharge();
            }
        }));
    }

    /**
     * Working fields for loadData: the line just read, and all lines read so far joined together.
     */
    String rechargeTypeJsonLine;
    String rechargeTypeJson = "";

    @Override
    protected void loadData() {
        BufferedReader reader = null;
        // Both account types open the same rechargetype.json asset.
        if (MainActivity.accountType == ConstantUtils.ACCOUNT_TYPE_COMPANY) {
            try {
                reader = new BufferedReader(new InputStreamReader(getContext().getAssets().open("rechargetype.json")));
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            try {
                reader = new BufferedReader(new InputStreamReader(getContext().getAssets().open("rechargetype.json")));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        while (true) {
            try {
                // readLine returns null at the end of the asset, which is the only way out of the
                // loop.
                if (!((rechargeTypeJsonLine = reader.readLine()) != null)) break;
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Lines are joined without their line breaks, which JSON does not need between tokens.
            rechargeTypeJson += rechargeTypeJsonLine;
        }

        JSON.parseArray(rechargeTypeJson);
        // Each array element becomes one bean. The adapter gets this same list, so grid positions
        // index directly into it.
        integralRechargeTypeBeanList = JSON.parseArray(rechargeTypeJson, IntegralRechargeTypeBean.class);
        myIntegralTypeAdapter.setDataList(integralRechargeTypeBeanList);
    }

    /**
     * Default amount, used by the first label and by a pay tap before any selection.
     */
    private int currentIntegral = 100;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        myIntegralTypeAdapter.refreshStatus(position);

        // Example: tapping position 2 shows and stores the integral of the third bean in the
        // parsed list.
        integral_recharge_need_pay.setText("需支付：" + integralRechargeTypeBeanList.get(position).getIntegral() + "元");
        currentIntegral = integralRechargeTypeBeanList.get(position).getIntegral();

    }

    /**
     * 积分充值
     */
    private void intergralRecharge() {
        // The dialog opened here is closed in onFailure and at the start of onResponse, whatever
        // the reply holds.
        showProgressDialog();
        Map<String, String> map = new ArrayMap<>();
        map.put("customerId", ConstantUtils.UID);
        map.put("integral", String.valueOf(currentIntegral));
        OkhttpUtil.okHttpPost("https://www.app.example/web/front/integralRecharge/recharge", map, new CallBackUtil() {
            @Override
            public Object onParseResponse(Call call, Response response) {
                // Left null if the body cannot be read. onResponse then does nothing beyond
                // closing the dialog.
                IntegralRecharBean integralRecharBean = null;
                try {
                    integralRecharBean = JSON.parseObject(response.body().string(), IntegralRecharBean.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return integralRecharBean;
            }

            @Override
            public void onFailure(Call call, Exception e) {
                ToastUtil.showShort(getActivity(), getString(R.string.request_send_fail));
                dimissProgressDialog();
            }

            @Override
            public void onResponse(Object response) {
                dimissProgressDialog();
                if (response instanceof IntegralRecharBean) {
                    IntegralRecharBean integralRecharBean = (IntegralRecharBean) response;
                    if (integralRecharBean.isSuccess()) {
                        // Marks that a recharge was accepted. The flag stays true until the host
                        // resets it through setStartPolling.
                        isStartPolling = true;
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), AdActivity.class);
                        intent.putExtra("isFromPush", false);
                        intent.putExtra("title", "微信支付");
                        // The response's obj is passed as the page URL, together with isFromPush
                        // false and a fixed title.
                        intent.putExtra("url", integralRecharBean.getObj());
                        startActivity(intent);
                    } else {
                        // When the server rejects the request, its message is shown as a short
                        // toast.
                        ToastUtil.showShort(getActivity(), integralRecharBean.getMsg());
                    }
                }
            }
        });
    }
}
