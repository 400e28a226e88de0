// Stand-in for Android-PickerView OnTimeSelectChangeListener: the date after a wheel moved.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
