// Stand-in for Banner 1.4: called with the image index when a person taps a banner page.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
