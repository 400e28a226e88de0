// Placeholder for issue 6's ApplicantDetailsActivity, which the pom still leaves out (this folder keeps the exclude from matching it): delete it when issue 6 brings that one in.
package com.ixvetro.app.activity;

public class ApplicantDetailsActivity extends android.app.Activity {
}
