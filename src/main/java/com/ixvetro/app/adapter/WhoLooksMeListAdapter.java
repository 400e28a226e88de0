/*
 * Feeds a RecyclerView with a mixed list of applicant and company entries and picks one of two
 * item layouts for each entry by its runtime class. getItemViewType picks the type,
 * onCreateViewHolder inflates the matching layout and stores the type in the holder's tag, and
 * onBindViewHolder reads that tag to fill the views and wire the clicks. Applicant rows have a
 * resume-download button. It shows a pay-tips dialog and then posts to the server through
 * downLoadResume. On success the bean is flagged as downloaded and only that row is rebound, so
 * its button turns disabled. The detail area of each row opens the applicant or company detail
 * screen and passes the entry's customer id as an extra.
 */
package com.ixvetro.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.ixvetro.app.ApplicationWrapper;
import com.ixvetro.app.R;
import com.ixvetro.app.activity.ApplicantDetailsActivity;
import com.ixvetro.app.activity.CompanyDetailActivity;
import com.ixvetro.app.activity.MainActivity;
import com.ixvetro.app.adapter.common.BaseViewHolder;
import com.ixvetro.app.base.BaseBean;
import com.ixvetro.app.bean.IndexApplicantBean;
import com.ixvetro.app.bean.IndexCompanyBean;
import com.ixvetro.app.common.CommonPayTipsDialogUtil;
import com.ixvetro.app.impl.SingleOnclick;
import com.ixvetro.app.util.ConstantUtils;
import com.ixvetro.app.util.ImageLoaderUtils;
import com.ixvetro.app.util.StringUtils;
import com.ixvetro.app.util.ToastUtil;
import com.ixvetro.app.util.okhttp3.CallBackUtil;
import com.ixvetro.app.util.okhttp3.OkhttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 谁看过我列表
 * 根据数据类型展示求职者或公司条目
 */
