/*
 * Shows a cancelable dialog holding three option grids filled with sample data. moreSelect
 * inflates layout_filter_more through CustomDialog, and the bind callback fills the three
 * RecyclerViews, one per init method. Each init method builds nine generated SecondLinkBean items
 * and shows them in three columns. A tap on an item only shows a toast with its position, and
 * nothing is returned to the caller.
 */
package com.ixvetro.app.util.filter;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvetro.app.R;
import com.ixvetro.app.adapter.select.SecondLinkLeftAdapter;
import com.ixvetro.app.base.BaseActivity;
import com.ixvetro.app.bean.select.SecondLinkBean;
import com.ixvetro.app.util.ToastUtil;
import com.kongzue.dialog.v3.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class MoreSelectUtil {
    /**
     * A null activity returns before any dialog is built, so nothing is shown.
     */
    public static void moreSelect(BaseActivity activity){
        if (null == activity){
            return;
        }

        CustomDialog.build(activity, R.layout.layout_filter_more, new CustomDialog.OnBindView() {
                @Override
                public void onBind(CustomDialog dialog, View v) {
                    // onBind runs after the layout is inflated, so v already contains rv_time,
                    // rv_company and rv_scale; each init call touches only its own view.
                    initTime(activity,v);
                    initCompany(activity,v);
                    initScale(activity,v);
                }
            }).setCancelable(true).show();
    }

    private static void initScale(BaseActivity activity,View v) {
        RecyclerView rv = v.findViewById(R.id.rv_scale);
        // Nested scrolling is turned off so this grid does not take part in nested scrolling with
        // its parent inside the dialog.
        rv.setNestedScrollingEnabled(false);
        List<SecondLinkBean> beans = new ArrayList<>();
        // Nine items in three columns give three full rows; the ids run from "key 0" to "key 8",
        // and each label ends with the same index.
        for (int i = 0;i < 9;i++) {
            SecondLinkBean bean = new SecondLinkBean();
            bean.setId("key " + i);
            bean.setName("公司规模  " + i);
            beans.add(bean);
        }
        SecondLinkLeftAdapter adapter = new SecondLinkLeftAdapter(activity,beans);
        rv.setLayoutManager(new GridLayoutManager(activity,3));
        rv.setAdapter(adapter );
        adapter.setItemClick(new SecondLinkLeftAdapter.ItemClick() {
            @Override
            public void itemClick(int position) {
                // The clicked position is only shown in the toast; it is not stored anywhere.
                ToastUtil.showShort(activity,"点击：" + position);
            }
        });
    }

    /**
     * Works the same way as initScale, but fills rv_company and uses its own label prefix.
     */
    private static void initCompany(BaseActivity activity,View v) {
        RecyclerView rv = v.findViewById(R.id.rv_company);
        rv.setNestedScrollingEnabled(false);
        List<SecondLinkBean> beans = new ArrayList<>();
        for (int i = 0;i < 9;i++) {
            SecondLinkBean bean = new SecondLinkBean();
            bean.setId("key " + i);
            bean.setName("公司性质  " + i);
            beans.add(bean);
        }
        SecondLinkLeftAdapter adapter = new SecondLinkLeftAdapter(activity,beans);
        rv.setLayoutManager(new GridLayoutManager(activity,3));
        rv.setAdapter(adapter );
        adapter.setItemClick(new SecondLinkLeftAdapter.ItemClick() {
            @Override
            public void itemClick(int position) {
                ToastUtil.showShort(activity,"点击：" + position);
            }
        });
    }

    /**
     * Works the same way as initScale, but fills rv_time and uses its own label prefix.
     */
    private static void initTime(BaseActivity activity,View v) {
        RecyclerView rv = v.findViewById(R.id.rv_time);
        rv.setNestedScrollingEnabled(false);
        List<SecondLinkBean> beans = new ArrayList<>();
        for (int i = 0;i < 9;i++) {
            SecondLinkBean bean = new SecondLinkBean();
            bean.setId("key " + i);
            bean.setName("时间  " + i);
            beans.add(bean);
        }
        SecondLinkLeftAdapter adapter = new SecondLinkLeftAdapter(activity,beans);
        rv.setLayoutManager(new GridLayoutManager(activity,3));
        rv.setAdapter(adapter );
        adapter.setItemClick(new SecondLinkLeftAdapter.ItemClick() {
            @Override
            public void itemClick(int position) {
               ToastUtil.showShort(activity,"点击：" + position);
            }
        });
    }
}
