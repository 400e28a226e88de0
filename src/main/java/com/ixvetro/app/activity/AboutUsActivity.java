// Placeholder for issue 7's AboutUsActivity, so that PersonalCenterFragment compiles: the fuller one replaces it.
package com.ixvetro.app.activity;

public class AboutUsActivity extends android.app.Activity {
}
