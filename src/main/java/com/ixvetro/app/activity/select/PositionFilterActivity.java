/*
 * Lets the user pick job-search filters (education, salary, publish time, company nature, company
 * size, a two-level position category and a province/city work address) and hands them back to the
 * calling screen as an activity result. initView builds each picker as a RecyclerView, and the
 * click listeners of the single-select grids and of the right-hand grids of the two linked pickers
 * write the tapped option into the shared filterBean. Each linked picker pairs a vertical list of
 * parents with a three-column grid of children, and the grid's data is swapped when a different
 * parent is tapped. Position categories come from a JSON string cached in SpUtils or, when that is
 * empty, from a POST request whose parsed response is then cached. Provinces and cities come from
 * province.json, read through GetJsonDataUtil. Confirm returns the accumulated filter under the
 * key "data", and reset returns an empty one.
 */
package com.ixvetro.app.activity.select;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.ixvetro.app.R;
import com.ixvetro.app.adapter.select.SecondLinkLeftAdapter;
import com.ixvetro.app.adapter.select.SecondLinkRightAdapter;
import com.ixvetro.app.adapter.select.SingleSelectAdapter;
import com.ixvetro.app.base.BaseActivity;
import com.ixvetro.app.bean.filter.PositionFilterBean;
import com.ixvetro.app.bean.select.SecondLinkBean;
import com.ixvetro.app.chooseprovincecityarea.GetJsonDataUtil;
import com.ixvetro.app.chooseprovincecityarea.JsonBean;
import com.ixvetro.app.entity.filter.CompanyRangeBean;
import com.ixvetro.app.entity.filter.CompanyUnitBean;
import com.ixvetro.app.entity.filter.SalaryBean;
import com.ixvetro.app.entity.filter.SalaryRangeBean;
import com.ixvetro.app.entity.filter.ValueNameBean;
import com.ixvetro.app.enums.business.CompanyNatureEnum;
import com.ixvetro.app.enums.business.EducationEnum;
import com.ixvetro.app.enums.business.PushTimeEnum;
import com.ixvetro.app.util.ToastUtil;
import com.ixvetro.app.util.okhttp3.CallBackUtil;
import com.ixvetro.app.util.okhttp3.OkhttpUtil;
import com.ixvetro.app.util.sputils.SpUtils;
import com.google.gson.Gson;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;

/**
 * Filter screen whose only long-lived state is filterBean. Everything else is created inside
 * initView and captured by anonymous listeners.
 */
public class PositionFilterActivity extends BaseActivity {

    /**
     * Shared result object that every picker's click listener mutates. Each category keeps only
     * the last tapped option, and categories never tapped keep the bean's default values. The
     * reset button replaces it with a new instance.
     */
    private PositionFilterBean filterBean = new PositionFilterBean();

    private Button btnConfirm, btnReset;

