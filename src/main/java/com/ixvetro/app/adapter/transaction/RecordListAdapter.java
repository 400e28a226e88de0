/*
 * Lists a user's own records, both purchases and sales, in a RecyclerView. Each row is marked by
 * type, shows an image grid, and offers three actions: open the details, edit, or delete. The
 * details area and the images open RecordDetailActivity with a title chosen by type. The edit
 * button starts PublishEidtActivity for a result, and the delete button hands the record's id and
 * position to a DelRecordCallback set by the owner. The adapter itself never removes rows; that is
 * left to the callback's owner.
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
import com.ixvetro.app.activity.transaction.PublishEidtActivity;
import com.ixvetro.app.activity.transaction.RecordDetailActivity;
import com.ixvetro.app.bean.transaction.TransactionPurchaseBean;
import com.ixvetro.app.entity.transaction.DetailRvItemImage;
import com.ixvetro.app.enums.EditTypeEnum;
import com.ixvetro.app.enums.PublishTypeEnum;
import com.ixvetro.app.enums.business.TransactionTypeEnum;
import com.ixvetro.app.util.DateUtil;
import com.ixvetro.app.util.LogUtil;
import com.ixvetro.app.util.ParseUtil;
import com.ixvetro.app.util.StringUtil;
import com.ixvetro.app.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RecordListAdapter extends RecyclerView.Adapter<RecordListAdapter.ViewHolder> {
    /**
     * The caller's list is stored by reference. Click handlers look up mList.get(position) when
     * they fire, so the owner must notify the adapter after it removes a record.
     */
    private List<TransactionPurchaseBean> mList;
    private Activity mActivity;

    public RecordListAdapter(Activity mActivity, List<TransactionPurchaseBean> mList) {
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
        TextView delete;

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
            delete = view.findViewById(R.id.tv_delete);
        }
    }

    /**
     * Set by the owner to carry out deletion. When it is null, the delete button does nothing.
     */
    DelRecordCallback delRecordCallback;

    public void setDelRecordCallback(DelRecordCallback delRecordCallback) {
        this.delRecordCallback = delRecordCallback;
    }

    /**
     * Receives the record's id and the adapter position that was bound when the row was last
     * drawn.
     */
    public interface DelRecordCallback {
        void delete(String id, int position);
    }

    /**
     * Rebuilds the image grid on every bind so that a recycled holder never keeps the previous
     * record's pictures. A null or empty string, or one made only of commas such as ",,", hides
     * the grid.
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
            // Each split entry goes through ParseUtil.parseImgUrl and is then prefixed with the
            // host, one DetailRvItemImage per entry.
            detailRvItemImage.setImageUrl("http://www.images-host.example" + ParseUtil.parseImgUrl(img));
            imageItems.add(detailRvItemImage);
        }

        holder.recyclerView.setNestedScrollingEnabled(false);
        // recycled holders already carry the divider
        if (holder.recyclerView.getItemDecorationCount() == 0) {
            holder.recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, 50, mActivity.getResources().getColor(R.color.light_grey)));
        }
        // Three fixed columns: seven images, for example, fill three rows of 3, 3 and 1.
        holder.recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3, GridLayoutManager.VERTICAL, false));
        SaleImageAdapter adapter = new SaleImageAdapter(imageItems);
        holder.recyclerView.setAdapter(adapter);

        adapter.setOnitemClick(new SaleImageAdapter.OnItemClick() {
            @Override
            public void onItemClick(int imagePosition) {
                Intent intent = new Intent(mActivity, RecordDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", mList.get(position));
                // The detail title is chosen the same way as the row prefix, so the detail
                // screen's heading matches the row's label.
                bundle.putString("title", TransactionTypeEnum.PURCHASE.getValue().equals(mList.get(position).getTypes()) ? "求购详情" : "出售详情");
                // Unlike the purchase list, this passes the PUBLISH tag and no isGetPhone flag.
                bundle.putInt("tag", PublishTypeEnum.PUBLISH.getValue());
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_record_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final TransactionPurchaseBean bean = mList.get(position);

        // The equals call is made on the enum value, so a null type cannot throw. It simply fails
        // the match and shows the sale prefix; so does any type other than purchase.
        if (TransactionTypeEnum.PURCHASE.getValue().equals(bean.getTypes())) {
            holder.title.setText("（求购）" + StringUtil.notNullStr(bean.getTitle()));
        } else {
            holder.title.setText("（出售）" + StringUtil.notNullStr(bean.getTitle()));
        }

        // An empty description from notNullStr is replaced by "暂无".
        holder.describe.setText(StringUtil.notNullStr(bean.getDescribe()).equals("") ? "暂无" : StringUtil.notNullStr(bean.getDescribe()));
        holder.address.setText(StringUtil.notNullStr(bean.getAddress()));
        // The year is shown only for dates outside the current year.
        if (DateUtil.isThisYear(bean.getCreateTime())) {
            holder.updateTime.setText(DateUtil.getTimeByTimeStame(bean.getCreateTime(), DateUtil.MM_DD) + "更新");
        } else {
            holder.updateTime.setText(DateUtil.getTimeByTimeStame(bean.getCreateTime(), DateUtil.YYYY_MM_DD) + "更新");
        }
        holder.price.setText(StringUtil.notNullStr(bean.getPrice()) + "元");


        // The click listener sits on ll_desc, looked up again on each bind, not on the llMain
        // field that the holder stores.
        holder.itemView.findViewById(R.id.ll_desc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, RecordDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", mList.get(position));
                bundle.putString("title", TransactionTypeEnum.PURCHASE.getValue().equals(mList.get(position).getTypes()) ? "求购详情" : "出售详情");
                bundle.putInt("tag", PublishTypeEnum.PUBLISH.getValue());
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
            }
        });

        // Editing uses the captured bean, not a fresh lookup by index. Request code 100 lets the
        // hosting activity recognize the result in onActivityResult.
        holder.itemView.findViewById(R.id.tv_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.d("点击修改发布");
                Intent intent = new Intent(mActivity, PublishEidtActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", bean);
                bundle.putString("editType", EditTypeEnum.EDIT.getValue());
                intent.putExtras(bundle);
                mActivity.startActivityForResult(intent, 100);
            }
        });

        // The adapter leaves both the removal and the confirmation to the callback.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delRecordCallback != null) {
                    delRecordCallback.delete(bean.getId(), position);
                }
            }
        });

        imagesBindViewHodler(holder, position);
    }

    @Override
    public int getItemCount() {
        // Counts the shared list at call time, so removals by the delete callback take effect once
        // the owner notifies.
        return mList.size();
    }
}
