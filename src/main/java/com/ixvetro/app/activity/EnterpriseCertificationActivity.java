/*
 * Lets a company user view, edit and save its certification profile. initLoad starts the profile
 * request, loads the scale options from a bundled JSON asset and creates the reverse geocoder.
 * When the profile arrives, its fields, license picture and image list are filled in, and then the
 * map marker and address are set from saved coordinates or from the device location. Photos come
 * from the picture selector, and the shared photoType field tells onActivityResult and
 * uploadPicture whether a result is the single license picture or part of the multi-image list.
 * Upload callbacks write the returned URLs into allImgList, which is kept index-aligned with
 * selectedList and items, and saving joins it into the imgs parameter of the certification post.
 */
package com.ixvetro.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bumptech.glide.Glide;
import com.ixvetro.app.R;
import com.ixvetro.app.adapter.select.SingleSelectAdapter;
import com.ixvetro.app.adapter.transaction.UpLoadMorePicAdapter;
import com.ixvetro.app.base.BaseActivity;
import com.ixvetro.app.base.BaseBean;
import com.ixvetro.app.bean.CompanyScaleTypeBean;
import com.ixvetro.app.bean.EnterpriseCertificationBean;
import com.ixvetro.app.bean.filter.FilterBean;
import com.ixvetro.app.bean.select.SecondLinkBean;
import com.ixvetro.app.entity.transaction.MediaEntity;
import com.ixvetro.app.enums.MapShowTypeEnum;
import com.ixvetro.app.fragment.main.CompanyCenterFragment;
import com.ixvetro.app.impl.ActionBarClickListener;
import com.ixvetro.app.impl.SingleOnclick;
import com.ixvetro.app.util.ConstantUtils;
import com.ixvetro.app.util.DailogUtil;
import com.ixvetro.app.util.ImageLoaderUtils;
import com.ixvetro.app.util.ImageUtil;
import com.ixvetro.app.util.StringUtils;
import com.ixvetro.app.util.ToastUtil;
import com.ixvetro.app.util.bdMap.BdLocationResult;
import com.ixvetro.app.util.bdMap.BdLocationUtil;
import com.ixvetro.app.util.bdMap.BdMapParam;
import com.ixvetro.app.util.bdMap.MarkPointParam;
import com.ixvetro.app.util.dialog.SelectDialog;
import com.ixvetro.app.util.filter.FilterUtil;
import com.ixvetro.app.util.okhttp3.CallBackUtil;
import com.ixvetro.app.util.okhttp3.OkhttpUtil;
import com.ixvetro.app.view.bdMap.BdMapView;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.xuexiang.xutil.display.ScreenUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The screen is its own action bar listener: the left button closes it and the right text button
 * saves the form.
 */
public class EnterpriseCertificationActivity extends BaseActivity implements ActionBarClickListener {
    private BdMapView bdMapView;                //百度地图控件
    private TextView tvCount;                   //图片计数
    private LinearLayout enterprice_certification_upload_zhizhao;  ///营业执照
    private RecyclerView recyclerView;
    private UpLoadMorePicAdapter adapter;

    private EditText et_company_name;             //公司名
    private EditText et_company_corporate_name;   //公司法人
    private EditText et_company_address;          //公司地址
    private EditText et_company_nature;           //公司性质
    private EditText et_company_register_money;   //注册资金
    private EditText et_company_business_license; //营业执照
    private EditText et_company_profile;          //公司简介
    private ImageView im_business_license_picture; //营业执照图片
    private TextView tv_select_scale;             //公司规模
    private TextView city;                        //所在城市
    private EditText enterprise_tag;                        //公司标签

    private EnterpriseCertificationBean mEnterpriseCertificationBean;   //公司返回数据封装类

    /**
     * Picked or loaded images in display order. Their paths are passed to the picker as the
     * preselection and used for preview, and position i here matches position i in items and
     * allImgList.
     */
    private List<LocalMedia> selectedList = new ArrayList<>();
    /**
     * Holds the picker's multi-image result before it replaces the contents of selectedList.
     */
    private List<LocalMedia> tmpSelectedList = new ArrayList<>();
    /**
     * URLs of the images that came with the loaded profile; used only to show the image count
     * after loading.
     */
    private List<String> remoteImgList = new ArrayList<>();

