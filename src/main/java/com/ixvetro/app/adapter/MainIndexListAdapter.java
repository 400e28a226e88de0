/*
 * Binds applicant summaries to rows showing name, education, workplace, wanted job, years of
 * experience, age, sex, avatar and speciality labels, plus an optional last-online date and
 * distance. setList replaces the data and redraws. Taps on the row body and on the download button
 * go to the two OnItemClick methods with the row position, and are ignored while no callback is
 * set. Each bind sets the nearby block's visibility and the download button's enabled state,
 * colour, background and text from the bean.
 */
package com.ixvetro.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvetro.app.R;
import com.ixvetro.app.bean.IndexApplicantBean;
import com.ixvetro.app.util.ConstantUtils;
import com.ixvetro.app.util.DateUtil;
import com.ixvetro.app.util.ImageLoaderUtils;
import com.ixvetro.app.util.business.PersonOrCompanyLabelUtil;

import java.util.ArrayList;
import java.util.List;

public class MainIndexListAdapter extends BaseAdapter {

    private Context context ;
    /**
     * Starts empty, so getCount is 0 until setList is called. After that the adapter holds the
     * caller's list object itself.
     */
    private List<IndexApplicantBean> list = new ArrayList<>();
    LayoutInflater layoutInflater ;
    private OnItemClick onItemClick;

