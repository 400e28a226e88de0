// Placeholder for issue 6's PublishJobActivity, which the pom still leaves out (this folder keeps the exclude from matching it): delete it when issue 6 brings that one in.
package com.ixvetro.app.activity;

public class PublishJobActivity extends android.app.Activity {
}
