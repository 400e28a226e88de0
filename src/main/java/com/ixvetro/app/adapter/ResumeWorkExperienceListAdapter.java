/*
 * Binds a list of work-experience entries to ListView rows, showing the company name, job,
 * description, and start and end dates. setList replaces the list and redraws. getView inflates a
 * row or reuses one and fills it from the entry at that position.
 */
package com.ixvetro.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvetro.app.R;
import com.ixvetro.app.bean.WorkBean;
import com.xuexiang.xutil.data.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ResumeWorkExperienceListAdapter extends BaseAdapter {
	private Context context;
	LayoutInflater layoutInflater;

	private List<WorkBean> list = new ArrayList<WorkBean>();


	public ResumeWorkExperienceListAdapter(Context context) {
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
	 * Stores the caller's list itself, which must not be null because getCount reads its size.
	 */
	public void setList(List<WorkBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// New rows cache their views in a holder stored as the tag, and recycled rows read it
		// back. All five fields are rewritten below, so no values from an earlier row remain.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = layoutInflater.inflate(R.layout.resume_work_experience_list_item_layout, null);
			holder.item_company_name = convertView.findViewById(R.id.item_company_name);
			holder.item_company_start_time = convertView.findViewById(R.id.item_company_start_time);
			holder.item_company_end_time = convertView.findViewById(R.id.item_company_end_time);
			holder.item_company_job = convertView.findViewById(R.id.item_company_job);
			holder.item_company_content = convertView.findViewById(R.id.item_company_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		WorkBean workBean = list.get(position);
		holder.item_company_name.setText(workBean.getCompanyName());
		holder.item_company_job.setText(workBean.getJob());
		holder.item_company_content.setText(workBean.getContent());
		// One formatter with day precision serves both dates. Start and end times are read as
		// epoch milliseconds in the default time zone.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		holder.item_company_start_time.setText(DateUtils.millis2String(workBean.getStartTime(),simpleDateFormat));
		holder.item_company_end_time.setText(DateUtils.millis2String(workBean.getEndTime(), simpleDateFormat));


		return convertView;
	}

	public final class ViewHolder {
		TextView item_company_name;
		TextView item_company_start_time;
		TextView item_company_end_time;
		TextView item_company_job;
		TextView item_company_content;
	}
}