    public MainIndexListAdapter(Context context) {
        super();
        this.context = context;
        layoutInflater = LayoutInflater.from(this.context);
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

    /**
     * onItemviewClick fires for taps on the row body and onDownloadClick for taps on the download
     * button. Both receive the row's index in the current list.
     */
    public interface  OnItemClick {
    	void onItemviewClick(int postion);
    	void onDownloadClick(int postion);
    }
    
    public void setList(List<IndexApplicantBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Holds the row's child views, found once when the row is inflated and reused on every later
     * bind of that recycled row.
     */
    public final class ViewHolder {
        LinearLayout index_applicant_itemview;
        TextView main_index_list_item_name;
        TextView main_index_list_item_education;
        TextView main_index_list_item_workplace;
        TextView main_index_list_item_find;
        TextView main_index_list_item_experience;
        TextView main_index_list_item_sex;
        TextView main_index_list_item_age;
        ImageView main_index_list_item_touxiang;
        Button index_applicant_item_download;
        TextView refreshTime;
        TextView distance;
        LinearLayout llNearby;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.main_index_list_item_layout, null);
            holder.index_applicant_item_download = (Button) convertView.findViewById(R.id.index_applicant_item_download);
            holder.index_applicant_itemview = (LinearLayout) convertView.findViewById(R.id.index_applicant_itemview);
            holder.main_index_list_item_name = (TextView) convertView.findViewById(R.id.main_index_list_item_name);
            holder.main_index_list_item_age = (TextView) convertView.findViewById(R.id.main_index_list_item_age);
            holder.main_index_list_item_education = (TextView) convertView.findViewById(R.id.main_index_list_item_education);
            holder.main_index_list_item_experience = (TextView) convertView.findViewById(R.id.main_index_list_item_experience);
            holder.main_index_list_item_find = (TextView) convertView.findViewById(R.id.main_index_list_item_find);
            holder.main_index_list_item_workplace = (TextView) convertView.findViewById(R.id.main_index_list_item_workplace);
            holder.main_index_list_item_touxiang = (ImageView) convertView.findViewById(R.id.main_index_list_item_touxiang);
            holder.main_index_list_item_sex = (TextView) convertView.findViewById(R.id.main_index_list_item_sex);
            holder.refreshTime = (TextView) convertView.findViewById(R.id.refreshTime);
            holder.distance = (TextView) convertView.findViewById(R.id.distance);
            holder.llNearby = (LinearLayout) convertView.findViewById(R.id.llNearby);
            // The holder travels with the row view, so the else branch can recover it from a
            // recycled convertView.
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        IndexApplicantBean indexApplicantBean = list.get(position);
        holder.main_index_list_item_name.setText(indexApplicantBean.getName());
        holder.main_index_list_item_education.setText(indexApplicantBean.getEducation());
        holder.main_index_list_item_workplace.setText(indexApplicantBean.getWorkingPlace());
        // The wanted job is inserted into a formatted string resource instead of being shown bare.
        holder.main_index_list_item_find.setText(context.getString(R.string.main_index_list_item_find,indexApplicantBean.getJob()));
        // Years of experience and age are shown with unit suffixes; for example, an experience of
        // 3 and an age of 25 display as "3年" and "25岁".
        holder.main_index_list_item_experience.setText(indexApplicantBean.getWorkExperience() + "年");
        holder.main_index_list_item_age.setText(indexApplicantBean.getAge() + "岁");
        holder.main_index_list_item_sex.setText(ConstantUtils.getSex(indexApplicantBean.getSex()));
        // Tagging the button with its position lets code that receives only the button tell which
        // row it came from.
        holder.index_applicant_item_download.setTag(position);
        // Set on every bind, because a recycled view keeps the visibility of its last row.
        if(indexApplicantBean.isShowNearBy()){
        	holder.llNearby.setVisibility(View.VISIBLE);
        }else{
        	holder.llNearby.setVisibility(View.GONE);
        }
       // Long.parseLong throws on a non-numeric refresh time. The catch below prints the stack
       // trace, and binding then continues with the download button.
       try {
    	   if (!TextUtils.isEmpty(indexApplicantBean.getRefreshTime())) {
    		   // The refresh time arrives as a numeric string; it is parsed to a long and
    		   // formatted as year-month-day.
    		   String date = DateUtil.getTimeByTimeStame(Long.parseLong(indexApplicantBean.getRefreshTime()) , "yyyy-MM-dd");
    		   holder.refreshTime.setText("最近在线时间 " + date);
    		   holder.refreshTime.setVisibility(View.VISIBLE);
    	   } else {
    		   holder.refreshTime.setVisibility(View.GONE);
    	   }
    	   // A non-empty distance is shown between a prefix and a kilometre suffix, so "2.5"
    	   // becomes "距离 2.5公里". An empty or null distance hides the view.
    	   if (!TextUtils.isEmpty(indexApplicantBean.getDistance())) {
    		   holder.distance.setVisibility(View.VISIBLE);
    		   holder.distance.setText("距离 " + indexApplicantBean.getDistance() + "公里");
    		   } else {
    			   holder.distance.setVisibility(View.GONE);
    		   }
       } catch (Exception e) {
    	   e.printStackTrace();
       }
        // Both branches set the enabled flag, text colour, background and text. This way a
        // recycled button never keeps the look of another applicant's download state.
        if(indexApplicantBean.isDownload()){
            holder.index_applicant_item_download.setEnabled(false);
            holder.index_applicant_item_download.setTextColor(context.getResources().getColor(R.color.white));
            holder.index_applicant_item_download.setBackground(context.getResources().getDrawable(R.drawable.donwload_button_enable_background));
            holder.index_applicant_item_download.setText(context.getString(R.string.reume_downloaded));
        }else {
            holder.index_applicant_item_download.setEnabled(true);
            holder.index_applicant_item_download.setTextColor(context.getResources().getColor(R.color.main_red_color));
            holder.index_applicant_item_download.setBackground(context.getResources().getDrawable(R.drawable.donwload_button_background));
            holder.index_applicant_item_download.setText(context.getString(R.string.download));
        }
        // Avatar loading is handed to ImageLoaderUtils, together with the bean's head-portrait
        // value and the target ImageView.
        ImageLoaderUtils.displayPersonHeadCircle(context,holder.main_index_list_item_touxiang,indexApplicantBean.getHeadPortrait());
        // The listeners are rebuilt on every bind so that each one captures this bind's position
        // and not that of the row the view showed before.
        holder.index_applicant_itemview.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(onItemClick != null){
					onItemClick.onItemviewClick(position);
				}
				
			}
		});
        holder.index_applicant_item_download.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(onItemClick != null){
					onItemClick.onDownloadClick(position);
					
				}
				
			}
		});
       // The speciality labels are drawn into the whole row view rather than through a single
       // holder field.
       PersonOrCompanyLabelUtil.showLable(context, convertView, indexApplicantBean.getSpecialityLabel());
        return convertView;
    }

	/**
	 * Returns the current callback, which is null until setOnItemClick has been called.
	 */
	public OnItemClick getOnItemClick() {
		return onItemClick;
	}

	public void setOnItemClick(OnItemClick onItemClick) {
		this.onItemClick = onItemClick;
	}
    
    
}
