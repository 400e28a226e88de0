/*
 * Shows job rows with a title, a salary range, a publish time and a check box. The check box state
 * comes from a SparseBooleanArray owned by the caller. setData replaces the job list and the
 * check-state map together and then redraws, so the map is read with the same row positions as the
 * list. The adapter attaches no listeners, so each check box only displays what the map holds.
 */
package com.ixvetro.app.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixvetro.app.R;
import com.ixvetro.app.bean.JobBean;
import com.ixvetro.app.util.StringUtils;
import com.xuexiang.xutil.data.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class JobPlacementListAdapter extends BaseAdapter{
	/**
	 * A single field shared by all getView calls; each bind reassigns it to the holder of the row
	 * being drawn.
	 */
	ViewHolder holder;
	List<JobBean> data = new ArrayList<JobBean>();
	private Context mContext;
	private boolean isShowCheckBox = false;
	/**
	 * An empty map reads false for every position, so all boxes show unchecked until setData
	 * supplies real states.
	 */
	private SparseBooleanArray stateCheckedMap=new SparseBooleanArray();
	
	public JobPlacementListAdapter(Context context){
		this.mContext = context;
	}
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	public void setData(List<JobBean> mData,SparseBooleanArray stateCheckedMap){
		this.data = mData;
		this.stateCheckedMap = stateCheckedMap;
		notifyDataSetChanged();
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	

	 public class ViewHolder {
		public TextView item_job_name;//职位名称
		public TextView item_job_xinzi;//薪资
		public CheckBox item_checkBox;
		public TextView item_publish_time;//发布时间
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if(view == null){
			holder = new ViewHolder();
			view = View.inflate(mContext, R.layout.job_placement_list_item_layout, null);
			holder.item_checkBox = (CheckBox) view.findViewById(R.id.item_checkBox);
			holder.item_job_name = (TextView) view.findViewById(R.id.item_job_name);
			holder.item_job_xinzi = (TextView) view.findViewById(R.id.item_job_xinzi);
			holder.item_publish_time = (TextView) view.findViewById(R.id.item_publish_time);
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}
		
		// Rows are read by index, so the list must stay in step with getCount, which reports the
		// list's current size.
		JobBean jobBean = data.get(position);
		// A non-empty free-text position name is shown; otherwise the classify title, when there is one.
		if(!StringUtils.isEmpty(jobBean.getPositionInput())){
			holder.item_job_name.setText(jobBean.getPositionInput());
		}else if(jobBean.getClassifyTwo() != null){
			holder.item_job_name.setText(jobBean.getClassifyTwo().getTitle());
		}

		// SparseBooleanArray.get returns false for a missing key, so only checked positions need
		// an entry in the map.
		holder.item_checkBox.setChecked(stateCheckedMap.get(position));
		// Renders the creation time down to the minute, for example year-month-day followed by
		// hours and minutes as HH:mm, after the fixed publish-time prefix.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		holder.item_publish_time.setText("发布时间："+DateUtils.millis2String(jobBean.getCreateTime(), sdf));
		
		//薪资
		holder.item_job_xinzi.setText(mContext.getString(R.string.job_detail_xinzi,jobBean.getWageStart(),jobBean.getWageEnd()));
		return view;
	}
	
}
