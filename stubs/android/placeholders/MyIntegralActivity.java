// Placeholder for issue 8's MyIntegralActivity, which the pom still leaves out (this folder keeps the exclude from matching it): delete it when issue 8 brings that one in.
package com.ixvetro.app.activity;

public class MyIntegralActivity extends android.app.Activity {
}