public class WhoLooksMeListAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    // 这里以自定义两种ViewType为例
    public static final int VIEW_TYPE_APPLICANT = 1;
    /**
     * These values are returned by getItemViewType and also stored as holder tags, so
     * onBindViewHolder can branch on the tag without checking the class again.
     */
    public static final int VIEW_TYPE_COMPANY = 2;
    /**
     * Assigned only in onCreateViewHolder from the application-wide context. downLoadResume uses
     * it for its error toast, while the bind code uses the item view's own context.
     */
    private Context context;

    private List<Object> mData = new ArrayList<>();
    /**
     * Keeps the caller's list reference, not a copy, and rebinds every row. Later changes the
     * caller makes to that list appear only after another notify call.
     */
    public void setDataList(List<Object> data){
        mData = data;
        this.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * When this is null, onBindViewHolder attaches no row click listener.
     */
    private OnItemClickListener onItemClickListener;


    public interface OnItemClickListener {
        /**
         * The position passed here is the one captured when the row was bound, not the holder's
         * current adapter position.
         */
        void onItemClick(View view, int position);
    }


    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = null;

        // Refreshed on every holder creation, so downLoadResume can use it without holding an
        // activity.
        context = ApplicationWrapper.getInstance().getContext();

        switch (viewType) {
            case VIEW_TYPE_APPLICANT:
                // 创建ViewTypeA的ViewHolder
                baseViewHolder = new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.main_index_list_item_layout, parent, false));
                // The tag records which layout this holder inflated, for onBindViewHolder.
                baseViewHolder.setTag(VIEW_TYPE_APPLICANT);
                break;
            case VIEW_TYPE_COMPANY:
                // 创建ViewTypeB的ViewHolder
                baseViewHolder = new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.main_companyshow_list_item_layout, parent, false));
                baseViewHolder.setTag(VIEW_TYPE_COMPANY);
                break;
        }
        return baseViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, final int position) {
        // 绑定数据到ViewHolder
        final Context context = holder.itemView.getContext();
        // Wrapped in SingleOnclick. The final position parameter is captured at bind time for the
        // callback.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new SingleOnclick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(holder.itemView,position);
                }
            }));
        }

        // Branches on the layout the holder was created with. The instanceof check below then
        // guards the cast, so an applicant-tagged holder whose entry is not an IndexApplicantBean
        // gets nothing bound.
        if (VIEW_TYPE_APPLICANT == holder.getTag()) {
            if (mData.get(position) instanceof IndexApplicantBean) {
                final IndexApplicantBean finalIndexApplicantBean = (IndexApplicantBean) mData.get(position);

                ImageLoaderUtils.displayPersonHeadCircle(context, ((ImageView) holder.itemView.findViewById(R.id.main_index_list_item_touxiang)),finalIndexApplicantBean.getHeadPortrait());

                ((TextView) holder.itemView.findViewById(R.id.main_index_list_item_name)).setText(finalIndexApplicantBean.getName());
                // Sex text is set through ConstantUtils.getSex only when the raw value is
                // non-empty. Otherwise the view keeps whatever text it already had.
                if(!StringUtils.isEmpty(finalIndexApplicantBean.getSex())) {
                    ((TextView) holder.itemView.findViewById(R.id.main_index_list_item_sex)).setText(ConstantUtils.getSex(finalIndexApplicantBean.getSex()));
                }
                ((TextView) holder.itemView.findViewById(R.id.main_index_list_item_age)).setText(finalIndexApplicantBean.getAge());
                ((TextView) holder.itemView.findViewById(R.id.main_index_list_item_education)).setText(finalIndexApplicantBean.getEducation());
                ((TextView) holder.itemView.findViewById(R.id.main_index_list_item_experience)).setText(context.getString(R.string.main_index_list_item_experience,finalIndexApplicantBean.getWorkExperience()));
                ((TextView) holder.itemView.findViewById(R.id.main_index_list_item_find)).setText(context.getString(R.string.main_index_list_item_find,finalIndexApplicantBean.getJob()));
                ((TextView) holder.itemView.findViewById(R.id.main_index_list_item_workplace)).setText(finalIndexApplicantBean.getWorkingPlace());
                Button button = (Button)holder.itemView.findViewById(R.id.index_applicant_item_download);
                // Personal accounts do not see the download button. INVISIBLE rather than GONE
                // keeps its space in the row layout.
                if(MainActivity.accountType==ConstantUtils.ACCOUNT_TYPE_PERSONAL){
                    button.setVisibility(View.INVISIBLE);
                }else{
                    button.setVisibility(View.VISIBLE);
                }

                button.setOnClickListener(new SingleOnclick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancelling does nothing. Both confirming and the dialog's no-show path
                        // start the download for this row's bean and bound position.
                        CommonPayTipsDialogUtil.getInstance(context).showDialog(3, new CommonPayTipsDialogUtil.DialogClickListener() {
                            @Override
                            public void onCancelClick() {

                            }

                            @Override
                            public void onComfirmClick() {
                                downLoadResume(finalIndexApplicantBean,position);
                            }

                            @Override
                            public void onNoShowDialogOp() {
                                downLoadResume(finalIndexApplicantBean,position);
                            }
                        });
                    }
                }));

                // All three of enabled state, text color and background are set in both branches.
                // Holders are recycled, so a row must not keep the look of a previously downloaded
                // entry.
                if(finalIndexApplicantBean.isDownload()){
                    button.setEnabled(false);
                    button.setTextColor(context.getResources().getColor(R.color.white));
                    button.setBackground(context.getResources().getDrawable(R.drawable.enable_button_background));
                }else{
                    button.setEnabled(true);
                    button.setTextColor(context.getResources().getColor(R.color.main_red_color));
                    button.setBackground(context.getResources().getDrawable(R.drawable.donwload_button_background));
                }

                ((LinearLayout) holder.itemView.findViewById(R.id.ll_detail)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail screen receives the applicant's customerId as the
                        // "customerId" extra.
                        Intent intent = new Intent();
                        intent.putExtra("customerId",finalIndexApplicantBean.getCustomerId());
                        intent.setClass(context, ApplicantDetailsActivity.class);
                        context.startActivity(intent);
                    }
                });

            }
        } else if (VIEW_TYPE_COMPANY == holder.getTag()) {
            // Stays null when the entry at this position is not an IndexCompanyBean. The lines
            // below read it without a further check.
            IndexCompanyBean indexCompanyBean = null;
            if (mData.get(position) instanceof IndexCompanyBean) {
                indexCompanyBean = (IndexCompanyBean) mData.get(position);

            }
            ImageLoaderUtils.displayCompanyHeadCircle(context, (ImageView) holder.itemView.findViewById(R.id.item_index_company_head),indexCompanyBean.getHeadPortrait());
            ((TextView) holder.itemView.findViewById(R.id.item_index_company_name)).setText(indexCompanyBean.getCompanyName());

            ((TextView) holder.itemView.findViewById(R.id.item_index_company_desc)).setText(context.getString(R.string.item_index_company_desc, indexCompanyBean.getJobCount()));
            ((TextView) holder.itemView.findViewById(R.id.item_index_company_city)).setText(indexCompanyBean.getCity());
            ((TextView) holder.itemView.findViewById(R.id.item_index_company_persons)).setText(context.getString(R.string.item_index_company_person, indexCompanyBean.getCompanyUnitStart(), indexCompanyBean.getCompanyUnitEnd()));
            ((TextView) holder.itemView.findViewById(R.id.item_index_company_service)).setText(indexCompanyBean.getCompanyIndustry());
            ((TextView) holder.itemView.findViewById(R.id.item_index_company_shuxing)).setText(indexCompanyBean.getCompanyNature());

            // Installs the same row click as at the top of the method, with a fresh SingleOnclick
            // wrapper that replaces the earlier one.
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(new SingleOnclick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClick(holder.itemView,position);
                    }
                }));
            }

            // A final copy is needed because the anonymous listener can only capture effectively
            // final locals, and indexCompanyBean is reassigned above.
            final IndexCompanyBean finalIndexCompanyBean = indexCompanyBean;
            ((LinearLayout) holder.itemView.findViewById(R.id.ll_detail)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, CompanyDetailActivity.class); //从起始页到目标页面的class
                    // The company's customer id travels under the key "companyId", not
                    // "customerId".
                    intent.putExtra("companyId",finalIndexCompanyBean.getCustomerId());
                    context.startActivity(intent);
                }
            });

        }

    }

    /**
     * Returns VIEW_TYPE_APPLICANT (1) for an IndexApplicantBean and VIEW_TYPE_COMPANY (2) for an
     * IndexCompanyBean. Any other object returns its own position, for example 5 for an
     * unrecognised entry at index 5.
     */
    @Override
    public int getItemViewType(int position) {
        // 根据位置和数据返回对应的ViewType
        if (mData.get(position) instanceof IndexApplicantBean) {
            return VIEW_TYPE_APPLICANT;
        } else if (mData.get(position) instanceof IndexCompanyBean) {
            return VIEW_TYPE_COMPANY;
        } else {
            return position;
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Posts the logged-in user's UID and the applicant's resume id as form fields. The result
     * flows from onParseResponse into onResponse.
     */
    private void downLoadResume(final IndexApplicantBean indexApplicantBean,final int currentPosition){
        Map<String, String> dataMap = new ArrayMap<>();
        dataMap.put("customerId", ConstantUtils.UID);
        dataMap.put("resumeId",indexApplicantBean.getResumeId());
        OkhttpUtil.okHttpPost("https://www.jobsite.example/web/front/resume/getResumeBycompanyId", dataMap, new CallBackUtil() {
            @Override
            public Object onParseResponse(Call call, Response response) {
                BaseBean baseBean = null;
                try {
                    // Parses the raw body as JSON into a BaseBean. If reading the body throws
                    // IOException, null is returned and onResponse's instanceof check ignores it.
                    baseBean = JSON.parseObject(response.body().string(), BaseBean.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return baseBean;
            }

            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(Object response) {
                // A null result from onParseResponse fails this check, so nothing happens.
                if(response instanceof BaseBean){
                    BaseBean baseBean = (BaseBean) response;
                    if(baseBean.isSuccess()){
                        // This mutates the bean held in mData, then rebinds only the row at the
                        // position captured on click, so the button switches to its disabled look.
                        indexApplicantBean.setDownload(true);
                        WhoLooksMeListAdapter.this.notifyItemChanged(currentPosition);
                    }else{
                        // A failed request shows the server's message as a short toast, using the
                        // context saved in onCreateViewHolder.
                        ToastUtil.showShort(context,baseBean.getMsg());
                    }

                }
            }
        });
    }


}
