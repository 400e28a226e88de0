/*
 * Shows one record's detail as a list: row 0 is a header with the contact phone, title, city,
 * update date, amount and reason, and each later row is one image. setDataList puts an empty
 * DetailRvItemImage in front of the record's images so that list positions match adapter
 * positions. It also builds a parallel list of image URLs in the same order. Tapping an image
 * opens a preview over that URL list at the tapped position.
 */
package com.ixvetro.app.adapter.transaction;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvetro.app.R;
import com.ixvetro.app.adapter.common.BaseViewHolder;
import com.ixvetro.app.entity.transaction.DetailRvItemImage;
import com.ixvetro.app.entity.transaction.RecordDetailEntity;
import com.ixvetro.app.enums.PublishTypeEnum;
import com.ixvetro.app.util.ConstantUtils;
import com.ixvetro.app.util.DailogUtil;
import com.ixvetro.app.util.DateUtil;
import com.ixvetro.app.util.ImageUtil;
import com.ixvetro.app.util.StringUtil;
import com.ixvetro.app.util.Tools;
import com.ixvetro.app.util.image.ImageLoadUtil;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class HeaderAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public static final int VIEW_TYPE_HEAD = 0x1;
    public static final int VIEW_TYPE_IMAGE_TEXT = 0x2;
    private RecordDetailEntity mData;
    private List<DetailRvItemImage> mDataList;
    /**
     * Must be an AppCompatActivity, because the call-confirmation dialog casts it to one.
     */
    private Activity mContext;
    /**
     * Image URLs index-aligned with mDataList, including the placeholder's entry at 0, so an
     * adapter position can be passed to the preview unchanged.
     */
    private List<String> paths;

    /**
     * Rebuilds both lists from scratch but does not notify observers. Until its first call
     * mDataList is null, so it must run before the RecyclerView asks for the item count.
     */
    public void setDataList(Activity context, RecordDetailEntity data) {
        mData = data;
        mContext = context;
        mDataList = new ArrayList<>();
        paths = new ArrayList<>();
        // With no images the lists hold only the header row.
        if (mData.getImgList() != null) {
            mDataList.addAll(mData.getImgList());
            // The placeholder at 0 stands for the header row; only its index matters, and it
            // pushes image k to position k + 1.
            mDataList.add(0, new DetailRvItemImage());
            if (mDataList != null && mDataList.size() > 0) {
                for (DetailRvItemImage detailRvItemImage : mDataList) {
                    String imageUrl = detailRvItemImage.getImageUrl();
                    paths.add(imageUrl);
                }
            }
        }

        Log.e("tag", "" + paths.size());
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_HEAD:
                final View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_record_header,
                        parent,
                        false);
                holder = new BaseViewHolder(headerView);
                holder.setTag(VIEW_TYPE_HEAD);
                break;
            case VIEW_TYPE_IMAGE_TEXT:
                final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_image,
                        parent,
                        false);
                holder = new BaseViewHolder(view);
                holder.setTag(VIEW_TYPE_IMAGE_TEXT);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        if (VIEW_TYPE_IMAGE_TEXT == holder.getTag()) {
            ImageView iv = holder.itemView.findViewById(R.id.iv_pic);
            DetailRvItemImage detailRvItemImage = mDataList.get(position);
            ImageLoadUtil.display(mContext, iv, detailRvItemImage.getImageUrl());
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position counts the header, and paths also holds the placeholder at 0, so
                    // the preview opens on the tapped image.
                    ImageUtil.previewImages(mContext, paths, position);
                }
            });
        } else if (VIEW_TYPE_HEAD == holder.getTag()) {
            TextView phoneTv = holder.itemView.findViewById(R.id.phone);
            TextView title = holder.itemView.findViewById(R.id.title);
            TextView city = holder.itemView.findViewById(R.id.city);
            TextView updateTime = holder.itemView.findViewById(R.id.updateTime);
            TextView money = holder.itemView.findViewById(R.id.money);
            TextView reason = holder.itemView.findViewById(R.id.reason);
            // Records of PUBLISH type show the phone through getSecretPhone. Other records do the
            // same until isGetPhone is true, and then show the full number, recolored and
            // tappable.
            if (PublishTypeEnum.PUBLISH.getValue() == mData.getTag()) {
                StringUtil.setTextViewVal(phoneTv, ConstantUtils.getSecretPhone(mData.getPhone()));
            } else {
                if (!mData.isGetPhone()) {
                    phoneTv.setVisibility(View.VISIBLE);
                    StringUtil.setTextViewVal(phoneTv, ConstantUtils.getSecretPhone(mData.getPhone()));
                } else {
                    phoneTv.setVisibility(View.VISIBLE);
                    StringUtil.setTextViewVal(phoneTv, mData.getPhone());
                    phoneTv.setTextColor(mContext.getResources().getColor(R.color.bottom_menu_btn_text_press_colot));
                    phoneTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Tapping asks for confirmation first; only the confirm button places
                            // the call.
                            DailogUtil.showDialog((AppCompatActivity) mContext, "温馨提示", "确定要拨打吗?", "确定", new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog baseDialog, View v) {
                                    Tools.phoneCall(mContext, mData.getPhone());
                                    return false;
                                }
                            });
                        }
                    });
                }
            }
            StringUtil.setTextViewVal(title, mData.getTitle());
            StringUtil.setTextViewVal(city, mData.getCity());
            // The timestamp is formatted with DateUtil's MM_DD pattern and suffixed with 更新.
            StringUtil.setTextViewVal(updateTime, DateUtil.getTimeByTimeStame(mData.getUpdateTime(), DateUtil.MM_DD) + " 更新");
            StringUtil.setTextViewVal(money, mData.getMoney() + "元");
            // An empty or null reason shows 暂无 instead.
            StringUtil.setTextViewVal(reason, TextUtils.isEmpty(mData.getReason()) ? "暂无" : mData.getReason());
        }
    }

    @Override
    public int getItemCount() {
        // mDataList is filled only when the record has an image list, so the header row is counted
        // only then.
        return mDataList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header, matching the placeholder entry at index 0.
        if (position == 0) {
            return VIEW_TYPE_HEAD;
        } else {
            return VIEW_TYPE_IMAGE_TEXT;
        }
    }
}
