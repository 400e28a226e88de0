// Stand-in for MNImageBrowser: called when the viewer settles on another image.
package com.maning.imagebrowserlibrary.listeners;

public interface OnPageChangeListener {
    void onPageSelected(int position);
}
