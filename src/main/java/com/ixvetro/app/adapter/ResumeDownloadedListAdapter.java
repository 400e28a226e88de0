/*
 * Shows downloaded resumes, and each row holds the applicant's avatar, name, last company and job,
 * education, years of experience and download time. setData replaces the list and redraws. getView
 * inflates rows with View.inflate and reuses them through a ViewHolder tag.
 */
package com.ixvetro.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvetro.app.ApplicationWrapper;
import com.ixvetro.app.R;
import com.ixvetro.app.bean.ResumeDownloadedListBean;
import com.ixvetro.app.util.ImageLoaderUtils;
import com.xuexiang.xutil.data.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ResumeDownloadedListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Starts empty, so getCount returns zero until setData is called.
     */
    List<ResumeDownloadedListBean.Obj.ResumeDownloadedBean> data = new ArrayList<>();

    public ResumeDownloadedListAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    /**
     * Returns null for every position. getView reads each row directly from data by index.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    public void setData(List<ResumeDownloadedListBean.Obj.ResumeDownloadedBean> downloadedBeans) {
        this.data = downloadedBeans;
        notifyDataSetChanged();
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Passing a null root inflates the layout without attaching it to the parent.
            convertView = View.inflate(mContext, R.layout.resume_downloaded_item_layout, null);
            holder.iv_applicant_image = (ImageView) convertView.findViewById(R.id.iv_applicant_image);
            holder.applicant_name = (TextView) convertView.findViewById(R.id.applicant_name);
            holder.job_name = (TextView) convertView.findViewById(R.id.job_name);
            holder.belong_company = (TextView) convertView.findViewById(R.id.belong_company);
            holder.download_time = (TextView) convertView.findViewById(R.id.download_time);
            holder.work_experience_years = (TextView) convertView.findViewById(R.id.work_experience_years);
            holder.applicant_xueli = (TextView) convertView.findViewById(R.id.applicant_xueli);
            holder.item_container_layout = (LinearLayout) convertView.findViewById(R.id.item_container_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ResumeDownloadedListBean.Obj.ResumeDownloadedBean downloadedBean = data.get(position);


        holder.applicant_name.setText(downloadedBean.getName());
        // The avatar is loaded with the application context from ApplicationWrapper, not mContext.
        // getPicture must be non-null here.
        ImageLoaderUtils.displayPersonHeadCircle(ApplicationWrapper.getInstance().getContext(), holder.iv_applicant_image, downloadedBean.getPicture().getHeadImgUrl());
        holder.belong_company.setText(downloadedBean.getLestCompanyName());
        holder.job_name.setText(downloadedBean.getLestJob());
        holder.applicant_xueli.setText(downloadedBean.getEducation());
        // A fixed suffix is appended to the year count, so a value of 3 shows as 3 followed by
        // that suffix.
        holder.work_experience_years.setText(downloadedBean.getYear() + "年");
        SimpleDateFormat dateFormatYmdHHMM = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The millisecond createTime is shown in yyyy-MM-dd HH:mm form.
        holder.download_time.setText(DateUtils.millis2String(downloadedBean.getCreateTime(), dateFormatYmdHHMM));

        return convertView;
    }

    public class ViewHolder {
        ImageView iv_applicant_image;
        TextView applicant_name;
        TextView job_name;
        TextView belong_company;
        TextView download_time;
        TextView work_experience_years;
        TextView applicant_xueli;
        LinearLayout item_container_layout;
    }
}
