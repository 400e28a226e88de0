/*
 * Keeps the left adapter's single-choice behaviour unchanged and only passes the context and list
 * through.
 */
package com.ixvetro.app.adapter.select;

import android.content.Context;

import com.ixvetro.app.bean.select.SecondLinkBean;

import java.util.List;

/**
 * 二级联动右侧列表
 */
public class SecondLinkRightAdapter extends SecondLinkLeftAdapter {

    public SecondLinkRightAdapter(Context context, List<SecondLinkBean> dataList) {
        super(context, dataList);
    }
}
