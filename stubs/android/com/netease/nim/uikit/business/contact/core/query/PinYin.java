// Stand-in for the NetEase NIM UIKit: the pinyin table for contact search, not needed without IM contacts.
package com.netease.nim.uikit.business.contact.core.query;

import android.content.Context;

public final class PinYin {
    public static void init(Context context) {
    }

    public static void validate() {
    }
}
