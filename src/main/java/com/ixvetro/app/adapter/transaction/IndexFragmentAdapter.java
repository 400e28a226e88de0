/*
 * Drives a RecyclerView home list whose row 0 is a header and whose later rows are applicant cards
 * or job cards, picked by MainActivity.accountType when holders are created and again when they
 * are bound. mData holds the banner list at index 0 and the item beans after it, and setDataList
 * must run before the header binds because it is the only place that creates mBannerList. The
 * header binds a looping banner whose background colour blends between banner images, plus
 * shortcut tiles, a city picker and a filter button. Card buttons call jobDelivery or
 * downLoadResume, which post to the server and, on success, set a flag on the bean and call
 * notifyItemChanged so the rebind shows the finished button state. The filter button reaches the
 * host activity by casting onItemClickListener to IndexFragment, so that listener must be the
 * fragment.
 */
package com.ixvetro.app.adapter.transaction;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.ixvetro.app.ApplicationWrapper;
import com.ixvetro.app.R;
import com.ixvetro.app.activity.AdActivity;
import com.ixvetro.app.activity.MainActivity;
import com.ixvetro.app.activity.NearbyJobsActivity;
import com.ixvetro.app.activity.NearbyTallentsActivity;
import com.ixvetro.app.activity.SearchActivity;
import com.ixvetro.app.activity.SharingPromotionActivity;
import com.ixvetro.app.activity.select.HomeFilterActivity;
import com.ixvetro.app.activity.select.PositionFilterActivity;
import com.ixvetro.app.activity.transaction.IndexFragment;
import com.ixvetro.app.activity.transaction.TransactionActivity;
import com.ixvetro.app.adapter.common.BaseViewHolder;
import com.ixvetro.app.banner.BannerImageLoader;
import com.ixvetro.app.banner.ColorInfo;
import com.ixvetro.app.base.BaseBean;
import com.ixvetro.app.bean.BannerBean;
import com.ixvetro.app.bean.IndexApplicantBean;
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
import com.ixvetro.app.util.sputils.SpUtils;
import com.xuexiang.xutil.data.DateUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class IndexFragmentAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Both view types are stored as the holder's tag in onCreateViewHolder, so onBindViewHolder
     * can branch on the holder alone.
     */
    public final static int VIEW_TYPE_HEAD = 1;
    public final static int VIEW_TYPE_ITEM = 2;
    /**
     * Request code used by the header filter button for both filter screens, so results from
     * either come back under this one value.
     */
    public final static int REQUEST_CODE_FILTER = 1001;
    /**
     * Index 0 must hold a List<BannerBean>, and later indexes hold IndexApplicantBean or JobBean.
     * The header counts as a row, so a list with only the banner entry shows just the header.
     */
    private List<Object> mData = new ArrayList<>();
    /**
     * Created once by setDataList and afterwards refilled in place at each header bind. The banner
     * click handler indexes into it.
     */
    private List<BannerBean> mBannerList;

    public void setDataList(List<Object> data) {
        // The caller's list is kept by reference, not copied, so later changes to it appear after
        // the next notify call.
        mData = data;
        if (mBannerList == null) {
            mBannerList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    /**
     * Serves two roles: it receives item row clicks, and the header filter button casts it to
     * IndexFragment to reach the host activity.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public interface OnItemClickListener {
        void onItemClick(View itemView, int pos);
    }

    /**
     * Receives the city TextView itself so the listener can change the label after the user picks
     * a city.
     */
    public interface OnCitySelectClickListener {
        void onCitySelectClick(TextView tvCityName);
    }

    /**
     * Set to the application context in onCreateViewHolder. jobDelivery and downLoadResume show
     * their toasts through this field, while onBindViewHolder uses the item view's own context.
     */
    private Context context;

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = ApplicationWrapper.getInstance().getContext();
        BaseViewHolder viewHolder = null;
        switch (viewType) {
            case VIEW_TYPE_HEAD:
                View fullView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.main_index_list_item_head, parent, false);
                viewHolder = new BaseViewHolder(fullView);
                viewHolder.setTag(VIEW_TYPE_HEAD);
                break;
            case VIEW_TYPE_ITEM:

                // The item layout is chosen from accountType here, and onBindViewHolder reads
                // accountType again to decide which view IDs to look up, so the two reads must
                // agree.
                if (MainActivity.accountType == ConstantUtils.ACCOUNT_TYPE_COMPANY) {
                    View applicantView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.main_index_list_item_layout, parent, false);
                    viewHolder = new BaseViewHolder(applicantView);
                } else if (MainActivity.accountType == ConstantUtils.ACCOUNT_TYPE_PERSONAL) {
                    View jobView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.job_item_layout, parent, false);
                    viewHolder = new BaseViewHolder(jobView);
                }
                viewHolder.setTag(VIEW_TYPE_ITEM);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        // Captured by the anonymous listeners below, so each click starts its activity or dialog
        // from this view's context.
        Context context = holder.itemView.getContext();
        if (VIEW_TYPE_ITEM == holder.getTag()) {
            if (MainActivity.accountType == ConstantUtils.ACCOUNT_TYPE_COMPANY) {
                // A row whose bean is not an IndexApplicantBean is left showing whatever the
                // recycled view held before, although the row click listener further down is still
                // attached.
                if (mData.get(position) instanceof IndexApplicantBean) {
                    final IndexApplicantBean finalIndexApplicantBean = (IndexApplicantBean) mData.get(position);
                    ImageLoaderUtils.displayPersonHeadCircle(context,
                            holder.itemView.findViewById(R.id.main_index_list_item_touxiang),
                            finalIndexApplicantBean.getHeadPortrait());
                    TextView tvName = holder.itemView.findViewById(R.id.main_index_list_item_name);
                    tvName.setText(finalIndexApplicantBean.getName());
                    TextView tvSex = holder.itemView.findViewById(R.id.main_index_list_item_sex);
                    tvSex.setText(ConstantUtils.getSex(finalIndexApplicantBean.getSex()));
                    TextView tvAge = holder.itemView.findViewById(R.id.main_index_list_item_age);
                    tvAge.setText(finalIndexApplicantBean.getAge());
                    //文化程度
                    ((TextView) holder.itemView.findViewById(R.id.main_index_list_item_education))
                            .setText(finalIndexApplicantBean.getEducation());
                    //工作经验
                    ((TextView) holder.itemView.findViewById(R.id.main_index_list_item_experience))
                            .setText(context.getString(R.string.main_index_list_item_experience,
                                    finalIndexApplicantBean.getWorkExperience()));
                    //找工作
                    ((TextView) holder.itemView.findViewById(R.id.main_index_list_item_find))
                            .setText(context.getString(R.string.main_index_list_item_find, finalIndexApplicantBean.getJob()));
                    ((TextView) holder.itemView.findViewById(R.id.main_index_list_item_workplace))
                            .setText(finalIndexApplicantBean.getWorkingPlace());
                    // A recycled view keeps its old button state, so both branches below reset
                    // every property: enabled flag, text colour, background and text.
                    final Button button = holder.itemView.findViewById(R.id.index_applicant_item_download);
                    SingleOnclick singleOnclick = new SingleOnclick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both the confirm choice and the don't-show-again choice start the
                            // download with the same bean and position. Cancel does nothing.
                            CommonPayTipsDialogUtil.getInstance(context).showDialog(3, new CommonPayTipsDialogUtil.DialogClickListener() {
                                @Override
                                public void onNoShowDialogOp() {
                                    //不再显示
                                    downLoadResume(finalIndexApplicantBean, position);
                                }

                                @Override
                                public void onComfirmClick() {
                                    //确认
                                    downLoadResume(finalIndexApplicantBean, position);
                                }

                                @Override
                                public void onCancelClick() {

                                }
                            });

                        }
                    });
                    // The listener is attached in both states, but an already downloaded card gets
                    // a disabled button, so taps on it do nothing.
                    button.setOnClickListener(singleOnclick);
                    // The download flag is set by downLoadResume after a successful response, and
                    // its notifyItemChanged call rebinds this row into the disabled branch.
                    if (finalIndexApplicantBean.isDownload()) {
                        button.setEnabled(false);
                        button.setTextColor(context.getResources().getColor(R.color.white));
                        button.setBackground(context.getResources().getDrawable(R.drawable.donwload_button_enable_background));
                        button.setText(context.getString(R.string.reume_downloaded));
                    } else {
                        button.setEnabled(true);
                        button.setTextColor(context.getResources().getColor(R.color.main_red_color));
                        button.setBackground(context.getResources().getDrawable(R.drawable.donwload_button_background));
                        button.setText(context.getString(R.string.download));
                    }

                    PersonOrCompanyLabelUtil.showLable(context, holder.itemView, finalIndexApplicantBean.getSpecialityLabel());

                }

            } else if (MainActivity.accountType == ConstantUtils.ACCOUNT_TYPE_PERSONAL) {
                if (mData.get(position) instanceof JobBean) {
                    final JobBean finalJobBean = (JobBean) mData.get(position);

                    // The title is positionInput when it is non-empty, and otherwise the
                    // classifyTwo title. When both are missing, the TextView keeps its recycled
                    // text.
                    if (StringUtils.isEmpty(finalJobBean.getPositionInput())) {
                        if (finalJobBean.getClassifyTwo() != null) {
                            TextView tvJobTitle = holder.itemView.findViewById(R.id.job_item_job_name);
                            tvJobTitle.setText("" + finalJobBean.getClassifyTwo().getTitle());
                        }
                    } else {
                        TextView tvJobTitle = holder.itemView.findViewById(R.id.job_item_job_name);
                        tvJobTitle.setText("" + finalJobBean.getPositionInput());
                    }


                    // Only topState 1 shows the tag and every other value hides it. Setting
                    // visibility in both branches also resets recycled rows.
                    if(finalJobBean.getTopState() == 1){
                        holder.itemView.<ImageView>findViewById(R.id.iv_jizhao_tag).setVisibility(View.VISIBLE);
                    }else{
                        holder.itemView.<ImageView>findViewById(R.id.iv_jizhao_tag).setVisibility(View.GONE);
                    }
                    TextView tvJobCompanyName = holder.itemView.findViewById(R.id.job_item_company_name);
                    tvJobCompanyName.setText("" + finalJobBean.getCustomer().getCompanyName());
                    TextView tvJobSalary = holder.itemView.findViewById(R.id.job_item__xinzi);
                    // The salary shows the two bounds joined by a hyphen, so 3000 and 5000 display
                    // as 3000-5000.
                    tvJobSalary.setText(finalJobBean.getWageStart() + "-" + finalJobBean.getWageEnd());
                    // The refresh time in milliseconds is formatted as a date only, with no time
                    // of day.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    TextView tvJobAddressName = holder.itemView.findViewById(R.id.job_item_company_address_name);
                    // The address gets a trailing space and the date a leading space before both
                    // fill the two slots of the format string.
                    tvJobAddressName.setText(context.getString(R.string.job_item_update_txt,
                            finalJobBean.getCustomer().getCompanyAddress() + " ",
                            " " + DateUtils.millis2String(finalJobBean.getRefreshTime(), sdf)));
                    final Button btnDelivery = holder.itemView.findViewById(R.id.item_job_delivery);
                    // isAsk becomes true after jobDelivery succeeds, and notifyItemChanged then
                    // rebinds this row into the disabled branch.
                    if (finalJobBean.isAsk()) {
                        btnDelivery.setText(context.getString(R.string.job_item_delivery));
                        btnDelivery.setEnabled(false);
                        btnDelivery.setTextColor(context.getResources().getColor(R.color.white));
                        btnDelivery.setBackground(context.getResources().getDrawable(R.drawable.donwload_button_enable_background));
                    } else {
                        btnDelivery.setText(context.getString(R.string.job_item_has_delivery));
                        btnDelivery.setEnabled(true);
                        btnDelivery.setTextColor(context.getResources().getColor(R.color.main_red_color));
                        btnDelivery.setBackground(context.getResources().getDrawable(R.drawable.donwload_button_background));
                        // A click listener is attached only in the not-yet-applied branch.
                        btnDelivery.setOnClickListener(new SingleOnclick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                jobDelivery(finalJobBean, position);
                            }
                        }));
                    }


                }
            }

            // Every item row gets this listener whatever its bean type, and onItemClickListener is
            // checked at click time, so a listener set after binding still receives clicks.
            holder.itemView.setOnClickListener(new SingleOnclick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(holder.itemView, position);
                    }
                }
            }));

        } else if (VIEW_TYPE_HEAD == holder.getTag()) {

            //轮播图
            final boolean[] isInit = {true};

            // The cast is unchecked. A null or empty list leaves the previous bind's banners in
            // mBannerList, and the header then shows those.
            if (mData.get(0) != null) {
                List<BannerBean> dataList = (List<BannerBean>) mData.get(0);
                if (dataList != null && dataList.size() > 0) {
                    mBannerList.clear();
                    mBannerList.addAll(dataList);
                }
            }
            List<String> headBannerUrls = new ArrayList<>();
            final List<ColorInfo> colorInfoList = new ArrayList();
            for (int i = 0; i < mBannerList.size(); i++) {
                headBannerUrls.add(mBannerList.get(i).getImg());
            }

            // Number of real banner images. At zero, the colour loop and both page callbacks do
            // nothing.
            int stepSize = headBannerUrls.size();
            colorInfoList.clear();
            // Builds stepSize + 2 slots to match the looping pager: slot 0 holds the last image,
            // slots 1 to stepSize hold the images in order, and the final slot holds the first
            // image. For images A, B and C the slots are C, A, B, C, A. The stepSize > 0 guard
            // prevents get(-1) on an empty list.
            for (int i = 0; stepSize > 0 && i <= stepSize + 1; i++) {
                ColorInfo colorInfo = new ColorInfo();
                if (i == 0) {
                    colorInfo.setImgUrl(headBannerUrls.get(stepSize - 1));
                } else if (i == stepSize + 1) {
                    colorInfo.setImgUrl(headBannerUrls.get(0));
                } else {
                    colorInfo.setImgUrl(headBannerUrls.get(i - 1));
                }
                colorInfoList.add(colorInfo);
            }
//viewpager滚动时，在（0-1）区间变化，变化量为positionOffset

            final BannerImageLoader imageLoader = new BannerImageLoader(colorInfoList);
            // The banner is rebuilt on every header bind, with new image loader, images, click
            // listener and page listener each time.
            final Banner banner = holder.itemView.findViewById(R.id.banner);
            banner.setImageLoader(imageLoader);
            banner.setImages(headBannerUrls);
            // Auto-advance interval in milliseconds, so each page stays for 3 s.
            banner.setDelayTime(3000);
            // The click position indexes mBannerList, the same list the image URLs came from, so
            // the tapped image and its extras stay aligned.
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    Intent intent = new Intent();
                    intent.setClass(context, AdActivity.class);
                    // The url extra carries the banner's type field, and the title extra carries
                    // its title.
                    intent.putExtra("url", mBannerList.get(position).getType());
                    intent.putExtra("isFromPush", false);
                    intent.putExtra("title", mBannerList.get(position).getTitle());
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when the context is not an
                    // Activity. Every launch in this header sets it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });

            banner.start();
            final ImageView ivBannerHeadBg = holder.itemView.findViewById(R.id.iv_banner_head_bg);
            banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Offsets above 1 are ignored, as is any scroll when there are no banners.
                    if (positionOffset > 1 || stepSize == 0) {
                        return;
                    }
                    // Folds the looping page index into 1 to stepSize, then shifts it by one
                    // modulo stepSize. With stepSize 3, pages 0, 1, 2, 3 and 4 give currentIndex
                    // 1, 2, 0, 1 and 2. currentIndex is at most stepSize - 1, so currentIndex + 1
                    // stays inside the stepSize + 2 slots.
                    if (position == 0) {
                        position = stepSize;
                    } else if (position > stepSize) {
                        position = 1;
                    }
                    int currentIndex = (position + 1) % stepSize;
                    // The blend follows the scroll fraction: 0 gives the current colour and 0.5
                    // gives an even mix of the two.
                    int vibrantColor = ColorUtils.blendARGB(imageLoader.getVibrantColor(currentIndex),
                            imageLoader.getVibrantColor(currentIndex + 1), positionOffset);
                    ivBannerHeadBg.setBackgroundColor(vibrantColor);
                }

                @Override
                public void onPageSelected(int position) {
                    // isInit is recreated on every header bind, so the first page selection after
                    // each bind schedules this once. Slot 1 holds the first real banner image. The
                    // Handler posts to the current thread's Looper.
                    if (isInit[0] && stepSize > 0) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                int vibrantColor = imageLoader.getVibrantColor(1);
                                ivBannerHeadBg.setBackgroundColor(vibrantColor);
                            }
                        }, 200);

                        // Clearing the flag after posting has the same effect as clearing it
                        // before, because callback and flag are on the same thread.
                        isInit[0] = false;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            holder.itemView.findViewById(R.id.search_bar_layout).setOnClickListener(new SingleOnclick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setClass(ApplicationWrapper.getInstance().getContext(), SearchActivity.class);
                    context.startActivity(intent);
                }
            }));
            // Only the company and personal account types open a screen. Any other value makes
            // this tap do nothing.
            holder.itemView.findViewById(R.id.ll_main_index_nearby_talent).setOnClickListener(new SingleOnclick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MainActivity.accountType == ConstantUtils.ACCOUNT_TYPE_COMPANY) {
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setClass(ApplicationWrapper.getInstance().getContext(), NearbyTallentsActivity.class);
                        context.startActivity(intent);
                    } else if (MainActivity.accountType == ConstantUtils.ACCOUNT_TYPE_PERSONAL) {
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // IS_ALL_JOB tells NearbyJobsActivity which tile opened it: false here,
                        // true from the all-jobs tile below.
                        intent.putExtra("IS_ALL_JOB", false);
                        intent.setClass(ApplicationWrapper.getInstance().getContext(), NearbyJobsActivity.class);
                        context.startActivity(intent);
                    }
                }
            }));
            holder.itemView.findViewById(R.id.ll_main_index_all_jobs).setOnClickListener(new SingleOnclick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setClass(ApplicationWrapper.getInstance().getContext(), NearbyJobsActivity.class);
                    intent.putExtra("IS_ALL_JOB", true);
                    context.startActivity(intent);
                }
            }));
            holder.itemView.findViewById(R.id.ll_main_index_all_transaction).setOnClickListener(new SingleOnclick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setClass(ApplicationWrapper.getInstance().getContext(), TransactionActivity.class);
                    context.startActivity(intent);
                }
            }));
            holder.itemView.findViewById(R.id.ll_main_index_making_money).setOnClickListener(new SingleOnclick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setClass(ApplicationWrapper.getInstance().getContext(), SharingPromotionActivity.class);
                    context.startActivity(intent);
                }
            }));

            // Sets the two tile labels and the list heading for each account type. Any other type
            // leaves the layout's own text, and the second tile label is the same for both types.
            if (MainActivity.accountType == ConstantUtils.ACCOUNT_TYPE_COMPANY) {
                ((TextView) holder.itemView.findViewById(R.id.first_tab_txt))
                        .setText(context.getResources().getString(R.string.main_index_small_lantern_one));
                ((TextView) holder.itemView.findViewById(R.id.second_tab_txt))
                        .setText(context.getResources().getString(R.string.main_index_small_lantern_two));
                TextView main_index_tag = holder.itemView.findViewById(R.id.main_index_tag);
                main_index_tag.setText(context.getResources().getString(R.string.recently_tallent));

            } else if (MainActivity.accountType == ConstantUtils.ACCOUNT_TYPE_PERSONAL) {
                ((TextView) holder.itemView.findViewById(R.id.first_tab_txt))
                        .setText(context.getResources().getString(R.string.main_index_small_lantern_one2));
                ((TextView) holder.itemView.findViewById(R.id.second_tab_txt))
                        .setText(context.getResources().getString(R.string.main_index_small_lantern_two));
                TextView main_index_tag = holder.itemView.findViewById(R.id.main_index_tag);

                main_index_tag.setText(context.getResources().getString(R.string.jobs_recommend));
            }

            // The city name is read once at bind time. Later changes appear only through the
            // select listener or the next header bind.
            final TextView cityView = holder.itemView.findViewById(R.id.tv_city_name);
            // 设置当前城市名称
            cityView.setText(ConstantUtils.currentCityName);
            // The listener is checked at click time, so it can be set after the header binds.
            holder.itemView.findViewById(R.id.ll_select_city).setOnClickListener(new SingleOnclick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onCitySelectClickListener != null) {
                        onCitySelectClickListener.onCitySelectClick(cityView);
                    }

                }
            }));


            View llIndexFilter = holder.itemView.findViewById(R.id.ll_index_filter);
            llIndexFilter.setOnClickListener(new SingleOnclick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This reads the account type from SpUtils under account_type, defaulting to
                    // personal, rather than from MainActivity.accountType as the rest of the
                    // adapter does. Any non-personal value opens HomeFilterActivity.
                    if (ConstantUtils.ACCOUNT_TYPE_PERSONAL == SpUtils.getInstance(context).getInt("account_type", ConstantUtils.ACCOUNT_TYPE_PERSONAL)) {
                        // Started from the host activity, not the fragment, so the result is
                        // delivered to that activity under REQUEST_CODE_FILTER.
                        Intent intent = new Intent(context, PositionFilterActivity.class);
                        ((IndexFragment) onItemClickListener).getActivity().startActivityForResult(intent, REQUEST_CODE_FILTER);
                    } else {
                        Intent intent = new Intent(context, HomeFilterActivity.class);
                        ((IndexFragment) onItemClickListener).getActivity().startActivityForResult(intent, REQUEST_CODE_FILTER);
                    }
                }
            }));


        }

    }

    @Override
    public int getItemCount() {
        // The count includes the header row at index 0.
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header, so mData must keep its banner entry at index 0 even
        // when there are no items.
        if (position == 0) {
            return VIEW_TYPE_HEAD;
        }
        return VIEW_TYPE_ITEM;
    }

    /**
     * Posts the current user's UID and the job id as an application. On success it marks the bean
     * as applied and rebinds its row at pos, the position captured when the row was bound.
     */
    private void jobDelivery(final JobBean jobBean, final int pos) {
        final Map<String, String> params = new ArrayMap<>();
        String url = "https://www.jobsite.example/web/front/jobAsk/save";
        params.put("hunterCustomerId", ConstantUtils.UID);
        params.put("jobId", jobBean.getId());
        OkhttpUtil.okHttpPost(url, params, new CallBackUtil() {
            @Override
            public Object onParseResponse(Call call, Response response) {
                BaseBean bean = null;
                try {
                    // The body is read in full as a string. A read failure leaves bean null, and
                    // onResponse ignores anything that is not a BaseBean.
                    String string = response.body().string();
                    bean = JSON.parseObject(string, BaseBean.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return bean;
            }

            @Override
            public void onFailure(Call call, Exception e) {
                ToastUtil.showShort(context, "");
            }

            @Override
            public void onResponse(Object response) {
                if (response instanceof BaseBean) {
                    BaseBean baseBean = (BaseBean) response;
                    // The server's message is toasted on both success and failure. Only success
                    // changes the bean and refreshes the row.
                    if (baseBean.isSuccess()) {
                        ToastUtil.showShort(context, baseBean.getMsg());
                        jobBean.setAsk(true);
                        notifyItemChanged(pos);
                    } else {
                        ToastUtil.showShort(context, baseBean.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Posts the current user's UID and the card's resume id. On success it sets the bean's
     * download flag and rebinds the row so its button turns disabled, and on a server error it
     * toasts the returned message.
     */
    private void downLoadResume(IndexApplicantBean mApplicantDetailBean, int position) {
        String messageUrl = "https://www.jobsite.example/web/front/resume/getResumeBycompanyId";
        Map<String, String> params = new ArrayMap<>();
        params.put("customerId", ConstantUtils.UID);
        params.put("resumeId", mApplicantDetailBean.getResumeId());
        OkhttpUtil.okHttpPost(messageUrl, params, new CallBackUtil() {
            @Override
            public Object onParseResponse(Call call, Response response) {
                BaseBean bean = null;
                try {
                    String string = response.body().string();
                    bean = JSON.parseObject(string, BaseBean.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return bean;
            }

            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(Object response) {
                if (response instanceof BaseBean) {
                    BaseBean baseBean = (BaseBean) response;
                    // Only a successful response sets the flag, so a failed request leaves the
                    // button enabled for another try.
                    if (baseBean.isSuccess()) {
                        mApplicantDetailBean.setDownload(true);
                        notifyItemChanged(position);
                    } else {
                        ToastUtil.showShort(context, baseBean.getMsg());
                    }

                }
            }
        });
    }


    /**
     * Called with the header's city TextView when the user taps the city selector. It is checked
     * for null at click time.
     */
    private IndexFragmentAdapter.OnCitySelectClickListener onCitySelectClickListener;

    public void setOnCitySelectClickListener(IndexFragmentAdapter.OnCitySelectClickListener listener) {
        onCitySelectClickListener = listener;
    }
}
