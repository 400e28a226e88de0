// Stand-in for SwipeBackLayout: a plain AppCompatActivity base, without the swipe-to-close gesture.
package me.imid.swipebacklayout.lib.app;

import androidx.appcompat.app.AppCompatActivity;

public class SwipeBackActivity extends AppCompatActivity {
}
