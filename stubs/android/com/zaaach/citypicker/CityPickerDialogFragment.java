// Stand-in for CityPicker: a full-screen list of the located city, the hot cities and a dozen major cities; a tap picks one.
package com.zaaach.citypicker;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocateState;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.List;

public class CityPickerDialogFragment extends DialogFragment {
    /** 选择器自带的城市：名称,省份,编码 */
    private static final String[] CITIES = {
            "北京,北京,101010100", "上海,上海,101020100", "天津,天津,101030100", "重庆,重庆,101040100",
            "广州,广东,101280101", "深圳,广东,101280601", "杭州,浙江,101210101", "南京,江苏,101190101",
            "苏州,江苏,101190401", "武汉,湖北,101200101", "成都,四川,101270101", "西安,陕西,101110101"};

    private int animationStyle;
    private LocatedCity locatedCity;
    private int locateState;
    private List<HotCity> hotCities;
    private OnPickListener listener;
    private TextView locatedView;

    void setUp(int animationStyle, LocatedCity locatedCity, List<HotCity> hotCities, OnPickListener listener) {
        this.animationStyle = animationStyle;
        this.locatedCity = locatedCity;
        this.locateState = locatedCity == null ? LocateState.LOCATING : LocateState.SUCCESS;
        this.hotCities = hotCities;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(requireContext());
        list.setOrientation(LinearLayout.VERTICAL);
        row(list, "取消", Color.GRAY).setOnClickListener(v -> getDialog().cancel());
        row(list, "定位城市", Color.GRAY);
        locatedView = row(list, "", Color.BLACK);
        locatedView.setOnClickListener(v -> {
            if (locateState == LocateState.SUCCESS) {
                pick(0, locatedCity);
            } else if (locateState == LocateState.FAILURE) {
                locateComplete(locatedCity, LocateState.LOCATING);
                listener.onLocate();
            }
        });
        showLocated();
        int position = 1;
        row(list, "热门城市", Color.GRAY);
        for (HotCity city : hotCities) {
            cityRow(list, city, position++);
        }
        row(list, "全部城市", Color.GRAY);
        // The library's picker lists every city from its bundled database and adds a search box
        // and a letter index bar; this stub shows only the twelve cities above.
        for (String line : CITIES) {
            String[] parts = line.split(",");
            cityRow(list, new City(parts[0], parts[1], parts[2]), position++);
        }
        ScrollView scroll = new ScrollView(requireContext());
        scroll.setBackgroundColor(Color.WHITE);
        scroll.addView(list);
        return scroll;
    }

    @Override
    public void onStart() {
        Window window = getDialog().getWindow();
        if (animationStyle != 0) {
            window.setWindowAnimations(animationStyle);
        }
        super.onStart();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        listener.onCancel();
    }

    void locateComplete(LocatedCity city, int state) {
        locatedCity = city;
        locateState = state;
        if (locatedView != null) {
            showLocated();
        }
    }

    private void showLocated() {
        locatedView.setText(locateState == LocateState.SUCCESS ? locatedCity.getName()
                : locateState == LocateState.LOCATING ? "正在定位…" : "定位失败，点击重新定位");
    }

    private void cityRow(LinearLayout list, City city, int position) {
        row(list, city.getName(), Color.BLACK).setOnClickListener(v -> pick(position, city));
    }

    private void pick(int position, City city) {
        listener.onPick(position, city);
        dismiss();
    }

    private TextView row(LinearLayout list, String text, int color) {
        Context context = list.getContext();
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setPadding(padding, padding, padding, padding);
        list.addView(view);
        return view;
    }
}
