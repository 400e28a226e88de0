/*
 * An eagerly created singleton that keeps a list of activities. Each addActivity needs a matching
 * removeActivity, because the list holds strong references until removal, accepts duplicates, and
 * remove takes out only the first match.
 */
package com.ixvetro.app.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity管理
 */
public class ActivityUtil {

    private static final ActivityUtil INSTANCE = new ActivityUtil();
    private final List<Activity> activityList = new ArrayList<>();

    public static ActivityUtil getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }
}
