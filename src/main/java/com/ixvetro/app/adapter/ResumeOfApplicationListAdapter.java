/*
 * Binds a list of interview invitation records to ListView rows, showing the applicant's name,
 * head image, applied position, last company and job, education, work years and a formatted
 * creation time. The int type passed to the constructor sets, for every row alike, whether the
 * operation panel is hidden and which flag image is shown. Taps on the row and on the two
 * operation panels go, with the row position, to the listener set by setResumeOfApplicationClick.
 * Until a listener is set, taps do nothing. setList and setDataList both replace the whole list
 * and redraw.
 */
package com.ixvetro.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvetro.app.R;
import com.ixvetro.app.bean.InterviewInvitationBean;
import com.ixvetro.app.impl.IResumeOfApplicationClick;
import com.ixvetro.app.util.ImageLoaderUtils;
import com.ixvetro.app.util.StringUtils;
import com.xuexiang.xutil.data.DateUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ResumeOfApplicationListAdapter extends BaseAdapter {
	private Context context;
	LayoutInflater layoutInflater;

	private List<InterviewInvitationBean> list = new ArrayList<InterviewInvitationBean>();

	private IResumeOfApplicationClick resumeOfApplicationClick;

	private int  currentPosition = 2;

	/**
	 * Set once in the constructor and read on each bind. 1 hides the flag and leaves the operation
	 * panel as inflated. 2 and 4 hide the panel and each pick a flag image. Any other value hides
	 * the panel and leaves the flag as inflated.
	 */
	private int type = 0;


	public ResumeOfApplicationListAdapter(Context context, int type) {
		super();
		this.context = context;
		this.type = type;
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
	 * Keeps the given list itself, so it must not be null, because getCount calls size on it. The
	 * refresh makes the ListView ask again for the count and the rows.
	 */
	public void setList(List<InterviewInvitationBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * Does the same as setList, so either entry point can be used.
	 */
	public void setDataList(List<InterviewInvitationBean> list){
		this.list = list;
		notifyDataSetChanged();
	}

	public void refreshStatus(int position){
		this.currentPosition = position;
		notifyDataSetChanged();
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Views are looked up once per inflated row and cached in the tag. A recycled row reuses
		// that holder, so each bind must set every field below to overwrite the previous row's
		// values.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = layoutInflater.inflate(R.layout.resume_of_application_list_item_layout, null);
			holder.iv_resume = convertView.findViewById(R.id.iv_resume);
			holder.tv_applicant_name = convertView.findViewById(R.id.tv_applicant_name);
			holder.tv_applicant_jobs = convertView.findViewById(R.id.tv_applicant_jobs);
			holder.tv_applicant_company = convertView.findViewById(R.id.tv_applicant_company);
			holder.tv_education = convertView.findViewById(R.id.tv_education);
			holder.tv_time = convertView.findViewById(R.id.tv_time);
			holder.work_years = convertView.findViewById(R.id.work_years);
			holder.tv_applicant_delivery_jobs = convertView.findViewById(R.id.tv_applicant_delivery_jobs);

			holder.ll_rusume_opertion_layout = convertView.findViewById(R.id.ll_rusume_opertion_layout);

			holder.iv_isheshi_flag = convertView.findViewById(R.id.iv_isheshi_flag);

			holder.rl_item_layout = convertView.findViewById(R.id.rl_item_layout);

			holder.ll_resume_operation_hege = convertView.findViewById(R.id.ll_resume_operation_hege);
			holder.ll_resume_operation_buhege = convertView.findViewById(R.id.ll_resume_operation_buhege);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		InterviewInvitationBean resumeOfAppliciantBean = list.get(position);
		// getHunterCustomer must return a non-null value for every item, or binding that row
		// throws.
		holder.tv_applicant_name.setText(resumeOfAppliciantBean.getHunterCustomer().getName());
		ImageLoaderUtils.displayPersonHeadCircle(context, holder.iv_resume, resumeOfAppliciantBean.getHeadImgUrl1());
		// A typed positionInput wins over the classifyTwo title. If there is no job, or no input
		// and no classifyTwo, this text is left empty.
		holder.tv_applicant_delivery_jobs.setText("");
		if(resumeOfAppliciantBean.getJob() != null){
			if(StringUtils.isEmpty(resumeOfAppliciantBean.getJob().getPositionInput())){
				if(resumeOfAppliciantBean.getJob().getClassifyTwo() != null){
					holder.tv_applicant_delivery_jobs.setText(resumeOfAppliciantBean.getJob().getClassifyTwo().getTitle());
				}
			}else{
				holder.tv_applicant_delivery_jobs.setText(resumeOfAppliciantBean.getJob().getPositionInput());
			}
		}
		holder.tv_applicant_company.setText(resumeOfAppliciantBean.getWorkLastCompanyString());
		holder.tv_applicant_jobs.setText(resumeOfAppliciantBean.getWorkLastJobString());
		holder.tv_education.setText(resumeOfAppliciantBean.getEducation());
		// Work years show as the number followed by a fixed suffix, so 3 becomes "3" plus that
		// suffix.
		holder.work_years.setText(resumeOfAppliciantBean.getYear() + "年");
		// A new formatter is built on each bind. createTime is read as epoch milliseconds and
		// shown to the minute in the device's default time zone.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		holder.tv_time.setText(DateUtils.millis2String(resumeOfAppliciantBean.getCreateTime(), simpleDateFormat));

		// The type is the same for all rows, so a recycled view never needs the other branch's
		// visibility restored.
		if(type != 1){
			holder.ll_rusume_opertion_layout.setVisibility(View.GONE);
			if(type == 2){
				holder.iv_isheshi_flag.setBackground(context.getResources().getDrawable(R.drawable.icon_heshi));
			}else if(type == 4){
				holder.iv_isheshi_flag.setBackground(context.getResources().getDrawable(R.drawable.icon_buheshi));
			}
		}else {
			holder.iv_isheshi_flag.setVisibility(View.GONE);
		}

		// Listeners are replaced on every bind so that a recycled row reports its current
		// position, not the one it was created for. Each listener checks for a listener only when
		// tapped, so one set later still takes effect.
		holder.rl_item_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(resumeOfApplicationClick != null)
					resumeOfApplicationClick.onItemClick(holder.rl_item_layout, position);
			}
		});

		holder.ll_resume_operation_hege.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(resumeOfApplicationClick != null)
					resumeOfApplicationClick.onHegeClick(holder.ll_resume_operation_hege, position);
			}
		});


		holder.ll_resume_operation_buhege.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(resumeOfApplicationClick != null)
					resumeOfApplicationClick.onBuhegeClick(holder.ll_resume_operation_buhege, position);
			}
		});


		return convertView;
	}

	public void setResumeOfApplicationClick(IResumeOfApplicationClick resumeOfApplicationClick) {
		this.resumeOfApplicationClick = resumeOfApplicationClick;
	}

	public final class ViewHolder {
		CircleImageView iv_resume;
		TextView tv_applicant_name;
		TextView tv_applicant_jobs;
		TextView tv_applicant_company;
		TextView tv_education;
		TextView tv_time;
		TextView work_years;
		TextView tv_applicant_delivery_jobs;

		ImageView iv_isheshi_flag;

		LinearLayout ll_rusume_opertion_layout;

		RelativeLayout rl_item_layout;

		LinearLayout ll_resume_operation_hege;
		LinearLayout ll_resume_operation_buhege;
	}
}
