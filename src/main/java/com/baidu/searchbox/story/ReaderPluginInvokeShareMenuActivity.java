/*
 * Has no layout of its own: all the work is in onCreate, which parses the share JSON, maps it to
 * title and url parameters, lets ShareUtils fill and launch an intent titled 分享, and then finishes
 * in every case.
 */
package com.baidu.searchbox.story;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.searchbox.discovery.novel.newuser.ShareInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

import app.core.modules.share.scheme.helper.ShareUtils;

/**
 * The share menu for a book (extra share_book_info, the share JSON): its title and link go to
 * Android's share sheet as ShareUtils builds it, then the screen closes.
 */
public class ReaderPluginInvokeShareMenuActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // String.valueOf turns a missing extra into the text "null", which is not a JSON
            // object, so parsing throws and nothing is shared.
            ShareInfo info = ShareInfo.fromJson(new JSONObject(String.valueOf(getIntent().getStringExtra("share_book_info"))));
            HashMap<String, String> params = new HashMap<>();
            params.put("title", info.getTitle());
            params.put("url", info.getLinkUrl());
            Intent intent = new Intent();
            ShareUtils.fillIntent(params, intent);
            ShareUtils.launchIntent(this, "分享", intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This sits outside the try, so the screen closes whether or not the share sheet was
        // launched.
        finish();
    }
}
