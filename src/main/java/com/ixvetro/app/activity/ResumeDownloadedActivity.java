/*
 * Shows a paged list of downloaded resumes, filled one page at a time from the server as the user
 * pulls down to refresh or pulls up to load more. Each listener first records in loadingType
 * whether it is a refresh or a load-more and sets currentPage, then calls getResumeDownloadedList.
 * When the reply comes back, the callback reads loadingType again to decide whether to replace or
 * extend dataList and which indicator to finish. dataList is shared with the adapter and with the
 * item click handler, which opens the tapped resume.
 */
package com.ixvetro.app.activity;

import android.content.Intent;
import android.util.ArrayMap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.ixvetro.app.R;
import com.ixvetro.app.adapter.ResumeDownloadedListAdapter;
import com.ixvetro.app.base.BaseActivity;
import com.ixvetro.app.bean.ResumeDownloadedListBean;
import com.ixvetro.app.impl.ActionBarClickListener;
import com.ixvetro.app.util.ConstantUtils;
import com.ixvetro.app.util.okhttp3.CallBackUtil;
import com.ixvetro.app.util.okhttp3.OkhttpUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ResumeDownloadedActivity extends BaseActivity implements ActionBarClickListener {

    private SmartRefreshLayout refreshLayout;
    private ListView resume_downloaded_list;
    private ResumeDownloadedListAdapter resumeDownloadedListAdapter;
    /**
     * Holds the records of every page loaded so far, in server order; a refresh clears it, and a
     * click position is looked up in it.
     */
    private List<ResumeDownloadedListBean.Obj.ResumeDownloadedBean> dataList = new ArrayList<>();
    /**
     * 1-based page number sent as "current"; a successful reply overwrites it, and a failed
     * load-more steps it back.
     */
    private int currentPage = 1;
    /**
     * Last page number the server reported; load-more only makes a request while currentPage is
     * below it.
     */
    private int maxPage = 1;
    /**
     * Page size; a successful reply overwrites it, and a reply with fewer records than this is
     * treated as the last page.
     */
    private int size = 10;
    //1下拉刷新  2 上拉加载
    private int loadingType = ConstantUtils.PULLDOWN_REFRESH_TYPE;

    @Override
    public void initView() {
        // Passing this activity as the ActionBarClickListener routes the bar's buttons to
        // onLeftClick and onRightClick.
        setMyActionBar(getString(R.string.main_company_center_resume_downloaded), R.drawable.arrows_left,
                "", 0, "", this);
        refreshLayout = findViewById(R.id.refreshLayout);
        resume_downloaded_list = findViewById(R.id.resume_downloaded_list);
        resumeDownloadedListAdapter = new ResumeDownloadedListAdapter(this);
        resume_downloaded_list.setAdapter(resumeDownloadedListAdapter);
        // A divider height of 0 removes the ListView's own separators between rows.
        resume_downloaded_list.setDividerHeight(0);
        resume_downloaded_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(ResumeDownloadedActivity.this, ResumeActivity.class);
                intent.putExtra("FROM_MY_RESUME", false);
                intent.putExtra("FROM_MY_DOWNLOAD_RESUME", true);
                // The click position indexes dataList, which is the same list handed to the
                // adapter after each successful load.
                intent.putExtra("CUSTOMER_ID", dataList.get(position)
                        .getHunterCustomerId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void initLoad() {
        if (refreshLayout != null) {
            // Starts the refresh animation, and the first page is loaded through the refresh
            // listener set below.
            refreshLayout.autoRefresh();
            refreshLayout.setEnableAutoLoadMore(true);//开启自动加载功能（非必须）
            // Allows load-more to trigger even when the loaded rows do not fill the screen.
            refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                    // A zero delay runs the work on a later turn of the main loop, after this
                    // listener has returned.
                    refreshlayout.getLayout().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Marking the request as a refresh and going back to page 1 makes the
                            // reply clear dataList instead of appending to it.
                            loadingType = ConstantUtils.PULLDOWN_REFRESH_TYPE;
                            currentPage = 1;
                            getResumeDownloadedList();
                        }
                    }, 0);
                }
            });
            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                    refreshlayout.getLayout().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Set before the page check, so a later reply is read as a load-more
                            // even when no request is made here.
                            loadingType = ConstantUtils.PULLUP_LOADMORE_TYPE;
                            // Example: with pages 3 and current 3, no request is made and the
                            // footer shows no more data.
                            if (currentPage < maxPage) {
                                // The page is raised before the request; the failure paths lower
                                // it again.
                                currentPage++;
                                getResumeDownloadedList();
                            } else {
                                refreshlayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }, 0);
                }
            });
        }
    }

    @Override
    public void onLeftClick() {
        // The left button of the bar closes this screen.
        finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_resume_downloaded;
    }


    /**
     * Posts the current page number to a URL ending in the user id, parses the body into
     * ResumeDownloadedListBean, and merges the records into dataList according to loadingType.
     */
    private void getResumeDownloadedList() {
        Map<String, String> params = new ArrayMap<>();
        params.put("current", String.valueOf(currentPage));
        OkhttpUtil.okHttpPost("https://www.jobsite.example/web/front/resumeDowload/list/" + ConstantUtils.UID, params,
                new CallBackUtil() {
                    @Override
                    public Object onParseResponse(Call call, Response response) {
                        ResumeDownloadedListBean bean = null;
                        try {
                            // The body is read once, as a whole string, and parsed by fastjson; on
                            // an IOException the bean stays null, and onResponse's instanceof
                            // check rejects null.
                            bean = JSON.parseObject(response.body().string(), ResumeDownloadedListBean.class);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return bean;
                    }

                    @Override
                    public void onFailure(Call call, Exception e) {
                        // Finishes, as failed, whichever indicator started this request; a
                        // failed load-more goes back to the page it had, to ask for it again.
                        if (loadingType == ConstantUtils.PULLDOWN_REFRESH_TYPE) {
                            refreshLayout.finishRefresh(false);
                        } else {
                            currentPage--;
                            refreshLayout.finishLoadMore(false);
                        }
                    }

                    @Override
                    public void onResponse(Object response) {
                        if (response instanceof ResumeDownloadedListBean) {
                            ResumeDownloadedListBean bean = (ResumeDownloadedListBean) response;
                            if (bean.isSuccess()){
                                // The server's pages, current and size replace the local values,
                                // so the next load-more is checked against the server's totals,
                                // for example pages 3 and current 2 allows one more page.
                                maxPage = bean.getObj().getPages();
                                currentPage = bean.getObj().getCurrent();
                                size = bean.getObj().getSize();
                                if (loadingType == ConstantUtils.PULLDOWN_REFRESH_TYPE) {
                                    //下拉刷新
                                    dataList.clear();
                                    refreshLayout.finishRefresh();
                                    // Example: with size 10 and 7 records, this page is the last,
                                    // so the footer shows no more data and load-more stops.
                                    if (bean.getObj().getRecords().size() < size) {
                                        refreshLayout.finishRefreshWithNoMoreData();
                                    }
                                } else {
                                    refreshLayout.finishLoadMore();
                                    if (bean.getObj().getRecords().size() < size) {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    }
                                }
                                // New records go after any already loaded, so pages stay in
                                // request order.
                                for (ResumeDownloadedListBean.Obj.ResumeDownloadedBean record : bean.getObj().getRecords()) {
                                    dataList.add(record);
                                }
                                // The whole accumulated list is handed to the adapter after every
                                // successful page.
                                resumeDownloadedListAdapter.setData(dataList);
                            }else if (loadingType == ConstantUtils.PULLDOWN_REFRESH_TYPE) {
                                // When the server reports failure, the indicator that started
                                // the request is finished as failed.
                                refreshLayout.finishRefresh(false);
                            } else {
                                // A server-side failure of a load-more rolls the page number back,
                                // so the next pull asks for the same page again.
                                currentPage--;
                                refreshLayout.finishLoadMore(false);
                            }

                        }
                    }
                });
    }

}
