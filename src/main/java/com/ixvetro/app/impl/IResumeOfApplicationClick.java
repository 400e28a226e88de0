/*
 * Defines three per-row callbacks for a received-résumé list, each given the clicked view and the
 * row position.
 */
package com.ixvetro.app.impl;

import android.view.View;

/**
 * 收到简历列表：查看、合格（邀请面试）、不合格
 */
public interface IResumeOfApplicationClick {

    void onItemClick(View view, int position);

    void onHegeClick(View view, int position);

    void onBuhegeClick(View view, int position);
}
