// Stand-in for Android-PickerView TimePickerView: NumberPicker wheels for the chosen date fields, starting at now.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final Calendar now = Calendar.getInstance();
    private final NumberPicker[] pickers = new NumberPicker[6];
    private final OnTimeSelectListener selectListener;

    public TimePickerView(Context context, boolean[] type, String title, OnTimeSelectListener selectListener,
                          OnTimeSelectChangeListener changeListener, View.OnClickListener cancelListener) {
        super(context, title, cancelListener);
        this.selectListener = selectListener;
        for (int i = 0; i < FIELDS.length; i++) {
            if (!type[i]) continue;
            int offset = i == 1 ? 1 : 0;
            // The wheels carry no unit labels, while Android-PickerView labels them 年, 月, 日, 时, 分
            // and 秒 by default.
            NumberPicker picker = new NumberPicker(context);
            picker.setMinValue(i == 0 ? 1900 : now.getActualMinimum(FIELDS[i]) + offset);
            picker.setMaxValue(i == 0 ? 2100 : now.getActualMaximum(FIELDS[i]) + offset);
            picker.setValue(now.get(FIELDS[i]) + offset);
            picker.setOnValueChangedListener((p, oldValue, newValue) -> {
                Date date = picked();
                if (changeListener != null) changeListener.onTimeSelectChanged(date);
            });
            pickers[i] = picker;
            wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    // The wheels' date; a day past the month's end is clamped, and the day wheel follows the month's length.
    private Date picked() {
        // Milliseconds stay those of the moment the view was built, whereas Android-PickerView
        // parses the wheels' text and so gives whole seconds.
        Calendar c = (Calendar) now.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        for (int i : new int[]{0, 1, 3, 4, 5}) c.set(FIELDS[i], value(i));
        int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, Math.min(value(2), max));
        if (pickers[2] != null) pickers[2].setMaxValue(max);
        return c.getTime();
    }

    private int value(int i) {
        return pickers[i] == null ? now.get(FIELDS[i]) : pickers[i].getValue() - (i == 1 ? 1 : 0);
    }

    @Override
    protected void onConfirm() {
        selectListener.onTimeSelect(picked(), clickView);
    }
}
