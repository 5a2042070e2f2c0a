package com.baidu.searchbox.story.piratedwebsite;

import android.app.Activity;

/** The dialog shown when leaving a book read from a pirated site; [rewards] gives it its views. */
public class NovelPiratedDialogActivity extends Activity {
}