    /**
     * Backing list of the thumbnail adapter. The same instance is cleared and refilled, so the
     * adapter keeps seeing the current contents.
     */
    List<MediaEntity> items;
    private String imgs = "";                                 //上传的图片url字符串
    /**
     * On save every entry is joined with a trailing comma, so an entry that is still empty becomes
     * an empty slot in the sent string.
     */
    private List<String> allImgList = new ArrayList<>();      //所有上传的图片地址集合，与selectedList一一对应，未上传完的为""

    private SelectDialog mMyDialog;                           //选择公司规模dialog

    private List<CompanyScaleTypeBean> companyScaleTypeBeanList = new ArrayList<>();  //企业规模list
    /**
     * A value of -1 means no scale is known yet. Saving is refused while either bound is -1, and
     * both bounds are set by the loaded profile or by tapping a scale option.
     */
    private int companyUnitStart = -1;
    private int companyUnitEnd = -1;

    /**
     * Coordinates as "latitude,longitude" text, built from a map tap or a location fix (for
     * example latitude 30.5 and longitude 114.3 give "30.5,114.3"), and sent unchanged as
     * companyLatlng on save.
     */
    private String companyLatlng="";

    /**
     * Created in initLoad; myGeoCodeListener is attached to it again before each reverse lookup.
     */
    private GeoCoder mSearch = null; // 搜索模块
    public MySearchGeoCodeListener myGeoCodeListener;

    /**
     * Set just before a picker is launched and read later by onActivityResult and by the upload
     * callbacks, so the mode in force at that time decides how a result is handled.
     */
    private int photoType = 1;          //1-营业执照图片   2-多图上传

    @Override
    public void initView() {
        // Title with a back arrow on the left and a text save button on the right, with this
        // activity handling both clicks.
        setMyActionBar(getString(R.string.main_company_center_enterprise_certification), R.drawable.arrows_left, "", 0, "保存",this);
        bdMapView = findViewById(R.id.bdMapView);

        tvCount = findViewById(R.id.tv_count);
        // The counter shows the number of images against a maximum of 9.
        tvCount.setText("0" + "/9");

        enterprice_certification_upload_zhizhao = findViewById(R.id.enterprice_certification_upload_zhizhao);  //营业执照
        //上传照片
        recyclerView = findViewById(R.id.recyclerView);
        // Horizontal thumbnail strip. The adapter starts on an empty items list that the load and
        // pick paths fill later.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        items = new ArrayList<>();
        adapter = new UpLoadMorePicAdapter(mContext);
        adapter.updateItems(items);
        recyclerView.setAdapter(adapter);


        //编辑框
        et_company_name = findViewById(R.id.et_company_name);      //公司名
        et_company_corporate_name = findViewById(R.id.et_company_corporate_name);   //公司法人
        et_company_address = findViewById(R.id.et_company_address);           //公司地址
        et_company_nature = findViewById(R.id.et_company_nature);             //公司性质
        et_company_register_money = findViewById(R.id.et_company_register_money);  //注册资金
        et_company_business_license = findViewById(R.id.et_company_business_license); //营业执照
        et_company_profile = findViewById(R.id.et_company_profile);              //公司简介
        im_business_license_picture = findViewById(R.id.im_business_license_picture);//营业执照图片
        enterprise_tag = findViewById(R.id.enterprise_tag);//公司标签
        //选择
        tv_select_scale = findViewById(R.id.tv_select_scale);//公司规模

        city = findViewById(R.id.city);

    }

