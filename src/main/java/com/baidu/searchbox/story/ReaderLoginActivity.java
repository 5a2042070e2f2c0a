/*
 * Reads the request code and the asking source once at creation, then waits for the one button. A
 * tap hands the source to the sign-in service and either records the returned account on the SDK
 * helper and finishes with RESULT_OK, or shows the failure both as a toast and in the tip text.
 */
package com.baidu.searchbox.story;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.novel.sdk.NovelSdkManager;
import app.toast.ToastBuilder;
import host.account.SignInService;

/**
 * Signs the reader in before paying (extras LOGIN_REQUEST_CODE, LOGIN_SOURCE: what asked). Its
 * button asks the host's sign-in service; an account it gives becomes the SDK's signed-in user and
 * the screen closes with RESULT_OK. Sign-in is not part of this build: the service signs nobody in,
 * so the screen says so and stays; back closes it unchanged.
 */
public class ReaderLoginActivity extends Activity implements View.OnClickListener {
    public int requestCode;
    public String source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.novel_reader_login);
        // 0 when the caller put no request code.
        requestCode = getIntent().getIntExtra("LOGIN_REQUEST_CODE", 0);
        source = getIntent().getStringExtra("LOGIN_SOURCE");
        findViewById(R.id.novel_reader_login_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String uid = SignInService.signIn(source);
        // Both null and an empty string count as failure; the screen stays open so the reader may
        // tap again.
        if (uid == null || uid.isEmpty()) {
            ToastBuilder.makeFromResource(this, R.string.novel_reader_login_failed).show();
            ((TextView) findViewById(R.id.novel_reader_login_tip)).setText(R.string.novel_reader_login_failed);
            return;
        }
        // The account is set before finishing, so it is in place before the caller receives
        // RESULT_OK.
        NovelSdkManager.getInstance().helper.loginUid = uid;
        setResult(RESULT_OK);
        finish();
    }
}
