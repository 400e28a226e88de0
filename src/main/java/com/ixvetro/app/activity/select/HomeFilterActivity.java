/*
 * Builds a filter screen for searching job seekers. Education, experience and publish-time grids
 * are filled from local enums and lists, a province/city picker from a bundled province.json
 * asset, and a two-level job classification picker from a cached or freshly requested server
 * response. The click handlers of these grids write straight into the shared filterBean, so it
 * holds the latest tap in each section. Confirm hands that bean back to the caller as the "data"
 * extra with RESULT_OK, and reset hands back a fresh empty bean the same way. In each two-level
 * picker, tapping a left entry swaps the right grid's list for that entry's children.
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
import com.ixvetro.app.bean.filter.TalentFilterBean;
import com.ixvetro.app.bean.select.SecondLinkBean;
import com.ixvetro.app.chooseprovincecityarea.GetJsonDataUtil;
import com.ixvetro.app.chooseprovincecityarea.JsonBean;
import com.ixvetro.app.entity.filter.CompanyRangeBean;
import com.ixvetro.app.entity.filter.CompanyUnitBean;
import com.ixvetro.app.entity.filter.FilterTimieRangeBean;
import com.ixvetro.app.entity.filter.SalaryBean;
import com.ixvetro.app.entity.filter.SalaryRangeBean;
import com.ixvetro.app.entity.filter.ValueNameBean;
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
 * 人才查询-筛选
 */
public class HomeFilterActivity extends BaseActivity {

    private Button btnConfirm;
    private Button btnReset;

    /**
     * Mutable filter state shared by every selection handler below; fields nobody tapped keep the
     * bean's defaults. Handlers reach it through the activity, so after reset reassigns it they
     * would write into the new instance.
     */
    private TalentFilterBean filterBean = new TalentFilterBean();

    @Override
    public int getLayoutId() {
        // The layout must contain the title bar, both buttons and every RecyclerView id looked up
        // in this class, or findViewById returns null and the init methods fail.
        return R.layout.activity_talent_filter;
    }

    @Override
    public void initView() {
        // The buttons are looked up before the init calls so their click listeners can be attached
        // at the end of this method.
        btnConfirm = findViewById(R.id.btnConfirm);
        btnReset = findViewById(R.id.btnReset);

        initEducation();

        initExperience();

        initTime();

        // Unlike the other sections this may finish asynchronously: with no cached classification
        // text, the position grids stay empty until the network reply arrives.
        getPositionList();

        initAddress();

        CommonTitleBar titlebar = findViewById(R.id.titlebar);

        titlebar.setListener(new CommonTitleBar.OnTitleBarListener() {

            @Override
            public void onClicked(View v, int action, String titleMsg) {
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    mContext.finish();
                }
            }
        });


        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is logged as JSON only for inspection; the caller receives the
                // Serializable object itself under the "data" key.
                Log.e("企业筛选求职者参数", JSONObject.toJSONString(filterBean));

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", filterBean);
                intent.putExtras(bundle);
                // RESULT_OK with the current bean tells the caller to apply exactly the sections
                // the user tapped; untouched sections stay at their default values.
                setResult(RESULT_OK, intent);

