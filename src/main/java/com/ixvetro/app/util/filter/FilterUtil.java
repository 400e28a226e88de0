/*
 * Shows the filter picker dialogs of a search screen: work address, job category, experience,
 * education with publish time, distance and salary, the last both as preset ranges and as typed
 * amounts. Each public method creates its own FilterBean, builds a CustomDialog whose OnBindView
 * fills RecyclerViews, and wires item taps that write into that bean. The Confirm and Reset
 * buttons dismiss the dialog and hand the bean to the caller's SelectCallBack. Two-level pickers
 * pair a SecondLinkLeftAdapter list with a three-column SecondLinkRightAdapter grid, while
 * one-level pickers use SingleSelectAdapter grids. Address data comes from a bundled province JSON
 * file, and job categories come from a cached SpUtils string or a POST request whose parsed result
 * showPosition caches.
 */
package com.ixvetro.app.util.filter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.ixvetro.app.R;
import com.ixvetro.app.adapter.select.SecondLinkLeftAdapter;
import com.ixvetro.app.adapter.select.SecondLinkRightAdapter;
import com.ixvetro.app.adapter.select.SingleSelectAdapter;
import com.ixvetro.app.bean.filter.FilterBean;
import com.ixvetro.app.bean.select.SecondLinkBean;
import com.ixvetro.app.chooseprovincecityarea.GetJsonDataUtil;
import com.ixvetro.app.chooseprovincecityarea.JsonBean;
import com.ixvetro.app.entity.filter.FilterTimieRangeBean;
import com.ixvetro.app.entity.filter.SalaryBean;
import com.ixvetro.app.entity.filter.SalaryRangeBean;
import com.ixvetro.app.entity.filter.ValueNameBean;
import com.ixvetro.app.enums.business.DistanceEnum;
import com.ixvetro.app.enums.business.EducationEnum;
import com.ixvetro.app.enums.business.PushTimeEnum;
import com.ixvetro.app.util.StringUtils;
import com.ixvetro.app.util.ToastUtil;
import com.ixvetro.app.util.okhttp3.CallBackUtil;
import com.ixvetro.app.util.okhttp3.OkhttpUtil;
import com.ixvetro.app.util.sputils.SpUtils;
import com.google.gson.Gson;
import com.kongzue.dialog.v3.CustomDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import org.json.JSONArray;

/**
 * Holds only static methods and no fields, so nothing is shared between dialogs; each dialog's
 * state lives in its FilterBean and adapters, which its listeners capture.
 */
public class FilterUtil {

    /**
     * Turns the province JSON text into JsonBean objects, one per top-level array element, in file
     * order; selectAddress is its only caller here.
     */
    private static ArrayList<JsonBean> loadAddress(Context context) {
        ArrayList<JsonBean> jsonBean = new ArrayList<>();

        // The whole file is read into one string first, so its top level must be a JSON array for
        // the parse below to succeed.
        String jsonData = new GetJsonDataUtil().getJson(context, "province.json");//获取省市json数据

        try {
            // Each element is turned back into text and given to Gson, so JsonBean fields are
            // filled from the element's keys by Gson's usual name matching.
            JSONArray jsonArray = new JSONArray(jsonData);
            Gson gson = new Gson();
            for (int i = 0; i < jsonArray.length(); i++) {
                JsonBean entity = gson.fromJson(jsonArray.optJSONObject(i).toString(), JsonBean.class);
                jsonBean.add(entity);
            }

        } catch (Exception e) {
            // Any failure stops the loop but keeps what was already added, so a bad element at
            // index 5 returns the first five provinces and an unparsable file returns an empty
            // list.
            e.printStackTrace();
        }
        // Never returns null; callers still see an empty list when nothing could be read.
        return jsonBean;
    }

