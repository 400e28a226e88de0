/*
 * Shows a non-cancelable dialog with the given beans in a three-column grid. The confirm button is
 * the only path in this code that closes the dialog. It requires a selection, then closes the
 * dialog and shows the selected bean serialized to JSON in a toast.
 */
package com.ixvetro.app.util.filter;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.ixvetro.app.R;
import com.ixvetro.app.adapter.select.SecondLinkLeftAdapter;
import com.ixvetro.app.base.BaseActivity;
import com.ixvetro.app.bean.select.SecondLinkBean;
import com.ixvetro.app.util.ToastUtil;
import com.kongzue.dialog.v3.CustomDialog;

import java.util.List;

/**
 * 单选列表
 */

public class SingleSelectUtil {
    public static void singleSelect(BaseActivity activity, List<SecondLinkBean> datas, SingleSelectCallBack back){
        // Only null arguments are rejected; an empty list still opens the dialog with an empty
        // grid.
        if (null == activity || null == datas){
            return;
        }

        CustomDialog.build(activity, R.layout.layout_single_select, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                RecyclerView rv = v.findViewById(R.id.rv);
                Button btnConfirm = v.findViewById(R.id.btnConfirm);

                SecondLinkLeftAdapter adapter = new SecondLinkLeftAdapter(activity,datas);
                rv.setLayoutManager(new GridLayoutManager(activity,3));
                rv.setAdapter(adapter);

                adapter.setItemClick(new SecondLinkLeftAdapter.ItemClick() {
                    @Override
                    public void itemClick(int position) {
                        // A tap only shows a toast; the selection is read later through
                        // getSelectedIndex when confirm is pressed.
                        ToastUtil.showShort(activity,"点击右边：" + position);
                    }
                });

                btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //处理结果
                        if (adapter.getSelectedIndex() == -1){
                            ToastUtil.showShort(activity,"请选择!");
                            return;
                        }

                        // The toast below is shown on the activity, so it still appears after the
                        // dialog has closed.
                        dialog.doDismiss();//取消弹窗

                        ToastUtil.showShort(activity,"选中:" + JSONObject.toJSONString(adapter.getSelectedBean()));
                    }
                });
            }
        }).setCancelable(false).show();
    }

    /**
     * 结果回调
     */
    public interface SingleSelectCallBack{
        void confirmCallback(int index,SecondLinkBean bean);
    }
}