                finish();
            }
        });

        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset does not clear the highlighted grid cells. It replaces the bean and closes
                // the screen at once, so the caller receives an empty filter rather than just a
                // cleared form.
                filterBean = new TalentFilterBean();


                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", filterBean);
                intent.putExtras(bundle);
                // Reset also answers RESULT_OK, so the caller applies the empty bean as a real
                // result instead of treating it as a cancel.
                setResult(RESULT_OK, intent);

                finish();
            }
        });

    }

    private void initAddress() {
        try {
            GetJsonDataUtil getJsonDataUtil = new GetJsonDataUtil();
            // The asset text is parsed into a province list, each province carrying its cities;
            // parseData returns an empty list if the text is not a JSON array.
            String jsonData = getJsonDataUtil.getJson(HomeFilterActivity.this, "province.json");
            ArrayList<JsonBean> options1Items = parseData(jsonData);

            List<SecondLinkBean> first2List = new ArrayList<>();
            List<SecondLinkBean> dataList = new ArrayList<>();

            // Provinces and cities use their display name as both id and name, so the work address
            // saved later is the city's name string.
            if (options1Items != null && options1Items.size() > 0) {
                for (int i = 0; i < options1Items.size(); i++) {
                    JsonBean level1Data = options1Items.get(i);
                    SecondLinkBean level1Bean = new SecondLinkBean();
                    level1Bean.setId(level1Data.getName());
                    level1Bean.setName(level1Data.getName());
                    dataList.add(level1Bean);

                    // A province without cities gets no child list, and tapping it leaves the
                    // right grid showing the previous province's cities.
                    if (level1Data.getCityList() != null && level1Data.getCityList().size() > 0) {
                        List<SecondLinkBean> level2FirstList = new ArrayList<>();

                        for (int m = 0; m < level1Data.getCityList().size(); m++) {
                            JsonBean.CityBean level2Data = level1Data.getCityList().get(m);
                            SecondLinkBean level2Bean = new SecondLinkBean();
                            level2Bean.setId(level2Data.getName());
                            level2Bean.setName(level2Data.getName());
                            level2FirstList.add(level2Bean);
                        }

                        level1Bean.setChild(level2FirstList);
                    }
                }
            }


            SecondLinkLeftAdapter secondLinkAdapter = new SecondLinkLeftAdapter(this, dataList);

            RecyclerView rvRight = findViewById(R.id.rv_address_right);

            // The right grid starts with an empty list and is filled below, after the left list
            // data is ready.
            SecondLinkRightAdapter cityRvRightAdapter = new SecondLinkRightAdapter(HomeFilterActivity.this, first2List);
            rvRight.setLayoutManager(new GridLayoutManager(HomeFilterActivity.this, 3));
            rvRight.setAdapter(cityRvRightAdapter);

            cityRvRightAdapter.setItemClick(new SecondLinkRightAdapter.ItemClick() {
                @Override
                public void itemClick(int position) {
                    Log.e("职位", cityRvRightAdapter.getDataList().get(position).getId());

                    // Only the city is stored; the province is not kept in the filter, it only
                    // picks which cities are shown.
                    filterBean.setWorkAddress(cityRvRightAdapter.getDataList().get(position).getId());
                }
            });


            RecyclerView rv = findViewById(R.id.rv_address_left);

            // The right grid is pre-filled with the cities of index 18 before any left tap, which
            // needs at least 19 provinces. With fewer, the exception jumps to the catch below and
            // the left list never gets its adapter or click handler.
            cityRvRightAdapter.setDataList(dataList.get(18).getChild());

            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            rv.setLayoutManager(manager);

            rv.setAdapter(secondLinkAdapter);

            secondLinkAdapter.setItemClick(new SecondLinkLeftAdapter.ItemClick() {
                @Override
                public void itemClick(int position) {
                    if (secondLinkAdapter.getSelectedIndex() != position) {
                        //在当前二级选项为选中状态点击的情况下，不需要数据更新
                        cityRvRightAdapter.resetSelected();
                        List<SecondLinkBean> clickItem = dataList.get(position).getChild();
                        if (clickItem != null) {
                            cityRvRightAdapter.setDataList(clickItem);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Any failure while reading, parsing or wiring is only printed, so the address section
            // can be left partly built with no error shown.
            e.printStackTrace();
        }
    }


    /**
     * Parses a JSON array text element by element with Gson. A parse error stops the loop, and the
     * elements read so far are returned, so invalid input yields an empty list, never null.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                // optJSONObject gives null for a non-object element; the resulting exception ends
                // the loop through the catch, dropping that element and everything after it.
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    private void initTime() {
        RecyclerView rvTime = findViewById(R.id.rv_time);
        // Nested scrolling is turned off so this grid scrolls with the page instead of by itself.
        rvTime.setNestedScrollingEnabled(false);

        List<SecondLinkBean> time2List = new ArrayList<>();

        // time2List mirrors PushTimeEnum.getKeyValues() one to one, so the click position below
        // can index the enum list directly.
        for (int i = 0; i < PushTimeEnum.getKeyValues().size(); i++) {
            SecondLinkBean timeBean = new SecondLinkBean();
            ValueNameBean kv = PushTimeEnum.getKeyValues().get(i);
            timeBean.setId(kv.getValue());
            timeBean.setName(kv.getName());
            time2List.add(timeBean);
        }


        SingleSelectAdapter timeAdapter = new SingleSelectAdapter(mContext, time2List);
        rvTime.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvTime.setAdapter(timeAdapter);

        timeAdapter.setItemClick(new SingleSelectAdapter.ItemClick() {
            @Override
            public void itemClick(int position) {
                filterBean.setPushTimeType(PushTimeEnum.getKeyValues().get(position).getValue());

                // The chosen publish-time value is turned into a concrete start/end pair, and the
                // bean stores both the type and the resolved range.
                FilterTimieRangeBean timeRange = PushTimeEnum.getRangeBean(PushTimeEnum.getKeyValues().get(position).getValue());

                Log.e("发布时间", PushTimeEnum.getKeyValues().get(position).getValue());

                filterBean.setStartTime(timeRange.getStartTime());
                filterBean.setEndTime(timeRange.getEndTime());
            }
        });
    }

    private void initExperience() {
        List<SalaryBean> salaryBeanList = initExperienceData();
        // The experience grid lives in the view with the id rv_salary. Its entries reuse the
        // salary bean types, with year bounds kept in the wage fields.
        RecyclerView rvExperience = findViewById(R.id.rv_salary);

        List<SecondLinkBean> experienceList = new ArrayList<>();

        // experienceList mirrors salaryBeanList one to one, so a grid position is also an index into
        // salaryBeanList.
        for (int i = 0; i < salaryBeanList.size(); i++) {
            SecondLinkBean experienceBean = new SecondLinkBean();
            experienceBean.setId(salaryBeanList.get(i).getValue());
            // The label serves as both id and name, because the range itself is looked up from
            // salaryBeanList by position.
            experienceBean.setName(salaryBeanList.get(i).getValue());
            experienceList.add(experienceBean);
        }

        SingleSelectAdapter experienceAdapter = new SingleSelectAdapter(mContext, experienceList);
        rvExperience.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvExperience.setAdapter(experienceAdapter);

        experienceAdapter.setItemClick(new SingleSelectAdapter.ItemClick() {
            @Override
            public void itemClick(int position) {
                SalaryRangeBean rang = salaryBeanList.get(position).getKeyValue();

                Log.e("工作经验：", JSONObject.toJSONString(rang));

                // Year bounds are copied as strings, e.g. tapping 1-3年 sets workStart "1" and
                // workEnd "3". The first entry clears both to empty strings.
                filterBean.setWorkStart(rang.getWageStart());
                filterBean.setWorkEnd(rang.getWageEnd());

            }
        });
    }

    /**
     * Builds the seven experience choices in display order; each holds a label plus a start/end
     * pair of year strings.
     */
    private List<SalaryBean> initExperienceData() {
        List<SalaryBean> list = new ArrayList<>();

        SalaryBean all = new SalaryBean();
        all.setValue("不限");
        SalaryRangeBean range = new SalaryRangeBean();
        // Empty strings on both ends mark the no-limit choice, so the filter carries no experience
        // bound.
        range.setWageStart("");
        range.setWageEnd("");
        all.setKeyValue(range);
        list.add(all);


        SalaryBean noExperience = new SalaryBean();
        noExperience.setValue("无经验");
        SalaryRangeBean noExperienceRange = new SalaryRangeBean();
        noExperienceRange.setWageStart("0");
        // No experience is the zero-width range 0 to 0, while under one year is 0 to 1, so the two
        // differ only in the end bound.
        noExperienceRange.setWageEnd("0");
        noExperience.setKeyValue(noExperienceRange);
        list.add(noExperience);

        SalaryBean underOneYear = new SalaryBean();
        underOneYear.setValue("1年以下");
        SalaryRangeBean underOneYearRange = new SalaryRangeBean();
        underOneYearRange.setWageStart("0");
        underOneYearRange.setWageEnd("1");
        underOneYear.setKeyValue(underOneYearRange);
        list.add(underOneYear);


        SalaryBean oneToThreeYears = new SalaryBean();
        oneToThreeYears.setValue("1-3年");
        SalaryRangeBean oneToThreeRange = new SalaryRangeBean();
        oneToThreeRange.setWageStart("1");
        oneToThreeRange.setWageEnd("3");
        oneToThreeYears.setKeyValue(oneToThreeRange);
        list.add(oneToThreeYears);

        SalaryBean threeToFiveYears = new SalaryBean();
        threeToFiveYears.setValue("3-5年");
        SalaryRangeBean threeToFiveRange = new SalaryRangeBean();
        threeToFiveRange.setWageStart("3");
        threeToFiveRange.setWageEnd("5");
        threeToFiveYears.setKeyValue(threeToFiveRange);
        list.add(threeToFiveYears);


        SalaryBean fiveToTenYears = new SalaryBean();
        fiveToTenYears.setValue("5-10年");
        SalaryRangeBean fiveToTenRange = new SalaryRangeBean();
        fiveToTenRange.setWageStart("5");
        fiveToTenRange.setWageEnd("10");
        fiveToTenYears.setKeyValue(fiveToTenRange);
        list.add(fiveToTenYears);

        SalaryBean overTenYears = new SalaryBean();
        overTenYears.setValue("10年以上");
        SalaryRangeBean overTenRange = new SalaryRangeBean();
        overTenRange.setWageStart("10");
        // The open-ended top choice is capped at 50 years rather than left empty, e.g. 10年以上 gives
        // workStart "10" and workEnd "50".
        overTenRange.setWageEnd("50");
        overTenYears.setKeyValue(overTenRange);
        list.add(overTenYears);

        return list;
    }

    /**
     * Builds company-size ranges the same way as the experience list, with an empty string marking
     * an open bound.
     */
    private List<CompanyUnitBean> initCompanyUnit() {
        List<CompanyUnitBean> list = new ArrayList<>();

        CompanyUnitBean all = new CompanyUnitBean();
        all.setValue("全部");
        CompanyRangeBean range = new CompanyRangeBean();
        range.setCompanyUnitStart("");
        range.setCompanyUnitEnd("");
        all.setKeyValue(range);
        list.add(all);

        CompanyUnitBean unit1 = new CompanyUnitBean();
        unit1.setValue("20人以下");
        CompanyRangeBean range1 = new CompanyRangeBean();
        // An empty start with end "20" marks the lower open bucket, up to 20 people.
        range1.setCompanyUnitStart("");
        range1.setCompanyUnitEnd("20");
        unit1.setKeyValue(range1);
        list.add(unit1);

        CompanyUnitBean unit2 = new CompanyUnitBean();
        unit2.setValue("20-99人");
        CompanyRangeBean range2 = new CompanyRangeBean();
        range2.setCompanyUnitStart("20");
        range2.setCompanyUnitEnd("99");
        unit2.setKeyValue(range2);
        list.add(unit2);

        CompanyUnitBean unit3 = new CompanyUnitBean();
        unit3.setValue("100-499人");
        CompanyRangeBean range3 = new CompanyRangeBean();
        range3.setCompanyUnitStart("100");
        range3.setCompanyUnitEnd("499");
        unit3.setKeyValue(range3);
        list.add(unit3);


        CompanyUnitBean unit4 = new CompanyUnitBean();
        unit4.setValue("500-999人");
        CompanyRangeBean range4 = new CompanyRangeBean();
        range4.setCompanyUnitStart("500");
        range4.setCompanyUnitEnd("999");
        unit4.setKeyValue(range4);
        list.add(unit4);

        CompanyUnitBean unit5 = new CompanyUnitBean();
        unit5.setValue("1000-9999人");
        CompanyRangeBean range5 = new CompanyRangeBean();
        range5.setCompanyUnitStart("1000");
        range5.setCompanyUnitEnd("9999");
        unit5.setKeyValue(range5);
        list.add(unit5);

        CompanyUnitBean unit6 = new CompanyUnitBean();
        unit6.setValue("10000人以上");
        CompanyRangeBean range6 = new CompanyRangeBean();
        range6.setCompanyUnitStart("10000");
        // An empty end with start "10000" marks the upper open bucket.
        range6.setCompanyUnitEnd("");
        unit6.setKeyValue(range6);
        list.add(unit6);


        return list;
    }

    private void initEducation() {
        RecyclerView rvEducation = findViewById(R.id.rv_education);
        rvEducation.setNestedScrollingEnabled(false);

        List<SecondLinkBean> edu2List = new ArrayList<>();

        // As with the time grid, each enum value becomes the item id and its display name the
        // label.
        for (int i = 0; i < EducationEnum.getKeyValues().size(); i++) {
            SecondLinkBean eduBean = new SecondLinkBean();
            ValueNameBean kv = EducationEnum.getKeyValues().get(i);
            eduBean.setId(kv.getValue());
            eduBean.setName(kv.getName());
            edu2List.add(eduBean);
        }


        SingleSelectAdapter educationAdapter = new SingleSelectAdapter(mContext, edu2List);
        rvEducation.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvEducation.setAdapter(educationAdapter);

        educationAdapter.setItemClick(new SingleSelectAdapter.ItemClick() {
            @Override
            public void itemClick(int position) {
                Log.e("学历", educationAdapter.getDataList().get(position).getId());

                // The stored education is the enum value, not the visible name.
                filterBean.setEducation(educationAdapter.getDataList().get(position).getId());
            }
        });
    }

    /**
     * Wires the position grids with generated data: 16 left entries, each with 25 identically
     * labelled children, and clicks only show a toast. Like parsePositionData it uses
     * rv_position_left and rv_position_right, so the last of the two to run owns those views.
     */
    private void initSecondLink() {
        RecyclerView rvRight = findViewById(R.id.rv_position_right);

        List<SecondLinkBean> first2List = new ArrayList<>();
        // Here the right grid uses the left-list adapter type in a three-column layout, unlike the
        // address and position pickers, which use SecondLinkRightAdapter.
        SecondLinkLeftAdapter cityRvRightAdapter = new SecondLinkLeftAdapter(this, first2List);
        rvRight.setLayoutManager(new GridLayoutManager(this, 3));
        rvRight.setAdapter(cityRvRightAdapter);

        cityRvRightAdapter.setItemClick(new SecondLinkLeftAdapter.ItemClick() {
            @Override
            public void itemClick(int i) {
                ToastUtil.showShort(mContext, "点击右边：" + i);
            }
        });


        RecyclerView rv = findViewById(R.id.rv_position_left);

        List<SecondLinkBean> dataList = new ArrayList<>();

        for (int i = 0; i < 16; i++) {
            SecondLinkBean level1Bean = new SecondLinkBean();
            level1Bean.setId("key " + i);
            level1Bean.setName("name= " + i);

            dataList.add(level1Bean);

            List<SecondLinkBean> level2FirstList = new ArrayList<>();

            for (int m = 0; m < 25; m++) {
                SecondLinkBean level2Bean = new SecondLinkBean();
                level2Bean.setId("右边: " + level1Bean.getId());
                level2Bean.setName("右边: " + level1Bean.getName());
                level2FirstList.add(level2Bean);
            }

            level1Bean.setChild(level2FirstList);

        }

        SecondLinkLeftAdapter secondLinkAdapter = new SecondLinkLeftAdapter(this, dataList);

        // The right grid starts out showing the first left entry's children.
        cityRvRightAdapter.setDataList(dataList.get(0).getChild());

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);

        rv.setAdapter(secondLinkAdapter);

        secondLinkAdapter.setItemClick(new SecondLinkLeftAdapter.ItemClick() {
            @Override
            public void itemClick(int position) {
                if (secondLinkAdapter.getSelectedIndex() != position) {
                    //在当前二级选项为选中状态点击的情况下，不需要数据更新
                    cityRvRightAdapter.resetSelected();
                    List<SecondLinkBean> clickItem = dataList.get(position).getChild();
                    if (clickItem != null) {
                        cityRvRightAdapter.setDataList(clickItem);
                    }
                }
                ToastUtil.showShort(mContext, "点击左边：" + position);
            }
        });
    }


    private void getPositionList() {
        // A non-empty cached response is parsed directly, and no request is sent. The code shown
        // has no expiry, so a cached classification is reused until the cache entry changes.
        String positionData = SpUtils.getInstance(mContext).getString("business_transaction_position", "");
        if (!TextUtils.isEmpty(positionData)) {
            parsePositionData(positionData);
        } else {
            reqPositionData();
        }
    }

    private void reqPositionData() {
        // The request sends an empty parameter map; the endpoint returns the whole classification
        // tree.
        Map<String, String> param = new ArrayMap<>();

        OkhttpUtil.okHttpPost("https://www.jobs-portal.example/web/front/classify/list", param, new CallBackUtil() {
            @Override
            public Object onParseResponse(Call call, Response response) {
                String data = "";
                try {
                    // The body is read inside the parse callback. On IOException the empty default
                    // is returned, and parsePositionData then fails inside its own catch.
                    data = response.body().string();

                } catch (IOException e) {
                    e.printStackTrace();
                }
                return data;
            }

            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(Object response) {
                String positionData = (String) response;
                parsePositionData(positionData);

            }
        });
    }

    /**
     * Turns the classification reply into a two-level tree. Each entry of "obj" becomes a left
     * item with id and text, and its "nodes" become right items whose parentId is the entry's id.
     * It then wires both grids and caches the raw text. A false success flag leaves the grids
     * untouched and skips caching.
     */
    private void parsePositionData(String data) {
        try {
            List<SecondLinkBean> first2List = new ArrayList<>();
            List<SecondLinkBean> dataList = new ArrayList<>();

            JSONObject obj = (JSONObject) JSONObject.parse(data);
            boolean success = obj.getBoolean("success");
            if (success) {
                com.alibaba.fastjson.JSONArray dataArray = (com.alibaba.fastjson.JSONArray) obj.get("obj");
                Log.e("数据", JSONObject.toJSONString(dataArray));

                if (dataArray != null && dataArray.size() > 0) {

                    for (int i = 0; i < dataArray.size(); i++) {
                        JSONObject positionObj = (JSONObject) dataArray.get(i);

                        SecondLinkBean level1Bean = new SecondLinkBean();
                        level1Bean.setId(positionObj.getString("id"));
                        level1Bean.setName(positionObj.getString("text"));
                        // Top-level entries read their parentId from the key "", so the value
                        // depends on whether the reply has such a key.
                        level1Bean.setParentId(positionObj.getString(""));
                        dataList.add(level1Bean);

                        com.alibaba.fastjson.JSONArray positionArray = (com.alibaba.fastjson.JSONArray) positionObj.get("nodes");
                        if (positionArray != null && positionArray.size() > 0) {
                            List<SecondLinkBean> level2List = new ArrayList<>();

                            for (int m = 0; m < positionArray.size(); m++) {
                                JSONObject positionItemObj = (JSONObject) positionArray.get(m);

                                SecondLinkBean level2Bean = new SecondLinkBean();
                                level2Bean.setId(positionItemObj.getString("id"));
                                level2Bean.setName(positionItemObj.getString("text"));
                                // Linking each child to its parent's id lets the right-click
                                // handler find the parent again later.
                                level2Bean.setParentId(positionObj.getString("id"));
                                level2List.add(level2Bean);
                            }

                            level1Bean.setChild(level2List);


                        }
                    }
                }

                SecondLinkLeftAdapter secondLinkAdapter = new SecondLinkLeftAdapter(this, dataList);

                RecyclerView rvRight = findViewById(R.id.rv_position_right);

                // As in the address picker, the right grid starts empty and receives the first
                // parent's children further down.
                SecondLinkRightAdapter positionRightAdapter = new SecondLinkRightAdapter(HomeFilterActivity.this, first2List);
                rvRight.setLayoutManager(new GridLayoutManager(HomeFilterActivity.this, 3));
                rvRight.setAdapter(positionRightAdapter);

                positionRightAdapter.setItemClick(new SecondLinkRightAdapter.ItemClick() {
                    @Override
                    public void itemClick(int position) {
                        Log.e("职位", positionRightAdapter.getDataList().get(position).getId());

                        // classifyIdOne receives the tapped child's id, while the parent's id goes
                        // to classifyIdTwo below.
                        filterBean.setClassifyIdOne(positionRightAdapter.getDataList().get(position).getId());


                        // Scans the raw reply for the parent whose id equals the child's parentId.
                        // For a child with parentId "3", the entry with id "3" sets classifyIdTwo
                        // to "3" and job to the child's name. With no match, both fields keep
                        // their earlier values.
                        for (int i = 0; i < dataArray.size(); i++) {
                            JSONObject parentObj = (JSONObject) dataArray.get(i);

                            if (positionRightAdapter.getDataList().get(position).getParentId().equals(parentObj.getString("id"))) {

                                filterBean.setClassifyIdTwo(parentObj.getString("id"));
                                filterBean.setJob(positionRightAdapter.getDataList().get(position).getName());

                            }

                        }


                    }
                });


                RecyclerView rv = findViewById(R.id.rv_position_left);

                // If the first parent has no "nodes", its child list is null and is handed to the
                // adapter as is. If "obj" is empty, get(0) throws into the catch before the cache
                // is written.
                positionRightAdapter.setDataList(dataList.get(0).getChild());
                // The cache is written once the tree holds a classification, so a cached text is
                // a successful, non-empty response.
                SpUtils.getInstance(mContext).setString("business_transaction_position", data);

                LinearLayoutManager manager = new LinearLayoutManager(this);
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                rv.setLayoutManager(manager);

                rv.setAdapter(secondLinkAdapter);

                secondLinkAdapter.setItemClick(new SecondLinkLeftAdapter.ItemClick() {
                    @Override
                    public void itemClick(int position) {
                        if (secondLinkAdapter.getSelectedIndex() != position) {
                            //在当前二级选项为选中状态点击的情况下，不需要数据更新
                            positionRightAdapter.resetSelected();
                            List<SecondLinkBean> clickItem = dataList.get(position).getChild();
                            if (clickItem != null) {
                                positionRightAdapter.setDataList(clickItem);
                            }
                        }
                    }
                });


            }


        } catch (Exception e) {
            // Parse and wiring errors are only printed; a malformed reply leaves the position
            // section empty and is not cached.
            e.printStackTrace();
        }
    }

    @Override
    public void initLoad() {

    }
}
