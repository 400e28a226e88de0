/*
 * Renders job rows with five tappable action labels: delete, edit, refresh, placement and status.
 * Each label forwards to its own method of ItemClickImpl, passing the tapped view and the row
 * position. setData swaps in a new list and redraws. Listeners are attached inside getView only
 * while a callback is set, so setItemClick needs to come before rows are bound for taps to reach
 * it. The status label's text is picked from the job's status code.
 */
package com.ixvetro.app.adapter;

import android.content.Context;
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

public class JobsManagementListAdapter extends BaseAdapter{

	/**
	 * Starts empty, so the list shows no rows until setData is called.
	 */
	List<JobBean> data = new ArrayList<JobBean>();
	private Context mContext;
	public JobsManagementListAdapter(Context context){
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

	public void setData(List<JobBean> mData){
		this.data = mData;
		notifyDataSetChanged();
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	public class ViewHolder {
		public TextView item_job_name;
		public TextView item_job_xinzi;
		public CheckBox item_checkBox;
		public TextView item_publish_time;//发布时间
		TextView item_jobs_management_delete;//删除
		TextView item_jobs_management_edit;//编辑
		TextView item_jobs_management_refresh;//刷新
		TextView item_jobs_management_placement;
		TextView item_jobs_management_status;//状态  1：下架，2：上架
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Assigned exactly once on either branch, which keeps it effectively final so the click
		// listeners below can capture it.
		ViewHolder holder;
		View view = convertView;
		if(view == null){
			holder = new ViewHolder();
			view = View.inflate(mContext, R.layout.job_management_list_item_layout, null);
			holder.item_job_xinzi = (TextView) view.findViewById(R.id.item_job_xinzi);
			holder.item_publish_time = (TextView) view.findViewById(R.id.item_publish_time);
			holder.item_job_name = (TextView) view.findViewById(R.id.item_job_name);
			holder.item_jobs_management_delete = (TextView) view.findViewById(R.id.item_jobs_management_delete);
			holder.item_jobs_management_edit = (TextView) view.findViewById(R.id.item_jobs_management_edit);
			holder.item_jobs_management_refresh = (TextView) view.findViewById(R.id.item_jobs_management_refresh);
			holder.item_jobs_management_placement = (TextView) view.findViewById(R.id.item_jobs_management_placement);
			holder.item_jobs_management_status = (TextView) view.findViewById(R.id.item_jobs_management_status);
			view.setTag(holder);
		}else {
			holder = (ViewHolder) view.getTag();
		}
		
		// Each action view is re-tagged with its current position on every bind. Code that holds
		// only the view can therefore recover which row it belongs to, even after the view has
		// been recycled.
		holder.item_jobs_management_delete.setTag(position);
		holder.item_jobs_management_edit.setTag(position);
		holder.item_jobs_management_refresh.setTag(position);
		holder.item_jobs_management_placement.setTag(position);
		holder.item_jobs_management_status.setTag(position);
		
		// The callback is checked at bind time. Rows bound while it was null get no listeners from
		// this pass and only receive them on a later redraw.
		if(itemClick != null){
			holder.item_jobs_management_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each listener hands back the holder's own action view together with the
					// position captured for this bind.
					itemClick.onItemDelete(holder.item_jobs_management_delete,position);
				}
			});
			holder.item_jobs_management_edit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					itemClick.onItemEdit(holder.item_jobs_management_edit,position);
				}
			});
			holder.item_jobs_management_refresh.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					itemClick.onItemRefresh(holder.item_jobs_management_refresh,position);
				}
			});
			holder.item_jobs_management_placement.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					itemClick.onItemPlacement(holder.item_jobs_management_placement,position);
				}
			});
			holder.item_jobs_management_status.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					itemClick.onItemStatus(holder.item_jobs_management_status,position);
				}
			});
		}
		
		JobBean jobBean = data.get(position);
		// Uses the free-text position name when it is non-empty; otherwise it uses the classify
		// title when that object exists.
		if(StringUtils.isEmpty(jobBean.getPositionInput())){
			if(jobBean.getClassifyTwo() != null){
				holder.item_job_name.setText(jobBean.getClassifyTwo().getTitle());
			}
		}else {
			holder.item_job_name.setText(jobBean.getPositionInput());
		}
		// Formats the creation time to the minute as yyyy-MM-dd HH:mm, shown after the
		// publish-time prefix.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		holder.item_publish_time.setText("发布时间："+DateUtils.millis2String(jobBean.getCreateTime(), sdf));
		//薪资
		holder.item_job_xinzi.setText(mContext.getString(R.string.job_detail_xinzi,jobBean.getWageStart(),jobBean.getWageEnd()));
		 //状态  1：下架，2：上架
		if("1".equals(jobBean.getStatus())){
			// The comparison is made on the string constant, so a null status matches neither
			// branch instead of throwing.
			holder.item_jobs_management_status.setText("下架");
		}else if("2".equals(jobBean.getStatus())){
			holder.item_jobs_management_status.setText("上架");
		}
		return view;
	}


	/**
	 * Null until setItemClick is called; getView reads it on each bind.
	 */
	private ItemClickImpl itemClick;
	/**
	 * Every method receives the tapped action view and the row position, so one implementation can
	 * tell apart both the row and the action.
	 */
	public interface ItemClickImpl {
		void onItemDelete(View v,int pos);
		void onItemEdit(View v,int pos);
		void onItemRefresh(View v,int pos);
		void onItemPlacement(View v,int pos);
		void onItemStatus(View v,int pos);
	}
	public void setItemClick(ItemClickImpl click){
		this.itemClick = click;
	}
}
