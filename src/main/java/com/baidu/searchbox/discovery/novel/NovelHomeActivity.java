package com.baidu.searchbox.discovery.novel;

import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import app.novel.hometab.NovelTabHost;

/**
 * The novel home screen: it shows NovelTabHost, whose tabs read the launch extras, "param" (JSON
 * with "fromaction" and "tab") and the int "tab" (a tab code that goes before param's).
 */
public class NovelHomeActivity extends FragmentActivity {

    public enum Gender {
        MALE,
        FEMALE
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(android.R.id.tabcontent);
        setContentView(container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.tabcontent, new NovelTabHost()).commitNow();
        }
    }

    /** The tab code the home was started for (NovelTabHost.getTabCode), 0 for none. */
    public int getLaunchTab() {
        return getIntent().getIntExtra("tab", 0);
    }

    /** The address a home tab loads for a page URL given encoded: the page itself. */
    public static String buildUrl(String encodedUrl) {
        return Uri.decode(encodedUrl);
    }
}
