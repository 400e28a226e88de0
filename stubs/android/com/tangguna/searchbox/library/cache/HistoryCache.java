// Stand-in for SearchBox: keeps the search history as a JSON array in SharedPreferences.
package com.tangguna.searchbox.library.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class HistoryCache {
    private static final String KEY = "history";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("search_history", Context.MODE_PRIVATE);
    }

    public static List<String> toArray(Context context) {
        return JSON.parseArray(preferences(context).getString(KEY, "[]"), String.class);
    }

    public static void clear(Context context) {
        preferences(context).edit().remove(KEY).apply();
    }

    public static void saveHistory(Context context, String json) {
        preferences(context).edit().putString(KEY, json).apply();
    }

    public static String toJsonArray(ArrayList<String> history) {
        return JSON.toJSONString(history);
    }
}