    @Override
    protected void setListener() {
        super.setListener();
        //上传营业执照照片
        enterprice_certification_upload_zhizhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 1 makes the next picker result count as the license picture.
                photoType = 1;
                ImageUtil.selectPhoto(mContext, CompanyCenterFragment.CHOOSE_REQUEST_COMPANY);
            }
        });

        adapter.setOnItemAddClickListener(new UpLoadMorePicAdapter.OnItemAddClickListener() {
            @Override
            public void onItemAdd(int poistion) {
                // Mode 2 with the current paths as preselection, so the picker returns the whole
                // new set rather than only the additions.
                photoType = 2;
                ImageUtil.selectImages(mContext, ImageUtil.localMediaToPaths(selectedList));
            }
        });

        adapter.setOnItemDelClickListener(new UpLoadMorePicAdapter.OnItemDelClickListener() {
            @Override
            public void onItemDel(int postion) {
                // The image is removed only after the user confirms the prompt.
                DailogUtil.showDialog(mContext, "温馨提示", "确定要删除图片吗?", "确定", new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(BaseDialog baseDialog, View v) {
                    // The same position is removed from selectedList, items and allImgList so the
                    // three lists stay aligned for later uploads and the save.
                    selectedList.remove(postion);
                    items.remove(postion);
                    adapter.updateItems(items);
                    adapter.notifyDataSetChanged();
                    tvCount.setText(items.size() + "/9");
                    allImgList.remove(postion);
                    return false;
                }
            });
            }
        });

        adapter.setOnItemViewClickListener(new UpLoadMorePicAdapter.OnItemViewClickListener() {
            @Override
            public void onItemView(int poistion) {
                // Preview uses selectedList paths, which can be local files or remote URLs loaded
                // from the profile.
                ImageUtil.previewImages(mContext, ImageUtil.localMediaToPaths(selectedList), poistion);
            }
        });

        //选择公司规模
        tv_select_scale.setOnClickListener(new SingleOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectScaleDialog();
            }
        }));

        city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The city text is replaced by the work address chosen in the address filter.
                FilterUtil.selectAddress(EnterpriseCertificationActivity.this, new FilterUtil.SelectCallBack() {
                    @Override
                    public void confirmCallback(FilterBean filterBean) {
                        city.setText(filterBean.getWorkAddress());
                    }
                });
            }
        });
    }

    /**
     * 展示选择公司规模Dialog
     */
    boolean isSelect = false;
    /**
     * Builds and shows the scale picker from companyScaleTypeBeanList. isSelect is reset to false
     * on every opening and becomes true after any option tap; the confirm button closes the dialog
     * only then. A tap already writes the bounds and the label, so closing the dialog by cancel
     * keeps the last tapped choice.
     */
    private void showSelectScaleDialog() {
        isSelect = false;
        View dialogView = getLayoutInflater().inflate(R.layout.company_certification_select_layout, null);
        RecyclerView recyclerView = dialogView.findViewById(R.id.rv_scale);
        Button btnSure = dialogView.findViewById(R.id.btn_sure);//确定
        recyclerView.setNestedScrollingEnabled(false);
        List<SecondLinkBean> SingleSelectList = new ArrayList<>();
        for (int i = 0; i < companyScaleTypeBeanList.size(); i++) {
            SecondLinkBean secondLinkBean = new SecondLinkBean();
            // The ids are only "key " plus the index. The click handler uses the position, which
            // matches the index into companyScaleTypeBeanList.
            secondLinkBean.setId("key " + i);
            secondLinkBean.setName(companyScaleTypeBeanList.get(i).getName());
            SingleSelectList.add(secondLinkBean);
        }
        SingleSelectAdapter singleSelectAdapter = new SingleSelectAdapter(mContext, SingleSelectList);
        // Options are laid out in three columns.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.setAdapter(singleSelectAdapter);
        singleSelectAdapter.setItemClick(new SingleSelectAdapter.ItemClick() {
            @Override
            public void itemClick(int position) {
                isSelect = true;
                companyUnitStart = companyScaleTypeBeanList.get(position).getCompanyUnitStart();
                companyUnitEnd = companyScaleTypeBeanList.get(position).getCompanyUnitEnd();
                tv_select_scale.setText(companyScaleTypeBeanList.get(position).getName());

            }
        });
        btnSure.setOnClickListener(new SingleOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelect) {
                    mMyDialog.dismiss();
                } else {
                    ToastUtil.showShort(mContext, "请先选择企业规模！");
                }
            }
        }));
        // Dialog size is the screen width minus 80 pixels by 30 percent of the screen height; a
        // 1080 by 2340 screen gives 1000 by 702.
        int screenWidth = ScreenUtils.getScreenWidth();
        int widthMax = screenWidth - 80;//第一步,根据业务需要找到显示的宽和高
        int heightMax = ScreenUtils.getScreenHeight() * 3 / 10;
        mMyDialog = new SelectDialog(this, widthMax, heightMax, dialogView, R.style.DialogTheme);
        // Cancelable, so back or an outside tap can close it without the confirm check.
        mMyDialog.setCancelable(true);
        mMyDialog.show();
    }


    @Override
    public void initLoad() {
        // The profile response arrives asynchronously, while the scale parsing and the geocoder
        // setup run right away.
        getEnterPriseCertificationInfo();    //获取企业认证信息
        parseJsonToObject();                 //解析公司规模json .

        mSearch = GeoCoder.newInstance();
        myGeoCodeListener = new MySearchGeoCodeListener();
    }

    /**
     * 获取企业认证信息
     */
    private void getEnterPriseCertificationInfo() {
        // The profile is requested by customerId only.
        Map<String, String> map = new ArrayMap<>();
        map.put("customerId", ConstantUtils.UID);
        OkhttpUtil.okHttpPost("https://www.app-host.example/web/front/homePage/company/content",
                map, new CallBackUtil() {
                    @Override
                    public Object onParseResponse(Call call, Response response) {
                        // Returns null if the body cannot be read; onResponse then fails the
                        // instanceof check and does nothing.
                        EnterpriseCertificationBean enterpriseCertificationBean = null;
                        try {
                            String resultJson = response.body().string();
                            enterpriseCertificationBean = JSON.parseObject(resultJson, EnterpriseCertificationBean.class);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return enterpriseCertificationBean;
                    }

                    @Override
                    public void onFailure(Call call, Exception e) {
                        ToastUtil.showShort(mContext, getString(R.string.request_send_fail));
                    }

                    @Override
                    public void onResponse(Object response) {
                        if (response instanceof EnterpriseCertificationBean) {
                            EnterpriseCertificationBean enterpriseCertificationBean = (EnterpriseCertificationBean) response;
                            if (enterpriseCertificationBean.isSuccess()) {
                                mEnterpriseCertificationBean = enterpriseCertificationBean;
                                // Taking the loaded scale bounds lets the user save without
                                // opening the scale dialog again.
                                companyUnitStart = enterpriseCertificationBean.getObj().getCompanyUnitStart();
                                companyUnitEnd = enterpriseCertificationBean.getObj().getCompanyUnitEnd();
                                companyLatlng =enterpriseCertificationBean.getObj().getCompanyLatlng();
                                //分别设置数据
                                et_company_name.setText(enterpriseCertificationBean.getObj().getCompanyName());//公司名
                                et_company_corporate_name.setText(enterpriseCertificationBean.getObj().getCompanyCorporate());//公司法人
                                // The scale label is formatted from a string resource with the
                                // start and end values.
                                tv_select_scale.setText(getString(R.string.item_index_company_person,String.valueOf(enterpriseCertificationBean.getObj().getCompanyUnitStart()),String.valueOf(enterpriseCertificationBean.getObj().getCompanyUnitEnd())));
                                et_company_address.setText(enterpriseCertificationBean.getObj().getCompanyAddress());//公司地址
                                et_company_nature.setText(enterpriseCertificationBean.getObj().getCompanyNature());//公司性质
                                et_company_register_money.setText(enterpriseCertificationBean.getObj().getCompanyMoney());//注册资金
                                et_company_business_license.setText(enterpriseCertificationBean.getObj().getBusinessNumber());//营业执照
                                et_company_profile.setText(enterpriseCertificationBean.getObj().getCompanyContent());//公司简介

                                city.setText(enterpriseCertificationBean.getObj().getCity());//所在城市

                                //营业执照图片
                                ImageLoaderUtils.display(EnterpriseCertificationActivity.this,
                                        im_business_license_picture,
                                        enterpriseCertificationBean.getAttributes().getImage() == null ? null : enterpriseCertificationBean.getAttributes().getImage().getBusinessLicense(), //营业执照
                                        R.drawable.icon_add_black,
                                        R.drawable.icon_add_black);
                                //上传照片
                                if (mEnterpriseCertificationBean.getAttributes().getImage() != null) {
                                    if (!StringUtils.isEmpty(mEnterpriseCertificationBean.getAttributes().getImage().getImgs())) {
                                        imgs = mEnterpriseCertificationBean.getAttributes().getPic().getImgs();
                                        if (!StringUtils.isEmpty(imgs)) {
                                            // String.split drops trailing empty strings, so
                                            // "u1,u2," gives two entries.
                                            String[] split = imgs.split(",");
                                            List<String> strings = Arrays.asList(split);
                                            allImgList = new ArrayList<>(strings);
                                        }
                                        String urlPicture = mEnterpriseCertificationBean.getAttributes().getImage().getImgs();
                                        List<String> stringList = Arrays.asList(urlPicture.split(","));
                                        for (String s : stringList) {
                                            // Empty fragments, such as the middle one in "u1,,u2",
                                            // are skipped.
                                            if (!StringUtils.isEmpty(s)) {
                                                MediaEntity mediaEntity = new MediaEntity();
                                                mediaEntity.setLocalPath(s);
                                                items.add(mediaEntity);
                                                remoteImgList.add(s);
                                                LocalMedia localMedia = new LocalMedia();
                                                localMedia.setPath(s);
                                                selectedList.add(localMedia);
                                            }
                                        }
                                        adapter.updateItems(items);
                                        adapter.notifyDataSetChanged();
                                        // Count taken from the loaded URLs, for example "2/9" for
                                        // two images.
                                        tvCount.setText(remoteImgList.size() + "/9");
                                    }
                                }

                                /**
                                 * 百度定位,重新标注位置
                                 */
                                initBmapLocation();

                            } else {
                                // Shows the server's failure message, and the form stays empty.
                                ToastUtil.showShort(mContext, enterpriseCertificationBean.getMsg());
                            }

                        }
                    }
                });
    }

    /**
     * Picks one of three cases from the loaded profile. With no saved address, the device location
     * sets the marker, the address text and companyLatlng. With an address but no coordinates, the
     * address is kept and the user is asked to tap the map. With both, the marker is placed from
     * the stored coordinates. In every case a map tap sets companyLatlng and reverse-geocodes the
     * address.
     */
    private void initBmapLocation() {
        bdMapView.setMapClickListener(new BdMapView.MapClickListener() {
            @Override
            public void onClick(LatLng latLng) {
                Log.e("经纬度",latLng.latitude+"  "+latLng.longitude);
                // A tap always overwrites the coordinates, even when the reverse lookup later
                // finds no address.
                companyLatlng = latLng.latitude+","+latLng.longitude;
                getLocationAddress(latLng);
            }
        });
        if(StringUtils.isEmpty(mEnterpriseCertificationBean.getObj().getCompanyAddress())){
            BdLocationUtil bdLocationUtil =  new BdLocationUtil();
            bdLocationUtil.ininLocation(this, new BdLocationUtil.LocationCallback() {
                @Override
                public void locationResult(BdLocationResult bdLocationResult) {
                    // Only results with one of these two codes are used; any other result leaves
                    // the marker and fields unchanged.
                    if (bdLocationResult.getErrorCode() == BdLocationUtil.BD_LOCATION_61
                            ||
                            bdLocationResult.getErrorCode() == BdLocationUtil.BD_LOCATION_161
                    ) {
                        // Location stops after the first usable fix, so the marker is placed once.
                        bdLocationUtil.stopLocation();
                        BdMapParam bdMapParam = new BdMapParam();                  //实例化百度地图类
                        bdMapParam.setMapShowType(MapShowTypeEnum.TYPE_MARK.getValue());               //赋值,标注点显示

                        MarkPointParam markPointParam = new MarkPointParam();       //实例化标注点类
                        markPointParam.setLatitude((bdLocationResult.getLatitude()));                   //设置纬度
                        markPointParam.setLongitude((bdLocationResult.getLongitude()));                 //设置经度
                        bdMapParam.setMarkPointParam(markPointParam);                                   //传入百度地图类

                        bdMapView.setMarkPointParam(markPointParam);
                        bdMapView.updatecalloutMap(bdMapParam);                                               //刷新标注点

                        // The address text is the city followed directly by the address, with no
                        // separator.
                        et_company_address.setText(bdLocationResult.getCity()+bdLocationResult.getAddress());

                        companyLatlng = bdLocationResult.getLatitude()+","+bdLocationResult.getLongitude();

                    }
                }
            });
            bdLocationUtil.startLocation();

        }else {
             // The address is known but has no coordinates, so no marker can be placed from the
             // profile.
             if (StringUtils.isEmpty(mEnterpriseCertificationBean.getObj().getCompanyLatlng())){
                 et_company_address.setText(mEnterpriseCertificationBean.getObj().getCompanyAddress());
                 BdLocationUtil bdLocationUtil =  new BdLocationUtil();
                 bdLocationUtil.ininLocation(this, new BdLocationUtil.LocationCallback() {
                     @Override
                     public void locationResult(BdLocationResult bdLocationResult) {
                         if (bdLocationResult.getErrorCode() == BdLocationUtil.BD_LOCATION_61
                                 ||
                                 bdLocationResult.getErrorCode() == BdLocationUtil.BD_LOCATION_161
                         ) {
                             // The saved address text is kept and the user is prompted to mark the
                             // company position on the map.
                             et_company_address.setText(mEnterpriseCertificationBean.getObj().getCompanyAddress());
                             ToastUtil.showShort(mContext,"请标注企业坐标!");
                         }
                     }
                 });
                 bdLocationUtil.startLocation();
             }else {
                 try{
                     // Splits "latitude,longitude", so "30.5,114.3" gives latitude 30.5 and
                     // longitude 114.3. Text that cannot be split into two numbers throws, the
                     // exception is caught and the map stays unmarked.
                     String [] data =   mEnterpriseCertificationBean.getObj().getCompanyLatlng().split(",");
                     BdMapParam bdMapParam = new BdMapParam();
                     bdMapParam.setMapShowType(MapShowTypeEnum.TYPE_MARK.getValue());               //赋值,标注点显示

                     MarkPointParam markPointParam = new MarkPointParam();       //实例化标注点类
                     markPointParam.setLatitude(Double.valueOf(data[0]));                   //设置纬度
                     markPointParam.setLongitude(Double.valueOf(data[1]));                 //设置经度
                     bdMapParam.setMarkPointParam(markPointParam);                                   //传入百度地图类

                     bdMapView.setMarkPointParam(markPointParam);
                     bdMapView.updatecalloutMap(bdMapParam);
                 }catch (Exception e){
                     e.printStackTrace();
                 }
             }
        }

    }

    /**
     * 解析企业规模json
     */
    private void parseJsonToObject() {
        // Reads the companyscale.json asset line by line, joins the lines without newlines and
        // parses the result as a JSON array of CompanyScaleTypeBean.
        String companyScale = "";
        BufferedReader bufferedReader = null;
        String line = "";
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(getAssets().open("companyscale.json")));
        } catch (IOException e) {
            e.printStackTrace();
        }
        //string解析json数组到赋值到bean
        try {
            while ((line = bufferedReader.readLine()) != null) {
                companyScale += line;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        companyScaleTypeBeanList = JSON.parseArray(companyScale, CompanyScaleTypeBean.class);
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {
        // Validation and the save request both happen in saveCertificationInfo.
        saveCertificationInfo();        //保存企业认证信息
    }

    //保存企业认证信息
    private void saveCertificationInfo() {
        // All seven of these texts must be non-blank after trimming; the city and tag fields are
        // not checked.
        String etCompanyName = et_company_name.getText().toString();
        String etCompanyCorporateName = et_company_corporate_name.getText().toString();
        String etCompanyAddress = et_company_address.getText().toString();
        String etCompanyNature = et_company_nature.getText().toString();
        String etCompanyRegisterMoney = et_company_register_money.getText().toString();
        String etBusinessLicense = et_company_business_license.getText().toString();
        String etCompanyProfile = et_company_profile.getText().toString();
        if (!StringUtils.isTrimEmpty(etCompanyName)
                && !StringUtils.isTrimEmpty(etCompanyCorporateName)
                && !StringUtils.isTrimEmpty(etCompanyAddress)
                && !StringUtils.isTrimEmpty(etCompanyNature)
                && !StringUtils.isTrimEmpty(etCompanyRegisterMoney)
                && !StringUtils.isTrimEmpty(etBusinessLicense)
                && !StringUtils.isTrimEmpty(etCompanyProfile)) {
            // A scale must be known, either from the loaded profile or from the dialog.
            if (companyUnitStart != -1 && companyUnitEnd != -1) {
                StringBuilder sb = new StringBuilder();
                // Every entry gets a trailing comma, so ["u1", "", "u2"] becomes "u1,,u2,".
                for (String str : allImgList) {
                    str = str + ",";
                    sb.append(str);
                }
                imgs = sb.toString();
                //保存企业认证信息
                showProgressDialog();
                Map<String, String> map = new ArrayMap<>();
                map.put("imgs", imgs);//上传照片的url对象地址
                map.put("id", ConstantUtils.UID);//用户id
                map.put("companyName", etCompanyName);//公司名
                map.put("companyCorporate", etCompanyCorporateName);//公司法人
                map.put("companyUnitStart", String.valueOf(companyUnitStart));//公司规模最小值
                map.put("companyUnitEnd", String.valueOf(companyUnitEnd));//公司规模最大值
                map.put("companyAddress", etCompanyAddress);//公司地址
                // identity is always sent empty.
                map.put("identity", "");
                map.put("businessNumber", etBusinessLicense);//营业执照
                map.put("companyNature", etCompanyNature);//公司性质
                map.put("companyMoney", etCompanyRegisterMoney);//注册资金
                map.put("companyLatlng", companyLatlng);//公司坐标
                map.put("companyContent", etCompanyProfile);//公司简介
                map.put("city", city.getText().toString());//公司所在城市

                String s = enterprise_tag.getText().toString();
                // Full-width commas are turned into ASCII commas, and the text is trimmed only
                // when such a replacement happened; "a，b" becomes "a,b".
                if(!TextUtils.isEmpty(s)&&s.contains("，")){
                    s = s.replaceAll("，",",");
                    s = s.trim();
                }

                map.put("specialityLabel", s);////专业标签

                // Logs the whole request map as JSON.
                Log.e("企业信息", JSONObject.toJSONString(map));
                OkhttpUtil.okHttpPost("https://www.app-host.example/web/front/register/companyAuthentication", map, new CallBackUtil() {
                    @Override
                    public Object onParseResponse(Call call, Response response) {
                        // A body that cannot be read gives null, which onResponse ignores after
                        // closing the progress dialog.
                        BaseBean baseBean = null;
                        try {
                            String result = response.body().string();                                   //获取response的值
                            baseBean = JSON.parseObject(result, BaseBean.class);                       //赋值base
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
                        // The progress dialog is closed before the result is checked, so it also
                        // closes when the response could not be parsed.
                        dimissProgressDialog();
                        if (response instanceof BaseBean) {
                            BaseBean baseBean = (BaseBean) response;
                            if (baseBean.isSuccess()) {
                                ToastUtil.showShort(mContext, baseBean.getMsg());
                                // The screen closes only after a successful save.
                                finish();
                            } else {
                                ToastUtil.showShort(mContext, baseBean.getMsg());
                            }
                        }
                    }

                });
            } else {
                ToastUtil.showShort(mContext, "请先选择企业规模！");
            }
        } else {
            ToastUtil.showShort(mContext, getString(R.string.please_perfect_info_first));
        }
    }

    /**
     * 图片选择回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches only on photoType, which was set when the current picker was launched.
        super.onActivityResult(requestCode, resultCode, data);
        if (photoType == 1) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Only the first picked item is uploaded as the license picture.
            if (selectList != null && selectList.size() > 0) {
                LocalMedia localMedia = selectList.get(0);
                //上传图片
                uploadPicture(localMedia);
            }
        }

        if (photoType == 2) {
            tmpSelectedList = PictureSelector.obtainMultipleResult(data);
            if (tmpSelectedList != null && tmpSelectedList.size() > 0) {
                // Old paths and URLs are copied before the lists are cleared, so images that are
                // still in the new set keep their URLs. With old paths [a, b] and URLs [ua, ""], a
                // new pick [b, c] gives allImgList ["", ""]: b keeps its empty URL without a new
                // upload, and c is uploaded.
                List<String> uploadedPaths = ImageUtil.localMediaToPaths(selectedList);  //已上传过的图片不再上传
                List<String> uploadedUrls = new ArrayList<>(allImgList);
                selectedList.clear();
                selectedList.addAll(tmpSelectedList);
                items.clear();
                allImgList.clear();
                for (int i = 0; i < selectedList.size(); i++) {
                    MediaEntity mediaEntity = new MediaEntity();
                    mediaEntity.setLocalPath(selectedList.get(i).getPath());
                    int uploaded = uploadedPaths.indexOf(selectedList.get(i).getPath());
                    allImgList.add(uploaded < 0 ? "" : uploadedUrls.get(uploaded));
                    if (!selectedList.get(i).getPath().contains("http://") && uploaded < 0) {
                        uploadPicture(selectedList.get(i));        //上传图片
                    }
                    items.add(mediaEntity);
                }
                adapter.updateItems(items);
                tvCount.setText(items.size() + "/9");
                adapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * 上传图片
     * 遍历选择本地的选择的图片
     */
    private void uploadPicture(LocalMedia localMedia) {
        // The file is built from the picked path at the time the upload starts.
        File imgFile = new File(localMedia.getPath());
        String mUrl = "";
        // The endpoint and the extra type=2 parameter depend on photoType when the upload starts.
        if (photoType == 1) {
            mUrl = "https://www.app-host.example/web/front/img/upload_map";
        } else {
            mUrl = "https://www.app-host.example/web/front/img/upload_map1";
        }

        Map<String, String> params = new ArrayMap<>();
        if (photoType == 1) {
            params.put("type", "2");
        }
        params.put("customerId", ConstantUtils.UID);
        // Sent as a multipart file under the field name "file", together with the customer id.
        OkhttpUtil.okHttpUploadFile(mUrl, imgFile, "file", "image", params, new CallBackUtil() {
            @Override
            public Object onParseResponse(Call call, Response response) {
                try {
                    String result = response.body().string();
                    JSONObject resultJson = (JSONObject) JSONObject.parse(result);
                    // On success a license upload posts the local path to mHandler for display,
                    // and a multi-image upload returns the server URL from obj.
                    if (resultJson.getBoolean("success")) {//接口返回是否成功
                        if (photoType == 1) {
                            Message msg = new Message();
                            Bundle data = new Bundle();
                            data.putString("imgUrl", localMedia.getPath());
                            msg.setData(data);
                            msg.what = 0;
                            mHandler.sendMessage(msg);
                        } else {
                            return resultJson.getString("obj");         //上传成功后图片地址在onResponse中填入allImgList
                        }

                    } else {
                        ToastUtil.showShort(mContext, "上传失败");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // A license upload or a failed upload returns null, so onResponse leaves
                // allImgList unchanged.
                return null;
            }

            @Override
            public void onFailure(Call call, Exception e) {
                ToastUtil.showShort(mContext, "上传失败");
            }

            @Override
            public void onResponse(Object response) {
                // The position is looked up by path when the upload finishes, because images may
                // have been removed or reordered meanwhile. If the image is gone, the index is -1
                // and the URL is dropped.
                int index = ImageUtil.localMediaToPaths(selectedList).indexOf(localMedia.getPath());
                if (response instanceof String && index >= 0) {
                    allImgList.set(index, (String) response);
                }
            }
        });
    }

    /**
     * Shows the license picture from the local path sent by a successful license upload with what
     * 0.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                Bundle data = msg.getData();
                String url = data.getString("imgUrl");
                // Glide loads the local file into the license image view, replacing the
                // placeholder.
                Glide.with(mContext).load(url).into(im_business_license_picture); //加载图片
            }
        }
    };

    /**
     * 根据坐标获取地址
     * @param latLng
     */
    private void getLocationAddress(LatLng latLng){
        //向地图注册反地理编码查询事件
        mSearch.setOnGetGeoCodeResultListener(myGeoCodeListener);
        //搜索反地理编码
        mSearch.reverseGeoCode((new ReverseGeoCodeOption()).location(latLng));
    }




    //获取地址信息监听事件
    class MySearchGeoCodeListener implements OnGetGeoCoderResultListener {


        /**
         * Forward geocoding is not used here; only reverse results are handled.
         */
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // The address text is replaced only when a result with address details exists and
            // district, street and street number together are not empty; otherwise the field keeps
            // its text.
            if (result != null && result.getAddressDetail() != null && !TextUtils
                    .isEmpty(result.getAddressDetail().district + result.getAddressDetail().street + result
                            .getAddressDetail().streetNumber)) {

                et_company_address.setText(result.getAddress());

            }
        }
    }

    @Override
    public int getLayoutId() {
        // Layout that holds every view looked up in initView.
        return R.layout.activity_enterprise_certification;
    }
}
