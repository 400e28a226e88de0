/*
 * Lists nearby jobs and lets a job seeker apply from each row. getView fills in the title, salary,
 * company, address and refresh date, shows a tag for pinned jobs, and hides the apply button for
 * company accounts. Tapping the row reports its position through OnItemClickListener. Tapping the
 * apply button posts the application through jobDelivery and also reports the position. A
 * successful reply marks the JobBean as applied and redraws, which leaves the button disabled.
 */
package com.ixvetro.app.adapter;

import android.content.Context;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvetro.app.R;
import com.ixvetro.app.activity.MainActivity;
import com.ixvetro.app.base.BaseBean;
import com.ixvetro.app.bean.JobBean;
import com.ixvetro.app.impl.SingleOnclick;
import com.ixvetro.app.util.ConstantUtils;
import com.ixvetro.app.util.StringUtils;
import com.ixvetro.app.util.ToastUtil;
import com.ixvetro.app.util.okhttp3.CallBackUtil;
import com.ixvetro.app.util.okhttp3.OkhttpUtil;
import com.xuexiang.xutil.data.DateUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class NearbyJobsListAdapter extends BaseAdapter {

	private Context context;
	private List<JobBean> list = new ArrayList<JobBean>();
	LayoutInflater layoutInflater;
	/**
	 * Optional. Both callbacks are skipped while it is null.
	 */
	private OnItemClickListener onItemClickListener;

	public NearbyJobsListAdapter(Context context){
		this.context = context;
		layoutInflater = LayoutInflater.from(this.context);
	}

	public OnItemClickListener getOnItemClickListener() {
		return onItemClickListener;
	}
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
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

	public void setList(List<JobBean> list){
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.job_item_layout, null);
			viewHolder.job_item_job_name = convertView.findViewById(R.id.job_item_job_name);
			viewHolder.job_item__xinzi = convertView.findViewById(R.id.job_item__xinzi);
			viewHolder.job_item_company_name = convertView.findViewById(R.id.job_item_company_name);
			viewHolder.item_job_delivery = convertView.findViewById(R.id.item_job_delivery);
			viewHolder.job_item_company_address_name = convertView.findViewById(R.id.job_item_company_address_name);
			viewHolder.job_item_view = convertView.findViewById(R.id.job_item_view);
			viewHolder.iv_jizhao_tag = convertView.findViewById(R.id.iv_jizhao_tag);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final JobBean jobBean = list.get(position);
		// The typed-in position name wins. The classification title is used only when that name is
		// empty and a classification exists.
		if(StringUtils.isEmpty(jobBean.getPositionInput())){
			if(jobBean.getClassifyTwo() != null) {
				viewHolder.job_item_job_name.setText(jobBean.getClassifyTwo().getTitle());
			}
		}else {
			viewHolder.job_item_job_name.setText(jobBean.getPositionInput());
		}
		// The tag is shown only when topState equals JOB_STATUS_TOP. Setting GONE in the other
		// branch stops a recycled row from carrying the tag over.
		if (jobBean.getTopState() == ConstantUtils.JobTopStatus.JOB_STATUS_TOP){
			viewHolder.iv_jizhao_tag.setVisibility(View.VISIBLE);
		}else {
			viewHolder.iv_jizhao_tag.setVisibility(View.GONE);
		}
		viewHolder.job_item_company_name.setText("" + jobBean.getCustomer().getCompanyName());
		// Salary appears as start and end joined by a hyphen, so 3000 and 5000 give 3000-5000.
		viewHolder.job_item__xinzi.setText(jobBean.getWageStart() + "-" + jobBean.getWageEnd());
		SimpleDateFormat dateFormatYmd=new SimpleDateFormat("yyyy-MM-dd");
		// The address with a trailing space and the refresh date with a leading space fill the two
		// arguments of the job_item_update_txt format string.
		viewHolder.job_item_company_address_name.setText(context.getString(R.string.job_item_update_txt, (jobBean.getCustomer().getCompanyAddress() + " "), " " + DateUtils.millis2String(jobBean.getRefreshTime(),dateFormatYmd)));

		// 若是雇主账号
		if(MainActivity.accountType == ConstantUtils.ACCOUNT_TYPE_COMPANY) {
			viewHolder.item_job_delivery.setVisibility(View.GONE);
		}else {
			viewHolder.item_job_delivery.setVisibility(View.VISIBLE);
		}

		// Only the position is passed, so the listener must read the same list to find the job.
		viewHolder.job_item_view.setOnClickListener(new SingleOnclick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(onItemClickListener != null) {
					onItemClickListener.onItemViewClick(position);
				}
			}
		}));

		// An applied job gets a disabled button, which means a listener left from a recycled row
		// cannot fire. Only unapplied rows get a fresh listener below.
		if(jobBean.isAsk()) {
			viewHolder.item_job_delivery.setText(context.getString(R.string.job_item_delivery));
			viewHolder.item_job_delivery.setEnabled(false);
			viewHolder.item_job_delivery.setTextColor(context.getResources().getColor(R.color.white));
			viewHolder.item_job_delivery.setBackground(context.getResources().getDrawable(R.drawable.donwload_button_enable_background));
		}else {
			viewHolder.item_job_delivery.setText(context.getString(R.string.job_item_has_delivery));
			viewHolder.item_job_delivery.setEnabled(true);
			viewHolder.item_job_delivery.setTextColor(context.getResources().getColor(R.color.main_red_color));
			viewHolder.item_job_delivery.setBackground(context.getResources().getDrawable(R.drawable.donwload_button_background));
			viewHolder.item_job_delivery.setOnClickListener(new SingleOnclick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 投简历
					jobDelivery(jobBean, position);
					// Fires as soon as the request is sent, before the server replies, so it
					// cannot tell whether the application succeeded.
					if(onItemClickListener != null) {
						onItemClickListener.onItemDeliveryClick(position);
					}
				}
			}));
		}
		return convertView;
	}

	/**
	 * Posts the current user's id from ConstantUtils.UID and the job id as form fields.
	 */
	private void jobDelivery(final JobBean jobBean, final int position) {
		Map<String, String> map = new ArrayMap<>();
		map.put("hunterCustomerId", ConstantUtils.UID);
		map.put("jobId", jobBean.getId());
		OkhttpUtil.okHttpPost("https://www.jobsite.example/web/front/jobAsk/save", map, new CallBackUtil() {
			@Override
			public Object onParseResponse(Call call, Response response) {
				BaseBean result = null;
				try {
					// If reading the body throws, null is returned, and onResponse then ignores it
					// because null fails the instanceof check.
					result = JSON.parseObject(response.body().string(),
							BaseBean.class);
				} catch (IOException e) {
					e.printStackTrace();
				}

				return result;
			}

			@Override
			public void onFailure(Call call, Exception e) {
				ToastUtil.showShort(context, "");
			}

			@Override
			public void onResponse(Object response) {

				if (response instanceof BaseBean) {
					BaseBean bean = (BaseBean) response;
					// On success the bean is changed in place, and notifyDataSetChanged redraws
					// its row with the disabled button. On failure only the server message is
					// shown.
					if (bean.isSuccess()) {
						ToastUtil.showShort(context, bean.getMsg());
						jobBean.setAsk(true);
						notifyDataSetChanged();
					} else {
						ToastUtil.showShort(context, bean.getMsg());
					}
				}
			}
		});
	}

	public final class ViewHolder {
		public TextView job_item_job_name;
		public TextView job_item__xinzi;
		public TextView job_item_company_name;
		public Button item_job_delivery;
		public TextView job_item_company_address_name;
		public LinearLayout job_item_view;
		public ImageView iv_jizhao_tag;
	}

	/**
	 * Row taps and apply-button taps, each identified by its list position.
	 */
	public interface OnItemClickListener{
		void onItemViewClick(int position);
		void onItemDeliveryClick(int position);
	}
}
