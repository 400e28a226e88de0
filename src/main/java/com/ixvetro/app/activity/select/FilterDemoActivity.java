/*
 * Demo screen where each button opens a different picker: a two-level linked list, a single-choice
 * grid, a multi-select dialog, a separate filter activity, and helper-built single-choice and
 * linked dialogs. The two inline dialogs are built with CustomDialog and filled in its onBind
 * callback, with adapters and data that live only inside that callback. The helper dialogs get
 * their sample data from the click handlers and report picks through callbacks. All sample data is
 * made up in code on each click, so every opening starts with fresh lists and no selection carried
 * over.
 */
package com.ixvetro.app.activity.select;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.ixvetro.app.R;
import com.ixvetro.app.adapter.select.SecondLinkLeftAdapter;
import com.ixvetro.app.base.BaseActivity;
import com.ixvetro.app.bean.select.SecondLinkBean;
import com.ixvetro.app.util.LogUtil;
import com.ixvetro.app.util.ToastUtil;
import com.ixvetro.app.util.filter.MoreSelectUtil;
import com.ixvetro.app.util.filter.SecondLinkUtil;
import com.ixvetro.app.util.filter.SingleSelectUtil;
import com.kongzue.dialog.v3.CustomDialog;

import java.util.ArrayList;
import java.util.List;

/*
使用案例
 */
public class FilterDemoActivity extends BaseActivity {

    /**
     * Fields for the six demo buttons, looked up once in initButtons; only the listeners use them
     * after that.
     */
    private Button secondLink, singleSelect, filter, dialog_singleSelect, dialog_secondLink, dialog_more;

