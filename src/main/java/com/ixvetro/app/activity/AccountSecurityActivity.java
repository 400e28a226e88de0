// Placeholder for issue 7's AccountSecurityActivity, so that PersonalCenterFragment compiles: the fuller one replaces it.
package com.ixvetro.app.activity;

public class AccountSecurityActivity extends android.app.Activity {
}
