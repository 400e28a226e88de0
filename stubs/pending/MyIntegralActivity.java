// Placeholder for issue 8's MyIntegralActivity until that issue brings it in, so issue 6's screens compile (kept out of
// its package folder so that the pom's exclude of the real file does not drop it). Delete at merge.
package com.ixvetro.app.activity;

public class MyIntegralActivity extends android.app.Activity {
}
