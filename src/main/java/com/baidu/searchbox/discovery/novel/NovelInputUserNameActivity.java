/*
 * The screen has two buttons: cancel just finishes, and ok trims the typed name. An empty name
 * gets a toast and the screen stays open; any other name is saved with apply, after which the
 * screen finishes. The name is saved before any navigation, so the comment screen opened next can
 * already read it. A gid missing from the intent is passed on as -1.
 */
package com.baidu.searchbox.discovery.novel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.browser.sailor.adapter.ResourceUtils;
import novelsdk.core.base.util.net.env.NovelNavigator;

/**
 * Asks a reader without a name for one before commenting (ReaderMenuManager.onCommentClick): a name
 * field and its confirm. The name is kept under key_novel_user_name in the default preferences; with
 * key_from 1 the book's comments (extra gid) open next. An empty name is not kept.
 */
public class NovelInputUserNameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_name_input);
        ((TextView) findViewById(R.id.title)).setText(R.string.me_name);
        final EditText input = (EditText) findViewById(R.id.input);
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means a name made only of spaces counts as empty and is refused.
                String name = input.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ResourceUtils.showToast(getString(R.string.novel_user_name_needed));
                    return;
                }
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so the click does not wait on storage.
                PreferenceManager.getDefaultSharedPreferences(NovelInputUserNameActivity.this).edit()
                        .putString("key_novel_user_name", name).apply();
                // Only key_from 1 goes on to the comments; 0 or a missing extra just closes the
                // screen after saving.
                if (getIntent().getIntExtra("key_from", 0) == 1) {
                    Intent intent = new Intent(NovelInputUserNameActivity.this, DiscoveryNovelCommentActivity.class);
                    intent.putExtra("gid", getIntent().getLongExtra("gid", -1L));
                    NovelNavigator.startFromActivity(NovelInputUserNameActivity.this, intent);
                }
                // finish runs on both paths, so the name screen never stays beneath the comment
                // screen.
                finish();
            }
        });
    }
}
