// Stand-in for Android-PickerView OnTimeSelectListener: the date confirmed with 确定.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
