/*
 * Wraps a row view for RecyclerView and stores one int tag that callers set and read back; it
 * defaults to 0.
 */
package com.ixvetro.app.adapter.common;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 通用ViewHolder，tag记录条目类型
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private int tag;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }
}
