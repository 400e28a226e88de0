// Stand-in for the NetEase NIM UIKit: the P2P session screen without the IM cloud, a placeholder named for the peer.
package com.netease.nim.uikit.business.session.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;

public class P2PMessageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String account = getIntent().getStringExtra("account");
        TextView peer = new TextView(this);
        peer.setText(account);
        peer.setOnClickListener(v -> {
            if (NimUIKit.getSessionListener() != null) {
                NimUIKit.getSessionListener().onAvatarClicked(this, account);
            }
        });
        setContentView(peer);
    }
}
