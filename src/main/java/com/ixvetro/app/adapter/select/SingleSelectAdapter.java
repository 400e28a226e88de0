/*
 * Adds no behaviour of its own: its only constructor hands the context and data list to
 * SecondLinkLeftAdapter, which supplies everything else.
 */
package com.ixvetro.app.adapter.select;

import android.content.Context;

import com.ixvetro.app.bean.select.SecondLinkBean;

import java.util.List;

/**
 * 单选网格
 */
public class SingleSelectAdapter extends SecondLinkLeftAdapter {

    public SingleSelectAdapter(Context context, List<SecondLinkBean> dataList) {
        super(context, dataList);
    }
}
