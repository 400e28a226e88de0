/*
 * Shows a share popup whose three share-target rows all report to one listener supplied by the
 * caller, and whose cancel view closes it. The host activity's window alpha is set back to fully
 * opaque whenever the popup closes. The popup is focusable and touchable so it takes input while
 * shown.
 */
package com.ixvetro.app.wxapi;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvetro.app.R;

public class SharePopwindow extends PopupWindow {
	//布局view
	private View mview;
	public SharePopwindow(final Activity context,View.OnClickListener listener) {
		super(context);
		initview(context,listener);
	}
	private void initview(final Activity context, View.OnClickListener listener) {
		//获取actvity填充的View
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mview = inflater.inflate(R.layout.popwindow_share, null);
		TextView share_cancle = mview.findViewById(R.id.share_cancle);
		LinearLayout weixin = mview.findViewById(R.id.weixinghaoyou);
		LinearLayout pengyouquan = mview.findViewById(R.id.pengyouquan);
		LinearLayout qq = mview.findViewById(R.id.qqhaoyou);
		share_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Calling dismiss() also fires the dismiss listener set below, so the alpha reset
				// runs there as well.
				SharePopwindow.this.dismiss();
				backgroundalpha(context,1.0f);
			}
		});
		// All three rows share one listener, so the caller has to tell them apart by the clicked
		// view's id.
		weixin.setOnClickListener(listener);
		pengyouquan.setOnClickListener(listener);
		qq.setOnClickListener(listener);
		//导入布局 
		this.setContentView(mview);
		//设置弹出窗口的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		//设置弹出窗口的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		//设置弹出窗口可获取焦点
		this.setFocusable(true);
		//设置弹出窗口可点击
		this.setTouchable(true);
		//设置窗口消失事件
		this.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				//恢复不透明
				backgroundalpha(context,1.0f);
			}
		});
	}

	/**
	 * 设置背景透明度
	 * @param bgAlpha
	 */
	public void backgroundalpha(Activity context,float bgAlpha){
		// Changing the params alone does nothing until setAttributes applies them to the window;
		// the dim-behind flag is added on every call, including the reset to 1.0.
		WindowManager.LayoutParams layoutParams = context.getWindow().getAttributes();
		layoutParams.alpha = bgAlpha;
		context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		context.getWindow().setAttributes(layoutParams);
	}
}
