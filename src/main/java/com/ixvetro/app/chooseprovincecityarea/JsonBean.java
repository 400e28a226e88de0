/*
 * Represents a province as a name plus a list of CityBean entries, each of which has only a name.
 * There are getters but no setters, so the fields are filled reflectively or stay null.
 */
package com.ixvetro.app.chooseprovincecityarea;

import java.util.List;

/**
 * province.json中的省份，含其下的城市
 */
public class JsonBean {
    private String name;
    private List<CityBean> cityList;

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    public static class CityBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
