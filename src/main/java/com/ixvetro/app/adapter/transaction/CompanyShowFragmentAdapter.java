/*
 * Feeds a list screen whose row 0 is a header and whose later rows each show one company. The
 * header takes its banner images from a List<BannerBean> stored at mData index 0. It runs them as
 * an auto-advancing carousel that tints a background view with colors blended between neighboring
 * images, and it wires the search bar, shortcut tiles, city picker and three filter pickers. Each
 * filter pick is merged into the adapter's single FilterBean and then reported through
 * FilterCallback, after which the host reads the combined choices with getFilterBean. Row taps go
 * to OnItemClickListener, which must also be the CompanyShowFragment that hosts the filter
 * dialogs.
 */
package com.ixvetro.app.adapter.transaction;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.ixvetro.app.ApplicationWrapper;
import com.ixvetro.app.R;
import com.ixvetro.app.activity.AdActivity;
import com.ixvetro.app.activity.MainActivity;
import com.ixvetro.app.activity.NearbyJobsActivity;
import com.ixvetro.app.activity.NearbyTallentsActivity;
import com.ixvetro.app.activity.SearchActivity;
import com.ixvetro.app.activity.SharingPromotionActivity;
import com.ixvetro.app.activity.transaction.CompanyShowFragment;
import com.ixvetro.app.activity.transaction.TransactionActivity;
import com.ixvetro.app.adapter.common.BaseViewHolder;
import com.ixvetro.app.banner.BannerImageLoader;
import com.ixvetro.app.banner.ColorInfo;
import com.ixvetro.app.bean.BannerBean;
import com.ixvetro.app.bean.IndexCompanyBean;
import com.ixvetro.app.bean.filter.FilterBean;
import com.ixvetro.app.impl.SingleOnclick;
import com.ixvetro.app.util.ConstantUtils;
import com.ixvetro.app.util.ImageLoaderUtils;
import com.ixvetro.app.util.business.PersonOrCompanyLabelUtil;
import com.ixvetro.app.util.filter.FilterUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The two view types are split on position alone: getItemViewType makes position 0 the header
 * whatever mData holds there, so every list passed in must reserve index 0 for the banner list.
 */
