/*
 * Shows a mixed list of search results in a RecyclerView, where applicant, company and job beans
 * share one Object list and each row's layout is chosen by the element's runtime class.
 * getItemViewType maps the class to a view-type constant. onCreateViewHolder inflates the matching
 * layout and stores that constant as the holder's tag, and onBindViewHolder branches on the tag to
 * fill the row. Applicant rows have a resume download behind a pay-tips dialog, and job rows have
 * a delivery button. Each posts to the server and, on success, sets a flag on the bean and rebinds
 * only that row. Whether those buttons are visible depends on the static MainActivity.accountType.
 */
package com.ixvetro.app.adapter;

import android.content.Context;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.ixvetro.app.ApplicationWrapper;
import com.ixvetro.app.R;
import com.ixvetro.app.activity.MainActivity;
import com.ixvetro.app.adapter.common.BaseViewHolder;
import com.ixvetro.app.base.BaseBean;
import com.ixvetro.app.bean.IndexApplicantBean;
import com.ixvetro.app.bean.IndexCompanyBean;
import com.ixvetro.app.bean.JobBean;
import com.ixvetro.app.common.CommonPayTipsDialogUtil;
import com.ixvetro.app.impl.SingleOnclick;
import com.ixvetro.app.util.ConstantUtils;
import com.ixvetro.app.util.ImageLoaderUtils;
import com.ixvetro.app.util.StringUtils;
import com.ixvetro.app.util.ToastUtil;
import com.ixvetro.app.util.business.PersonOrCompanyLabelUtil;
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

