/*
 * Shows one company's profile. initView binds views and builds the popup that holds the paged job
 * list. initLoad posts the detail request and wires pull-to-refresh for that list. The detail
 * response fills the text fields, the header image, the image list used by onShow and the map
 * marker, and its stored loginBean decides whether the jobs popup may open. getIndexJobList
 * fetches job pages and shares currentPage, maxPage, size and loadingType with the refresh
 * callbacks, which decide whether a page replaces or extends dataList. Tapping a job row opens
 * JobDetailActivity, and the share button opens a popup that sends a company link built from
 * companyId.
 */
package com.ixvetro.app.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.ixvetro.app.ApplicationWrapper;
import com.ixvetro.app.R;
import com.ixvetro.app.adapter.NearbyJobsListAdapter;
import com.ixvetro.app.base.BaseActivity;
import com.ixvetro.app.bean.IndexJobListBean;
import com.ixvetro.app.bean.JobBean;
import com.ixvetro.app.bean.LoginBean;
import com.ixvetro.app.enums.MapShowTypeEnum;
import com.ixvetro.app.impl.ActionBarClickListener;
import com.ixvetro.app.util.ConstantUtils;
import com.ixvetro.app.util.GlideImageEngine;
import com.ixvetro.app.util.ImageLoaderUtils;
import com.ixvetro.app.util.StringUtils;
import com.ixvetro.app.util.ToastUtil;
import com.ixvetro.app.util.bdMap.BdMapParam;
import com.ixvetro.app.util.bdMap.MarkPointViewParam;
import com.ixvetro.app.util.okhttp3.CallBackUtil;
import com.ixvetro.app.util.okhttp3.OkhttpUtil;
import com.ixvetro.app.view.HeadZoomScrollView;
import com.ixvetro.app.view.bdMap.BdMapView;
import com.ixvetro.app.wxapi.SharePopwindow;
import com.ixvetro.app.wxapi.WxShareHelper;
import com.maning.imagebrowserlibrary.ImageEngine;
import com.maning.imagebrowserlibrary.MNImageBrowser;
import com.maning.imagebrowserlibrary.listeners.OnClickListener;
import com.maning.imagebrowserlibrary.listeners.OnLongClickListener;
import com.maning.imagebrowserlibrary.listeners.OnPageChangeListener;
import com.maning.imagebrowserlibrary.model.ImageBrowserConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 公司详情
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class CompanyDetailActivity extends BaseActivity implements HeadZoomScrollView.OnShowImagesListener, ActionBarClickListener, View.OnClickListener, NearbyJobsListAdapter.OnItemClickListener {

    private static final String TAG = "CompanyDetailActivity";

    private ImageView iv;

    private TextView tv_img_nums;

    private Button btn_company_detail_recruiting_positions;

    private TextView company_detail_company_name;
    private TextView company_detail_company_city;
    private TextView company_detail_company_nature;
    private TextView company_detail_company_scale;
    private TextView company_detail_company_hangye;
    private TextView company_detail_company_jianjie;

    private ImageView company_detail_company_headimg;

    private TextView tv_company_name;

    private TextView tv_company_time;

    private TextView tv_company_money;

    private TextView tv_company_faren;

    private View contentView;

    private Button company_detail_pop_close;

    private ListView recruiting_positions_list;

    private NearbyJobsListAdapter nearbyJobsListAdapter;

    private PopupWindow popupWindow;

    private HeadZoomScrollView company_detail_zoomview;

    private LinearLayout ll_company_detail_container;

    private LinearLayout company_detail_share;

    private BdMapView bdMapView;

    /**
     * Image URLs split from the detail response. The header shows the first one and the image
     * browser pages through all of them. It is appended to on each successful detail response and
     * never cleared.
     */
    private ArrayList<String> sourceImageList = new ArrayList<>();

    /**
     * Parsed detail response, kept only once it arrives. While it is null the recruiting-positions
     * button does not open the jobs popup.
     */
    private LoginBean loginBean;

    /**
     * Share popup, created anew on every share tap. itemsonclick dismisses it before sharing.
     */
    private SharePopwindow mpopwindow;

    /**
     * 1-based page number sent as "current". Refresh resets it to 1, and load more raises it only
     * while it is below maxPage. After each response it is overwritten with the page number the
     * server reports.
     */
    private int currentPage = 1;

    /**
     * Page count from the last job-list response. It starts at 1, so load more requests nothing
     * before the first response arrives.
     */
    private int maxPage = 1;

    // 当前页数显示条数默认10
    private int size = 10;

    //    【1下拉刷新2上拉加载更多】
    private int loadingType = ConstantUtils.PULLDOWN_REFRESH_TYPE;


    /**
     * Jobs shown in the popup list. Refresh clears it and load more appends to it. onItemViewClick
     * indexes it by the clicked row position.
     */
    private List<JobBean> dataList = new ArrayList<JobBean>();


    /**
     * 为弹出窗口实现监听类
     */
    private View.OnClickListener itemsonclick = new View.OnClickListener() {
        // Dismisses the share popup first, then sends the same company link titled with
        // sharing_promotion_title. The scene argument is 1 for the pengyouquan item and 0 for the
        // weixinghaoyou item. companyId is read at click time, so it is the value initView took
        // from the intent.
        public void onClick(View v) {
            mpopwindow.dismiss();
            switch (v.getId()) {
                case R.id.pengyouquan:
                    WxShareHelper.getInstnce().shareWebToWX(CompanyDetailActivity.this.mContext, 1, getString(R.string.sharing_promotion_title), "职位分享", "http://www.jobapp.example/web/front/share/company?customerId=" + companyId);
                    break;
                case R.id.weixinghaoyou:
                    WxShareHelper.getInstnce().shareWebToWX(CompanyDetailActivity.this.mContext, 0, getString(R.string.sharing_promotion_title), "职位分享", "http://www.jobapp.example/web/front/share/company?customerId=" + companyId);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Company id from the intent's "companyId" extra. It goes into the job-list request and the
     * share link.
     */
    private String companyId;
    /**
     * Set from the detail response and shown as the action bar title once the page scrolls past
     * the header. It stays null until that response arrives.
     */
    private String companyName;
    /**
     * Found inside the popup's contentView by initPopupWindow, not in the activity layout.
     */
    SmartRefreshLayout refreshLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_detail;
    }

    @Override
    public void initView() {
        if (getIntent() != null) {
            companyId = getIntent().getStringExtra("companyId");
        }
        iv = findViewById(R.id.iv);
        tv_img_nums = findViewById(R.id.tv_img_nums);
        btn_company_detail_recruiting_positions = findViewById(R.id.btn_company_detail_recruiting_positions);
        company_detail_company_name = findViewById(R.id.company_detail_company_name);

        company_detail_company_city = findViewById(R.id.company_detail_company_city);
        company_detail_company_nature = findViewById(R.id.company_detail_company_nature);
        company_detail_company_scale = findViewById(R.id.company_detail_company_scale);
        company_detail_company_hangye = findViewById(R.id.company_detail_company_hangye);
        company_detail_company_jianjie = findViewById(R.id.company_detail_company_jianjie);
        company_detail_company_headimg = findViewById(R.id.company_detail_company_headimg);

        tv_company_name = findViewById(R.id.tv_company_name);
        tv_company_time = findViewById(R.id.tv_company_time);
        tv_company_money = findViewById(R.id.tv_company_money);
        tv_company_faren = findViewById(R.id.tv_company_faren);

        // Creates contentView first, because the close button looked up next lives in the popup
        // layout, not in the activity layout.
        initPopupWindow();
        company_detail_pop_close = contentView.findViewById(R.id.company_detail_pop_close);
        company_detail_share = findViewById(R.id.company_detail_share);
        company_detail_zoomview = findViewById(R.id.company_detail_zoomview);
        company_detail_zoomview.setOnShowImagesListener(this);
        company_detail_zoomview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX,
                                       int oldScrollY) {
                // Past the header image height the action bar turns opaque white and shows the
                // company name; otherwise it is transparent with no title. For example, with a 200
                // px header a scrollY of 201 shows the title and 200 hides it.
                if (scrollY > getResources().getDimensionPixelSize(R.dimen.company_detail_imageview_height)) {
                    getCustomActionBar().setNeedTranslucent(false);
                    getCustomActionBar().setBackgroundColor(getResources().getColor(R.color.white));
                    getCustomActionBar().setTitle(companyName);
                } else {
                    getCustomActionBar().setNeedTranslucent(true);
                    getCustomActionBar().setBackgroundColor(getResources().getColor(R.color.transparent));
                    getCustomActionBar().setTitle("");
                }
            }
        });
        ll_company_detail_container = findViewById(R.id.ll_company_detail_container);
        // Action bar with a back arrow on the left; clicks come back to onLeftClick and
        // onRightClick.
        setMyActionBar("", R.drawable.arrows_left, "", 0, "", this);
        getCustomActionBar().setNeedTranslucent(true);
        getCustomActionBar().setTitle("");
        bdMapView = findViewById(R.id.bdMapView);

    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void setListener() {
        super.setListener();
        btn_company_detail_recruiting_positions.setOnClickListener(this);
        company_detail_pop_close.setOnClickListener(this);
        company_detail_share.setOnClickListener(this);
    }

    @Override
    public void initLoad() {
        if (getIntent() != null) {
            getCompanyDetail(getIntent().getStringExtra("companyId"));
        }

        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
            refreshLayout.setEnableAutoLoadMore(true);
            refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // Posts the refresh body to the layout's message queue with zero delay instead
                    // of running it inside the callback. Refresh always restarts from page 1 and
                    // marks the load as a refresh, so the response replaces the list.
                    refreshLayout.getLayout().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingType = ConstantUtils.PULLDOWN_REFRESH_TYPE;
                            currentPage = 1;
                            // 刷新
                            getIndexJobList();
                        }
                    }, 0);
                }
            });
            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    refreshLayout.getLayout().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingType = ConstantUtils.PULLUP_LOADMORE_TYPE;
                            // Load more sends a request only when another page exists. For
                            // example, currentPage 2 with maxPage 3 requests page 3, while
                            // currentPage 3 with maxPage 3 sends nothing.
                            if (currentPage < maxPage) {
                                currentPage = currentPage + 1;
                                // 加载更多
                                getIndexJobList();
                            }
                        }
                    }, 0);
                }
            });
        }
    }

    /**
     * Browser settings read by onShow: default transform, numeric indicator and default screen
     * orientation.
     */
    public ImageBrowserConfig.TransformType transformType = ImageBrowserConfig.TransformType.Transform_Default;
    public ImageBrowserConfig.IndicatorType indicatorType = ImageBrowserConfig.IndicatorType.Indicator_Number;
    public ImageBrowserConfig.ScreenOrientationType screenOrientationType = ImageBrowserConfig.ScreenOrientationType.Screenorientation_Default;
    /**
     * Image engine handed to MNImageBrowser to load each URL in the browser.
     */
    private ImageEngine imageEngine = new GlideImageEngine();
    /**
     * Enter and exit animations and the mode flags passed to the browser when it opens. All of the
     * flags start false.
     */
    private int openAnim = R.anim.mn_browser_enter_anim;
    private int exitAnim = R.anim.mn_browser_exit_anim;
    private boolean showCustomShadeView = false;
    private boolean showCustomProgressView = false;
    private boolean isFulScreenMode = false;
    private boolean isOpenPullDownGestureEffect = false;

    @Override
    public void onShow() {
        if (sourceImageList.size() == 0) {
            return;
        }
        // Only the close icon in the shade view gets a listener here; it finishes the browser.
        View shadeView = LayoutInflater.from(this).inflate(R.layout.layout_custom_view, null);
        ImageView iv_close = shadeView.findViewById(R.id.iv_close);
        ImageView iv_more = shadeView.findViewById(R.id.iv_more);
        ImageView iv_comment = shadeView.findViewById(R.id.iv_comment);
        ImageView iv_zan = shadeView.findViewById(R.id.iv_zan);
        ImageView iv_delete = shadeView.findViewById(R.id.iv_delete);
        TextView tv_number_indicator = shadeView.findViewById(R.id.tv_number_indicator);
        tv_number_indicator.setText("1/" + sourceImageList.size());
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MNImageBrowser.finishImageBrowser();
            }
        });
        MNImageBrowser.with(CompanyDetailActivity.this)
                //转场动画
                .setTransformType(transformType)
                //指示器样式
                .setIndicatorType(indicatorType)
                //指示器隐藏
                .setIndicatorHide(false)
                //自定义的视图
                .setCustomShadeView(shadeView)
                //自定义的ProgressView
                .setCustomProgressViewLayoutID(0)
                //当前位置
                .setCurrentPosition(0)
                //Glide加载引擎
                .setImageEngine(imageEngine)
                .setImageList(sourceImageList)
                //屏幕方向
                .setScreenOrientationType(screenOrientationType)
                //点击监听
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(FragmentActivity activity, ImageView view, int position, String url) {
                    }
                })
                //长按监听
                .setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public void onLongClick(FragmentActivity activity, ImageView view, int position, String url) {
                    }
                })
                //页面切换监听
                .setOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        Log.i(TAG, "onPageSelected:" + position);
                        if (tv_number_indicator != null) {
                            // Position is 0-based, so with 3 images, swiping to index 1 shows
                            // "2/3".
                            tv_number_indicator.setText(position + 1 + "/" +
                                    MNImageBrowser.getImageList().size());
                        }
                    }
                })
                //设置全屏模式
                .setFullScreenMode(isFulScreenMode)

                //开启动画
                .setActivityOpenAnime(openAnim)
                //关闭动画
                .setActivityExitAnime(exitAnim)
                //下拉返回效果
                .setOpenPullDownGestureEffect(isOpenPullDownGestureEffect)
                //显示
                .show(company_detail_zoomview);
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    /**
     * 初始化PopupWindow
     */
    private void initPopupWindow() {
        contentView = LayoutInflater.from(this).inflate(R.layout.company_detail_position_list_popup_layout, null, false);
        refreshLayout = (SmartRefreshLayout) contentView.findViewById(R.id.refreshLayout);
        recruiting_positions_list = contentView.findViewById(R.id.recruiting_positions_list);
        nearbyJobsListAdapter = new NearbyJobsListAdapter(ApplicationWrapper.getInstance().getContext());
        nearbyJobsListAdapter.setOnItemClickListener(this);
        recruiting_positions_list.setAdapter(nearbyJobsListAdapter);
        recruiting_positions_list.setDividerHeight(0);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.pop_shop_anim);

    }

    /**
     * 显示PopupWindow
     *
     * @param v
     */
    private void showPopWindow(View v) {
        contentView.measure(0, 0);
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int y = location[1] - 400;
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, y);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_company_detail_recruiting_positions:
                if (loginBean != null && loginBean.getAttributes().getJobCount() > 0) {
                    showPopWindow(v);
                }
                break;
            case R.id.company_detail_pop_close:
                popupWindow.dismiss();
                break;
            case R.id.company_detail_share:
                //实例化分享弹窗
                mpopwindow = new SharePopwindow(CompanyDetailActivity.this, itemsonclick);
                // 0x000000 has alpha 0, so this background is fully transparent.
                ColorDrawable cd = new ColorDrawable(0x000000);
                mpopwindow.setBackgroundDrawable(cd);
                mpopwindow.backgroundalpha(CompanyDetailActivity.this, 0.5f);
                //显示窗口
                mpopwindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;

        }
    }

    /**
     * 获取公司详情
     *
     * @param companyId 公司ID
     */

    private void getCompanyDetail(String companyId) {
        Map map = new ArrayMap<>();
        map.put("loginId", ConstantUtils.UID);
        OkhttpUtil.okHttpPost("https://www.jobapp.example/web/front/customer/get/" + companyId, map, new CallBackUtil() {

            @Override
            public Object onParseResponse(Call call, Response response) {
                LoginBean loginBean = null;
                try {
                    loginBean = JSON.parseObject(response.body().string(), LoginBean.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return loginBean;
            }

            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(Object response) {
                if (response instanceof LoginBean) {
                    loginBean = (LoginBean) response;
                    if (loginBean.isSuccess()) {
                        String imgs = loginBean.getAttributes().getPic().getImgs();
                        if (!StringUtils.isEmpty(imgs)) {
                            // imgs is a comma-separated list; for example "a.jpg,b.jpg" adds two
                            // entries.
                            List<String> strings = Arrays.asList(imgs.split(","));
                            for (String item : strings
                            ) {
                                sourceImageList.add(item);
                            }
                        }
                        // The header shows the first image, or the default company drawable when
                        // there are none.
                        if (sourceImageList.size() > 0) {
                            ImageLoaderUtils.display(CompanyDetailActivity.this, iv, sourceImageList.get(0));
                        } else {
                            ImageLoaderUtils.display(CompanyDetailActivity.this, iv, R.drawable.icon_company_imgs_default);
                        }
                        btn_company_detail_recruiting_positions.setText(getString(R.string.company_detail_jods_num, loginBean.getAttributes().getJobCount()));
                        tv_img_nums.setText(String.valueOf(sourceImageList.size()));
                        companyName = loginBean.getObj().getCompanyName();
                        company_detail_company_name.setText(loginBean.getObj().getCompanyName());
                        company_detail_company_city.setText(loginBean.getObj().getCity());
                        company_detail_company_nature.setText(loginBean.getObj().getCompanyNature());
                        // Formats the start and end unit counts into item_index_company_person.
                        company_detail_company_scale.setText(getString(R.string.item_index_company_person, String.valueOf(loginBean.getObj().getCompanyUnitStart()), String.valueOf(loginBean.getObj().getCompanyUnitEnd())));
                        company_detail_company_hangye.setText(loginBean.getObj().getCompanyIndustry());
                        company_detail_company_jianjie.setText(loginBean.getObj().getCompanyContent());
                        ImageLoaderUtils.displayRound(CompanyDetailActivity.this, company_detail_company_headimg, loginBean.getAttributes().getPic().getHeadPortrait(), 8);
                        tv_company_name.setText(loginBean.getObj().getCompanyName());
                        tv_company_time.setText(loginBean.getObj().getCompanyCreateTime());
                        tv_company_money.setText(loginBean.getObj().getCompanyMoney());
                        tv_company_faren.setText(loginBean.getObj().getCompanyCorporate());
                        // companyLatlng is expected as "latitude,longitude". For example,
                        // "30.5,114.3" marks latitude 30.5 and longitude 114.3, labelled with the
                        // company address in TYPE_MARK_TITLE mode.
                        if (!TextUtils.isEmpty(loginBean.getObj().getCompanyLatlng())) {
                            String[] point = loginBean.getObj().getCompanyLatlng().split(",");
                            double latitude = Double.parseDouble(point[0]);
                            double longitude = Double.parseDouble(point[1]);
                            BdMapParam bdMapParam = new BdMapParam();
                            bdMapParam.setMapShowType(MapShowTypeEnum.TYPE_MARK_TITLE.getValue());
                            MarkPointViewParam markPointViewParam = new MarkPointViewParam();
                            markPointViewParam.setLatitude(latitude);
                            markPointViewParam.setLongitude(longitude);
                            markPointViewParam.setAddress(loginBean.getObj().getCompanyAddress());
                            bdMapParam.setMarkPointViewParam(markPointViewParam);
                            bdMapView.updatecalloutMap(bdMapParam);
                        }

                    }
                }
            }

        });
    }

    /**
     * 获取公司的招聘职位
     */

    private void getIndexJobList() {
        Map map = new ArrayMap<>();
        map.put("current", String.valueOf(currentPage));
        map.put("customerId", companyId);
        map.put("positionStatus", "find");
        map.put("type", "4");
        OkhttpUtil.okHttpPost("https://www.jobapp.example/web/front/job/list", map, new CallBackUtil() {

            @Override
            public Object onParseResponse(Call call, Response response) {
                IndexJobListBean indexJobListBean = null;
                try {
                    indexJobListBean = JSON.parseObject(response.body().string(), IndexJobListBean.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return indexJobListBean;
            }

            @Override
            public void onFailure(Call call, Exception e) {
                if (loadingType == ConstantUtils.PULLDOWN_REFRESH_TYPE) {
                    // 刷新
                    refreshLayout.finishRefresh(false);
                } else {
                    // 加载更多
                    refreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onResponse(Object response) {
                if (response instanceof IndexJobListBean) {
                    IndexJobListBean indexJobListBean = (IndexJobListBean) response;
                    // The paging values from the response overwrite maxPage, currentPage and size
                    // before success is checked.
                    maxPage = indexJobListBean.getObj().getPages();
                    currentPage = indexJobListBean.getObj().getCurrent();
                    size = indexJobListBean.getObj().getSize();
                    // On success the active indicator finishes. A page shorter than size also
                    // marks no more data; for example, size 10 with 7 records ends loading.
                    if (indexJobListBean.isSuccess()) {
                        if (loadingType == ConstantUtils.PULLDOWN_REFRESH_TYPE) {
                            // 刷新
                            refreshLayout.finishRefresh();
                            if (indexJobListBean.getObj().getRecords().size() < size) {
                                // 刷新回调成功，并且没有更多数据
                                refreshLayout.finishRefreshWithNoMoreData();
                            }
                        } else {
                            // 加载更多
                            refreshLayout.finishLoadMore();
                            if (indexJobListBean.getObj().getRecords().size() < size) {
//刷新回调成功，但是没有更多数据
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }

                        }
                    }
                    // Runs whether or not isSuccess is true. A refresh clears the list before the
                    // records are appended, a load more keeps it, and the adapter then receives
                    // the whole list.
                    if (loadingType == ConstantUtils.PULLDOWN_REFRESH_TYPE) {
                        dataList.clear();
                    }
                    for (JobBean jobBean : indexJobListBean.getObj().getRecords()) {
                        dataList.add(jobBean);
                    }
                    nearbyJobsListAdapter.setList(dataList);
                }
            }
        });

    }

    /**
     * 点击查看职位详情事件
     *
     * @param position item下标
     */

    @Override
    public void onItemViewClick(int position) {
        Intent intent = new Intent();
        intent.setClass(this, JobDetailActivity.class);
        intent.putExtra("companyId", dataList.get(position).getCustomer().getId());
        intent.putExtra("JOB_ID", dataList.get(position).getId());
        startActivity(intent);
    }

    /**
     * 点击立即投递事件
     *
     * @param position item下标
     */

    @Override
    public void onItemDeliveryClick(int position) {
        ToastUtil.showShort(mContext, "立即投递" + position);
    }

    /**
     * The action bar has no right-button action here.
     */
    @Override
    public void onRightClick() {
    }
}
