/*
 * The fragment fills the activity's content area directly, with no layout of its own.
 */
package com.milavia.mango.video.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.milavia.mango.video.base.BaseActivity;

/**
 * The Me page on its own, opened from the home page's avatar: it shows the Me tab's fragment.
 */
public class MeActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MeActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the fragment manager restores the fragment itself. Adding it only
        // when there is no saved state avoids a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, MeFragment.newInstance())
                    .commit();
        }
    }
}
