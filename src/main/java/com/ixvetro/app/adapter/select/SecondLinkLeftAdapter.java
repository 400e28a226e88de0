/*
 * Single-choice list of SecondLinkBean names built from plain TextViews, where selectedIndex
 * decides which row is drawn red. A click reports its position to the ItemClick listener first and
 * only then moves the selection. So inside the callback, getSelectedIndex and getSelectedBean
 * still return the previous choice.
 */
package com.ixvetro.app.adapter.select;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvetro.app.R;
import com.ixvetro.app.adapter.common.BaseViewHolder;
import com.ixvetro.app.bean.select.SecondLinkBean;

import java.util.List;

/**
 * 单选列表：每行显示名称，选中项标红
 */
public class SecondLinkLeftAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private Context mContext;
    private List<SecondLinkBean> mDataList;
    private int selectedIndex = -1; // -1 未选
    private ItemClick itemClick;

    public interface ItemClick {
        void itemClick(int position);
    }

    public SecondLinkLeftAdapter(Context context, List<SecondLinkBean> dataList) {
        this.mContext = context;
        this.mDataList = dataList;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(mContext);
        // Converts 10 dp to pixels. For example, density 2.0 gives 20 px of padding on each side.
        int padding = (int) (10 * mContext.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new BaseViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        TextView textView = (TextView) holder.itemView;
        textView.setText(mDataList.get(position).getName());
        textView.setTextColor(ContextCompat.getColor(mContext,
                position == selectedIndex ? R.color.main_red_color : R.color.text_dark));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's position at click time rather than the bound position, which
                // can be out of date after rows change.
                int pos = holder.getAdapterPosition();
                // 先回调，回调里可比较旧的选中项
                if (itemClick != null) {
                    itemClick.itemClick(pos);
                }
                setSelected(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Redraws the whole list so the previously selected row loses its red color.
     */
    public void setSelected(int position) {
        selectedIndex = position;
        notifyDataSetChanged();
    }

    public void resetSelected() {
        setSelected(-1);
    }

    /**
     * Returns null while nothing is selected. Otherwise it indexes the current list, so
     * selectedIndex has to be within that list's range.
     */
    public SecondLinkBean getSelectedBean() {
        return selectedIndex == -1 ? null : mDataList.get(selectedIndex);
    }

    public List<SecondLinkBean> getDataList() {
        return mDataList;
    }

    /**
     * Swaps in the new list without resetting selectedIndex, so an old index then refers to a row
     * of the new list.
     */
    public void setDataList(List<SecondLinkBean> dataList) {
        this.mDataList = dataList;
        notifyDataSetChanged();
    }
}