    /**
     * 选择地址
     */
    public static void selectAddress(final AppCompatActivity activity, SelectCallBack callBack) {
        // One bean per dialog. City taps and Confirm both write workAddress into it, and the same
        // object reaches the callback.
        FilterBean bean = new FilterBean();
        // The bind code runs when CustomDialog inflates layout_second_link, so all views found
        // below come from that layout.
        CustomDialog.build(activity, R.layout.layout_second_link, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                // The whole bind sits in one try; an exception anywhere stops the remaining
                // wiring, so later buttons may be left without listeners while the dialog still
                // shows.
                try {
                    ArrayList<JsonBean> jsonBeans = loadAddress(activity);
                    ArrayList<SecondLinkBean> children = new ArrayList<>();
                    List<SecondLinkBean> dataList=new ArrayList<>();
                    // Builds the left list of provinces; the name is used as both id and name, so
                    // no numeric code reaches the bean.
                    if (jsonBeans != null && jsonBeans.size() > 0) {
                        for (int i = 0; i < jsonBeans.size(); i++) {
                            JsonBean jsonBean = jsonBeans.get(i);
                            SecondLinkBean secondLinkBean = new SecondLinkBean();
                            secondLinkBean.setId(jsonBean.getName());
                            secondLinkBean.setName(jsonBean.getName());
                            dataList.add(secondLinkBean);
                            // Cities become the province's child list, which the left-tap handler
                            // later swaps into the right grid; provinces without cities get no
                            // child list.
                            if (jsonBean.getCityList() != null && jsonBean.getCityList().size() > 0) {
                                List<SecondLinkBean> twoList = new ArrayList<>();
                                for (int j = 0; j < jsonBean.getCityList().size(); j++) {
                                    JsonBean.CityBean cityBean = jsonBean.getCityList().get(j);

                                    SecondLinkBean secondLinkBean1 = new SecondLinkBean();
                                    secondLinkBean1.setId(cityBean.getName());
                                    secondLinkBean1.setName(cityBean.getName());
                                    twoList.add(secondLinkBean1);
                                }
                                secondLinkBean.setChild(twoList);
                            }
                        }
                    }
                    // The left adapter keeps the same dataList that the tap handler indexes, so
                    // positions in the list and in dataList agree.
                    SecondLinkLeftAdapter secondLinkAdapter=new SecondLinkLeftAdapter(activity,dataList);
                    RecyclerView recyclerViewRight = v.findViewById(R.id.rv_right);
                    // The right grid starts with the empty `children` list and is given real data
                    // only by setDataList calls.
                    SecondLinkRightAdapter cityRvRightAdapter=new SecondLinkRightAdapter(activity,children);
                    recyclerViewRight.setLayoutManager(new GridLayoutManager(activity,3));
                    recyclerViewRight.setAdapter(cityRvRightAdapter);
                    cityRvRightAdapter.setItemClick(new SecondLinkRightAdapter.ItemClick() {
                        @Override
                        public void itemClick(int position) {
                            Log.e("职位",cityRvRightAdapter.getDataList().get(position).getId());
                            // The stored id is the city name, the same value Confirm writes again
                            // from the selected bean.
                            bean.setWorkAddress(cityRvRightAdapter.getDataList().get(position).getId());
                        }
                    });

                    RecyclerView recyclerViewLeft = v.findViewById(R.id.rv_left);
                    // Fills the right grid before any left tap with the children of the entry at
                    // index 18; this must run after dataList is built and needs that index to
                    // exist, or the remaining wiring is skipped by the catch.
                    cityRvRightAdapter.setDataList(dataList.get(18).getChild());
                    LinearLayoutManager linearLayoutManager=new LinearLayoutManager(activity);
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerViewLeft.setLayoutManager(linearLayoutManager);
                    recyclerViewLeft.setAdapter(secondLinkAdapter);
                    secondLinkAdapter.setItemClick(new SecondLinkLeftAdapter.ItemClick() {
                        @Override
                        public void itemClick(int position) {
                            //一级数据改变 将二级数据清空，在给上数据
                            if(secondLinkAdapter.getSelectedIndex()!=position){
                                // Runs only when the tapped province differs from the left
                                // adapter's selected index; the right selection is cleared before
                                // new cities load, so a city from the old province can't stay
                                // selected.
                                cityRvRightAdapter.resetSelected();
                                List<SecondLinkBean> secondBeanList=dataList.get(position).getChild();
                                // A province without cities leaves the right grid holding its
                                // current list.
                                if (secondBeanList!=null){
                                    cityRvRightAdapter.setDataList(secondBeanList);
                                }
                            }
                        }
                    });

                    Button btnConfirm=v.findViewById(R.id.btnConfirm);
                    btnConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The dialog is dismissed first, then the right adapter's current
                            // selection is read; adapters stay reachable through the listener
                            // after dismissal.
                            dialog.doDismiss();
                            SecondLinkBean secondLinkBean=cityRvRightAdapter.getSelectedBean();
                            // With no city selected, workAddress keeps whatever a tap wrote, or
                            // stays unset, and the callback still runs.
                            if(secondLinkBean!=null){
                                Log.e("选中地址",secondLinkBean.getName());
                                bean.setWorkAddress(secondLinkBean.getName());
                            }
                            if(callBack!=null){
                                callBack.confirmCallback(bean);
                            }
                        }
                    });

