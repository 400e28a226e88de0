// Stand-in for the NetEase NIM UIKit: provider of location, unused without the IM cloud.
package com.netease.nim.uikit.api.model;

public interface LocationProvider {
}
