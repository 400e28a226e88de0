/*
 * Binds SchoolBean records into editable resume rows that show the school, a dotted start-to-end
 * month range, the major and the education entry, each with an edit control. A tap on the edit
 * control is passed to the OnEducationItemClick callback as the row's position, and the host
 * screen uses that index to find the record in its own list. The adapter never changes the list
 * itself; new or edited data must come back through setList to be shown.
 */
package com.ixvetro.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvetro.app.R;
import com.ixvetro.app.bean.SchoolBean;
import com.ixvetro.app.impl.SingleOnclick;
import com.xuexiang.xutil.data.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ApplicantResumeEducationalBackgroundListAdapter extends BaseAdapter {
    private Context context;
    LayoutInflater layoutInflater;
    /**
     * Empty by default, so getCount is 0 until setList supplies data.
     */
    private List<SchoolBean> list = new ArrayList<>();

    public ApplicantResumeEducationalBackgroundListAdapter(Context context) {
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
     * Stores the given list by reference and redraws; passing null would make getCount fail on the
     * next layout pass.
     */
    public void setList(List<SchoolBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.applicant_resume_educational_background_list_item_layout, null);
            viewHolder.item_school_name = (TextView) convertView.findViewById(R.id.item_school_name);
            viewHolder.item_school_time = (TextView) convertView.findViewById(R.id.item_school_time);
            viewHolder.item_school_xueli = convertView.findViewById(R.id.item_school_xueli);
            viewHolder.item_school_major = convertView.findViewById(R.id.item_school_major);
            viewHolder.item_school_edit = convertView.findViewById(R.id.item_school_edit);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The row position is kept on the edit control's tag in addition to being captured by the
        // click listener below.
        viewHolder.item_school_edit.setTag(position);
        SchoolBean bean = list.get(position);
        viewHolder.item_school_name.setText(bean.getSchool());
        // Renders a four-digit year, a dot and a two-digit month, so both ends of the range are
        // shown with month precision.
        SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy.MM");
        String start = DateUtils.millis2String(bean.getStartTime(), monthFormat);
        String end = DateUtils.millis2String(bean.getEndTime(), monthFormat);
        viewHolder.item_school_time.setText(context.getString(R.string.applicant_detail_work_item_time, start, end));
        viewHolder.item_school_major.setText(bean.getMajor());
        viewHolder.item_school_xueli.setText(bean.getEducation());
        // A new listener is attached on every bind, so a recycled row reports its current position
        // rather than the one it had when first inflated; the listener is wrapped in
        // SingleOnclick.
        viewHolder.item_school_edit.setOnClickListener(new SingleOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before setOnEducationItemClick is called, or after it is set to null,
                // are ignored.
                if (onEducationItemClick != null) {
                    onEducationItemClick.onEducationEditClick(position);
                }
            }
        }));
        return convertView;
    }

    public final class ViewHolder {
        TextView item_school_name;
        TextView item_school_major;
        TextView item_school_time;
        TextView item_school_xueli;
        LinearLayout item_school_edit;
    }

    /**
     * Holds a single callback; setting it again replaces the previous one.
     */
    private OnEducationItemClick onEducationItemClick;

    public OnEducationItemClick getOnEducationItemClick() {
        return onEducationItemClick;
    }

    public void setOnEducationItemClick(OnEducationItemClick onEducationItemClick) {
        this.onEducationItemClick = onEducationItemClick;
    }

    /**
     * Receives the position as an index into the list most recently given to setList.
     */
    public interface OnEducationItemClick {
        void onEducationEditClick(int position);
    }
}
