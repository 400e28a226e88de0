// Stand-in for the NetEase NIM UIKit: UIKit settings.
package com.netease.nim.uikit.api;

public class UIKitOptions {
    public String appCacheDir;
}
