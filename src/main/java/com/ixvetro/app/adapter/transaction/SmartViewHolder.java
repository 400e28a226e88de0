/*
 * Wraps a RecyclerView row with chainable helpers that set text, text color, images and visibility
 * on child views looked up by id. Each helper does nothing when the view is missing or of the
 * wrong type. The constructor makes the whole row clickable and gives it the theme's selectable
 * background when it has none. Clicks are reported through an AdapterView.OnItemClickListener,
 * using the adapter position or, when that is not valid, the position stored by setPosition.
 */
package com.ixvetro.app.adapter.transaction;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvetro.app.util.image.ImageLoadUtil;

public class SmartViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Fallback position for clicks; -1 means none has been set, in which case a click during a
     * refresh is dropped.
     */
    private int mPosition = -1;
    private final AdapterView.OnItemClickListener mListener;

    public SmartViewHolder(View itemView, AdapterView.OnItemClickListener listener) {
        super(itemView);
        this.mListener = listener;
        itemView.setOnClickListener(this);

        // 添加背景
        if (itemView.getBackground() == null) {
            // Padding is saved first because assigning a background resource can replace the
            // view's padding with the drawable's, so it is restored afterwards.
            int bottom = itemView.getPaddingBottom();
            int top = itemView.getPaddingTop();
            int right = itemView.getPaddingRight();
            int left = itemView.getPaddingLeft();

            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = itemView.getContext().getTheme();
            // If the theme does not define the attribute, the row is left without a background.
            if (theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)) {
                itemView.setBackgroundResource(typedValue.resourceId);
            }
            itemView.setPadding(left, top, right, bottom);
        }
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            int position = getAdapterPosition();
            //刷新时存在负数
            if (position >= 0) {
                // The parent AdapterView argument is always null here, so listeners must not rely
                // on it.
                mListener.onItemClick(null, v, position, getItemId());
            } else if (mPosition > -1) {
                mListener.onItemClick(null, v, mPosition, getItemId());
            }
        }
    }

    private View findViewById(int id) {
        // An id of 0 targets the row view itself, so a call like gone(0) hides the whole item.
        if (id == 0) {
            return itemView;
        }
        return itemView.findViewById(id);
    }

    public SmartViewHolder text(int viewId, CharSequence value) {
        View view = findViewById(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setText(value);
        }
        return this;
    }

    public SmartViewHolder text(int viewId, @StringRes int strId) {
        View view = findViewById(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setText(strId);
        }
        return this;
    }

    public SmartViewHolder textColorId(int viewId, int colorId) {
        View view = findViewById(viewId);
        if (view instanceof TextView) {
            // colorId is a color resource id resolved through the view's context, not a packed
            // color value.
            int color = ContextCompat.getColor(view.getContext(), colorId);
            ((TextView) view).setTextColor(color);
        }
        return this;
    }

    public SmartViewHolder image(int viewId, int resId) {
        View view = findViewById(viewId);
        if (view instanceof ImageView) {
            ImageLoadUtil.display(itemView.getContext(), (ImageView) view, resId);
        }
        return this;
    }

    public SmartViewHolder image(int viewId, String url) {
        View view = findViewById(viewId);
        if (view instanceof ImageView) {
            ImageLoadUtil.display(itemView.getContext(), ((ImageView) view), url);
        }
        return this;
    }

    public SmartViewHolder gone(int viewId) {
        View view = findViewById(viewId);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        return this;
    }

    public SmartViewHolder visible(int viewId) {
        View view = findViewById(viewId);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        return this;
    }
}