    /**
     * Binds every button to its demo; it must run after the content view is set, or findViewById
     * returns null and setOnClickListener throws.
     */
    private void initButtons() {

        secondLink = findViewById(R.id.secondLink);
        secondLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                secondLink();
            }
        });
        singleSelect = findViewById(R.id.singleSelect);
        singleSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                singleSelect();
            }
        });
        filter = findViewById(R.id.filter);
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent().setClass(mContext, FilterActivity.class));
            }
        });
        dialog_more = findViewById(R.id.dialog_more);
        dialog_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoreSelectUtil.moreSelect(mContext);
            }
        });
        dialog_singleSelect = findViewById(R.id.dialog_singleSelect);
        dialog_singleSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Twelve flat items with ids "id-0" to "id-11"; they have no children, so the
                // single-choice helper gets a plain list.
                List<SecondLinkBean> secondLinkBeans = new ArrayList<>();
                //添加数据
                for (int i = 0; i < 12; i++) {
                    SecondLinkBean secondLinkBean = new SecondLinkBean();
                    secondLinkBean.setId("id-" + i);
                    secondLinkBean.setName("名称 " + i);
                    secondLinkBeans.add(secondLinkBean);
                }
                //显示
                SingleSelectUtil.singleSelect(mContext, secondLinkBeans, new SingleSelectUtil.SingleSelectCallBack() {
                    @Override
                    public void confirmCallback(int position, SecondLinkBean item) {
                        //position  选中的位置   item  选中的具体数据
                    }
                });
            }
        });
        dialog_secondLink = findViewById(R.id.dialog_secondLink);
        dialog_secondLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a two-province tree, the first with four cities and the second with
                // three, and passes it to the linked-picker helper.
                List<SecondLinkBean> data = new ArrayList<>();

                SecondLinkBean gd = new SecondLinkBean();
                gd.setId("1");
                gd.setName("广东省");
                List<SecondLinkBean> gdChind = new ArrayList<>();

                SecondLinkBean sz = new SecondLinkBean();
                sz.setId("11");
                sz.setName("中山市");
                gdChind.add(sz);

                SecondLinkBean fs = new SecondLinkBean();
                fs.setId("12");
                fs.setName("佛山市");
                gdChind.add(fs);

                SecondLinkBean gz = new SecondLinkBean();
                gz.setId("13");
                gz.setName("广州市");
                gdChind.add(gz);
                gd.setChild(gdChind);

                SecondLinkBean jm = new SecondLinkBean();
                jm.setId("14");
                jm.setName("江门市");
                // jm is added to the same list object after the first setChild, and setChild is
                // called again below with that list.
                gdChind.add(jm);

                gd.setChild(gdChind);
                data.add(gd);

                SecondLinkBean gx = new SecondLinkBean();
                gx.setId("2");
                gx.setName("广西省");
                List<SecondLinkBean> gxChind = new ArrayList<>();

                SecondLinkBean nn = new SecondLinkBean();
                // Child ids restart at "11" in each province, so a city id is unique only within
                // its parent; use the callback's item, not the id alone, to tell them apart.
                nn.setId("11");
                nn.setName("南宁市");
                gxChind.add(nn);

                SecondLinkBean ls = new SecondLinkBean();
                ls.setId("12");
                ls.setName("岑溪市");
                gxChind.add(ls);

                SecondLinkBean bh = new SecondLinkBean();
                bh.setId("13");
                bh.setName("北海市");
                gxChind.add(bh);
                gx.setChild(gxChind);
                data.add(gx);

                SecondLinkUtil.setSecondLink(mContext, data, new SecondLinkUtil.SecondLinkCallBack() {
                    @Override
                    public void confirmCallback(int position, SecondLinkBean item) {
                        //position  选中的位置   item  选中的具体数据
                        LogUtil.e("选中 " + position + "   " + JSONObject.toJSONString(item));
                        ToastUtil.showShort(mContext, "选中 " + position + "   " + JSONObject.toJSONString(item));
                    }
                });
            }
        });
    }

    /**
     * Not cancelable, so the confirm button's doDismiss is the only close path shown here.
     */
    private void secondLink() {
        CustomDialog.build(FilterDemoActivity.this, R.layout.layout_second_link, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                initSecondLink(dialog, v);
            }
        }).setCancelable(false).show();
    }

    /**
     * Wires a left list of parents to a right grid of their children; the left adapter's selected
     * index decides which child list the grid shows.
     */
    private void initSecondLink(CustomDialog dialog, View v) {
        RecyclerView rv_right = v.findViewById(R.id.rv_right);
        // The grid adapter starts empty and gets its real rows further down, once the left data
        // exists.
        ArrayList<SecondLinkBean> dataList2 = new ArrayList<>();
        SecondLinkLeftAdapter cityRvRightAdapter = new SecondLinkLeftAdapter(FilterDemoActivity.this, dataList2);
        // Three columns, so 25 children fill 9 rows with one item on the last row.
        rv_right.setLayoutManager(new GridLayoutManager(FilterDemoActivity.this, 3));
        rv_right.setAdapter(cityRvRightAdapter);
        cityRvRightAdapter.setItemClick(new SecondLinkLeftAdapter.ItemClick() {
            @Override
            public void itemClick(int index) {

            }
        });

        RecyclerView rv_left = v.findViewById(R.id.rv_left);

        List<SecondLinkBean> dataList1 = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            SecondLinkBean cityBean = new SecondLinkBean();
            cityBean.setId("key " + i);
            cityBean.setName("name= " + i);
            dataList1.add(cityBean);

            List<SecondLinkBean> tempData = new ArrayList<>();
            for (int j = 0; j < 25; j++) {
                SecondLinkBean cityBean2 = new SecondLinkBean();
                // Children copy their parent's id and name with a prefix, so all 25 children of
                // left item 3 share the id "右边: key 3".
                cityBean2.setId("右边: " + cityBean.getId());
                cityBean2.setName("右边: " + cityBean.getName());
                tempData.add(cityBean2);
            }
            cityBean.setChild(tempData);
        }

        SecondLinkLeftAdapter secondLinkAdapter = new SecondLinkLeftAdapter(FilterDemoActivity.this, dataList1);
        // Selecting index 0 and loading its children together keeps the two lists in step on first
        // show.
        secondLinkAdapter.setSelected(0);
        cityRvRightAdapter.setDataList(dataList1.get(0).getChild());

        LinearLayoutManager layoutManager = new LinearLayoutManager(FilterDemoActivity.this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_left.setLayoutManager(layoutManager);
        rv_left.setAdapter(secondLinkAdapter);
        secondLinkAdapter.setItemClick(new SecondLinkLeftAdapter.ItemClick() {
            @Override
            public void itemClick(int index) {
                // A click on the item the adapter already reports as selected leaves the grid
                // alone, so its selection is not reset needlessly.
                if (secondLinkAdapter.getSelectedIndex() != index) {
                    cityRvRightAdapter.resetSelected();
                    List<SecondLinkBean> tempData = dataList1.get(index).getChild();
                    // A parent with null children keeps the previous grid contents; only the
                    // selection reset above still applies.
                    if (tempData != null) {
                        cityRvRightAdapter.setDataList(tempData);
                    }
                }
            }
        });
        Button btnConfirm = v.findViewById(R.id.btnConfirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dataList1 is read after dismissal, but the lookup only relies on the adapter's
                // selected index, not on the dialog.
                dialog.doDismiss();
                // The right grid's selection is not read here; only the left choice is fetched, by
                // the adapter's current index.
                SecondLinkBean leftItem = dataList1.get(secondLinkAdapter.getSelectedIndex());
                //leftItem.getId  左边点击的id
                //leftItem.getName  左边点击的名称
            }
        });
    }

    /**
     * Single-choice grid: 20 items in three columns give 7 rows, with 2 items on the last one.
     */
    private void singleSelect() {
        CustomDialog.build(FilterDemoActivity.this, R.layout.layout_single_select, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                RecyclerView rv = v.findViewById(R.id.rv);
                Button btnConfirm = v.findViewById(R.id.btnConfirm);

                List<SecondLinkBean> dataList = new ArrayList<>();
                for (int i = 0; i < 20; i++) {
                    SecondLinkBean cityBean = new SecondLinkBean();
                    cityBean.setId("key " + i);
                    cityBean.setName("name= " + i);
                    dataList.add(cityBean);
                }
                SecondLinkLeftAdapter cityRvRightAdapter = new SecondLinkLeftAdapter(FilterDemoActivity.this, dataList);
                rv.setLayoutManager(new GridLayoutManager(FilterDemoActivity.this, 3));
                rv.setAdapter(cityRvRightAdapter);
                cityRvRightAdapter.setItemClick(new SecondLinkLeftAdapter.ItemClick() {
                    @Override
                    public void itemClick(int index) {
                        // The toast shows the clicked adapter position, such as 4, not the item's
                        // id "key 4".
                        ToastUtil.showShort(FilterDemoActivity.this, "点击右边：" + index);
                    }
                });

                btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.doDismiss();
                        // Reports whatever index the adapter holds when confirm is pressed; the
                        // value seen with no prior tap depends on the adapter's default.
                        ToastUtil.showShort(FilterDemoActivity.this, "选中:" + cityRvRightAdapter.getSelectedIndex());
                    }
                });
            }
        }).setCancelable(false).show();
    }

    @Override
    public int getLayoutId() {
        // Layout that holds the demo buttons looked up in initButtons().
        return R.layout.activity_filter;
    }

    /**
     * Left empty because each demo builds its data inside its own click handler when the dialog
     * opens.
     */
    @Override
    public void initLoad() {

    }

    /**
     * Wires the buttons here because initButtons needs the views from the layout named by
     * getLayoutId.
     */
    @Override
    public void initView() {
        initButtons();
    }
}