public class CompanyShowFragmentAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public static final int VIEW_TYPE_HEAD = 0x1;
    public static final int VIEW_TYPE_ITEM = 0x2;
    /**
     * Holds the caller's list itself, not a copy. Index 0 is the banner payload and each later
     * index is one IndexCompanyBean; it starts empty so getItemCount returns 0 before setDataList.
     */
    private List<Object> mData = new ArrayList<>();
    FilterCallback filterCallback;
    /**
     * Null until the first setDataList; after that, the header bind copies banners into it, and
     * both the image list and the banner click handler read from it.
     */
    private List<BannerBean> mBannerList;
    private Context context;
    /**
     * Accumulates the picks from all three filter pickers. Each picker overwrites only its own
     * fields, so an earlier area choice survives a later job or distance choice.
     */
    private FilterBean filterBean = new FilterBean();

    /**
     * Replaces the whole row list and redraws the rows, so a visible header is bound again and its
     * carousel rebuilt on each call.
     */
    public void setDataList(List<Object> data) {
        mData = data;
        // The header bind reads mBannerList, and this is the only place that creates it, so
        // setDataList must run before the header binds. Afterwards the list is refilled in place,
        // never replaced.
        if (mBannerList == null) {
            mBannerList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    /**
     * 设置回调接口
     *
     * @param onItemClickListener
     */
    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        // initFilter casts this same listener to CompanyShowFragment during the header bind, so it
        // has to be set, and be that fragment, before the header binds.
        this.onItemClickListener = onItemClickListener;
    }

    public void setFilterCallback(final FilterCallback filterCallback) {
        // Invoked after a filter pick has been stored in filterBean; without it, picks still
        // update the labels and filterBean, but the host is not told.
        this.filterCallback = filterCallback;
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        // Stores the ApplicationWrapper context in the field, while onBindViewHolder fetches its
        // own local copy from the same source.
        context = ApplicationWrapper.getInstance().getContext();
        switch (viewType) {
            case VIEW_TYPE_HEAD:
                final View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_company_show_list_item_head,
                        parent,
                        false);
                holder = new BaseViewHolder(headerView);
                // The tag records the view type on the holder, and onBindViewHolder branches on
                // this tag rather than on getItemViewType.
                holder.setTag(VIEW_TYPE_HEAD);
                break;
            case VIEW_TYPE_ITEM:
                final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_companyshow_list_item_layout,
                        parent,
                        false);
                holder = new BaseViewHolder(view);
                holder.setTag(VIEW_TYPE_ITEM);
                break;
        }
        // An unknown view type returns null; getItemViewType only produces the two handled values.
        return holder;
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        // This local shadows the context field, and every listener created below captures it.
        Context context = ApplicationWrapper.getInstance().getContext();
        //RecyclerView的Item布局
        if (VIEW_TYPE_ITEM == holder.getTag()) {
            // Rows after 0 must hold an IndexCompanyBean, because the getters below are called on
            // this reference without a null check.
            IndexCompanyBean indexCompanyBean = null;
            if (mData.get(position) instanceof IndexCompanyBean) {
                indexCompanyBean = (IndexCompanyBean) mData.get(position);
            }
            ImageView headPortrait = holder.itemView.findViewById(R.id.item_index_company_head);
            ImageLoaderUtils.displayCompanyHeadCircle(context, headPortrait, indexCompanyBean.getHeadPortrait());
            ((TextView) holder.itemView.findViewById(R.id.item_index_company_name)).setText(indexCompanyBean.getCompanyName());
            ((TextView) holder.itemView.findViewById(R.id.item_index_company_desc)).setText(context.getString(R.string.item_index_company_desc, indexCompanyBean.getJobCount()));
            ((TextView) holder.itemView.findViewById(R.id.item_index_company_city)).setText(indexCompanyBean.getCity());
            ((TextView) holder.itemView.findViewById(R.id.item_index_company_persons)).setText(context.getString(R.string.item_index_company_person, indexCompanyBean.getCompanyUnitStart(), indexCompanyBean.getCompanyUnitEnd()));
            ((TextView) holder.itemView.findViewById(R.id.item_index_company_service)).setText(indexCompanyBean.getCompanyIndustry());
            ((TextView) holder.itemView.findViewById(R.id.item_index_company_shuxing)).setText(indexCompanyBean.getCompanyNature());
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(new SingleOnclick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the value captured at bind time and counts the header, so it
                        // indexes mData directly; the first company is at 1.
                        onItemClickListener.onItemClick(holder.itemView, position);
                    }
                }));
            }
            // Renders the company's speciality labels into this row's layout.
            PersonOrCompanyLabelUtil.showLable(context, holder.itemView, indexCompanyBean.getSpecialityLabel());
        } else if (VIEW_TYPE_HEAD == holder.getTag()) {
            // A one-element array, so the anonymous page listener can clear the flag. A new array
            // is made per bind, so the first-selection tint runs again after every rebind.
            final boolean[] isInit = {true};
            // Row 0 must hold a List<BannerBean>, and the cast is unchecked. A null or empty list
            // leaves the banners from the previous bind in mBannerList.
            if (mData.get(0) != null) {
                List<BannerBean> list = (List<BannerBean>) mData.get(0);
                if (list != null && list.size() > 0) {
                    mBannerList.clear();
                    mBannerList.addAll(list);
                }
            }

            // Image URLs in banner order; the carousel pages and the click extras both follow this
            // order.
            ArrayList<String> imageList = new ArrayList<>();
            final List<ColorInfo> colorInfoList = new ArrayList<>();
            for (int i = 0; i < mBannerList.size(); i++) {
                final BannerBean bannerBean = mBannerList.get(i);
                imageList.add(bannerBean.getImg());
            }
            // count is fixed for this bind and captured by the page listener; 0 means no banners
            // and disables the tint logic.
            final int count = imageList.size();
            colorInfoList.clear();
            // 计算首尾图片，构造新的colorInfoList
            // 第count+1个元素是第1个元素在无限滚动列表中
            for (int i = 0; count > 0 && i <= count + 1; ++i) {
                ColorInfo colorInfo = new ColorInfo();
                if (i == 0) {
                    colorInfo.setImgUrl(imageList.get(count - 1));
                } else if (i == count + 1) {
                    colorInfo.setImgUrl(imageList.get(0));
                } else {
                    colorInfo.setImgUrl(imageList.get(i - 1));
                }
                colorInfoList.add(colorInfo);
            }
            // The loader receives the padded colorInfoList, not imageList, and the page listener
            // below asks it for colors by index into that padded order.
            final BannerImageLoader bannerImageLoader = new BannerImageLoader(colorInfoList);
            final Banner banner = (Banner) holder.itemView.findViewById(R.id.banner);
            banner.setImageLoader(bannerImageLoader);
            banner.setImages(imageList);
            // Pages advance every 3000 ms.
            banner.setDelayTime(3000);
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    Intent intent = new Intent();
                    intent.setClass(context, AdActivity.class);
                    // The position indexes mBannerList, the same list the images were taken from, so
                    // the tapped image and its extras stay aligned.
                    intent.putExtra("url", mBannerList.get(position).getType());
                    intent.putExtra("isFromPush", false);
                    intent.putExtra("title", mBannerList.get(position).getTitle());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
            banner.start();

            final ImageView ivBannerHeadBg = (ImageView) holder.itemView.findViewById(R.id.iv_banner_head_bg);

            banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // The offset is a fraction of a page and normally stays below 1. Larger values
                    // are ignored rather than blended, as is any scroll when there are no banners.
                    if (positionOffset > 1 || count == 0) {
                        return;
                    }

                    // Maps the page to the color index. For count 3: page 0 becomes 3 and then 1,
                    // page 1 gives 2, page 2 gives 0, page 3 gives 1, and page 4 becomes 1 and
                    // then 2. The result is always between 0 and count - 1, so position + 1 stays
                    // within the count + 2 padded entries.
                    position = position == 0 ? count : position;
                    position = position > count ? 1 : position;
                    position = (position + 1) % count;

                    int currentColor = bannerImageLoader.getVibrantColor(position);
                    int nextColor = bannerImageLoader.getVibrantColor(position + 1);
                    // An offset of 0 shows the current color alone and values near 1 almost the
                    // next one, so the background fades as the user drags.
                    int resultColor = ColorUtils.blendARGB(currentColor, nextColor, positionOffset);
                    ivBannerHeadBg.setBackgroundColor(resultColor);
                }

                @Override
                public void onPageSelected(int position) {
                    // Only the first selection in a bind, and only when there are banners, sets
                    // the tint directly.
                    if (isInit[0] && count > 0) {
                        isInit[0] = false;
                        // After 200 ms, paints the color at padded index 1, the first image's
                        // entry. new Handler() binds to the looper of the thread running
                        // onPageSelected.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                int color = bannerImageLoader.getVibrantColor(1);
                                ivBannerHeadBg.setBackgroundColor(color);
                            }
                        }, 200);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // 标题栏
            holder.itemView.findViewById(R.id.search_bar_layout).setOnClickListener(new SingleOnclick(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    Intent intent = new Intent();
                    // These launches use FLAG_ACTIVITY_NEW_TASK, which Android requires when the
                    // starting context is not an Activity; here the context comes from
                    // ApplicationWrapper.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setClass(ApplicationWrapper.getInstance().getContext(), SearchActivity.class);
                    context.startActivity(intent);
                }
            }));

            holder.itemView.findViewById(R.id.ll_main_index_nearby_talent).setOnClickListener(new SingleOnclick(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // Company accounts open the nearby talent list and personal accounts open
                    // NearbyJobsActivity with IS_ALL_JOB false; for any other account type the tap
                    // does nothing.
                    if (MainActivity.accountType == ConstantUtils.ACCOUNT_TYPE_COMPANY) {
                        // 附近人才
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setClass(ApplicationWrapper.getInstance().getContext(), NearbyTallentsActivity.class);
                        context.startActivity(intent);

                    } else if (MainActivity.accountType == ConstantUtils.ACCOUNT_TYPE_PERSONAL) {
                        // 附近职位
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("IS_ALL_JOB", false);
                        intent.setClass(ApplicationWrapper.getInstance().getContext(), NearbyJobsActivity.class);
                        context.startActivity(intent);
                    }

                }
            }));
            holder.itemView.findViewById(R.id.ll_main_index_all_jobs).setOnClickListener(new SingleOnclick(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {

                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setClass(ApplicationWrapper.getInstance().getContext(), NearbyJobsActivity.class);
                    // Opens the same activity as the personal nearby tile, but with the flag set
                    // to true.
                    intent.putExtra("IS_ALL_JOB", true);
                    context.startActivity(intent);

                }
            }));
            // 交易
            holder.itemView.findViewById(R.id.ll_main_index_all_transaction).setOnClickListener(new SingleOnclick(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setClass(ApplicationWrapper.getInstance().getContext(), TransactionActivity.class);
                    context.startActivity(intent);
                }
            }));
            // 赚钱
            holder.itemView.findViewById(R.id.ll_main_index_making_money).setOnClickListener(new SingleOnclick(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setClass(ApplicationWrapper.getInstance().getContext(), SharingPromotionActivity.class);
                    context.startActivity(intent);
                }
            }));

            // The first tab label depends on account type, while the second gets the same string
            // for both; any other account type keeps the layout's text.
            if (MainActivity.accountType == ConstantUtils.ACCOUNT_TYPE_COMPANY) {
                ((TextView) holder.itemView.findViewById(R.id.first_tab_txt)).setText(context.getResources().getString(R.string.main_index_small_lantern_one));
                ((TextView) holder.itemView.findViewById(R.id.second_tab_txt)).setText(context.getResources().getString(R.string.main_index_small_lantern_two));
            } else if (MainActivity.accountType == ConstantUtils.ACCOUNT_TYPE_PERSONAL) {
                ((TextView) holder.itemView.findViewById(R.id.first_tab_txt)).setText(context.getResources().getString(R.string.main_index_small_lantern_one2));
                ((TextView) holder.itemView.findViewById(R.id.second_tab_txt)).setText(context.getResources().getString(R.string.main_index_small_lantern_two));
            }
            // 地址变换点击
            final TextView cityView =
                    (TextView) holder.itemView.findViewById(R.id.tv_location_current_city);
            // Refreshed from the shared ConstantUtils.currentCityName on every header bind, so a
            // rebind replaces whatever text the listener wrote.
            cityView.setText(ConstantUtils.currentCityName);
            holder.itemView.findViewById(R.id.ll_select_city).setOnClickListener(new SingleOnclick(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if (onCitySelectClickListener != null) {
                        // Hands over the TextView itself so the listener can write the chosen city
                        // into it.
                        onCitySelectClickListener.onCitySelectClick(cityView);
                    }
                }
            }));

            // Runs last in the header bind and needs onItemClickListener set to the hosting
            // CompanyShowFragment.
            initFilter(holder.itemView);
        }
    }


    private void initFilter(View itemView) {
        // The item click listener must be a non-null CompanyShowFragment whose activity is an
        // AppCompatActivity. The activity is read once, here, at bind time.
        final AppCompatActivity appCompatActivity = (AppCompatActivity) ((CompanyShowFragment) (onItemClickListener)).getActivity();
        // Each picker's callback receives a FilterBean of its own that shadows the field, so the
        // adapter's bean is reached through CompanyShowFragmentAdapter.this.
        final TextView city = (TextView) itemView.findViewById(R.id.city);
        itemView.findViewById(R.id.ll_city).setOnClickListener(new SingleOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FilterUtil.selectAddress(appCompatActivity, new FilterUtil.SelectCallBack() {
                    @Override
                    public void confirmCallback(FilterBean filterBean) {
                        Log.d("选项", JSONObject.toJSONString(filterBean));
                        // An empty address puts back the default label, and that empty value is
                        // still stored in the shared bean.
                        city.setText(TextUtils.isEmpty(filterBean.getWorkAddress()) ? "区域" : filterBean.getWorkAddress());
                        CompanyShowFragmentAdapter.this.filterBean.setWorkAddress(filterBean.getWorkAddress());
                        if (filterCallback != null) {
                            filterCallback.filterCallback();
                        }
                    }
                });
            }
        }));
        final TextView industry = (TextView) itemView.findViewById(R.id.industry);
        itemView.findViewById(R.id.ll_industry).setOnClickListener(new SingleOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FilterUtil.selectPosition(appCompatActivity, new FilterUtil.SelectCallBack() {
                    @Override
                    public void confirmCallback(FilterBean filterBean) {
                        Log.d("选项", JSONObject.toJSONString(filterBean));
                        // As with the area, an empty job restores the default label and is stored
                        // as it is.
                        industry.setText(TextUtils.isEmpty(filterBean.getJob()) ? "筛选" : filterBean.getJob());
                        CompanyShowFragmentAdapter.this.filterBean.setJob(filterBean.getJob());
                        if (filterCallback != null) {
                            filterCallback.filterCallback();
                        }
                    }
                });
            }
        }));
        final TextView distance = (TextView) itemView.findViewById(R.id.distance);
        itemView.findViewById(R.id.ll_distance).setOnClickListener(new SingleOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FilterUtil.selectDistance(appCompatActivity, new FilterUtil.SelectCallBack() {
                    @Override
                    public void confirmCallback(FilterBean filterBean) {
                        Log.d("选项", JSONObject.toJSONString(filterBean));
                        distance.setText(TextUtils.isEmpty(filterBean.getDistanceDesc()) ? "排序" : filterBean.getDistanceDesc());
                        // Distance keeps both the value and its display text in the shared bean.
                        CompanyShowFragmentAdapter.this.filterBean.setDistance(filterBean.getDistance());
                        CompanyShowFragmentAdapter.this.filterBean.setDistanceDesc(filterBean.getDistanceDesc());
                        if (filterCallback != null) {
                            filterCallback.filterCallback();
                        }
                    }
                });
            }
        }));
    }


    @Override
    public int getItemCount() {
        // Includes the banner row at index 0, so a list holding only the banners shows just the
        // header.
        return mData.size();
    }

    /**
     * Returns the live bean, not a copy. The host reads it after FilterCallback fires, and later
     * picks change this same object.
     */
    public FilterBean getFilterBean() {
        return filterBean;
    }


    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_HEAD;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    /**
     * 定义点击事件接口
     */
    public interface OnItemClickListener {
        /**
         * position is the adapter position, which counts the header row.
         */
        void onItemClick(View view, int position);
    }

    public interface FilterCallback {
        /**
         * Carries no data; callers read the current choices from getFilterBean.
         */
        void filterCallback();
    }

    private OnCitySelectClickListener onCitySelectClickListener;

    public void setOnCitySelectClickListener(OnCitySelectClickListener onCitySelectClickListener) {
        this.onCitySelectClickListener = onCitySelectClickListener;
    }

    public interface OnCitySelectClickListener {
        /**
         * Receives the header's current-city TextView so the chosen city can be written into it.
         */
        void onCitySelectClick(TextView cityView);
    }

    private OnItemClickListener onItemClickListener;
}
