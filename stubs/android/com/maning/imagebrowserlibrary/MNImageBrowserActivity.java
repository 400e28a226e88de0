// Stand-in for MNImageBrowser: the full-screen viewer, one page per image in a ViewPager, loaded through the given ImageEngine.
package com.maning.imagebrowserlibrary;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class MNImageBrowserActivity extends FragmentActivity {
    /** 当前打开的浏览页，供 MNImageBrowser.finishImageBrowser() 关闭。 */
    static MNImageBrowserActivity shown;

    private MNImageBrowser config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shown = this;
        config = MNImageBrowser.current;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (config.fullScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        root.addView(pager);
        TextView indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        indicator.setPadding(0, 0, 0, 48);
        // 自定义遮罩层自带指示器时不再显示默认的
        indicator.setVisibility(config.indicatorHide || config.shadeView != null ? View.GONE : View.VISIBLE);
        root.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        if (config.shadeView != null) {
            if (config.shadeView.getParent() != null) {
                ((ViewGroup) config.shadeView.getParent()).removeView(config.shadeView);
            }
            root.addView(config.shadeView);
        }
        setContentView(root);

        int count = config.imageList.size();
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                FrameLayout page = new FrameLayout(MNImageBrowserActivity.this);
                // Each page is a plain ImageView in this stub, so images cannot be pinched or
                // zoomed. The library shows each image in a zoomable PhotoView.
                ImageView imageView = new ImageView(MNImageBrowserActivity.this);
                page.addView(imageView);
                View progressView = config.progressLayoutId != 0
                        ? LayoutInflater.from(MNImageBrowserActivity.this).inflate(config.progressLayoutId, page, false)
                        : new ProgressBar(MNImageBrowserActivity.this);
                page.addView(progressView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                String url = config.imageList.get(position);
                imageView.setOnClickListener(v -> {
                    if (config.onClickListener != null) {
                        config.onClickListener.onClick(MNImageBrowserActivity.this, imageView, position, url);
                    }
                });
                imageView.setOnLongClickListener(v -> {
                    if (config.onLongClickListener != null) {
                        config.onLongClickListener.onLongClick(MNImageBrowserActivity.this, imageView, position, url);
                    }
                    return true;
                });
                config.engine.loadImage(MNImageBrowserActivity.this, url, imageView, progressView);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setText((position + 1) + "/" + count);
                if (config.onPageChangeListener != null) {
                    config.onPageChangeListener.onPageSelected(position);
                }
            }
        });
        pager.setCurrentItem(config.position, false);
        indicator.setText((pager.getCurrentItem() + 1) + "/" + count);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, config.exitAnim);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shown == this) {
            shown = null;
        }
    }
}
