// Stand-in for SearchBox: a search bar (back, input, search) over the history list with a clear button and the hot list.
package com.tangguna.searchbox.library.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tangguna.searchbox.library.callback.onSearchCallBackListener;

import java.util.ArrayList;
import java.util.List;

public class SearchLayout extends LinearLayout {
    private final EditText input;
    private final LinearLayout historyList;
    private final LinearLayout hotList;
    private ArrayList<String> history = new ArrayList<>();
    private onSearchCallBackListener callback;

    public SearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.addView(item("返回", Color.BLACK, v -> callback.Back()));
        input = new EditText(context);
        input.setSingleLine();
        input.setHint("请输入搜索内容");
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        input.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                return false;
            }
            search(input.getText().toString().trim());
            return true;
        });
        bar.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(item("搜索", Color.BLACK, v -> search(input.getText().toString().trim())));
        addView(bar);
        historyList = new LinearLayout(context);
        historyList.setOrientation(VERTICAL);
        LinearLayout historyBar = new LinearLayout(context);
        historyBar.addView(item("搜索历史", Color.GRAY, null), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        historyBar.addView(item("清空", Color.GRAY, v -> {
            history.clear();
            historyList.removeAllViews();
            callback.ClearOldData();
        }));
        addView(historyBar);
        addView(historyList);
        addView(item("热门搜索", Color.GRAY, null));
        hotList = new LinearLayout(context);
        hotList.setOrientation(VERTICAL);
        addView(hotList);
    }

    /** 最后一个参数在这里不起作用。 */
    public void initData(List<String> history, List<String> hot, onSearchCallBackListener callback, int style) {
        this.history = new ArrayList<>(history);
        this.callback = callback;
        fill(historyList, this.history);
        fill(hotList, hot);
    }

    private void fill(LinearLayout list, List<String> words) {
        list.removeAllViews();
        for (String word : words) {
            list.addView(item(word, Color.BLACK, v -> {
                input.setText(word);
                search(word);
            }));
        }
    }

    /** 新词放到历史最前面，先交给 App 保存再搜索。 */
    private void search(String word) {
        if (word.isEmpty()) {
            return;
        }
        history.remove(word);
        history.add(0, word);
        fill(historyList, history);
        callback.SaveOldData(history);
        callback.Search(word);
    }

    private TextView item(String text, int color, OnClickListener listener) {
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(color);
        view.setPadding(padding, padding, padding, padding);
        view.setOnClickListener(listener);
        return view;
    }
}
