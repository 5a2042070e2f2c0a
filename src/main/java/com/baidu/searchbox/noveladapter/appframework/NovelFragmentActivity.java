/*
 * Routes getSupportFragmentManager to the manager returned by FragmentManagerProvider instead of
 * the activity's own.
 */
package com.baidu.searchbox.noveladapter.appframework;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public abstract class NovelFragmentActivity extends FragmentActivity {

    @Override
    public FragmentManager getSupportFragmentManager() {
        return FragmentManagerProvider.getFragmentManager();
    }
    
}
