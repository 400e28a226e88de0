/*
 * Shows a grid of up to nine picked images, plus a trailing add cell while fewer than nine are
 * picked. Items and context come from the inherited mItems and mContext fields. Each bind decides
 * whether a cell is the add cell or an image. Taps on the add cell go to the add listener, taps on
 * an image go to the view listener, and taps on the delete badge go to the delete listener, all by
 * position.
 */
package com.ixvetro.app.adapter.transaction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvetro.app.R;
import com.ixvetro.app.adapter.common.ImgRecyclerAdapter;
import com.ixvetro.app.entity.transaction.MediaEntity;
import com.ixvetro.app.enums.WidgetEditTypeEnum;
import com.ixvetro.app.util.image.ImageLoadUtil;

public class UpLoadMorePicAdapter extends ImgRecyclerAdapter<MediaEntity> {

  public OnItemAddClickListener mOnItemAddClickListener;
  public OnItemDelClickListener mOnItemDelClickListener;
  OnItemViewClickListener mOnItemViewClickListener;

  public void setOnItemAddClickListener(OnItemAddClickListener onItemClickListener) {
    this.mOnItemAddClickListener = onItemClickListener;
  }

  public void setOnItemDelClickListener(OnItemDelClickListener onItemDelClickListener) {
    this.mOnItemDelClickListener = onItemDelClickListener;
  }

  public void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener) {
    this.mOnItemViewClickListener = onItemViewClickListener;
  }

  public UpLoadMorePicAdapter(Context context) {
    super(context);
  }


  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(mContext).inflate(R.layout.layout_img_selected, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof ViewHolder) {
      ViewHolder newHolder = (ViewHolder) holder;
      final String finalType;
      // Below nine items, the position just past the last item is the add cell. With 3 items,
      // positions 0 to 2 show images and position 3 shows the add icon with its delete badge
      // hidden.
      if (mItems.size() < 9) {
        if (position == mItems.size()) {
          newHolder.iv_pic_del.setVisibility(View.GONE);
          ImageLoadUtil
              .display(mContext, newHolder.iv_pic, R.mipmap.icon_img_add);
          finalType = WidgetEditTypeEnum.SINGLE_SELECT.getValue();
        } else {
          //如果远程图片就隐藏删除按钮
          MediaEntity mediaBean = mItems.get(position);
          // Items flagged as remote hide the delete badge, so only the other items can be removed
          // from this grid.
          if (mediaBean.isRemoteImg()) {
            newHolder.iv_pic_del.setVisibility(View.GONE);
          } else {
            newHolder.iv_pic_del.setVisibility(View.VISIBLE);
          }
          ImageLoadUtil
              .display(mContext, newHolder.iv_pic, mediaBean.getLocalPath());
          finalType = WidgetEditTypeEnum.VIEW.getValue();
        }
      } else {
        // At nine or more items there is no add cell, and every position maps to an item.
        MediaEntity mediaBean = mItems.get(position);
        if (mediaBean.isRemoteImg()) {
          newHolder.iv_pic_del.setVisibility(View.GONE);
        } else {
          newHolder.iv_pic_del.setVisibility(View.VISIBLE);
        }
        ImageLoadUtil
            .display(mContext, newHolder.iv_pic, mediaBean.getLocalPath());
        finalType = WidgetEditTypeEnum.VIEW.getValue();
      }
      newHolder.iv_pic.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // finalType is fixed at bind time, so a cell bound as the add cell keeps sending add
          // taps until it is rebound.
          if (WidgetEditTypeEnum.VIEW.getValue().equals(finalType)) {
            if (mOnItemViewClickListener != null) {
              mOnItemViewClickListener.onItemView(position);
            }
          } else {
            if (mOnItemAddClickListener != null) {
              mOnItemAddClickListener.onItemAdd(position);
            }
          }
        }
      });
      newHolder.iv_pic_del.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (mOnItemDelClickListener != null) {
            // The delete badge is hidden on the add cell, so this listener only fires for item
            // positions.
            mOnItemDelClickListener.onItemDel(position);
          }
        }
      });
    }
  }

  @Override
  public int getItemCount() {
    // With 9 or more items the count stops at 9, so items beyond the ninth are never shown. With 0
    // items the grid holds only the add cell.
    return mItems.size() < 9 ? mItems.size() + 1 : 9;
  }

  class ViewHolder extends RecyclerView.ViewHolder {

    private ImageView iv_pic;
    private ImageView iv_pic_del;

    public ViewHolder(View itemView) {
      super(itemView);
      iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
      iv_pic_del = (ImageView) itemView.findViewById(R.id.iv_pic_del);
    }
  }

  /**
   * 添加图片的点击事件
   */
  public interface OnItemAddClickListener {

    void onItemAdd(int position);
  }

  /***
   * 编辑和查看时中间的点击删除事件
   */
  public interface OnItemDelClickListener {

    void onItemDel(int position);
  }

  /***
   * 查看监听
   */
  public interface OnItemViewClickListener {

    void onItemView(int position);
  }

}
