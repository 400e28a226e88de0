// Stand-in for MNImageBrowser: collects the viewer settings and opens MNImageBrowserActivity with them.
package com.maning.imagebrowserlibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.maning.imagebrowserlibrary.listeners.OnClickListener;
import com.maning.imagebrowserlibrary.listeners.OnLongClickListener;
import com.maning.imagebrowserlibrary.listeners.OnPageChangeListener;
import com.maning.imagebrowserlibrary.model.ImageBrowserConfig;

import java.util.ArrayList;

public class MNImageBrowser {
    /** 正在显示的设置；引擎和监听器不能放进 Intent，所以放在静态字段里。 */
    static MNImageBrowser current;

    private final Context context;
    boolean indicatorHide;
    View shadeView;
    int progressLayoutId;
    int position;
    ImageEngine engine;
    ArrayList<String> imageList = new ArrayList<>();
    OnClickListener onClickListener;
    OnLongClickListener onLongClickListener;
    OnPageChangeListener onPageChangeListener;
    boolean fullScreen;
    private int openAnim;
    int exitAnim;

    private MNImageBrowser(Context context) {
        this.context = context;
    }

    public static MNImageBrowser with(Context context) {
        return new MNImageBrowser(context);
    }

    /** 只有默认的切换效果。 */
    public MNImageBrowser setTransformType(ImageBrowserConfig.TransformType type) {
        return this;
    }

    /** 只有数字指示器。 */
    public MNImageBrowser setIndicatorType(ImageBrowserConfig.IndicatorType type) {
        return this;
    }

    public MNImageBrowser setIndicatorHide(boolean hide) {
        indicatorHide = hide;
        return this;
    }

    public MNImageBrowser setCustomShadeView(View view) {
        shadeView = view;
        return this;
    }

    /** 0 用默认的圆形进度条。 */
    public MNImageBrowser setCustomProgressViewLayoutID(int layoutId) {
        progressLayoutId = layoutId;
        return this;
    }

    public MNImageBrowser setCurrentPosition(int position) {
        this.position = position;
        return this;
    }

    public MNImageBrowser setImageEngine(ImageEngine engine) {
        this.engine = engine;
        return this;
    }

    public MNImageBrowser setImageList(ArrayList<String> imageList) {
        this.imageList = imageList;
        return this;
    }

    /** 只有默认方向，跟随系统。 */
    public MNImageBrowser setScreenOrientationType(ImageBrowserConfig.ScreenOrientationType type) {
        return this;
    }

    public MNImageBrowser setOnClickListener(OnClickListener listener) {
        onClickListener = listener;
        return this;
    }

    public MNImageBrowser setOnLongClickListener(OnLongClickListener listener) {
        onLongClickListener = listener;
        return this;
    }

    public MNImageBrowser setOnPageChangeListener(OnPageChangeListener listener) {
        onPageChangeListener = listener;
        return this;
    }

    public MNImageBrowser setFullScreenMode(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    public MNImageBrowser setActivityOpenAnime(int anim) {
        openAnim = anim;
        return this;
    }

    public MNImageBrowser setActivityExitAnime(int anim) {
        exitAnim = anim;
        return this;
    }

    /** 没有下拉关闭手势。 */
    public MNImageBrowser setOpenPullDownGestureEffect(boolean open) {
        return this;
    }

    /** 打开浏览页；没有共享元素转场，view 只是点开它的那个视图。 */
    public void show(View view) {
        current = this;
        Intent intent = new Intent(context, MNImageBrowserActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(openAnim, 0);
        }
    }

    public static void finishImageBrowser() {
        if (MNImageBrowserActivity.shown != null) {
            MNImageBrowserActivity.shown.finish();
        }
    }

    public static ArrayList<String> getImageList() {
        return current.imageList;
    }
}