    /**
     * Wires every picker and both buttons. getPositionList may finish synchronously from the cache
     * or later from a network callback, so the position lists can be bound after the rest of the
     * screen.
     */
    @Override
    public void initView() {
        btnConfirm = findViewById(R.id.btnConfirm);
        btnReset = findViewById(R.id.btnReset);

        initEducation();

        initSalary();

        initTime();

        initCompany();

        initScale();

        getPositionList();

        initAddress();

        // Only the left title-bar button is handled. It finishes without calling setResult, so the
        // caller gets the default cancelled result rather than a filter.
        CommonTitleBar titleBar = findViewById(R.id.titlebar);
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                switch (action) {
                    case CommonTitleBar.ACTION_LEFT_BUTTON:
                        mContext.finish();
                        break;
                    default:
                        break;
                }
            }
        });

        // Returns whatever filterBean holds at tap time. putSerializable requires
        // PositionFilterBean to be Serializable, and the caller reads it back under the key "data"
        // with RESULT_OK.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.e("筛选条件", JSONObject.toJSONString(filterBean));

                Intent intent = new Intent();

                Bundle bundle = new Bundle();

                bundle.putSerializable("data", filterBean);
                intent.putExtras(bundle);

                PositionFilterActivity.this.setResult(RESULT_OK, intent);
                finish();

            }
        });

        // Returns a fresh, empty filter instead of clearing the grids' selections. The screen
        // closes immediately, so stale highlights are never seen.
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterBean = new PositionFilterBean();

                //返回上页面
                Intent intent = new Intent();

                Bundle bundle = new Bundle();

                bundle.putSerializable("data", filterBean);
                intent.putExtras(bundle);

                PositionFilterActivity.this.setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

    /**
     * Builds the province/city picker: provinces on the left, the selected province's cities in a
     * three-column grid on the right. Tapping a city stores only the city's name as the work
     * address; the province itself is never written to filterBean. All of the setup runs inside
     * one try block, so an exception at any step leaves the remaining lists unbound.
     */
    private void initAddress() {

        try {

            GetJsonDataUtil getJsonDataUtils = new GetJsonDataUtil();
            //加载省市区json数据
            String json = getJsonDataUtils.getJson(this, "province.json");
            ArrayList<JsonBean> jsonBean = parseData(json);

            // Starts empty and is only the initial backing list. setDataList below replaces the
            // grid's contents before the user can tap.
            ArrayList<SecondLinkBean> cityRightList = new ArrayList<>();
            List<SecondLinkBean> dataList = new ArrayList<>();

            if (jsonBean != null && jsonBean.size() > 0) {
                for (int i = 0; i < jsonBean.size(); i++) {
                    JsonBean bean = jsonBean.get(i);

                    SecondLinkBean provinceBean = new SecondLinkBean();
                    // Both id and name are the province's display name, because the JSON beans
                    // carry no separate key.
                    provinceBean.setId(bean.getName());
                    provinceBean.setName(bean.getName());
                    dataList.add(provinceBean);

                    /**
                     * 添加城市
                     */
                    if (bean.getCityList() != null && bean.getCityList().size() > 0) {
                        List<SecondLinkBean> cityList = new ArrayList<>();
                        for (int j = 0; j < bean.getCityList().size(); j++) {
                            JsonBean.CityBean city = bean.getCityList().get(j);
                            SecondLinkBean cityBean = new SecondLinkBean();
                            // Cities also use their name as id, so setWorkAddress receives a city
                            // name such as the label shown on the tile.
                            cityBean.setId(city.getName());
                            cityBean.setName(city.getName());
                            cityList.add(cityBean);
                        }
                        provinceBean.setChild(cityList);
                    }

                }
            }

            SecondLinkLeftAdapter cityRvLeftAdapter = new SecondLinkLeftAdapter(this, dataList);

            RecyclerView rv2 = findViewById(R.id.rv_address_right);
            SecondLinkRightAdapter cityRvRightAdapter = new SecondLinkRightAdapter(this, cityRightList);
            rv2.setLayoutManager(new GridLayoutManager(this, 3));
            rv2.setAdapter(cityRvRightAdapter);
            cityRvRightAdapter.setItemClick(new SecondLinkRightAdapter.ItemClick() {
                @Override
                public void itemClick(int position) {
                    Log.e("职位", cityRvRightAdapter.getDataList().get(position).getId());

                    // Reads from the adapter's current list, which is whichever province's cities
                    // were last set. The position therefore indexes that province's children, not
                    // dataList.
                    filterBean.setWorkAddress(cityRvRightAdapter.getDataList().get(position).getId());

                }
            });


            RecyclerView rv1 = findViewById(R.id.rv_address_left);

            // Preloads the grid with the children of the entry at index 18. This requires at least
            // 19 provinces in the parsed list; otherwise get throws, the catch below takes over,
            // and the left list is never attached.
            cityRvRightAdapter.setDataList(dataList.get(18).getChild());

            LinearLayoutManager layoutManager;
            layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(RecyclerView.VERTICAL);

            rv1.setLayoutManager(layoutManager);
            rv1.setAdapter(cityRvLeftAdapter);
            cityRvLeftAdapter.setItemClick(new SecondLinkLeftAdapter.ItemClick() {
                @Override
                public void itemClick(int position) {

                    // A repeat tap on the already-selected province is ignored. Only a change
                    // clears the city selection and swaps in the new children, so a chosen city
                    // survives a re-tap of its own province.
                    if (cityRvLeftAdapter.getSelectedIndex() != position) {
                        cityRvRightAdapter.resetSelected();

                        List<SecondLinkBean> rightData = dataList.get(position).getChild();
                        if (rightData != null) {
                            cityRvRightAdapter.setDataList(rightData);
                        }
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Parses a JSON array of province objects, converting each element with Gson into a JsonBean.
     * Any exception, whether from invalid JSON or an element that is not an object (optJSONObject
     * then yields null), is caught and printed. The list built up to that point is returned: an
     * unparseable string gives an empty list, and a bad third element gives the first two
     * provinces. The result is never null.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return detail;
    }

    /**
     * 初始化公司规模
     */
    private void initScale() {
        final List<CompanyUnitBean> companyUnitBeanList = initCompanyUnit();
        RecyclerView rvScale = findViewById(R.id.rv_scale);
        rvScale.setNestedScrollingEnabled(false);
        final List<SecondLinkBean> scaleList = new ArrayList<>();

        for (int i = 0; i < companyUnitBeanList.size(); i++) {

            SecondLinkBean bean = new SecondLinkBean();

            bean.setId(companyUnitBeanList.get(i).getValue());
            // The display label doubles as the id; the numeric bounds are read from
            // companyUnitBeanList on click, not from the tile.
            bean.setName(companyUnitBeanList.get(i).getValue());

            scaleList.add(bean);
        }
        final SingleSelectAdapter companyAdapter = new SingleSelectAdapter(mContext, scaleList);

        rvScale.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvScale.setAdapter(companyAdapter);
        companyAdapter.setItemClick(new SingleSelectAdapter.ItemClick() {
            @Override
            public void itemClick(int position) {
                Log.e("公司规模", JSONObject.toJSONString(companyUnitBeanList.get(position)));

                // Copies both bounds as strings. For example, tapping the third tile ("20-99人")
                // sets start "20" and end "99", and the first tile sets both to empty strings.
                filterBean.setCompanyUnitStart(companyUnitBeanList.get(position).getKeyValue().getCompanyUnitStart());
                filterBean.setCompanyUnitEnd(companyUnitBeanList.get(position).getKeyValue().getCompanyUnitEnd());

            }
        });

    }

    /**
     * 初始化公司性质
     */
    private void initCompany() {
        RecyclerView rvCompany = findViewById(R.id.rv_company);
        rvCompany.setNestedScrollingEnabled(false);
        final List<SecondLinkBean> natureList = new ArrayList<>();

        for (int i = 0; i < CompanyNatureEnum.getKeyValues().size(); i++) {

            SecondLinkBean bean = new SecondLinkBean();

            ValueNameBean valueNameBean = CompanyNatureEnum.getKeyValues().get(i);

            bean.setId(valueNameBean.getValue());
            bean.setName(valueNameBean.getName());

            natureList.add(bean);
        }

        final SingleSelectAdapter companyAdapter = new SingleSelectAdapter(mContext, natureList);

        rvCompany.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvCompany.setAdapter(companyAdapter);
        companyAdapter.setItemClick(new SingleSelectAdapter.ItemClick() {
            @Override
            public void itemClick(int position) {
                // The position indexes the enum list directly. This is valid because natureList
                // mirrors that list one-to-one.
                Log.e("公司性质", CompanyNatureEnum.getKeyValues().get(position).getValue());

                // Stores the enum entry's value string, not the shown name.
                filterBean.setCompanyNature(CompanyNatureEnum.getKeyValues().get(position).getValue());


            }
        });

    }

    /**
     * 初始化时间
     */
    private void initTime() {
        RecyclerView rvTime = findViewById(R.id.rv_time);
        rvTime.setNestedScrollingEnabled(false);
        final List<SecondLinkBean> timeList = new ArrayList<>();

        for (int i = 0; i < PushTimeEnum.getKeyValues().size(); i++) {

            SecondLinkBean bean = new SecondLinkBean();

            ValueNameBean valueNameBean = PushTimeEnum.getKeyValues().get(i);

            bean.setId(valueNameBean.getValue());
            bean.setName(valueNameBean.getName());

            timeList.add(bean);
        }

        final SingleSelectAdapter timeAdapter = new SingleSelectAdapter(mContext, timeList);

        rvTime.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvTime.setAdapter(timeAdapter);
        timeAdapter.setItemClick(new SingleSelectAdapter.ItemClick() {
            @Override
            public void itemClick(int position) {
                Log.e("发布时间", PushTimeEnum.getKeyValues().get(position).getValue());

                // Stores the chosen entry's value as the push-time type. The position matches
                // because timeList was filled in enum order.
                filterBean.setPushTimeType(PushTimeEnum.getKeyValues().get(position).getValue());

            }
        });

    }

    /**
     * 初始化薪资
     */
    private void initSalary() {

        final List<SalaryBean> salaryBeanList = initSalaryData();

        RecyclerView rvSalary = findViewById(R.id.rv_salary);
        List<SecondLinkBean> data = new ArrayList<>();

        for (int i = 0; i < salaryBeanList.size(); i++) {

            SecondLinkBean bean = new SecondLinkBean();

            bean.setId(salaryBeanList.get(i).getValue());
            bean.setName(salaryBeanList.get(i).getValue());

            data.add(bean);
        }
        final SingleSelectAdapter adapter = new SingleSelectAdapter(mContext, data);

        rvSalary.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvSalary.setAdapter(adapter);
        adapter.setItemClick(new SingleSelectAdapter.ItemClick() {
            @Override
            public void itemClick(int position) {

                // Bounds are strings. For example, tapping the third tile ("5-8千") sets wageStart
                // "5000" and wageEnd "8000".
                SalaryRangeBean bean = salaryBeanList.get(position).getKeyValue();

                Log.e("薪资：", JSONObject.toJSONString(bean));

                filterBean.setWageStart(bean.getWageStart());
                filterBean.setWageEnd(bean.getWageEnd());
            }
        });

    }

    /**
     * Builds the nine salary options in display order. Each pairs a label with a SalaryRangeBean
     * of start and end strings, and the last option's end is the empty string, so it has no upper
     * bound.
     */
    private List<SalaryBean> initSalaryData() {

        List<SalaryBean> salaryBeanList = new ArrayList<>();

        SalaryBean bean1 = new SalaryBean();
        bean1.setValue("1-3千");
        SalaryRangeBean range1 = new SalaryRangeBean();
        range1.setWageStart("1000");
        range1.setWageEnd("3000");
        bean1.setKeyValue(range1);
        salaryBeanList.add(bean1);

        SalaryBean bean2 = new SalaryBean();
        bean2.setValue("3-5千");
        SalaryRangeBean range2 = new SalaryRangeBean();
        range2.setWageStart("3000");
        range2.setWageEnd("5000");
        bean2.setKeyValue(range2);
        salaryBeanList.add(bean2);

        SalaryBean bean3 = new SalaryBean();
        bean3.setValue("5-8千");
        SalaryRangeBean range3 = new SalaryRangeBean();
        range3.setWageStart("5000");
        range3.setWageEnd("8000");
        bean3.setKeyValue(range3);
        salaryBeanList.add(bean3);

        SalaryBean bean4 = new SalaryBean();
        bean4.setValue("0.8-1.5万");
        SalaryRangeBean range4 = new SalaryRangeBean();
        range4.setWageStart("8000");
        range4.setWageEnd("15000");
        bean4.setKeyValue(range4);
        salaryBeanList.add(bean4);

        SalaryBean bean5 = new SalaryBean();
        bean5.setValue("1.5-2.5万");
        SalaryRangeBean range5 = new SalaryRangeBean();
        range5.setWageStart("15000");
        range5.setWageEnd("25000");
        bean5.setKeyValue(range5);
        salaryBeanList.add(bean5);

        SalaryBean bean6 = new SalaryBean();
        bean6.setValue("2.5-4.5万");
        SalaryRangeBean range6 = new SalaryRangeBean();
        range6.setWageStart("25000");
        range6.setWageEnd("45000");
        bean6.setKeyValue(range6);
        salaryBeanList.add(bean6);

        SalaryBean bean7 = new SalaryBean();
        bean7.setValue("4-6万");
        SalaryRangeBean range7 = new SalaryRangeBean();
        range7.setWageStart("40000");
        range7.setWageEnd("60000");
        bean7.setKeyValue(range7);
        salaryBeanList.add(bean7);

        SalaryBean bean8 = new SalaryBean();
        bean8.setValue("6-8万");
        SalaryRangeBean range8 = new SalaryRangeBean();
        range8.setWageStart("60000");
        range8.setWageEnd("80000");
        bean8.setKeyValue(range8);
        salaryBeanList.add(bean8);

        SalaryBean bean9 = new SalaryBean();
        bean9.setValue("8万以上");
        SalaryRangeBean range9 = new SalaryRangeBean();
        range9.setWageStart("80000");
        // An empty end rather than null is what filterBean receives for the open-ended top
        // bracket.
        range9.setWageEnd("");
        bean9.setKeyValue(range9);
        salaryBeanList.add(bean9);

        return salaryBeanList;

    }

    /**
     * 初始化公司规模
     */
    private List<CompanyUnitBean> initCompanyUnit() {

        List<CompanyUnitBean> companyUnitBeanList = new ArrayList<>();
        CompanyUnitBean bean1 = new CompanyUnitBean();
        bean1.setValue("全部");
        CompanyRangeBean range1 = new CompanyRangeBean();
        // Both bounds empty, so choosing this tile clears any earlier size range in filterBean to
        // empty strings.
        range1.setCompanyUnitStart("");
        range1.setCompanyUnitEnd("");
        bean1.setKeyValue(range1);
        companyUnitBeanList.add(bean1);

        CompanyUnitBean bean2 = new CompanyUnitBean();
        bean2.setValue("20人以下");
        CompanyRangeBean range2 = new CompanyRangeBean();
        range2.setCompanyUnitStart("");
        range2.setCompanyUnitEnd("20");
        bean2.setKeyValue(range2);
        companyUnitBeanList.add(bean2);

        CompanyUnitBean bean3 = new CompanyUnitBean();
        bean3.setValue("20-99人");
        CompanyRangeBean range3 = new CompanyRangeBean();
        range3.setCompanyUnitStart("20");
        range3.setCompanyUnitEnd("99");
        bean3.setKeyValue(range3);
        companyUnitBeanList.add(bean3);

        CompanyUnitBean bean4 = new CompanyUnitBean();
        bean4.setValue("100-499人");
        CompanyRangeBean range4 = new CompanyRangeBean();
        range4.setCompanyUnitStart("100");
        range4.setCompanyUnitEnd("499");
        bean4.setKeyValue(range4);
        companyUnitBeanList.add(bean4);

        CompanyUnitBean bean5 = new CompanyUnitBean();
        bean5.setValue("500-999人");
        CompanyRangeBean range5 = new CompanyRangeBean();
        range5.setCompanyUnitStart("500");
        range5.setCompanyUnitEnd("999");
        bean5.setKeyValue(range5);
        companyUnitBeanList.add(bean5);

        CompanyUnitBean bean6 = new CompanyUnitBean();
        bean6.setValue("1000-9999人");
        CompanyRangeBean range6 = new CompanyRangeBean();
        range6.setCompanyUnitStart("1000");
        range6.setCompanyUnitEnd("9999");
        bean6.setKeyValue(range6);
        companyUnitBeanList.add(bean6);

        CompanyUnitBean bean7 = new CompanyUnitBean();
        bean7.setValue("10000人以上");
        CompanyRangeBean range7 = new CompanyRangeBean();
        range7.setCompanyUnitStart("10000");
        range7.setCompanyUnitEnd("");
        bean7.setKeyValue(range7);
        companyUnitBeanList.add(bean7);

        return companyUnitBeanList;


    }


    /**
     * 初始化学历
     */
    private void initEducation() {

        RecyclerView rvEducation = findViewById(R.id.rv_education);
        rvEducation.setNestedScrollingEnabled(false);
        final List<SecondLinkBean> educationList = new ArrayList<>();

        for (int i = 0; i < EducationEnum.getKeyValues().size(); i++) {

            SecondLinkBean bean = new SecondLinkBean();

            ValueNameBean valueNameBean = EducationEnum.getKeyValues().get(i);

            bean.setId(valueNameBean.getValue());
            bean.setName(valueNameBean.getName());

            educationList.add(bean);
        }

        final SingleSelectAdapter educationAdapter = new SingleSelectAdapter(mContext, educationList);

        rvEducation.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvEducation.setAdapter(educationAdapter);
        educationAdapter.setItemClick(new SingleSelectAdapter.ItemClick() {
            @Override
            public void itemClick(int position) {
                // Reads the id from the adapter's own list. This is the same value as the enum
                // entry at that position, because educationList is built in enum order.
                Log.e("学历", educationAdapter.getDataList().get(position).getId());

                filterBean.setEducation(educationAdapter.getDataList().get(position).getId());

            }
        });

    }

    /**
     * Builds a linked pair on the position RecyclerViews from generated data: 16 parents, each
     * with 25 children whose id and name repeat the parent's with a prefix. Taps only show a toast
     * and write nothing to filterBean. A SecondLinkLeftAdapter drives the right grid here, unlike
     * parsePositionData.
     */
    private void initSecondLink() {
        RecyclerView rv2 = findViewById(R.id.rv_position_right);
        ArrayList<SecondLinkBean> data2 = new ArrayList<>();
        final SecondLinkLeftAdapter cityRvRightAdapter = new SecondLinkLeftAdapter(this, data2);
        rv2.setLayoutManager(new GridLayoutManager(this, 3));
        rv2.setAdapter(cityRvRightAdapter);
        cityRvRightAdapter.setItemClick(new SecondLinkLeftAdapter.ItemClick() {
            @Override
            public void itemClick(int position) {
                ToastUtil.showShort(mContext, "点击右边：" + position);
            }
        });

        RecyclerView rv1 = findViewById(R.id.rv_position_left);
        final List<SecondLinkBean> data1 = new ArrayList<>();

        for (int i = 0; i < 16; i++) {

            SecondLinkBean bean = new SecondLinkBean();
            bean.setId("key " + i);
            bean.setName("name= " + i);
            data1.add(bean);

            List<SecondLinkBean> data1Child = new ArrayList<>();
            for (int j = 0; j < 25; j++) {
                SecondLinkBean otherJ = new SecondLinkBean();
                otherJ.setId("右边: " + bean.getId());
                otherJ.setName("右边: " + bean.getName());
                data1Child.add(otherJ);
            }

            bean.setChild(data1Child);

        }

        final SecondLinkLeftAdapter cityRvLeftAdapter = new SecondLinkLeftAdapter(this, data1);

        // Preloads the right grid with the first parent's children, so data1 must not be empty.
        cityRvRightAdapter.setDataList(data1.get(0).getChild());

        LinearLayoutManager layoutManager;
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        rv1.setLayoutManager(layoutManager);
        rv1.setAdapter(cityRvLeftAdapter);
        cityRvLeftAdapter.setItemClick(new SecondLinkLeftAdapter.ItemClick() {
            @Override
            public void itemClick(int position) {

                // Same guard as the other linked pickers: a tap on the current parent neither
                // resets nor reloads the right grid, but the toast still shows.
                if (cityRvLeftAdapter.getSelectedIndex() != position) {
                    cityRvRightAdapter.resetSelected();

                    List<SecondLinkBean> rightData = data1.get(position).getChild();
                    if (rightData != null)
                        cityRvRightAdapter.setDataList(rightData);
                }

                ToastUtil.showShort(mContext, "点击左边：" + position);
            }
        });

    }

    /**
     * Prefers the cached category JSON so the network is hit only when nothing is stored. The
     * cache is written only after a parse that reached the point of binding, so a failed or empty
     * response is fetched again next time.
     */
    private void getPositionList() {
        final String positionJson = SpUtils.getInstance(mContext).getString("business_transaction_position", "");

        if (!TextUtils.isEmpty(positionJson)) {
            parsePositionData(positionJson);

        } else {
            // Asynchronous path: the position lists stay empty until the response arrives and is
            // parsed.
            reqPositionData();
        }

    }

    /**
     * 接口请求
     */
    private void reqPositionData() {
        //组装参数
        Map<String, String> params = new ArrayMap<>();

        //请求地址
        String urlStr = "https://www.jobs.example/web/front/classify/list";

        // Posts an empty parameter map. The raw body string is produced in onParseResponse and
        // handed to onResponse, which parses it.
        OkhttpUtil.okHttpPost(urlStr, params, new CallBackUtil() {
            @Override
            public Object onParseResponse(Call call, Response response) {
                // Defaults to the empty string, so a body read failure still reaches
                // parsePositionData, whose catch absorbs the resulting parse error.
                String responseStr = "";
                try {
                    responseStr = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return responseStr;
            }

            // Failures are ignored: no message is shown, and the position lists stay unbound.
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(Object data) {
                // The cast matches what onParseResponse returns, which is always a String.
                String responseString = (String) data;

                parsePositionData(responseString);
            }
        });

    }

    /**
     * Parses the category response, shaped as an object with a boolean "success" and an "obj"
     * array of {id, text, nodes:[{id, text}]}. It turns that into parent beans with child lists,
     * binds the linked position picker, and caches the raw string. Every step sits in one try, so
     * any malformed or unexpected input is only printed, and nothing is bound or cached.
     */
    private void parsePositionData(String responseStr) {

        try {

            List<SecondLinkBean> rightList = new ArrayList<>();
            final List<SecondLinkBean> dataList = new ArrayList<>();

            JSONObject jsonObject = (JSONObject) JSONObject.parse(responseStr);
            // Unboxed by the if below, so a missing "success" key leads to an exception that the
            // catch handles.
            Boolean success = jsonObject.getBoolean("success");

            // When success is false, nothing is bound or cached, and the next visit requests
            // again.
            if (success) {

                final com.alibaba.fastjson.JSONArray arrays = (com.alibaba.fastjson.JSONArray) jsonObject.get("obj");

                Log.e("数据", JSONObject.toJSONString(arrays));

                if (arrays != null && arrays.size() > 0) {
                    for (int i = 0; i < arrays.size(); i++) {

                        JSONObject item = (JSONObject) arrays.get(i);

                        SecondLinkBean categoryBean = new SecondLinkBean();

                        categoryBean.setId(item.getString("id"));
                        categoryBean.setName(item.getString("text"));
                        categoryBean.setParentId(item.getString(""));
                        dataList.add(categoryBean);

                        /**
                         * 添加子分类
                         */
                        com.alibaba.fastjson.JSONArray nodes = (com.alibaba.fastjson.JSONArray) item.get("nodes");
                        if (nodes != null && nodes.size() > 0) {
                            List<SecondLinkBean> nodeList = new ArrayList<>();
                            for (int j = 0; j < nodes.size(); j++) {
                                JSONObject node = (JSONObject) nodes.get(j);
                                SecondLinkBean nodeBean = new SecondLinkBean();
                                nodeBean.setId(node.getString("id"));
                                nodeBean.setName(node.getString("text"));
                                // Each child records its parent's id. The right grid's click
                                // handler relies on this to find the parent.
                                nodeBean.setParentId(item.getString("id"));
                                nodeList.add(nodeBean);
                            }
                            categoryBean.setChild(nodeList);
                        }

                    }
                }

                final SecondLinkLeftAdapter positionLeftAdapter = new SecondLinkLeftAdapter(this, dataList);

                RecyclerView rv2 = findViewById(R.id.rv_position_right);
                final SecondLinkRightAdapter positionRightAdapter = new SecondLinkRightAdapter(this, rightList);
                rv2.setLayoutManager(new GridLayoutManager(this, 3));
                rv2.setAdapter(positionRightAdapter);
                positionRightAdapter.setItemClick(new SecondLinkRightAdapter.ItemClick() {
                    @Override
                    public void itemClick(int position) {
                        // The position indexes the right adapter's current list, which holds the
                        // children of the last selected parent.
                        Log.e("职位", positionRightAdapter.getDataList().get(position).getId());

                        // The tapped child's own id goes into classifyIdOne.
                        filterBean.setClassifyIdOne(positionRightAdapter.getDataList().get(position).getId());

                        // Finds the top-level entry whose id equals the child's parentId and
                        // stores that id as classifyIdTwo, with the child's name as job. For
                        // example, child {id "12", parentId "3"} under parent {id "3"} sets
                        // classifyIdOne "12" and classifyIdTwo "3". Because parentId is copied
                        // from that same array, a match exists for every child built here.
                        for (int i = 0; i < arrays.size(); i++) {
                            JSONObject jsonObject = (JSONObject) arrays.get(i);

                            if (positionRightAdapter.getDataList().get(position).getParentId().equals(jsonObject.getString("id"))) {
                                filterBean.setClassifyIdTwo(jsonObject.getString("id"));
                                filterBean.setJob(positionRightAdapter.getDataList().get(position).getName());
                            }
                        }

                    }
                });


                RecyclerView rv1 = findViewById(R.id.rv_position_left);

                // Shows the first category's children initially. The "obj" array must be non-empty
                // with a first entry that has nodes, or the catch is reached before the cache
                // write and before the left list is bound.
                positionRightAdapter.setDataList(dataList.get(0).getChild());
                //缓存数据
                SpUtils.getInstance(mContext).setString("business_transaction_position", responseStr);

                LinearLayoutManager layoutManager;
                layoutManager = new LinearLayoutManager(this);
                layoutManager.setOrientation(RecyclerView.VERTICAL);

                rv1.setLayoutManager(layoutManager);
                rv1.setAdapter(positionLeftAdapter);
                positionLeftAdapter.setItemClick(new SecondLinkLeftAdapter.ItemClick() {
                    @Override
                    public void itemClick(int position) {

                        // Re-tapping the current category keeps the chosen child. Switching
                        // categories clears the right selection, then loads the new children, or
                        // keeps the old grid when the new category has none.
                        if (positionLeftAdapter.getSelectedIndex() != position) {
                            positionRightAdapter.resetSelected();

                            List<SecondLinkBean> rightData = dataList.get(position).getChild();
                            if (rightData != null) {
                                positionRightAdapter.setDataList(rightData);
                            }

                        }

                    }
                });

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Layout containing every RecyclerView, the buttons and the title bar looked up by id in this
     * class.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_position_filter;
    }

    @Override
    public void initLoad() {

    }
}
