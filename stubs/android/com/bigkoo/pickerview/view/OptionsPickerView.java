// Stand-in for Android-PickerView OptionsPickerView: one NumberPicker wheel over the items' toString().
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker picker;
    private final OnOptionsSelectListener selectListener;

    public OptionsPickerView(Context context, String title, OnOptionsSelectListener selectListener,
                             OnOptionsSelectChangeListener changeListener) {
        super(context, title, null);
        this.selectListener = selectListener;
        picker = new NumberPicker(context);
        picker.setOnValueChangedListener((p, oldValue, newValue) -> {
            if (changeListener != null) changeListener.onOptionsSelectChanged(newValue, 0, 0);
        });
        wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    public void setPicker(List<T> items) {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) names[i] = String.valueOf(items.get(i));
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
    }

    public void setSelectOptions(int option) {
        picker.setValue(option);
    }

    @Override
    protected void onConfirm() {
        // There is one wheel, so the second and third positions are always 0. Android-PickerView
        // can also show linked second and third wheels through setPicker's two- and three-list
        // forms.
        selectListener.onOptionsSelect(picker.getValue(), 0, 0, clickView);
    }
}
