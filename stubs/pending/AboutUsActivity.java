// Placeholder for issue 7's AboutUsActivity until that issue brings it in, so issue 6's screens compile (kept out of
// its package folder so that the pom's exclude of the real file does not drop it). Delete at merge.
package com.ixvetro.app.activity;

public class AboutUsActivity extends android.app.Activity {
}
