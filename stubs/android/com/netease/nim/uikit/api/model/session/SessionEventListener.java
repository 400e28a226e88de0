// Stand-in for the NetEase NIM UIKit: told when the peer is tapped on the session screen.
package com.netease.nim.uikit.api.model.session;

import android.content.Context;

public interface SessionEventListener {
    void onAvatarClicked(Context context, String account);
}
