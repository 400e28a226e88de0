/*
 * Lists a resume's education entries, one row per SchoolBean, showing school, education level,
 * major, and start and end dates. setList swaps in the list and redraws. getView reuses inflated
 * rows through a ViewHolder tag and fills every field on each bind.
 */
package com.ixvetro.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvetro.app.R;
import com.ixvetro.app.bean.SchoolBean;
import com.xuexiang.xutil.data.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ResumeEducationalBackgroundListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Empty until setList is called, so the list shows no rows. setList keeps the caller's
     * reference, which must not be null.
     */
    private List<SchoolBean> list = new ArrayList<>();
    LayoutInflater layoutInflater;

    public ResumeEducationalBackgroundListAdapter(Context context){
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

    public void setList(List<SchoolBean> list){
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // The five lookups run once per inflated row. Recycled rows reuse the holder from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.resume_educational_background_list_item_layout, null);
            viewHolder.item_school_name = convertView.findViewById(R.id.item_school_name);
            viewHolder.item_school_start_time = convertView.findViewById(R.id.item_school_start_time);
            viewHolder.item_school_end_time = convertView.findViewById(R.id.item_school_end_time);
            viewHolder.item_school_education = convertView.findViewById(R.id.item_school_education);
            viewHolder.item_school_major = convertView.findViewById(R.id.item_school_major);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SchoolBean schoolBean = list.get(position);
        // All five fields are set on every bind, so a recycled row never shows the previous
        // entry's values.
        viewHolder.item_school_name.setText(schoolBean.getSchool());
        viewHolder.item_school_education.setText(schoolBean.getEducation());
        viewHolder.item_school_major.setText(schoolBean.getMajor());
        // Both dates are turned from millisecond timestamps into the same yyyy-MM-dd pattern.
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
        viewHolder.item_school_start_time.setText(DateUtils.millis2String(schoolBean.getStartTime(),simpleDateFormat));
        viewHolder.item_school_end_time.setText(DateUtils.millis2String(schoolBean.getEndTime(),simpleDateFormat));
        return convertView;
    }


    public final class ViewHolder {
        public TextView item_school_name;
        public TextView item_school_start_time;
        public TextView item_school_end_time;
        public TextView item_school_education;
        public TextView item_school_major;
    }
}
