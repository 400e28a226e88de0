// Placeholder for issue 7's MyPromotionActivity, which the pom still leaves out (this folder keeps the exclude from matching it): delete it when that group comes in.
package com.ixvetro.app.activity;

public class MyPromotionActivity extends android.app.Activity {
}
