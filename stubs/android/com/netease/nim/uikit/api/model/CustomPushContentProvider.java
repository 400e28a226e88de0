// Stand-in for the NetEase NIM UIKit: provider of custom push text, unused without the IM cloud.
package com.netease.nim.uikit.api.model;

public interface CustomPushContentProvider {
}
