/*
 * Switches the status bar between dark icons on a light bar and the default look.
 * setStatusBarLightMode tries a vendor window flag through MIUISetStatusBarLightMode, then another
 * through FlymeSetStatusBarLightMode, and only if both return false uses the standard system UI
 * flags on API 23 and up. Both helpers reach hidden fields and methods by reflection and return
 * false when they are absent, which drives the fallback.
 */
package com.ixvetro.app.common;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏字体颜色等操作
 */
public class StatusBarFontCommon {


    /**
     * dark true asks for dark text; below API 19 nothing happens, and between API 19 and 22
     * nothing happens when both vendor helpers fail.
     */
    public static void setStatusBarLightMode(Activity activity, boolean dark) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            if (dark) {    //状态栏亮色且黑色字体
                if(!MIUISetStatusBarLightMode(activity,dark)){
                   if(!FlymeSetStatusBarLightMode(activity.getWindow(),dark)){
                       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                           // LIGHT_STATUS_BAR gives dark icons and LAYOUT_FULLSCREEN lets content
                           // draw under the bar; setSystemUiVisibility replaces all earlier flags.
                           activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                       }
                   }
                }
            } else {        //恢复默认状态栏字体
                if(!MIUISetStatusBarLightMode(activity,dark)){
                    if(!FlymeSetStatusBarLightMode(activity.getWindow(),dark)){
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // SYSTEM_UI_FLAG_VISIBLE is 0, so this clears every system UI flag,
                            // including the fullscreen layout flag set for dark mode.
                            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                        }
                    }

                }
            }
        }
    }

    public static boolean FlymeSetStatusBarLightMode(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The static bit is read with a null target, then ORed into or masked out of the
                // instance field: a field of 0b0100 with bit 0b0001 gives 0b0101 for dark and
                // 0b0100 otherwise.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    public static boolean MIUISetStatusBarLightMode(Activity activity, boolean darkmode) {
        boolean result = false;
        Window window = activity.getWindow();
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // The flag is a static field, so the argument to getInt is ignored; any failure up
                // to the invoke returns false before the system flags below are touched.
                darkModeFlag = field.getInt(layoutParams);
                Method setExtraFlags = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (darkmode) {
                    setExtraFlags.invoke(window, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
                } else {
                    setExtraFlags.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                result = true;
            } catch (Exception e) {
                return false;
            }
            try {

                // After the vendor flag succeeds, the standard flags are also set on API 23 and
                // up; errors here are swallowed and leave the true result unchanged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //同时通过系统API设置状态栏字体
                    if (darkmode) {
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    } else {
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }

                }
            } catch (Exception e) {

            }
        }
        return result;
    }

}
