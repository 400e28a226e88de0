// Stand-in for CityPicker: collects the picker settings and shows CityPickerDialogFragment in the fragment's child manager.
package com.zaaach.citypicker;

import androidx.fragment.app.Fragment;

import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.List;

public class CityPicker {
    private static final String TAG = "CityPicker";

    private final Fragment fragment;
    private boolean enableAnimation;
    private int animationStyle;
    private LocatedCity locatedCity;
    private List<HotCity> hotCities = new ArrayList<>();
    private OnPickListener listener;

    private CityPicker(Fragment fragment) {
        this.fragment = fragment;
    }

    public static CityPicker from(Fragment fragment) {
        return new CityPicker(fragment);
    }

    public CityPicker enableAnimation(boolean enable) {
        enableAnimation = enable;
        return this;
    }

    public CityPicker setAnimationStyle(int style) {
        animationStyle = style;
        return this;
    }

    public CityPicker setLocatedCity(LocatedCity city) {
        locatedCity = city;
        return this;
    }

    public CityPicker setHotCities(List<HotCity> cities) {
        hotCities = cities;
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener listener) {
        this.listener = listener;
        return this;
    }

    /** 没有已定位城市时立即请 App 定位（onLocate）。 */
    public void show() {
        CityPickerDialogFragment dialog = new CityPickerDialogFragment();
        dialog.setUp(enableAnimation ? animationStyle : 0, locatedCity, hotCities, listener);
        dialog.show(fragment.getChildFragmentManager(), TAG);
        if (locatedCity == null) {
            listener.onLocate();
        }
    }

    public void locateComplete(LocatedCity city, int state) {
        CityPickerDialogFragment dialog = (CityPickerDialogFragment) fragment.getChildFragmentManager().findFragmentByTag(TAG);
        if (dialog != null) {
            dialog.locateComplete(city, state);
        }
    }
}
