/*
 * Lists VIP packages in a ListView in which at most one row is drawn as selected. The selected
 * index is held in currentPosition and set by refreshStatus. getView draws that row with the
 * selected background and its bottom panel shown, and every other row unselected with the panel
 * hidden. Each row's pay button reports its position to the listener set through
 * setOnPackageItemClick. Selection is left to the caller, since a tap does not change it.
 */
package com.ixvetro.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvetro.app.R;
import com.ixvetro.app.bean.VipPackageListBean;

import java.util.ArrayList;
import java.util.List;

public class VipPackageListAdapter extends BaseAdapter {
	private Context context;
	LayoutInflater layoutInflater;

	private List<VipPackageListBean.VipPackageBean> list = new ArrayList<VipPackageListBean.VipPackageBean>();

	private OnPackageItemClick onPackageItemClick;

	/**
	 * -1 matches no row, so nothing is drawn as selected until refreshStatus is called.
	 */
	private int  currentPosition = -1;


	public VipPackageListAdapter(Context context) {
		super();
		this.context = context;
		this.layoutInflater = LayoutInflater.from(this.context);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * Replaces the list itself and redraws. currentPosition is kept, so the same index stays
	 * selected in the new list.
	 */
	public void setList(List<VipPackageListBean.VipPackageBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * Has the same effect as setList.
	 */
	public void setDataList(List<VipPackageListBean.VipPackageBean> list){
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * position is a row index. Any value outside 0..count-1 leaves every row unselected.
	 */
	public void refreshStatus(int position){
		this.currentPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = layoutInflater.inflate(R.layout.vip_package_list_item_layout, null);

			holder.item_vip_package_top = convertView.findViewById(R.id.item_vip_package_top);
			holder.item_vip_package_name = convertView.findViewById(R.id.item_vip_package_name);
			holder.item_vip_package_integral = convertView.findViewById(R.id.item_vip_package_integral);
			holder.item_vip_package_tips = convertView.findViewById(R.id.item_vip_package_tips);
			holder.item_vip_package_need_pay = convertView.findViewById(R.id.item_vip_package_need_pay);
			holder.item_vip_package_days = convertView.findViewById(R.id.item_vip_package_days);

			holder.item_vip_package_bottom = convertView.findViewById(R.id.item_vip_package_bottom);

			holder.item_btn_pay = convertView.findViewById(R.id.item_btn_pay);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		VipPackageListBean.VipPackageBean vipPackageBean = list.get(position);
		holder.item_vip_package_name.setText(vipPackageBean.getName());
		// getMoney fills the amount text and also, through a format string, the amount-to-pay
		// text. getDays is passed into the days text in the same way.
		holder.item_vip_package_integral.setText(vipPackageBean.getMoney());
		holder.item_vip_package_tips.setText(context.getString(R.string.vip_package_tips_new));

		holder.item_vip_package_days.setText(context.getString(R.string.vip_package_days_tips, vipPackageBean.getDays()));

		holder.item_vip_package_need_pay.setText(context.getString(R.string.vip_package_need_pay, vipPackageBean.getMoney()));

		// Both branches set the background and the panel visibility, so a recycled row never keeps
		// another row's selection. For example, after refreshStatus(1), row 1 is drawn selected
		// with its panel visible, and rows 0 and 2 are drawn unselected.
		if(position == currentPosition){
			holder.item_vip_package_top.setBackground(context.getResources().getDrawable(R.drawable.icon_vip_package_selected));
			holder.item_vip_package_bottom.setVisibility(View.VISIBLE);
		}else{
			holder.item_vip_package_top.setBackground(context.getResources().getDrawable(R.drawable.icon_vip_package_unselected));
			holder.item_vip_package_bottom.setVisibility(View.GONE);
		}

		// The button also carries its row index as a tag, while the listener reports the position
		// captured at bind time.
		holder.item_btn_pay.setTag(position);

		// A new listener on each bind keeps the reported position current for recycled rows. With
		// no listener set, taps are ignored.
		holder.item_btn_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(onPackageItemClick != null){
					onPackageItemClick.onPackageClick(position);
				}
			}
		});


		return convertView;
	}

	public void setOnPackageItemClick(OnPackageItemClick onPackageItemClick) {
		this.onPackageItemClick = onPackageItemClick;
	}

	public final class ViewHolder {
		RelativeLayout item_vip_package_top;
		TextView item_vip_package_name;
		TextView item_vip_package_integral;
		TextView item_vip_package_tips;
		TextView item_vip_package_need_pay;
		TextView item_vip_package_days;

		LinearLayout item_vip_package_bottom;

		Button item_btn_pay;
	}

	/**
	 * Callback for pay button taps. It receives the row index within this adapter's list.
	 */
	public interface OnPackageItemClick{
		void onPackageClick(int position);
	}
}
