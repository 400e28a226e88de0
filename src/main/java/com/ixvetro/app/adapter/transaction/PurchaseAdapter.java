/*
 * Shows purchase listings in a RecyclerView, one row per bean with its text fields, a three-column
 * grid of its images and a phone button. Tapping the row or any image opens RecordDetailActivity
 * with the listing in the extras. The phone button takes one of two paths, chosen by the bean's
 * getGetPhone flag: when the flag is set it asks for confirmation and then places a call,
 * otherwise it shows a pay-tips dialog and then fetches the number through TransactionUtil. After
 * a fetch succeeds every row is rebound and the optional GetPhoneSuccess listener is told.
 */
package com.ixvetro.app.adapter.transaction;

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
import com.ixvetro.app.base.BaseActivity;
import com.ixvetro.app.bean.transaction.TransactionPurchaseBean;
import com.ixvetro.app.common.CommonPayTipsDialogUtil;
import com.ixvetro.app.entity.transaction.DetailRvItemImage;
import com.ixvetro.app.enums.PublishTypeEnum;
import com.ixvetro.app.impl.SingleOnclick;
import com.ixvetro.app.util.DailogUtil;
import com.ixvetro.app.util.DateUtil;
import com.ixvetro.app.util.ParseUtil;
import com.ixvetro.app.util.StringUtil;
import com.ixvetro.app.util.Tools;
import com.ixvetro.app.util.business.TransactionUtil;
import com.ixvetro.app.view.RecycleViewDivider;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PurchaseAdapter extends RecyclerView.Adapter<PurchaseAdapter.ViewHolder> {
    /**
     * The caller's list is stored by reference, not copied. Any later change to it must be
     * followed by a notify call, and the click handlers read from it by index at the moment of the
     * click.
     */
    private List<TransactionPurchaseBean> mList;
    private BaseActivity mActivity;

    public PurchaseAdapter(BaseActivity mActivity, List<TransactionPurchaseBean> mList) {
        this.mActivity = mActivity;
        this.mList = mList;
    }


    /**
     * Optional listener told after a phone number is fetched; getPhoneNumber checks it for null,
     * so leaving it unset is allowed.
     */
    GetPhoneSuccess mGetPhoneSuccess;

    public interface GetPhoneSuccess {
        void success();
    }

    public void setGetPhoneSuccess(GetPhoneSuccess getPhoneSuccess) {
        mGetPhoneSuccess = getPhoneSuccess;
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
        }
    }

    /**
     * Rebuilds the image grid on every bind, because a recycled holder may still show the previous
     * row's images. Empty input hides the grid instead of leaving stale content on screen.
     */
    private void imagesBindViewHodler(ViewHolder holder, int position) {
        String images = mList.get(position).getImgs1();

        // TextUtils.isEmpty covers both null and "". A string made only of commas, such as ",,",
        // also hides the grid, because split drops trailing empty strings and returns an empty
        // array.
        if (TextUtils.isEmpty(images) || images.split(",").length == 0) {
            holder.recyclerView.setVisibility(View.GONE);
            return;
        }

        holder.recyclerView.setVisibility(View.VISIBLE);

        List<String> imgList = Arrays.asList(images.split(","));
        List<DetailRvItemImage> imageItems = new ArrayList<>();

        for (String img : imgList) {
            DetailRvItemImage detailRvItemImage = new DetailRvItemImage();
            // Each comma-separated entry is passed through ParseUtil.parseImgUrl and then prefixed
            // with the fixed host, so "a,b" yields two image items.
            detailRvItemImage.setImageUrl("http://www.images-host.example" + ParseUtil.parseImgUrl(img));
            imageItems.add(detailRvItemImage);
        }

        // Stops the inner grid from taking part in nested scrolling, so scrolling over the images
        // moves the outer list.
        holder.recyclerView.setNestedScrollingEnabled(false);
        // recycled holders already carry the divider
        if (holder.recyclerView.getItemDecorationCount() == 0) {
            holder.recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, 50, mActivity.getResources().getColor(R.color.light_grey)));
        }
        // The layout manager and adapter are replaced on each bind, while the divider above is
        // added once per holder. With three columns, five images fill two rows: three and then
        // two.
        holder.recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3, GridLayoutManager.VERTICAL, false));
        SaleImageAdapter adapter = new SaleImageAdapter(imageItems);
        holder.recyclerView.setAdapter(adapter);

        // The imagePosition argument is not used. Tapping any image opens the same detail screen
        // as tapping the row itself.
        adapter.setOnitemClick(new SaleImageAdapter.OnItemClick() {
            @Override
            public void onItemClick(int imagePosition) {
                Intent intent = new Intent(mActivity, RecordDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", mList.get(position));
                bundle.putString("title", "求购详情");
                bundle.putInt("tag", PublishTypeEnum.PURCHASE.getValue());
                // Passes whether the number was already obtained, so the detail screen can match
                // the row's contact state.
                bundle.putBoolean("isGetPhone", mList.get(position).getGetPhone());
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_purchase_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Declared final so that the phone-click handlers below can capture it; they act on this
        // bean even if the list changes later.
        final TransactionPurchaseBean bean = mList.get(position);
        holder.title.setText(StringUtil.notNullStr(bean.getTitle()));
        // Falls back to "暂无" when notNullStr yields an empty string, so a row never shows a blank
        // description.
        holder.describe.setText(StringUtil.notNullStr(bean.getDescribe()).equals("") ? "暂无" : StringUtil.notNullStr(bean.getDescribe()));
        holder.address.setText(StringUtil.notNullStr(bean.getAddress()));
        // Dates from the current year show only month and day; older dates include the year. Both
        // get the "更新" suffix.
        if (DateUtil.isThisYear(bean.getCreateTime())) {
            holder.updateTime.setText(DateUtil.getTimeByTimeStame(bean.getCreateTime(), DateUtil.MM_DD) + "更新");
        } else {
            holder.updateTime.setText(DateUtil.getTimeByTimeStame(bean.getCreateTime(), DateUtil.YYYY_MM_DD) + "更新");
        }
        holder.price.setText(StringUtil.notNullStr(bean.getPrice()) + "元");
        // The label follows the bean's flag on each bind, so a rebind after a successful fetch
        // updates the button text.
        if (bean.getGetPhone()) {
            holder.phone.setText("立即联系");
        } else {
            holder.phone.setText("获取电话");
        }
        holder.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, RecordDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", mList.get(position));
                bundle.putString("title", "求购详情");
                bundle.putInt("tag", PublishTypeEnum.PURCHASE.getValue());
                bundle.putBoolean("isGetPhone", mList.get(position).getGetPhone());
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
            }
        });


        holder.phone.setOnClickListener(new SingleOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Number already obtained: a confirmation dialog is shown, and only its confirm
                // button dials bean.getPhone().
                if (bean.getGetPhone()) {
                    DailogUtil.showDialog(mActivity, "温馨提示", "确定要拨打吗?", "确定", new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            Tools.phoneCall(mActivity, bean.getPhone());
                            return false;
                        }

                    });
                    return;
                }

                // Not yet obtained: the pay-tips dialog decides what happens. Confirming, and the
                // case where the dialog is not shown, both start the fetch; cancelling does
                // nothing.
                CommonPayTipsDialogUtil.getInstance(mActivity).showDialog(4, new CommonPayTipsDialogUtil.DialogClickListener() {
                    @Override
                    public void onComfirmClick() {
                        getPhoneNumber(bean, holder);
                    }

                    @Override
                    public void onCancelClick() {

                    }

                    @Override
                    public void onNoShowDialogOp() {
                        getPhoneNumber(bean, holder);
                    }
                });
            }
        }));

        imagesBindViewHodler(holder, position);
    }

    /**
     * Asks TransactionUtil for the number of the bean's id. All updates happen inside the success
     * callback, so a failed request leaves the row unchanged.
     */
    private void getPhoneNumber(TransactionPurchaseBean bean, @NonNull ViewHolder holder) {
        TransactionUtil.getPhone(mActivity, bean.getId(), new TransactionUtil.SuccessCallback() {
            @Override
            public void success() {
                // Puts the number into the holder that was tapped at once. notifyDataSetChanged
                // then reruns onBindViewHolder for every row, which sets the text again from the
                // bean.
                holder.phone.setText(bean.getPhone());
                notifyDataSetChanged();
                if (mGetPhoneSuccess != null) {
                    mGetPhoneSuccess.success();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the shared list's size on each call, so it reflects the list's current contents.
        return mList.size();
    }
}
