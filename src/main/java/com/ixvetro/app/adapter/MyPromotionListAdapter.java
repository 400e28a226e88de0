/*
 * Shows the users gained through promotion, and each row has a name, a join time, an optional
 * circular avatar and a type label. Tapping a row opens a detail screen. The type string decides
 * both the label and which activity the tap launches: "2" opens ApplicantDetailsActivity and "1"
 * opens CompanyDetailActivity. Data arrives through setList, and rows are reused via a ViewHolder
 * tag.
 */
package com.ixvetro.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixvetro.app.R;
import com.ixvetro.app.activity.ApplicantDetailsActivity;
import com.ixvetro.app.activity.CompanyDetailActivity;
import com.ixvetro.app.bean.MyPromotionListBean;
import com.ixvetro.app.impl.SingleOnclick;
import com.ixvetro.app.util.ImageLoaderUtils;
import com.xuexiang.xutil.data.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MyPromotionListAdapter extends BaseAdapter {

    private Context context;
    private List<MyPromotionListBean.Obj.MyPromotionBean> list = new ArrayList<MyPromotionListBean.Obj.MyPromotionBean>();
    LayoutInflater layoutInflater;

    public MyPromotionListAdapter(Context context){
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

    public void setList(List<MyPromotionListBean.Obj.MyPromotionBean> list){
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.my_promotion_list_item_layout, null);
            viewHolder.my_promotion_user_name = convertView.findViewById(R.id.my_promotion_user_name);
            viewHolder.my_promotion_user_time = convertView.findViewById(R.id.my_promotion_user_time);
            viewHolder.my_promotion_user_touxiang = convertView.findViewById(R.id.my_promotion_user_touxiang);
            viewHolder.ll_item = convertView.findViewById(R.id.ll_item);
            viewHolder.type = convertView.findViewById(R.id.type);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final MyPromotionListBean.Obj.MyPromotionBean bean = list.get(position);
        // A null or empty name falls back to a fixed placeholder, so the name view is never blank.
        String userName = TextUtils.isEmpty(bean.getName())?"未设置昵称":bean.getName();
        viewHolder.my_promotion_user_name.setText(userName);
        // The millisecond createTime is shown in yyyy-MM-dd HH:mm form.
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm");
        viewHolder.my_promotion_user_time.setText(DateUtils.millis2String(bean.getCreateTime(),simpleDateFormat));
        // The avatar is loaded only when a URL is present. Otherwise the image view is left as it
        // was.
        if (!TextUtils.isEmpty(bean.getHeadPortrait())){
            ImageLoaderUtils.displayCircle(context,viewHolder.my_promotion_user_touxiang,bean.getHeadPortrait());
        }
    // When the type is empty the label is not set at all. A non-empty type other than "1" or "2"
    // clears it.
    if (!TextUtils.isEmpty(bean.getType())){
        if ("2".equals(bean.getType())){
            viewHolder.type.setText("求职者");
        }else if ("1".equals(bean.getType())){
            viewHolder.type.setText("企业");
        }else {
            viewHolder.type.setText("");
        }
    }

        // A new listener, wrapped in SingleOnclick, is set on every bind and replaces the one from
        // a recycled row, so the captured bean always belongs to this position.
        viewHolder.ll_item.setOnClickListener(new SingleOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Log.e("详情", JSONObject.toJSONString(bean));
                // The extra key depends on the target: the applicant screen gets customerId and
                // the company screen gets companyId, and both carry the bean's id. Any other type
                // does nothing on tap.
                if ("2".equals(bean.getType())){
                    intent.putExtra("customerId", bean.getId());
                    intent.setClass(context, ApplicantDetailsActivity.class);
                    context.startActivity(intent);
                }else if ("1".equals(bean.getType())){
                    intent.setClass(context, CompanyDetailActivity.class);
                    intent.putExtra("companyId", bean.getId());
                    context.startActivity(intent);

                }

            }
        }));




        return convertView;
    }


    /**
     * Holds the row's views, so findViewById runs once per inflated row.
     */
    public final class ViewHolder {
        LinearLayout ll_item;
        public TextView my_promotion_user_name;
        TextView my_promotion_user_time;
        TextView type;
        ImageView my_promotion_user_touxiang;
    }
}
