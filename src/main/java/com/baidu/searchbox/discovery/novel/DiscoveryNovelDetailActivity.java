/*
 * Folds a URL and form-style post data into one address, hands it to the light browser as its
 * start URL, and then sets the title from the intent.
 */
package com.baidu.searchbox.discovery.novel;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.searchbox.novelcore.browser.NovelBaseLightBrowserActivity;

/**
 * A book's detail page: the light browser on the request of extras key_request_url and
 * key_request_postdata (the content server's detail action), titled key_novel_title. The light
 * browser loads pages by address, so the request's data goes into the address's query.
 */
public class DiscoveryNovelDetailActivity extends NovelBaseLightBrowserActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // String.valueOf turns a missing URL into the text "null" instead of throwing.
        Uri.Builder request = Uri.parse(String.valueOf(intent.getStringExtra("key_request_url"))).buildUpon();
        String postData = intent.getStringExtra("key_request_postdata");
        if (!TextUtils.isEmpty(postData)) {
            for (String pair : postData.split("&")) {
                // Pairs without '=' or with an empty key are dropped, so "a=b&=c&d" adds only a=b.
                // Values split at the first '=', so x=1=2 gives key x and value 1=2.
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    request.appendQueryParameter(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        // This must be written before super.onCreate so that the base activity reads it.
        intent.putExtra("bdsb_light_start_url", request.build().toString());
        super.onCreate(savedInstanceState);
        String title = intent.getStringExtra("key_novel_title");
        setTitle(title);
        // bridgeFactory comes from the base class; when its container is absent, only the activity
        // title changes.
        if (bridgeFactory.container != null) {
            bridgeFactory.container.onTitleChanged(title);
        }
    }
}
