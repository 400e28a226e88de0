/*
 * Lists bank cards, each row showing a bank name, a card number passed through
 * ConstantUtils.getIdCardNum, and a check box. A single stored position decides which box is
 * checked. setSelecetPos moves that position and redraws, so only the row at that index shows
 * checked. Check-box toggles are reported to an optional listener with the row position, but a tap
 * never changes the stored position itself; only setSelecetPos moves the check.
 */
package com.ixvetro.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ixvetro.app.R;
import com.ixvetro.app.bean.BankBean;
import com.ixvetro.app.util.ConstantUtils;

import java.util.ArrayList;
import java.util.List;

public class MemberBankcardListAdapter extends BaseAdapter {
	private Context mContext;
	private List<BankBean> list = new ArrayList<BankBean>();
	/**
	 * Defaults to 0, so the first card shows checked until setSelecetPos is called.
	 */
	private int selecetPos;

	public interface OnCheckedChangeListener {
		void onCheckedChanged(int pos);
	}

	/**
	 * Null until setOnCheckedChangeListener is called; toggles made before then are not reported.
	 */
	OnCheckedChangeListener	mOnCheckedChangeListener;

	public void setOnCheckedChangeListener(OnCheckedChangeListener mOnCheckedChangeListener) {
		this.mOnCheckedChangeListener = mOnCheckedChangeListener;
	}

	public MemberBankcardListAdapter(Context context) {
		this.mContext = context;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	
	public void setList(List<BankBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	
	public void setSelecetPos(int pos) {
		this.selecetPos = pos;
		notifyDataSetChanged();
	}
	
	public class ViewHolder {
		public TextView item_bankcard_name;
		public TextView item_bankcard_num;
		public CheckBox item_checkBox;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view = convertView;
		if(view == null){
			holder = new ViewHolder();
			view = View.inflate(mContext, R.layout.bankcard_list_item_layout, null);
			view.setTag(holder);
		}else {
			holder = (ViewHolder) view.getTag();
		}
		// The child views are looked up on every bind, and the holder's fields are overwritten
		// each time.
		holder.item_checkBox = (CheckBox) view.findViewById(R.id.item_checkBox);
		holder.item_bankcard_name = (TextView) view.findViewById(R.id.item_bankcard_name);
		holder.item_bankcard_num = (TextView) view.findViewById(R.id.item_bankcard_num);
		BankBean mBankBean = list.get(position);
		holder.item_bankcard_name.setText(mBankBean.getBanknme());
		holder.item_bankcard_num.setText(ConstantUtils.getIdCardNum(mBankBean.getCode()));
		// The old listener is detached first. Otherwise the setChecked calls below would fire the
		// listener left from a previously bound row and report that row's stale position.
		holder.item_checkBox.setOnCheckedChangeListener(null);
		if(position == selecetPos){
			holder.item_checkBox.setChecked(true);
		}else {
			holder.item_checkBox.setChecked(false);
		}
		// Fires on every user toggle, whether the box becomes checked or unchecked, and reports
		// only the row position, not the new state.
		holder.item_checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(mOnCheckedChangeListener != null){
					mOnCheckedChangeListener.onCheckedChanged(position);
				}
			}
		});
		
		return view;
	}
	
	
}
