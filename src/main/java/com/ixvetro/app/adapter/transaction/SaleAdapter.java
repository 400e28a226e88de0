/*
 * Shows sale listings in a RecyclerView, with text fields, remark, phone number and a three-column
 * image grid per row. Tapping the row or an image opens RecordDetailActivity titled "出售详情" with
 * the PUBLISH tag and the bean serialized in the extras. Unlike the purchase list, the phone
 * number is shown directly, and tapping it only logs and shows a toast. All state is the
 * constructor's activity and list, which the adapter reads by index during binding and when a
 * click arrives.
 */
package com.ixvetro.app.adapter.transaction;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvetro.app.R;
import com.ixvetro.app.activity.transaction.RecordDetailActivity;
import com.ixvetro.app.bean.transaction.TransactionPurchaseBean;
import com.ixvetro.app.entity.transaction.DetailRvItemImage;
import com.ixvetro.app.enums.PublishTypeEnum;
import com.ixvetro.app.util.DateUtil;
import com.ixvetro.app.util.LogUtil;
import com.ixvetro.app.util.ParseUtil;
import com.ixvetro.app.util.StringUtil;
import com.ixvetro.app.util.ToastUtil;
import com.ixvetro.app.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SaleAdapter extends RecyclerView.Adapter<SaleAdapter.ViewHolder> {
    /**
     * Kept by reference; the adapter never copies or changes it, so the caller owns updates and
     * notifications.
     */
    private List<TransactionPurchaseBean> mList;
    private Activity mActivity;

    public SaleAdapter(Activity mActivity, List<TransactionPurchaseBean> mList) {
        this.mActivity = mActivity;
        this.mList = mList;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView describe;
        TextView address;
        TextView updateTime;
        TextView price;
        TextView phone;
        RecyclerView recyclerView;
        LinearLayout llMain;
        TextView ramark;

        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            describe = view.findViewById(R.id.describe);
            address = view.findViewById(R.id.address);
            updateTime = view.findViewById(R.id.updateTime);
            price = view.findViewById(R.id.price);
            phone = view.findViewById(R.id.phone);
            recyclerView = view.findViewById(R.id.sale_rv);
            llMain = view.findViewById(R.id.ll_main);
            ramark = view.findViewById(R.id.ramark);
        }
    }

    /**
     * Called last in each bind so the image grid always matches the current row. A null or empty
     * string, or one made only of commas, hides the grid.
     */
    private void imagesBindViewHodler(ViewHolder holder, int position) {
        String images = mList.get(position).getImgs1();

        if (TextUtils.isEmpty(images) || images.split(",").length == 0) {
            holder.recyclerView.setVisibility(View.GONE);
            return;
        }

        holder.recyclerView.setVisibility(View.VISIBLE);

        List<String> imgList = Arrays.asList(images.split(","));
        List<DetailRvItemImage> imageItems = new ArrayList<>();

        for (String img : imgList) {
            DetailRvItemImage detailRvItemImage = new DetailRvItemImage();
            // The host prefix is joined to whatever ParseUtil.parseImgUrl returns for each
            // comma-separated entry.
            detailRvItemImage.setImageUrl("http://www.images-host.example" + ParseUtil.parseImgUrl(img));
            imageItems.add(detailRvItemImage);
        }

        holder.recyclerView.setNestedScrollingEnabled(false);
        // recycled holders already carry the divider
        if (holder.recyclerView.getItemDecorationCount() == 0) {
            holder.recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, 50, mActivity.getResources().getColor(R.color.light_grey)));
        }
        // A new grid manager and SaleImageAdapter are set on each bind, so five images lay out as
        // rows of three and two.
        holder.recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3, GridLayoutManager.VERTICAL, false));
        SaleImageAdapter adapter = new SaleImageAdapter(imageItems);
        holder.recyclerView.setAdapter(adapter);

        adapter.setOnitemClick(new SaleImageAdapter.OnItemClick() {
            @Override
            public void onItemClick(int imagePosition) {
                Intent intent = new Intent(mActivity, RecordDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", mList.get(position));
                bundle.putString("title", "出售详情");
                bundle.putInt("tag", PublishTypeEnum.PUBLISH.getValue());
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_sale_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final TransactionPurchaseBean bean = mList.get(position);
        holder.title.setText(StringUtil.notNullStr(bean.getTitle()));
        // Shows "暂无" when the description reduces to an empty string.
        holder.describe.setText(StringUtil.notNullStr(bean.getDescribe()).equals("") ? "暂无" : StringUtil.notNullStr(bean.getDescribe()));
        holder.address.setText(StringUtil.notNullStr(bean.getAddress()));
        // The phone number is bound as plain text. There is no get-phone gating here as there is
        // in the purchase list.
        holder.phone.setText(StringUtil.notNullStr(bean.getPhone()));
        holder.ramark.setText(StringUtil.notNullStr(bean.getRamark()));
        // Current-year dates drop the year; earlier ones show it. Both end with "更新".
        if (DateUtil.isThisYear(bean.getCreateTime())) {
            holder.updateTime.setText(DateUtil.getTimeByTimeStame(bean.getCreateTime(), DateUtil.MM_DD) + "更新");
        } else {
            holder.updateTime.setText(DateUtil.getTimeByTimeStame(bean.getCreateTime(), DateUtil.YYYY_MM_DD) + "更新");
        }
        // The price text gets the "元" suffix even when empty, which shows as just "元".
        holder.price.setText(StringUtil.notNullStr(bean.getPrice()) + "元");
        holder.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.d("详情");
                Intent intent = new Intent(mActivity, RecordDetailActivity.class);
                Bundle bundle = new Bundle();
                // The bean is read by index when the click fires, not captured during binding.
                bundle.putSerializable("data", mList.get(position));
                bundle.putString("title", "出售详情");
                bundle.putInt("tag", PublishTypeEnum.PUBLISH.getValue());
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
            }
        });


        // Tapping the phone only writes a log entry and shows a short toast; no call or fetch is
        // made.
        holder.phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.d("获取电话");
                ToastUtil.showShort(mActivity, "获取电话");
            }
        });

        imagesBindViewHodler(holder, position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
