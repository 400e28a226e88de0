/*
 * Binds collected job entries to rows that show the job title, the company name, and a line built
 * from the company address and the job's creation date. setList and setDataList do the same thing:
 * each stores the caller's list and redraws. Taps on a row's detail area and on its icon pass the
 * row position to two separate optional callbacks, registered with setDetailClick and
 * setCancleCollectClick. refreshStatus stores a position and triggers a redraw.
 */
package com.ixvetro.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvetro.app.R;
import com.ixvetro.app.bean.JobCollectionListBean;
import com.ixvetro.app.util.StringUtils;
import com.xuexiang.xutil.data.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class JobCollectionListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Starts empty, so getCount returns 0 until a list is supplied. After that the adapter holds
	 * the caller's own list object rather than a copy.
	 */
	private List<JobCollectionListBean.Obj.JobCollection> list = new ArrayList<>();
	LayoutInflater layoutInflater;
	/**
	 * Holds -1 until refreshStatus is first called with a row position.
	 */
	private int currentPosition = -1;

	public JobCollectionListAdapter(Context context) {
		this.context = context;
		layoutInflater = LayoutInflater.from(this.context);
	}

	/**
	 * Receives the index of the row whose detail area was tapped, which is also its index in the
	 * current list.
	 */
	public interface DetailClick {
		void itemClick(int position);
	}

	DetailClick mDetailClick;

	public void setDetailClick(DetailClick mDetailClick) {
		this.mDetailClick = mDetailClick;
	}

	public interface CancleCollectClick {
		void itemClick(int position);
	}

	CancleCollectClick mCancleCollectClick;

	public void setCancleCollectClick(CancleCollectClick mCancleCollectClick) {
		this.mCancleCollectClick = mCancleCollectClick;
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
		// The row id is simply the position, so ids follow list order rather than any job
		// identity.
		return position;
	}

	public void setList(List<JobCollectionListBean.Obj.JobCollection> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public void setDataList(List<JobCollectionListBean.Obj.JobCollection> list){
		this.list = list;
		notifyDataSetChanged();
	}
	
	public void refreshStatus(int position) {
		currentPosition = position;
		notifyDataSetChanged();
	}

	/**
	 * Caches the row's child views so that they are looked up only once per inflated row and not
	 * on every bind.
	 */
	public final class ViewHolder {

		TextView my_colletion_job_name;
		TextView my_colletion_publish_info;
		TextView my_colletion_company_name;
		LinearLayout ll_detail;
		ImageView iv_sc;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.job_collection_item_layout, null);
			holder.my_colletion_job_name = (TextView) convertView.findViewById(R.id.my_colletion_job_name);
			holder.my_colletion_publish_info = (TextView) convertView.findViewById(R.id.my_colletion_publish_info);
			holder.my_colletion_company_name = (TextView) convertView.findViewById(R.id.my_colletion_company_name);
			holder.ll_detail = (LinearLayout) convertView.findViewById(R.id.ll_detail);
			holder.iv_sc = (ImageView) convertView.findViewById(R.id.iv_sc);
			// Tagging the row lets a recycled convertView hand back its holder in the else branch
			// without any findViewById calls.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		JobCollectionListBean.Obj.JobCollection collection = list.get(position);

		// The title is the free-text position when it is non-empty; otherwise it is the
		// second-level classify title when that object exists. With neither, the text is not set
		// on this bind.
		if (StringUtils.isEmpty(collection.getJob().getPositionInput())) {
			if (collection.getJob().getClassifyTwo() != null) {
				holder.my_colletion_job_name.setText("" + collection.getJob().getClassifyTwo().getTitle());
			}
		} else {
			holder.my_colletion_job_name.setText(collection.getJob().getPositionInput());
		}
		holder.my_colletion_company_name.setText(collection.getJob().getCustomer().getCompanyName());
		// Formats the creation time as a four-digit year, two-digit month and two-digit day,
		// joined by hyphens.
		SimpleDateFormat dateFormatYmd = new SimpleDateFormat("yyyy-MM-dd");
		// The string resource takes the company address as its first format argument and the
		// formatted date as its second.
		holder.my_colletion_publish_info.setText(context.getString(R.string.my_collection_publish_info, 
				collection.getJob().getCustomer().getCompanyAddress(), 
				DateUtils.millis2String(collection.getJob().getCreateTime(), dateFormatYmd))
				);

		// Listeners are replaced on every bind because a recycled row would otherwise report the
		// position of the row it showed before.
		holder.ll_detail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Taps made before a callback is registered are ignored.
				if (mDetailClick != null) {
					mDetailClick.itemClick(position);
				}
			}
		});

		holder.iv_sc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mCancleCollectClick != null) {
					mCancleCollectClick.itemClick(position);
				}
			}
		});
		return convertView;
	}
}
