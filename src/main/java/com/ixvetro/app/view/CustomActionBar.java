/*
 * Builds a horizontal title bar by inflating R.layout.actionbar_dft into itself, with a spacer
 * view sized to the status bar height, a centre title, and left and right slots that each hold
 * text and an icon. The one- and two-argument constructors run init, which inflates the layout,
 * caches the child views in fields and sizes the spacer. Every setter then works on those cached
 * views. setData fills all slots in one call and wires the left and right areas to an
 * ActionBarClickListener, while setTranslucent fades the background and all texts and icons
 * together by one alpha value.
 */
package com.ixvetro.app.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.ixvetro.app.R;
import com.ixvetro.app.impl.ActionBarClickListener;
import com.ixvetro.app.impl.SingleOnclick;
import com.xuexiang.xutil.display.BarUtils;

/**
 * 自定义ActionBar
 */
public final class CustomActionBar extends LinearLayout {
    /**
     * Set by init from the inflated layout; every setter reads these fields directly, so they must
     * be filled before any setter runs.
     */
    private View layRoot;
    /**
     * Assigned only inside setData, and only when a non-null listener is passed.
     */
    private View layLeft;
    private View layRight;
    private View iconLeft;
    private View iconRight;
    private View vStatusBar;
    private TextView tvLeft;
    private TextView tvTitle;
    private TextView tvRight;

    public CustomActionBar(Context context) {
        this(context, null);
    }

    public CustomActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Inflating with this as root attaches the layout to the bar, so the returned view is the bar
     * itself and the lookups search its own children; the spacer is sized last, once vStatusBar
     * has been found.
     */
    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
        View view = inflate(getContext(), R.layout.actionbar_dft, this);
        layRoot = view.findViewById(R.id.lay_transroot);
        vStatusBar = view.findViewById(R.id.v_statusbar);
        tvTitle = (TextView) view.findViewById(R.id.tv_actionbar_title);
        tvLeft = (TextView) view.findViewById(R.id.tv_actionbar_left);
        tvRight = (TextView) view.findViewById(R.id.tv_actionbar_right);
        iconLeft = view.findViewById(R.id.iv_actionbar_left);
        iconRight = view.findViewById(R.id.v_actionbar_right);
        setStatusBarHeight();
    }

    /**
     * Replaces the spacer height with a caller-given pixel value; for example 0 collapses it while
     * leaving its visibility as it is.
     */
    public void setStatusBarHeight(int height){
        ViewGroup.LayoutParams layoutParams = vStatusBar.getLayoutParams();
        layoutParams.height = height;
        vStatusBar.setLayoutParams(layoutParams);
    }

    public void setStatusBarHeight(){
        // Reads the system status bar height through the XUtil BarUtils helper, so the bar's own
        // content sits below the status bar area.
        int statusBarHeight = BarUtils.getStatusBarHeight();
        ViewGroup.LayoutParams layoutParams = vStatusBar.getLayoutParams();
        layoutParams.height = statusBarHeight;
        vStatusBar.setLayoutParams(layoutParams);

    }

    public void setStatusBarVisible(int visible){
        // Any value other than VISIBLE, including INVISIBLE, takes the spacer out of layout with
        // GONE.
        if(visible == VISIBLE){
            vStatusBar.setVisibility(VISIBLE);
        }else {
            vStatusBar.setVisibility(GONE);
        }

    }

    public void setNeedTranslucent(boolean needTranslucent){
        // Clearing the background lets whatever is behind the bar show through; passing false
        // leaves the current background unchanged.
        if(needTranslucent){
            layRoot.setBackgroundDrawable(null);
        }
    }

    public void setTitle(String title) {
        // An empty or null title hides the title view instead of showing blank text.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
    }

    public void setActionBarBackgound(int color){
        layRoot.setBackgroundColor(color);
    }

    public void setTitleFontColor(int color){
        tvTitle.setTextColor(color);
    }

    public void setRightFontColor(int color){
        tvRight.setTextColor(color);
    }


    public void setRightDrawble(int resource) {
        iconRight.setBackgroundResource(resource);
    }

    /**
     * translucent is an alpha from 0 to 255. For example, 128 gives a white background with alpha
     * 128 and sets every text and icon alpha to 128 / 255f, about 0.50, so the whole bar fades
     * evenly.
     */
    public void setTranslucent(int translucent) {
        //设置背景颜色
        layRoot.setBackgroundColor(ColorUtils.setAlphaComponent(getResources().getColor(R.color.white), translucent));
        //设置文字透明度
        tvTitle.setAlpha(translucent / 255f);
        tvLeft.setAlpha(translucent / 255f);
        tvRight.setAlpha(translucent / 255f);
        //设置图标透明度
        iconLeft.setAlpha(translucent / 255f);
        iconRight.setAlpha(translucent / 255f);
    }

    public void setData(String title, int leftIcon, String leftTitle, int rightIcon, String rightTitle, final ActionBarClickListener listener) {
        // Unlike setTitle, a non-empty title only sets the text and leaves visibility as it was,
        // while an empty one hides the view.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(leftTitle)) {
            tvLeft.setText(leftTitle);
            tvLeft.setVisibility(View.VISIBLE);
        } else {
            tvLeft.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(rightTitle)) {
            tvRight.setText(rightTitle);
            tvRight.setVisibility(VISIBLE);
        } else {
            tvRight.setVisibility(GONE);
        }
        // A resource id of 0 means no icon, so the view is hidden rather than given a background.
        if (leftIcon == 0) {
            iconLeft.setVisibility(GONE);
        } else {
            iconLeft.setBackgroundResource(leftIcon);
            iconLeft.setVisibility(View.VISIBLE);
        }
        if (rightIcon == 0) {
            iconRight.setVisibility(View.GONE);
        } else {
            iconRight.setBackgroundResource(rightIcon);
            iconRight.setVisibility(VISIBLE);
        }

        // With a null listener no handlers are set, and handlers from an earlier call stay in
        // place.
        if (listener != null) {
            layLeft = findViewById(R.id.lay_actionbar_left);
            layRight = findViewById(R.id.lay_actionbar_right);
            layLeft.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onLeftClick();
                }
            });
            // Only the right-hand click goes through the SingleOnclick wrapper; the left one calls
            // the listener directly.
            layRight.setOnClickListener(new SingleOnclick(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRightClick();
                }
            }));
        }
    }
}
