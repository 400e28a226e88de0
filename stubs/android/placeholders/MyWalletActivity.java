// Placeholder for issue 8's MyWalletActivity, which the pom still leaves out (this folder keeps the exclude from matching it): delete it when issue 8 brings that one in.
package com.ixvetro.app.activity;

public class MyWalletActivity extends android.app.Activity {
}
