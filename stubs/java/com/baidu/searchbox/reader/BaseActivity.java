package com.baidu.searchbox.reader;

import androidx.fragment.app.FragmentActivity;

/** Stand-in for the reading engine's base activity: the reader's screens are fragment activities. */
public class BaseActivity extends FragmentActivity {
}
