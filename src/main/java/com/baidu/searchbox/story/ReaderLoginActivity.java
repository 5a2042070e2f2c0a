package com.baidu.searchbox.story;

import android.app.Activity;

/**
 * Signs the reader in before paying; sign-in is a host service not in this build, [pay] gives it
 * its views.
 */
public class ReaderLoginActivity extends Activity {
}
