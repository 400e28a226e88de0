/*
 * Shows a comma-separated label string as a horizontal list of tags in the RecyclerView with id
 * rv_tag inside the given view, or hides that list when the string is empty.
 */
package com.ixvetro.app.util.business;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvetro.app.R;
import com.ixvetro.app.adapter.TagAdapter;

import java.util.ArrayList;

public class PersonOrCompanyLabelUtil {
    //显示标签
    public static void showLable(Context context, View view, String lables) {
        RecyclerView mJobLableRv = (RecyclerView) view.findViewById(R.id.rv_tag);
        if(!TextUtils.isEmpty(lables)) {
            mJobLableRv.setVisibility(View.VISIBLE);
            // Full-width commas become ASCII ones, so "a，b,c" splits into "a", "b", "c". The trim
            // only runs on this branch, so spaces at either end stay in the first and last tags
            // when no full-width comma is present.
            if (lables.contains("，")) {
                lables = lables.replaceAll("，", ",").trim();
            }
            // Empty pieces between commas are kept, so "a,,b" gives three tags with an empty
            // middle one, while trailing empty pieces are dropped by String.split.
            String[] lableArr = lables.split(",");
            ArrayList<String> lableList = new ArrayList<>();
            if (lableArr != null && lableArr.length > 0) {
                for (String lable : lableArr) {
                    lableList.add(lable);
                }
            }
            TagAdapter tagAdapter = new TagAdapter(context, lableList);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            mJobLableRv.setLayoutManager(linearLayoutManager);
            mJobLableRv.setAdapter(tagAdapter);
        }else{
            // INVISIBLE rather than GONE keeps the list's space in the layout, so the surrounding
            // views don't move when there are no labels.
            mJobLableRv.setVisibility(View.INVISIBLE);
        }
    }
}