public class GlobleSearchResultAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Backing list of mixed beans. setDataList swaps in the caller's list reference, so this
     * adapter and the caller share one list object.
     */
    private List<Object> mData = new ArrayList<>();
    /**
     * Assigned in onCreateViewHolder and read by the network callbacks for their toasts. It stays
     * null until the first holder has been created.
     */
    private Context context;
    /**
     * The three constants are returned by getItemViewType and stored as holder tags, and
     * onBindViewHolder compares the tag with them to pick its binding branch.
     */
    public static final int VIEW_TYPE_COMPANY = 1;//公司
    public static final int VIEW_TYPE_APPLICANT = 2;//求职者
    public static final int VIEW_TYPE_JOB = 3;// 岗位

    /**
     * Replaces the list reference and rebinds every row, because any element may now have a
     * different class and view type.
     */
    public void setDataList(List<Object> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    // 在 RecyclerView Adapter 类中添加点击监听接口
    public interface OnItemClickListener {
        /**
         * Receives the whole row view and the position the row had when it was bound.
         */
        void onItemClick(View view, int position);
    }

    /**
     * Optional. While it is null, bound rows get no row-level click handler.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * Rows pick up the listener only when they are bound, so rows already on screen do not get it
     * until they are rebound.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Inflates the layout for the view type, using the parent's context, and tags the holder with
     * that type so binding can branch without re-inspecting the data. A viewType other than the
     * three constants matches no case, and null is returned.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stores a context in the field for later use by the network callbacks. Binding itself
        // uses the row view's context.
        context = ApplicationWrapper.getInstance().getContext();
        BaseViewHolder baseViewHolder = null;
        switch (viewType) {
            case VIEW_TYPE_COMPANY:
                baseViewHolder = new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.main_companyshow_list_item_layout, parent, false));
                baseViewHolder.setTag(VIEW_TYPE_COMPANY);
                break;
            case VIEW_TYPE_APPLICANT:
                baseViewHolder = new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.main_index_list_item_layout, parent, false));
                baseViewHolder.setTag(VIEW_TYPE_APPLICANT);// 设置 tag 标志
                break;
            case VIEW_TYPE_JOB:
                baseViewHolder = new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.job_item_layout, parent, false));
                baseViewHolder.setTag(VIEW_TYPE_JOB);
                break;
        }

        return baseViewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        // This local context from the row view shadows the field, so resource and string lookups
        // in this method use the view's context.
        final Context context = holder.itemView.getContext();
        if (onItemClickListener != null) {
            // position is captured when the row is bound, so a tap reports the row's position from
            // its last binding. SingleOnclick wraps the real listener.
            holder.itemView.setOnClickListener(new SingleOnclick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }));
        }
        // Applicant row: fills avatar, text fields and speciality labels, then sets up the
        // download button. Elements of any other class leave the row as it is.
        if (VIEW_TYPE_APPLICANT == holder.getTag()) {
            if (mData.get(position) instanceof IndexApplicantBean) {
                final IndexApplicantBean finalIndexApplicantBean = (IndexApplicantBean) mData.get(position);
                ImageView img = holder.itemView.findViewById(R.id.main_index_list_item_touxiang);
                ImageLoaderUtils.displayPersonHeadCircle(context, img, finalIndexApplicantBean.getHeadPortrait());
                TextView name = holder.itemView.findViewById(R.id.main_index_list_item_name);
                name.setText(finalIndexApplicantBean.getName());
                // When the sex value is empty, the sex TextView is not touched.
                if (!StringUtils.isEmpty(finalIndexApplicantBean.getSex())) {
                    TextView sex = holder.itemView.findViewById(R.id.main_index_list_item_sex);
                    sex.setText(ConstantUtils.getSex(finalIndexApplicantBean.getSex()));
                }
                TextView age = holder.itemView.findViewById(R.id.main_index_list_item_age);
                age.setText(finalIndexApplicantBean.getAge());
                TextView education = holder.itemView.findViewById(R.id.main_index_list_item_education);
                education.setText(finalIndexApplicantBean.getEducation());
                TextView experience = holder.itemView.findViewById(R.id.main_index_list_item_experience);
                // Experience and sought job are each formatted into a string resource that takes
                // one argument.
                experience.setText(context.getString(R.string.main_index_list_item_experience, finalIndexApplicantBean.getWorkExperience()));
                TextView job = holder.itemView.findViewById(R.id.main_index_list_item_find);
                job.setText(context.getString(R.string.main_index_list_item_find, finalIndexApplicantBean.getJob()));
                TextView workPlace = holder.itemView.findViewById(R.id.main_index_list_item_workplace);
                workPlace.setText(finalIndexApplicantBean.getWorkingPlace());
                Button download = holder.itemView.findViewById(R.id.index_applicant_item_download);
                // Personal accounts get the download button INVISIBLE, which keeps its space in
                // the layout. Every other account type sees it.
                if (MainActivity.accountType == ConstantUtils.ACCOUNT_TYPE_PERSONAL) {
                    download.setVisibility(View.INVISIBLE);
                } else {
                    download.setVisibility(View.VISIBLE);
                }
                download.setOnClickListener(new SingleOnclick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The download runs through the pay-tips dialog, called with code 3.
                        // downLoadResume is called both from onComfirmClick and from
                        // onNoShowDialogOp, while cancel does nothing.
                        CommonPayTipsDialogUtil.getInstance(context).showDialog(3, new CommonPayTipsDialogUtil.DialogClickListener() {
                            @Override
                            public void onComfirmClick() {
                                downLoadResume(finalIndexApplicantBean, position);
                            }

                            @Override
                            public void onCancelClick() {

                            }

                            @Override
                            public void onNoShowDialogOp() {
                                downLoadResume(finalIndexApplicantBean, position);
                            }
                        });
                    }
                }));
                // The button state comes from the bean's download flag. A downloaded resume gets a
                // disabled button with white text, and otherwise it is enabled with red text.
                // downLoadResume sets this flag and rebinds the row to switch the look.
                if (finalIndexApplicantBean.isDownload()) {
                    download.setEnabled(false);
                    download.setTextColor(context.getResources().getColor(R.color.white));
                    download.setBackground(context.getResources().getDrawable(R.drawable.donwload_button_enable_background));
                } else {
                    download.setEnabled(true);
                    download.setTextColor(context.getResources().getColor(R.color.main_red_color));
                    download.setBackground(context.getResources().getDrawable(R.drawable.donwload_button_background));
                }
                PersonOrCompanyLabelUtil.showLable(context, holder.itemView, finalIndexApplicantBean.getSpecialityLabel());
            }
        } else if (VIEW_TYPE_COMPANY == holder.getTag()) {
            IndexCompanyBean mIndexCompanyBean = null;
            if (mData.get(position) instanceof IndexCompanyBean) {
                mIndexCompanyBean = (IndexCompanyBean) mData.get(position);
            }
            ImageView img = holder.itemView.findViewById(R.id.item_index_company_head);
            ImageLoaderUtils.displayCompanyHeadCircle(context, img, mIndexCompanyBean.getHeadPortrait());
            TextView companyName = holder.itemView.findViewById(R.id.item_index_company_name);
            companyName.setText(mIndexCompanyBean.getCompanyName());
            TextView jobCount = holder.itemView.findViewById(R.id.item_index_company_desc);
            jobCount.setText(context.getString(R.string.item_index_company_desc, mIndexCompanyBean.getJobCount()));
            TextView cityName = holder.itemView.findViewById(R.id.item_index_company_city);
            cityName.setText(mIndexCompanyBean.getCity());
            TextView persons = holder.itemView.findViewById(R.id.item_index_company_persons);
            // The staff-size text is one string resource that takes two arguments: the start and
            // end unit values.
            persons.setText(context.getString(R.string.item_index_company_person, mIndexCompanyBean.getCompanyUnitStart(), mIndexCompanyBean.getCompanyUnitEnd()));
            TextView service = holder.itemView.findViewById(R.id.item_index_company_service);
            service.setText(mIndexCompanyBean.getCompanyIndustry());
            TextView shuxing = holder.itemView.findViewById(R.id.item_index_company_shuxing);
            shuxing.setText(mIndexCompanyBean.getCompanyNature());
            // Sets the same row click listener again, replacing the one attached at the top of the
            // method.
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(new SingleOnclick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClick(holder.itemView, position);
                    }
                }));
            }
            PersonOrCompanyLabelUtil.showLable(context, holder.itemView, mIndexCompanyBean.getSpecialityLabel());
        } else if (VIEW_TYPE_JOB == holder.getTag()) {
            // Job row: title, top tag, company, salary, address with refresh date, and the
            // delivery button.
            if (mData.get(position) instanceof JobBean) {
                final JobBean finalJobBean = (JobBean) mData.get(position);
                TextView jobName = holder.itemView.findViewById(R.id.job_item_job_name);
                // The title uses the typed position input first. If that is empty it uses the
                // second-level classify title, and if that is null too the text stays unchanged.
                // Concatenating with "" turns a null value into the text "null".
                if (StringUtils.isEmpty(finalJobBean.getPositionInput())) {
                    if (finalJobBean.getClassifyTwo() != null) {
                        jobName.setText(finalJobBean.getClassifyTwo().getTitle() + "");
                    }
                } else {
                    jobName.setText(finalJobBean.getPositionInput() + "");
                }
                // The tag image is VISIBLE only when the top state equals JOB_STATUS_TOP.
                // Otherwise it is GONE, so it takes no space.
                holder.itemView.findViewById(R.id.iv_jizhao_tag).setVisibility(finalJobBean.getTopState() == ConstantUtils.JobTopStatus.JOB_STATUS_TOP ? View.VISIBLE : View.GONE);
                TextView companyName = holder.itemView.findViewById(R.id.job_item_company_name);
                // getCustomer() must be non-null here and in the address line below, since both
                // dereference it without a check.
                companyName.setText(finalJobBean.getCustomer().getCompanyName() + "");
                TextView xinzi = holder.itemView.findViewById(R.id.job_item__xinzi);
                // The salary is shown as start and end joined by a dash, so 5000 and 8000 give
                // "5000-8000".
                xinzi.setText(finalJobBean.getWageStart() + "-" + finalJobBean.getWageEnd());
                TextView companyAddress = holder.itemView.findViewById(R.id.job_item_company_address_name);
                // The refresh time in milliseconds is formatted as yyyy-MM-dd. It is passed to one
                // string resource together with the company address, each padded with a space on
                // the inner side.
                SimpleDateFormat dateFormatYmd = new SimpleDateFormat("yyyy-MM-dd");
                companyAddress.setText(context.getString(R.string.job_item_update_txt,
                        finalJobBean.getCustomer().getCompanyAddress() + " ",
                        " " + DateUtils.millis2String(finalJobBean.getRefreshTime(), dateFormatYmd)));
                Button deliveryBtn = holder.itemView.findViewById(R.id.item_job_delivery);
                // Company accounts get the delivery button INVISIBLE, keeping its space. Every
                // other account type sees it.
                if (MainActivity.accountType == ConstantUtils.ACCOUNT_TYPE_COMPANY) {
                    deliveryBtn.setVisibility(View.INVISIBLE);
                } else {
                    deliveryBtn.setVisibility(View.VISIBLE);
                }
                // If the job was already asked, the button is disabled with white text. Otherwise
                // it is enabled with red text, and a tap calls jobDelivery. On success,
                // jobDelivery sets the ask flag and rebinds this row into the disabled state.
                if (finalJobBean.isAsk()) {
                    deliveryBtn.setText(context.getString(R.string.job_item_delivery));
                    deliveryBtn.setEnabled(false);
                    deliveryBtn.setTextColor(context.getResources().getColor(R.color.white));
                    deliveryBtn.setBackground(context.getResources().getDrawable(R.drawable.donwload_button_enable_background));

                } else {
                    deliveryBtn.setText(context.getString(R.string.job_item_has_delivery));
                    deliveryBtn.setEnabled(true);
                    deliveryBtn.setTextColor(context.getResources().getColor(R.color.main_red_color));
                    deliveryBtn.setBackground(context.getResources().getDrawable(R.drawable.donwload_button_background));
                    deliveryBtn.setOnClickListener(new SingleOnclick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jobDelivery(finalJobBean, position);
                        }
                    }));

                }
            }
        }
    }

    /**
     * Maps each element's class to a view-type constant. An element of any other class returns its
     * own position as the type.
     */
    @Override
    public int getItemViewType(int position) {
        if (mData.get(position) instanceof IndexApplicantBean) {
            return VIEW_TYPE_APPLICANT;
        } else if (mData.get(position) instanceof IndexCompanyBean) {
            return VIEW_TYPE_COMPANY;
        } else if (mData.get(position) instanceof JobBean) {
            return VIEW_TYPE_JOB;
        }
        return position;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * 职位投递
     *
     * @param mJobBean
     */
    private void jobDelivery(final JobBean mJobBean, final int position) {
        // Sends the current user id from ConstantUtils.UID together with the job id as form
        // parameters of a POST.
        Map<String, String> params = new ArrayMap<>();
        params.put("hunterCustomerId", ConstantUtils.UID);
        params.put("jobId", mJobBean.getId());
        OkhttpUtil.okHttpPost("https://www.jobsite.example/web/front/jobAsk/save", params,
                new CallBackUtil() {
                    @Override
                    public Object onParseResponse(Call call, Response response) {
                        BaseBean mBaseBean = null;
                        try {
                            mBaseBean = JSON.parseObject(response.body().string(), BaseBean.class);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return mBaseBean;
                    }

                    @Override
                    public void onFailure(Call call, Exception e) {
                        ToastUtil.showShort(context, "");
                    }

                    @Override
                    public void onResponse(Object response) {
                        // Any BaseBean reply has its server message toasted. Only on success is
                        // the job marked as asked and its row rebound, using the position captured
                        // when the button was bound.
                        if (response instanceof BaseBean) {
                            BaseBean mBaseBean = (BaseBean) response;
                            if (mBaseBean.isSuccess()) {
                                ToastUtil.showShort(context, mBaseBean.getMsg());
                                mJobBean.setAsk(true);
                                notifyItemChanged(position);
                            } else {
                                ToastUtil.showShort(context, mBaseBean.getMsg());
                            }
                        }

                    }
                });
    }

    /**
     * 下载简历
     */
    private void downLoadResume(final IndexApplicantBean indexApplicantBean, final int position) {
        // Sends the current user id and the applicant's resume id as form parameters of a POST.
        Map<String, String> params = new ArrayMap<>();
        params.put("customerId", ConstantUtils.UID);
        params.put("resumeId", indexApplicantBean.getResumeId());
        OkhttpUtil.okHttpPost("https://www.jobsite.example/web/front/resume/getResumeBycompanyId", params,
                new CallBackUtil() {
                    @Override
                    public Object onParseResponse(Call call, Response response) {
                        // Same parsing as in jobDelivery. A read failure yields null, which
                        // onResponse ignores.
                        BaseBean mBaseBean = null;
                        try {
                            mBaseBean = JSON.parseObject(response.body().string(), BaseBean.class);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return mBaseBean;
                    }

                    // A transport failure is not reported to the user.
                    @Override
                    public void onFailure(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(Object response) {
                        // On success, the applicant is marked downloaded and only that row is
                        // rebound, which disables its button. A reply that is not a success has
                        // its server message toasted.
                        if (response instanceof BaseBean) {
                            BaseBean mBaseBean = (BaseBean) response;
                            if (mBaseBean.isSuccess()) {
                                // 更改下载状态
                                indexApplicantBean.setDownload(true);
                                notifyItemChanged(position);
                            } else {
                                ToastUtil.showShort(context, mBaseBean.getMsg());
                            }

                        }
                    }

                });
    }
}
