/*
 * Shows a list of image items as tappable thumbnails in a RecyclerView, loading each item's URL
 * through ImageLoadUtil with loading and failure placeholders. The adapter keeps the caller's list
 * reference and reads it on every bind and count, so a caller that changes that list must notify
 * the adapter itself. Taps are reported by position to an optional OnItemClick callback.
 */
package com.ixvetro.app.adapter.transaction;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvetro.app.R;
import com.ixvetro.app.entity.transaction.DetailRvItemImage;
import com.ixvetro.app.util.image.ImageLoadUtil;

import java.util.List;

public class SaleImageAdapter extends RecyclerView.Adapter<SaleImageAdapter.ViewHolder> {

  /**
   * Optional; while unset, taps on thumbnails are simply ignored.
   */
  private OnItemClick onitemClick;
  public void setOnitemClick(OnItemClick onitemClick) {
    this.onitemClick = onitemClick;
  }


  static class ViewHolder extends RecyclerView.ViewHolder {
    ImageView imageView;

    public ViewHolder(View view) {
      super(view);
      imageView = (ImageView) view.findViewById(R.id.sale_item_iv);
    }
  }

  private List<DetailRvItemImage> mImageList;

  public SaleImageAdapter(List<DetailRvItemImage> mImageList) {
    this.mImageList = mImageList;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.layout_sale_rv_item, parent, false);
    ViewHolder holder = new ViewHolder(view);
    return holder;
  }

  @Override
  public void onBindViewHolder(final ViewHolder holder, final int position) {
    DetailRvItemImage image = mImageList.get(position);
    ImageLoadUtil.display(holder.imageView.getContext(), holder.imageView, image.getImageUrl(), R.drawable.img_loading, R.drawable.img_fail, null);
    holder.imageView.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        if (onitemClick != null) {
          onitemClick.onItemClick(position);
        }
      }
    });
  }

  @Override
  public int getItemCount() {
    // Counts the shared list directly, so there is one thumbnail per item and none for an empty
    // list.
    return mImageList.size();
  }

  public interface OnItemClick {

    void onItemClick(int position);
  }

}
