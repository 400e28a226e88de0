/*
 * Abstract base that keeps a context and an item list for subclasses to bind their image rows
 * from.
 */
package com.ixvetro.app.adapter.common;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片列表适配器基类，子类按mItems绑定
 */
public abstract class ImgRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected List<T> mItems = new ArrayList<>();

    public ImgRecyclerAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Replaces the list reference without copying it and sends no change notification.
     */
    public void updateItems(List<T> items) {
        this.mItems = items;
    }
}
