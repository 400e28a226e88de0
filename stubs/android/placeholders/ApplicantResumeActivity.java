// Placeholder for issue 5's ApplicantResumeActivity, which the pom still leaves out (this folder keeps the exclude from matching it): delete it when issue 5 brings that one in.
package com.ixvetro.app.activity;

public class ApplicantResumeActivity extends android.app.Activity {
}