                    Button btnReset=v.findViewById(R.id.btnReset);
                    btnReset.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.doDismiss();
                            // Reset sends an empty workAddress instead of leaving it unset, so the
                            // caller can tell a cleared address from an untouched one.
                            bean.setWorkAddress("");
                            if(callBack!=null){
                                callBack.confirmCallback(bean);
                            }
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }).setCancelable(true).show();
    }

    /**
     * 选择职位
     */
    public static void selectPosition(final AppCompatActivity activity, SelectCallBack callBack) {
        // The category response cached under this key, as the filter screens store it. On a fresh
        // install it is requested first; showPosition caches a successful answer.
        String positionData=SpUtils.getInstance(activity).getString("business_transaction_position","");
        // A non-empty cached response skips the network entirely, so job categories are fetched at
        // most until one parsed response has been cached.
        if (!StringUtils.isEmpty(positionData)) {
            showPosition(activity, positionData, callBack);
            return;
        }
        // Only a response reaches showPosition; the failure handler is empty, so a failed request
        // opens no dialog and never calls the callback.
        OkhttpUtil.okHttpPost("https://www.jobs.example/web/front/classify/list", new CallBackUtil<String>() {
            @Override
            public String onParseResponse(Call call, Response response) {
                try {
                    // The body is read here as a string and passed unchanged to onResponse.
                    return response.body().string();
                } catch (IOException e) {
                    // An unreadable body becomes an empty string, which then fails in
                    // showPosition's parse step and is caught there.
                    return "";
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                // Fetched text goes through the same path as cached text; showPosition decides
                // whether it is cached.
                showPosition(activity, response, callBack);
            }
        });
    }

    /**
     * Builds the two-level job category picker from the response text; categories fill the left
     * list and their "nodes" children fill the right grid.
     */
    private static void showPosition(final AppCompatActivity activity, final String positionData, SelectCallBack callBack) {
        // classifyIdOne, classifyIdTwo and job are written into this bean by taps and Confirm and
        // cleared by Reset.
        FilterBean bean = new FilterBean();
        CustomDialog.build(activity, R.layout.layout_second_link, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                try {
                    ArrayList<SecondLinkBean> children = new ArrayList<>();
                    List<SecondLinkBean> dataList=new ArrayList<>();
                    // The cached or fetched text must parse to a JSON object with a boolean "success". A JSON
                    // array fails the cast, and a missing "success" fails when it is unboxed.
                    // Either way the catch below leaves the dialog showing with nothing bound.
                    JSONObject jsonObject= (JSONObject) JSONObject.parse(positionData);
                    // When "success" is false, nothing below runs: the dialog still shows, but
                    // with empty lists and unwired buttons, and the text is not cached.
                    if(jsonObject.getBoolean("success")){
                        // "obj" must be a JSON array of category objects, each with "id", "text"
                        // and optionally "nodes"; the tap handler below walks this array again.
                        com.alibaba.fastjson.JSONArray jsonArray=(com.alibaba.fastjson.JSONArray)jsonObject.get("obj");
                        Log.e("数据",JSONObject.toJSONString(jsonArray));

                        if(jsonArray!=null&&jsonArray.size()>0){
                            for (int i = 0; i < jsonArray.size(); i++) {
                                // Each category becomes a left-list entry whose id and name come
                                // from "id" and "text".
                                JSONObject oneJson = (JSONObject) jsonArray.get(i);
                                SecondLinkBean secondLinkBean = new SecondLinkBean();
                                secondLinkBean.setId(oneJson.getString("id"));
                                secondLinkBean.setName(oneJson.getString("text"));
                                secondLinkBean.setParentId(oneJson.getString(""));
                                dataList.add(secondLinkBean);
                                // Children under "nodes" become right-grid entries. Each child
                                // records its category's "id" as parent id, which the tap handler
                                // uses to find the category.
                                com.alibaba.fastjson.JSONArray twoJsonArrays =(com.alibaba.fastjson.JSONArray)oneJson.get("nodes");
                                if (twoJsonArrays != null && twoJsonArrays.size() > 0) {
                                    List<SecondLinkBean> twoList = new ArrayList<>();
                                    for (int j = 0; j < twoJsonArrays.size(); j++) {
                                        JSONObject twoJson = (JSONObject) twoJsonArrays.get(j);
                                        SecondLinkBean secondLinkBean1 = new SecondLinkBean();
                                        secondLinkBean1.setId(twoJson.getString("id"));
                                        secondLinkBean1.setName(twoJson.getString("text"));
                                        secondLinkBean1.setParentId(oneJson.getString("id"));
                                        twoList.add(secondLinkBean1);
                                    }
                                    secondLinkBean.setChild(twoList);
                                }
                            }
                        }
                        // As with addresses, the left adapter shares dataList, so left positions
                        // index straight into it.
                        SecondLinkLeftAdapter secondLinkAdapter=new SecondLinkLeftAdapter(activity,dataList);
                        RecyclerView recyclerViewRight = v.findViewById(R.id.rv_right);
                        SecondLinkRightAdapter positionRightAdapter=new SecondLinkRightAdapter(activity,children);
                        recyclerViewRight.setLayoutManager(new GridLayoutManager(activity,3));
                        recyclerViewRight.setAdapter(positionRightAdapter);
                        positionRightAdapter.setItemClick(new SecondLinkRightAdapter.ItemClick() {
                            @Override
                            public void itemClick(int position) {
                                Log.e("职位",positionRightAdapter.getDataList().get(position).getId());
                                // The tapped child's id is stored at once, so Confirm only has to
                                // set the job name; both ids come from the last tap.
                                bean.setClassifyIdOne(positionRightAdapter.getDataList().get(position).getId());
                                for(int i=0;i<jsonArray.size();i++){
                                    JSONObject js=(JSONObject)jsonArray.get(i);
                                    // A child's parent id was set from its category's "id" when
                                    // the tree was built, so this match finds the tapped job's
                                    // own category. The tapped child's id goes to classifyIdOne
                                    // and the parent's id to classifyIdTwo. There is no break, so
                                    // if ids repeat, the last matching category wins.
                                    if(positionRightAdapter.getDataList().get(position).getParentId().equals(js.getString("id"))){
                                        bean.setClassifyIdTwo(js.getString("id"));
                                        bean.setJob(positionRightAdapter.getDataList().get(position).getName());
                                    }
                                }
                            }
                        });

                        RecyclerView recyclerViewLeft = v.findViewById(R.id.rv_left);
                        // Shows the first category's children before any left tap; an empty
                        // category list makes this throw, skipping the caching and the rest of the
                        // wiring.
                        positionRightAdapter.setDataList(dataList.get(0).getChild());
                        // The text is cached only here, after it parsed, reported success and the
                        // tree was built, so a response that failed earlier is fetched again next
                        // time.
                        SpUtils.getInstance(activity).setString("business_transaction_position",positionData);
                        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(activity);
                        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        recyclerViewLeft.setLayoutManager(linearLayoutManager);
                        recyclerViewLeft.setAdapter(secondLinkAdapter);
                        secondLinkAdapter.setItemClick(new SecondLinkLeftAdapter.ItemClick() {
                            @Override
                            public void itemClick(int position) {
                                //一级数据改变 将二级数据清空，在给上数据
                                if(secondLinkAdapter.getSelectedIndex()!=position){
                                    // As in the address picker, a new left row clears the right
                                    // selection before loading that category's children, and a
                                    // category without children leaves the grid unchanged.
                                    positionRightAdapter.resetSelected();
                                    List<SecondLinkBean> secondBeanList=dataList.get(position).getChild();
                                    if (secondBeanList!=null){
                                        positionRightAdapter.setDataList(secondBeanList);
                                    }
                                }
                            }
                        });

                        Button btnConfirm=v.findViewById(R.id.btnConfirm);
                        btnConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Confirm sends the bean even with nothing selected; in that case
                                // the ids and job hold only what a tap set, if anything.
                                dialog.doDismiss();
                                SecondLinkBean secondLinkBean=positionRightAdapter.getSelectedBean();
                                if(secondLinkBean!=null){
                                    Log.e("选中工作",secondLinkBean.getName());
                                    // The selected child's name overwrites the job name the tap
                                    // handler set; both come from the same entry when the last tap
                                    // is the selection.
                                    bean.setJob(secondLinkBean.getName());
                                }
                                if(callBack!=null){
                                    callBack.confirmCallback(bean);
                                }
                            }
                        });

                        Button btnReset=v.findViewById(R.id.btnReset);
                        btnReset.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.doDismiss();
                                // Reset clears all three fields to empty strings so the caller can
                                // drop the category filter.
                                bean.setClassifyIdOne("");
                                bean.setClassifyIdTwo("");
                                bean.setJob("");
                                if(callBack!=null){
                                    callBack.confirmCallback(bean);
                                }
                            }
                        });
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }).setCancelable(true).show();
    }

    /**
     * 选择经验
     */
    public static void selectExperience(final AppCompatActivity activity, SelectCallBack callBack) {
        // A one-level grid of experience ranges; a tap maps its position to a year range held in
        // the bean as start and end strings.
        FilterBean bean = new FilterBean();
        CustomDialog.build(activity, R.layout.layout_filter_single, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                // The ranges list and the displayed list are built in the same order, so a grid
                // position indexes both.
                List<SalaryBean> salaryBeanList = initExperienceData();
                RecyclerView recyclerView = v.findViewById(R.id.rv_single);
                List<SecondLinkBean> secondLinkBeanList = new ArrayList<>();
                for (int i = 0; i < salaryBeanList.size(); i++) {
                    SecondLinkBean secondLinkBean = new SecondLinkBean();
                    // The label is used as both id and name, so the selected bean's name is the
                    // same label that the tap stored.
                    secondLinkBean.setId(salaryBeanList.get(i).getValue());
                    secondLinkBean.setName(salaryBeanList.get(i).getValue());
                    secondLinkBeanList.add(secondLinkBean);
                }
                SingleSelectAdapter experienceAdapter = new SingleSelectAdapter(activity, secondLinkBeanList);
                recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
                recyclerView.setAdapter(experienceAdapter);
                experienceAdapter.setItemClick(new SingleSelectAdapter.ItemClick() {
                    @Override
                    public void itemClick(int position) {
                        // Position indexes salaryBeanList directly: tapping the third cell
                        // (position 2) gives workStart "0" and workEnd "1" from
                        // initExperienceData.
                        SalaryRangeBean rangeBean = salaryBeanList.get(position).getKeyValue();
                        Log.e("工作经验：",JSONObject.toJSONString(rangeBean));
                        bean.setWorkStart(rangeBean.getWageStart());
                        bean.setWorkEnd(rangeBean.getWageEnd());
                        bean.setExperience(salaryBeanList.get(position).getValue());
                    }
                });

                Button btnConfirm=v.findViewById(R.id.btnConfirm);
                btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.doDismiss();
                        SecondLinkBean secondLinkBean=experienceAdapter.getSelectedBean();
                        // Confirm writes the selected label again; the start and end values come
                        // only from the last tap.
                        if(secondLinkBean!=null){
                            Log.e("选中工作经验",secondLinkBean.getName());
                            bean.setExperience(secondLinkBean.getName());
                        }
                        if(callBack!=null){
                            callBack.confirmCallback(bean);
                        }
                    }
                });

                Button btnReset=v.findViewById(R.id.btnReset);
                btnReset.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.doDismiss();
                        // Reset clears the year range to empty strings; the experience label is
                        // left as it was on this new bean.
                        bean.setWorkStart("");
                        bean.setWorkEnd("");
                        if(callBack!=null){
                            callBack.confirmCallback(bean);
                        }
                    }
                });
            }
        }).setCancelable(true).show();
    }

    /**
     * 选择学历
     */
    public static void selectEducation(final AppCompatActivity activity, SelectCallBack callBack) {
        // A one-level grid of education levels taken from EducationEnum; the bean carries the enum
        // value, not the shown name.
        FilterBean bean = new FilterBean();
        CustomDialog.build(activity, R.layout.layout_filter_single, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                RecyclerView recyclerView = v.findViewById(R.id.rv_single);
                // Nested scrolling is turned off for the grid.
                recyclerView.setNestedScrollingEnabled(false);
                List<SecondLinkBean> secondLinkBeanList = new ArrayList<>();
                // EducationEnum.getKeyValues() is called on every iteration and every tap, so the
                // code relies on it returning the same order each time.
                for (int i=0;i<EducationEnum.getKeyValues().size();i++) {
                    SecondLinkBean secondLinkBean = new SecondLinkBean();
                    ValueNameBean valueNameBean=EducationEnum.getKeyValues().get(i);
                    secondLinkBean.setId(valueNameBean.getValue());
                    secondLinkBean.setName(valueNameBean.getName());
                    secondLinkBeanList.add(secondLinkBean);
                }
                SingleSelectAdapter educationAdapter = new SingleSelectAdapter(activity, secondLinkBeanList);
                recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
                recyclerView.setAdapter(educationAdapter);
                educationAdapter.setItemClick(new SingleSelectAdapter.ItemClick() {
                    @Override
                    public void itemClick(int position) {
                        Log.e("学历",educationAdapter.getDataList().get(position).getId());
                        // The value goes into the bean, the same field Confirm sets from the
                        // selected bean's id.
                        bean.setEducation(educationAdapter.getDataList().get(position).getId());
                    }
                });

                Button btnConfirm=v.findViewById(R.id.btnConfirm);
                btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.doDismiss();
                        SecondLinkBean secondLinkBean=educationAdapter.getSelectedBean();
                        // Unlike the other pickers, Confirm calls back only when an item is
                        // selected; with no selection it just dismisses.
                        if(secondLinkBean!=null){
                            bean.setEducation(secondLinkBean.getId());
                            if(callBack!=null){
                                callBack.confirmCallback(bean);
                            }
                        }
                    }
                });

                Button btnReset=v.findViewById(R.id.btnReset);
                btnReset.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.doDismiss();
                        // Reset also clears the publish-time range fields, matching selectMore's
                        // Reset, though this dialog never sets them.
                        bean.setEducation("");
                        bean.setStartTime("");
                        bean.setEndTime("");
                        if(callBack!=null){
                            callBack.confirmCallback(bean);
                        }
                    }
                });
            }
        }).setCancelable(true).show();
    }

    /**
     * 选择更多人才
     */
    public static void selectMore(final AppCompatActivity activity, SelectCallBack callBack) {
        // Combines an education grid and a publish-time grid in one dialog; Confirm turns the
        // publish-time choice into a start and end time through PushTimeEnum.
        FilterBean bean = new FilterBean();
        CustomDialog.build(activity, R.layout.layout_talent_more, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                // Built the same way as selectEducation's grid, writing the EducationEnum value
                // into the bean.
                RecyclerView recyclerView = v.findViewById(R.id.rv_education);
                recyclerView.setNestedScrollingEnabled(false);
                List<SecondLinkBean> secondLinkBeanList = new ArrayList<>();
                for (int i=0;i<EducationEnum.getKeyValues().size();i++) {
                    SecondLinkBean secondLinkBean = new SecondLinkBean();
                    ValueNameBean valueNameBean=EducationEnum.getKeyValues().get(i);
                    secondLinkBean.setId(valueNameBean.getValue());
                    secondLinkBean.setName(valueNameBean.getName());
                    secondLinkBeanList.add(secondLinkBean);
                }
                SingleSelectAdapter educationAdapter = new SingleSelectAdapter(activity, secondLinkBeanList);
                recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
                recyclerView.setAdapter(educationAdapter);
                educationAdapter.setItemClick(new SingleSelectAdapter.ItemClick() {
                    @Override
                    public void itemClick(int position) {
                        Log.e("学历",educationAdapter.getDataList().get(position).getId());
                        bean.setEducation(educationAdapter.getDataList().get(position).getId());
                    }
                });

                // The second grid lists PushTimeEnum entries with their values as ids and names as
                // labels.
                RecyclerView rvTime = v.findViewById(R.id.rv_time);
                rvTime.setNestedScrollingEnabled(false);
                List<SecondLinkBean> timeList = new ArrayList<>();
                for (int i=0;i<PushTimeEnum.getKeyValues().size();i++) {
                    SecondLinkBean secondLinkBean = new SecondLinkBean();
                    ValueNameBean valueNameBean=PushTimeEnum.getKeyValues().get(i);
                    secondLinkBean.setId(valueNameBean.getValue());
                    secondLinkBean.setName(valueNameBean.getName());
                    timeList.add(secondLinkBean);
                }
                SingleSelectAdapter timeAdapter = new SingleSelectAdapter(activity, timeList);
                rvTime.setLayoutManager(new GridLayoutManager(activity, 3));
                rvTime.setAdapter(timeAdapter);
                timeAdapter.setItemClick(new SingleSelectAdapter.ItemClick() {
                    @Override
                    public void itemClick(int position) {
                        Log.e("发布时间",PushTimeEnum.getKeyValues().get(position).getValue());
                        // Indexes PushTimeEnum's list instead of the adapter's, which works
                        // because timeList was built from it in the same order.
                        bean.setPushTimeType(PushTimeEnum.getKeyValues().get(position).getValue());
                    }
                });


                Button btnConfirm=v.findViewById(R.id.btnConfirm);
                btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.doDismiss();
                        // Each grid's selection is read on its own, so either one may be missing
                        // and the other still applies.
                        SecondLinkBean secondLinkBean=educationAdapter.getSelectedBean();
                        if(secondLinkBean!=null){
                            bean.setEducation(secondLinkBean.getId());

                        }
                        SecondLinkBean timeBean=timeAdapter.getSelectedBean();
                        if(timeBean!=null){
                            // The stored value is looked up again to get a time range; start and
                            // end come from that range, not from the grid entry.
                            FilterTimieRangeBean filterTimieRangeBean=PushTimeEnum.getRangeBean(timeBean.getId());
                            bean.setStartTime(filterTimieRangeBean.getStartTime());

                            bean.setEndTime(filterTimieRangeBean.getEndTime());
                        }
                        // The callback runs whether or not either grid had a selection.
                        if(callBack!=null){
                            callBack.confirmCallback(bean);
                        }
                    }
                });

                Button btnReset=v.findViewById(R.id.btnReset);
                btnReset.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.doDismiss();
                        // Reset clears education and the time range; pushTimeType is not cleared
                        // on this new bean.
                        bean.setEducation("");
                        bean.setStartTime("");
                        bean.setEndTime("");
                        if(callBack!=null){
                            callBack.confirmCallback(bean);
                        }
                    }
                });
            }
        }).setCancelable(true).show();
    }

    /**
     * 选择距离
     */
    public static void selectDistance(final AppCompatActivity activity, SelectCallBack callBack) {
        // A one-level grid of DistanceEnum entries; taps store both the value and its shown name.
        FilterBean filterBean=new FilterBean();
        CustomDialog.build(activity, R.layout.layout_filter_single, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                RecyclerView recyclerView = v.findViewById(R.id.rv_single);
                recyclerView.setNestedScrollingEnabled(false);
                List<SecondLinkBean> secondLinkBeanList = new ArrayList<>();
                for (int i=0;i<DistanceEnum.getKeyValues().size();i++) {
                    SecondLinkBean secondLinkBean = new SecondLinkBean();
                    ValueNameBean valueNameBean=DistanceEnum.getKeyValues().get(i);
                    secondLinkBean.setId(valueNameBean.getValue());
                    secondLinkBean.setName(valueNameBean.getName());
                    secondLinkBeanList.add(secondLinkBean);
                }
                SingleSelectAdapter distanceAdapter = new SingleSelectAdapter(activity, secondLinkBeanList);
                recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
                recyclerView.setAdapter(distanceAdapter);
                distanceAdapter.setItemClick(new SingleSelectAdapter.ItemClick() {
                    @Override
                    public void itemClick(int position) {
                        // Value and name come from the same enum entry, so distance and
                        // distanceDesc always describe one choice.
                        filterBean.setDistance(DistanceEnum.getKeyValues().get(position).getValue());
                        filterBean.setDistanceDesc(DistanceEnum.getKeyValues().get(position).getName());
                    }
                });

                Button btnConfirm=v.findViewById(R.id.btnConfirm);
                btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Confirm does not read the adapter's selection; the bean holds only what
                        // the last tap wrote, and nothing if no cell was tapped.
                        dialog.doDismiss();

                        if(callBack!=null){
                            callBack.confirmCallback(filterBean);
                        }
                    }
                });

                Button btnReset=v.findViewById(R.id.btnReset);
                btnReset.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.doDismiss();

                        // Reset clears both fields to empty strings, keeping the value and its
                        // description in step.
                        filterBean.setDistance("");
                        filterBean.setDistanceDesc("");

                        if(callBack!=null){
                            callBack.confirmCallback(filterBean);
                        }
                    }
                });
            }
        }).setCancelable(true).show();
    }

    /**
     * Builds the experience choices in display order; each label carries its year range as
     * strings, with the first entry's empty bounds meaning no limit is passed on.
     */
    private static List<SalaryBean> initExperienceData(){
        List<SalaryBean> salaryBeanList=new ArrayList<>();
        SalaryBean bean0=new SalaryBean();
        // The first entry has empty start and end, so picking it sends empty strings as the range.
        bean0.setValue("不限");
        SalaryRangeBean rangeBean0=new SalaryRangeBean();
        rangeBean0.setWageStart("");
        rangeBean0.setWageEnd("");
        bean0.setKeyValue(rangeBean0);
        salaryBeanList.add(bean0);

        SalaryBean bean=new SalaryBean();
        // A range of "0" to "0", which differs from the empty bounds of the first entry.
        bean.setValue("无经验");
        SalaryRangeBean rangeBean=new SalaryRangeBean();
        rangeBean.setWageStart("0");
        rangeBean.setWageEnd("0");
        bean.setKeyValue(rangeBean);
        salaryBeanList.add(bean);

        SalaryBean bean1=new SalaryBean();
        bean1.setValue("1年以下");
        SalaryRangeBean rangeBean1=new SalaryRangeBean();
        rangeBean1.setWageStart("0");
        rangeBean1.setWageEnd("1");
        bean1.setKeyValue(rangeBean1);
        salaryBeanList.add(bean1);

        SalaryBean bean2=new SalaryBean();
        // Bounds are plain year counts: this entry sends workStart "1" and workEnd "3".
        bean2.setValue("1-3年");
        SalaryRangeBean rangeBean2=new SalaryRangeBean();
        rangeBean2.setWageStart("1");
        rangeBean2.setWageEnd("3");
        bean2.setKeyValue(rangeBean2);
        salaryBeanList.add(bean2);

        SalaryBean bean3=new SalaryBean();
        bean3.setValue("3-5年");
        SalaryRangeBean rangeBean3=new SalaryRangeBean();
        rangeBean3.setWageStart("3");
        rangeBean3.setWageEnd("5");
        bean3.setKeyValue(rangeBean3);
        salaryBeanList.add(bean3);

        SalaryBean bean4=new SalaryBean();
        bean4.setValue("5-10年");
        SalaryRangeBean rangeBean4=new SalaryRangeBean();
        rangeBean4.setWageStart("5");
        rangeBean4.setWageEnd("10");
        bean4.setKeyValue(rangeBean4);
        salaryBeanList.add(bean4);

        SalaryBean bean5=new SalaryBean();
        // The last entry is capped at "50" rather than left open.
        bean5.setValue("10年以上");
        SalaryRangeBean rangeBean5=new SalaryRangeBean();
        rangeBean5.setWageStart("10");
        rangeBean5.setWageEnd("50");
        bean5.setKeyValue(rangeBean5);
        salaryBeanList.add(bean5);


        return salaryBeanList;
    }

    /**
     * 选择工资
     */
    public static void selectSalary(final AppCompatActivity activity, SelectCallBack callBack) {
        // A one-level grid of preset salary ranges from initSalaryData; taps store the monthly
        // range and its label.
        FilterBean filterBean=new FilterBean();
        CustomDialog.build(activity, R.layout.layout_filter_single, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                // As with experience, the grid list is built from this list in the same order, so
                // a tap position indexes it directly.
                List<SalaryBean> salaryBeanList = initSalaryData();
                RecyclerView recyclerView = v.findViewById(R.id.rv_single);
                List<SecondLinkBean> secondLinkBeanList = new ArrayList<>();
                for (int i = 0; i < salaryBeanList.size(); i++) {
                    SecondLinkBean secondLinkBean = new SecondLinkBean();
                    secondLinkBean.setId(salaryBeanList.get(i).getValue());
                    secondLinkBean.setName(salaryBeanList.get(i).getValue());
                    secondLinkBeanList.add(secondLinkBean);
                }
                SingleSelectAdapter salaryAdapter = new SingleSelectAdapter(activity, secondLinkBeanList);
                recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
                recyclerView.setAdapter(salaryAdapter);
                salaryAdapter.setItemClick(new SingleSelectAdapter.ItemClick() {
                    @Override
                    public void itemClick(int position) {
                        // Tapping the fourth cell (position 3) gives wageStart "8000" and wageEnd
                        // "15000" from initSalaryData.
                        SalaryRangeBean rangeBean = salaryBeanList.get(position).getKeyValue();
                        Log.e("薪资：",JSONObject.toJSONString(rangeBean));
                        filterBean.setWageStart(rangeBean.getWageStart());
                        filterBean.setWageEnd(rangeBean.getWageEnd());
                        filterBean.setSalary(salaryBeanList.get(position).getValue());
                    }
                });

                Button btnConfirm=v.findViewById(R.id.btnConfirm);
                btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Confirm sends only what the last tap wrote; with no tap, the bean
                        // carries no salary fields.
                        dialog.doDismiss();

                        if(callBack!=null){
                            callBack.confirmCallback(filterBean);
                        }
                    }
                });

                Button btnReset=v.findViewById(R.id.btnReset);
                btnReset.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.doDismiss();

                        // Reset clears distance too, along with the salary range and label.
                        filterBean.setDistance("");
                        filterBean.setWageStart("");
                        filterBean.setWageEnd("");
                        filterBean.setSalary("");

                        if(callBack!=null){
                            callBack.confirmCallback(filterBean);
                        }
                    }
                });
            }
        }).setCancelable(true).show();
    }

    /**
     * 筛选薪资弹框
     */
    public static void selectSalaryInput(final AppCompatActivity activity, SelectCallBack baseCallBack) {
        // A full-screen dialog with two text fields where a salary range is typed instead of
        // picked.
        FilterBean bean = new FilterBean();
        // The binding lambda gets the dialog and its inflated view; the buttons close over both.
        CustomDialog.build(activity, R.layout.layout_filter_salary, (dialog1, v1) -> {
            EditText etInputMinSalary = v1.findViewById(R.id.et_input_wagestart);
            EditText etInputMaxSalary = v1.findViewById(R.id.et_input_wageend);
            Button btnConfirm=v1.findViewById(R.id.btnConfirm);
            btnConfirm.setOnClickListener(v->{
                String minValue = etInputMinSalary.getText().toString();
                String maxValue = etInputMaxSalary.getText().toString();
                // Only the start amount is required; an empty start shows a toast and keeps the
                // dialog open. The end may be left empty.
                if (StringUtils.isEmpty(minValue)) {
                    ToastUtil.showShort(activity,"请先完善起始薪资信息");
                    return;
                }
                dialog1.doDismiss();
                // The typed text is passed on unchanged, with no numeric check and no check that
                // start is below end.
                bean.setWageStart(minValue);
                bean.setWageEnd(maxValue);
                if (baseCallBack != null) {
                    baseCallBack.confirmCallback(bean);
                }
            });
            //重置
            Button btnReset=v1.findViewById(R.id.btnReset);
            btnReset.setOnClickListener(view->{
                dialog1.doDismiss();
                // Reset mirrors the preset salary dialog's Reset: distance and both bounds are
                // cleared to empty strings.
                bean.setDistance("");
                bean.setWageStart("");
                bean.setWageEnd("");
                if(baseCallBack!=null){
                    baseCallBack.confirmCallback(bean);
                }
            });
        }).setCancelable(true).setFullScreen(true).show();
    }

    /**
     * Builds the nine preset salary ranges in display order; the label is shown and used as id,
     * and the bounds are whole amounts kept as strings.
     */
    private static List<SalaryBean> initSalaryData(){
        List<SalaryBean> salaryBeanList=new ArrayList<>();
        SalaryBean bean=new SalaryBean();
        bean.setValue("1-3千");
        SalaryRangeBean rangeBean=new SalaryRangeBean();
        // The first entry sends wageStart "1000" and wageEnd "3000".
        rangeBean.setWageStart("1000");
        rangeBean.setWageEnd("3000");
        bean.setKeyValue(rangeBean);
        salaryBeanList.add(bean);

        SalaryBean bean1=new SalaryBean();
        bean1.setValue("3-5千");
        SalaryRangeBean rangeBean1=new SalaryRangeBean();
        rangeBean1.setWageStart("3000");
        rangeBean1.setWageEnd("5000");
        bean1.setKeyValue(rangeBean1);
        salaryBeanList.add(bean1);

        SalaryBean bean2=new SalaryBean();
        bean2.setValue("5-8千");
        SalaryRangeBean rangeBean2=new SalaryRangeBean();
        rangeBean2.setWageStart("5000");
        rangeBean2.setWageEnd("8000");
        bean2.setKeyValue(rangeBean2);
        salaryBeanList.add(bean2);

        SalaryBean bean3=new SalaryBean();
        bean3.setValue("0.8-1.5万");
        SalaryRangeBean rangeBean3=new SalaryRangeBean();
        rangeBean3.setWageStart("8000");
        rangeBean3.setWageEnd("15000");
        bean3.setKeyValue(rangeBean3);
        salaryBeanList.add(bean3);

        SalaryBean bean4=new SalaryBean();
        bean4.setValue("1.5-2.5万");
        SalaryRangeBean rangeBean4=new SalaryRangeBean();
        rangeBean4.setWageStart("15000");
        rangeBean4.setWageEnd("25000");
        bean4.setKeyValue(rangeBean4);
        salaryBeanList.add(bean4);

        SalaryBean bean5=new SalaryBean();
        bean5.setValue("2.5-4.5万");
        SalaryRangeBean rangeBean5=new SalaryRangeBean();
        rangeBean5.setWageStart("25000");
        rangeBean5.setWageEnd("45000");
        bean5.setKeyValue(rangeBean5);
        salaryBeanList.add(bean5);

        SalaryBean bean6=new SalaryBean();
        bean6.setValue("4-6万");
        SalaryRangeBean rangeBean6=new SalaryRangeBean();
        rangeBean6.setWageStart("40000");
        rangeBean6.setWageEnd("60000");
        bean6.setKeyValue(rangeBean6);
        salaryBeanList.add(bean6);

        SalaryBean bean7=new SalaryBean();
        bean7.setValue("6-8万");
        SalaryRangeBean rangeBean7=new SalaryRangeBean();
        rangeBean7.setWageStart("60000");
        rangeBean7.setWageEnd("80000");
        bean7.setKeyValue(rangeBean7);
        salaryBeanList.add(bean7);

        SalaryBean bean8=new SalaryBean();
        bean8.setValue("8万以上");
        SalaryRangeBean rangeBean8=new SalaryRangeBean();
        // The last entry has a start of "80000" and an empty end.
        rangeBean8.setWageStart("80000");
        rangeBean8.setWageEnd("");
        bean8.setKeyValue(rangeBean8);
        salaryBeanList.add(bean8);

        return salaryBeanList;
    }

    /**
     * The single way results leave this class: every Reset button calls it, and so does every
     * Confirm except selectEducation's without a selection and selectSalaryInput's with an empty
     * start amount.
     */
    public interface SelectCallBack {
        /**
         * Receives the dialog's own FilterBean; only the fields that dialog touched are set by it.
         */
        void confirmCallback(FilterBean bean);
    }
}
