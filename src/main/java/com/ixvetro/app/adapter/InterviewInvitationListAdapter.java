/*
 * Backs a ListView of interview invitations, recycling rows through a ViewHolder kept in each
 * view's tag. Each bind fills the job fields when the invitation has a job and clears them when it
 * does not. It then sets the interview time, company logo, company name and delivery date. Last,
 * it sets a two-way status chosen by the invitation's state string.
 */
package com.ixvetro.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvetro.app.R;
import com.ixvetro.app.bean.InterviewInvitationBean;
import com.ixvetro.app.util.ImageLoaderUtils;
import com.ixvetro.app.util.StringUtils;
import com.xuexiang.xutil.data.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class InterviewInvitationListAdapter extends BaseAdapter {
    /**
     * setList replaces this reference with the caller's list and redraws all rows.
     */
    private List<InterviewInvitationBean> list = new ArrayList<InterviewInvitationBean>();
    LayoutInflater layoutInflater;
    private Context context;

    public InterviewInvitationListAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    public void setList(List<InterviewInvitationBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a new row is inflated and has its eight views looked up. A recycled row reuses its
        // holder from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater
                    .inflate(R.layout.interview_invitation_list_item_layout, null);
            viewHolder.interview_job_name = (TextView) convertView
                    .findViewById(R.id.interview_job_name);
            viewHolder.interview_job_time = (TextView) convertView.findViewById(R.id.interview_job_time);
            viewHolder.interview_job_xinzi = (TextView) convertView.findViewById(R.id.interview_job_xinzi);
            viewHolder.interview_job_company_name = (TextView) convertView.findViewById(R.id.interview_job_company_name);
            viewHolder.interview_job_company_address = (TextView) convertView.findViewById(R.id.interview_job_company_address);
            viewHolder.interview_job_delivery_time = (TextView) convertView.findViewById(R.id.interview_job_delivery_time);
            viewHolder.interview_job_status = (TextView) convertView.findViewById(R.id.interview_job_status);
            viewHolder.interview_job_company_headimg = (ImageView) convertView.findViewById(R.id.interview_job_company_headimg);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        InterviewInvitationBean invitation = list.get(position);
        // The job name uses the typed position input first and the second-level classify title as
        // a fallback. If both are missing, the name text is left unchanged.
        if (invitation.getJob() != null) {
            if (StringUtils.isEmpty(invitation.getJob().getPositionInput())) {
                if (invitation.getJob().getClassifyTwo() != null) {
                    viewHolder.interview_job_name.setText(invitation.getJob().getClassifyTwo().getTitle());
                }
            } else {
                viewHolder.interview_job_name.setText(invitation.getJob().getPositionInput());
            }
            // The salary is formatted into a string resource that takes two arguments: wage start
            // and wage end.
            viewHolder.interview_job_xinzi.setText(context.getString(R.string.applicant_detail_xinzi, invitation.getJob().getWageStart(), invitation.getJob().getWageEnd()));
            viewHolder.interview_job_company_address.setText(invitation.getJob().getWorkAddress());
        } else {
            viewHolder.interview_job_name.setText("");
            viewHolder.interview_job_xinzi.setText("");
            viewHolder.interview_job_company_address.setText("");
        }
        SimpleDateFormat dateFormatYmdHHMM = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The interview time in milliseconds is formatted as yyyy-MM-dd HH:mm and wrapped in a
        // string resource.
        viewHolder.interview_job_time.setText(context.getString(R.string.interview_job_time, DateUtils.millis2String(invitation.getInterviewTime(), dateFormatYmdHHMM)));
        // The logo is loaded only when a picture object exists, with 8 passed to displayRound.
        // Without one, the image view is not touched.
        if (invitation.getPicture() != null) {
            ImageLoaderUtils.displayRound(context, viewHolder.interview_job_company_headimg, invitation.getPicture().getHeadImgUrl(), 8);
        }
        // getCustomer() must be non-null, since it is dereferenced without a check.
        viewHolder.interview_job_company_name.setText(invitation.getCustomer().getCompanyName());
        SimpleDateFormat dateFormatYmd = new SimpleDateFormat("yyyy-MM-dd");
        // The creation time is shown as a date only, yyyy-MM-dd, inside the delivery-time string
        // resource.
        viewHolder.interview_job_delivery_time.setText(context.getString(R.string.interview_job_delivery_time, DateUtils.millis2String(invitation.getCreateTime(), dateFormatYmd)));
        // A state equal to "3" shows the interview_job_end text, and any other value shows
        // interview_job_ing. getState() must be non-null because equals is called on it.
        if (invitation.getState().equals("3")) {
            viewHolder.interview_job_status.setText(context.getString(R.string.interview_job_end));
        } else {
            viewHolder.interview_job_status.setText(context.getString(R.string.interview_job_ing));
        }
        return convertView;
    }

    /**
     * Caches one row's views, which are filled by getView on every bind.
     */
    public final class ViewHolder {
        TextView interview_job_name;
        ImageView interview_job_company_headimg;
        TextView interview_job_time;
        TextView interview_job_xinzi;
        TextView interview_job_company_name;
        TextView interview_job_company_address;
        TextView interview_job_delivery_time;
        TextView interview_job_status;
    }
}
