/*
 * Shows the VIP packages fetched from the server in a list and lets the user buy one after
 * confirming in a dialog. loadData asks for the package list, and on success the list is stored in
 * vipPackageBeanList and handed to the adapter. Both the dialog and the purchase request look up a
 * package by its adapter position in that same field, so the adapter and the field must hold the
 * same list. A purchase posts the user id and the package id, then shows the server's message and
 * finishes the host activity on success. Each request shows a progress dialog first, and every
 * callback path of both requests dismisses it.
 */
package com.ixvetro.app.fragment.myintegral;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.ixvetro.app.R;
import com.ixvetro.app.adapter.VipPackageListAdapter;
import com.ixvetro.app.base.BaseBean;
import com.ixvetro.app.base.BaseFragment;
import com.ixvetro.app.bean.VipPackageListBean;
import com.ixvetro.app.util.ConstantUtils;
import com.ixvetro.app.util.ToastUtil;
import com.ixvetro.app.util.dialog.CustomDialog;
import com.ixvetro.app.util.okhttp3.CallBackUtil;
import com.ixvetro.app.util.okhttp3.OkhttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class VipRechargeFragment extends BaseFragment implements AdapterView.OnItemClickListener, VipPackageListAdapter.OnPackageItemClick {
    private ListView lv_vip_package_list;
    /**
     * Starts empty and is replaced, not appended to, when the list request succeeds; it stays the
     * list the adapter shows, so a position from the adapter indexes it directly.
     */
    private List<VipPackageListBean.VipPackageBean> vipPackageBeanList = new ArrayList<>();
    private VipPackageListAdapter vipPackageListAdapter;
    @Override
    protected void init(View root) {
        lv_vip_package_list = root.findViewById(R.id.lv_vip_package_list);
        // The adapter reports package clicks back through onPackageClick. A plain row click goes
        // through onItemClick instead and only changes the selection state.
        vipPackageListAdapter = new VipPackageListAdapter(getActivity());
        vipPackageListAdapter.setOnPackageItemClick(this);
        lv_vip_package_list.setAdapter(vipPackageListAdapter);
        lv_vip_package_list.setDividerHeight(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vip_package_recharge;
    }

    @Override
    protected void setListener() {
        super.setListener();
        // lv_vip_package_list is assigned in init, so this must run after init or it throws
        // NullPointerException.
        lv_vip_package_list.setOnItemClickListener(this);
    }

    @Override
    protected void loadData() {
        getPackageListData();
    }


    /**
     * Fetches the package list. The previous list stays in place unless a parsed, successful
     * response arrives.
     */
    private void getPackageListData() {
        showProgressDialog();
        OkhttpUtil.okHttpPost("https://www.jobsite.example/web/front/resumePackage/list", new CallBackUtil() {
            @Override
            public Object onParseResponse(Call call, Response response) {
                VipPackageListBean vipPackageListBean = null;
                try {
                    // An IOException while reading the body leaves the result null, which the
                    // instanceof check in onResponse then rejects.
                    vipPackageListBean = JSON.parseObject(response.body().string(), VipPackageListBean.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return vipPackageListBean;
            }

            @Override
            public void onFailure(Call call, Exception e) {
                dimissProgressDialog();
            }

            @Override
            public void onResponse(Object response) {
                // A null or unsuccessful result leaves the shown list unchanged, but the progress
                // dialog is still dismissed below.
                if (response instanceof VipPackageListBean) {
                    VipPackageListBean vipPackageListBean = (VipPackageListBean) response;
                    if (vipPackageListBean.isSuccess()) {
                        vipPackageBeanList = vipPackageListBean.getObj();
                        vipPackageListAdapter.setDataList(vipPackageBeanList);
                    }
                }
                dimissProgressDialog();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only updates the adapter's highlight for the tapped row; buying starts from
        // onPackageClick.
        vipPackageListAdapter.refreshStatus(position);
    }

    @Override
    public void onPackageClick(int position) {
        showRechargeDialog(position);
    }

    private void showRechargeDialog(int position) {
        // Position comes from the adapter, which was given this same list, so it falls inside the
        // list's range.
        VipPackageListBean.VipPackageBean packageBean = vipPackageBeanList.get(position);

        // highlight the package name and both button labels inside the message
        String message = getString(R.string.pay_vip_package_tips, packageBean.getName());
        // The highlight ranges come from searching the formatted message. For example, if the name
        // starts at index 4 and is 4 characters long, nameEnd is 8 and the span covers indexes 4
        // to 7.
        int nameStart = message.indexOf(packageBean.getName());
        int nameEnd = nameStart + packageBean.getName().length();

        // lastIndexOf is used for the button labels, so a label at the end of the message is
        // matched rather than an earlier occurrence of the same word.
        int sureStart = message.lastIndexOf(getString(R.string.sure));
        int sureEnd = sureStart + getString(R.string.sure).length();

        int cancelStart = message.lastIndexOf(getString(R.string.cancel));
        int cancelEnd = cancelStart + getString(R.string.cancel).length();
        SpannableString spannableString = new SpannableString(message);
        // Three separate span objects are needed, because setting one span instance again on the
        // same Spannable only moves it to the new range.
        ForegroundColorSpan nameSpan = new ForegroundColorSpan(Color.parseColor("#ffff4444"));
        ForegroundColorSpan sureSpan = new ForegroundColorSpan(Color.parseColor("#ffff4444"));
        ForegroundColorSpan cancelSpan = new ForegroundColorSpan(Color.parseColor("#ffff4444"));
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at the range edges uncolored; the message is not
        // edited after this.
        spannableString.setSpan(nameSpan, nameStart, nameEnd, Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(sureSpan, sureStart, sureEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(cancelSpan, cancelStart, cancelEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The title is formatted with the app name. The cancel handler performs no action of its
        // own.
        CustomDialog dialog = new CustomDialog(getActivity())
                .title(getString(R.string.pay_vip_package_dialog_title, getString(R.string.app_name)))
                .message(spannableString)
                .cancelText(getString(R.string.cancel))
                .sureText(getString(R.string.sure))
                .setSureOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the position captured when the dialog was built, so the package
                        // bought is the one that was confirmed.
                        buyVipPackage(position);
                    }
                })
                .setCancelOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .build();
        dialog.show();
    }

    /**
     * The user id and the package id are sent as path segments, with no request body parameters.
     */
    private void buyVipPackage(int position) {
        showProgressDialog();
        OkhttpUtil.okHttpPost("https://www.jobsite.example/web/front/resumePackage/buy/" + ConstantUtils.UID + "/" +vipPackageBeanList.get(position).getId(), new CallBackUtil() {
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

            @Override
            public void onFailure(Call call, Exception e) {
                // A network failure shows a fixed message instead of a server message.
                ToastUtil.showShort(getActivity(), getString(R.string.request_send_fail));
                dimissProgressDialog();
            }

            @Override
            public void onResponse(Object response) {
                // The dialog is dismissed before the toast and before finishing the activity, so
                // it is closed on every path of this callback.
                dimissProgressDialog();
                if (response instanceof BaseBean) {
                    BaseBean baseBean = (BaseBean) response;
                    if (baseBean.isSuccess()) {
                        ToastUtil.showShort(getActivity(), baseBean.getMsg());
                        // On success the host activity is closed after showing the server's
                        // message.
                        getActivity().finish();
                    } else {
                        // A failure flag shows the server's message and keeps the screen open; an
                        // unparsed response shows nothing.
                        ToastUtil.showShort(getActivity(), baseBean.getMsg());
                    }
                }
            }
        });
    }
}
