/*
 * Sets the title and fills the contact tip with the e-mail string. The two legal pages open in
 * WebActivity with URLs built by pageUrl.
 */
package com.milavia.mango.video.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bjygwh.duqu.video.R;
import com.milavia.mango.video.base.BaseActivity;
import com.milavia.mango.video.view.TitleBar;

import app.data.ApiClient;
import app.ui.binding.ActivityAboutBinding;

/**
 * About: the app, the contact e-mail, and the user agreement and privacy pages, which WebActivity
 * loads from the video server (the base URL setting).
 */
public class AboutActivity extends BaseActivity {

    public ActivityAboutBinding binding;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAboutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ((TitleBar) findViewById(R.id.title_bar)).setTitle(R.string.me_about);
        // me_email_tip is a format string, and the address string fills its placeholder.
        binding.emailTip.setText(getString(R.string.me_email_tip, getString(R.string.me_email)));
        binding.userAgreement.setOnClickListener(v ->
                WebActivity.start(this, getString(R.string.user_agreement), pageUrl("config/user-agreement.html")));
        binding.privacy.setOnClickListener(v ->
                WebActivity.start(this, getString(R.string.privacy), pageUrl("config/privacy.html")));
    }

    /**
     * The base comes from the system property named by ApiClient.BASE_URL_PROPERTY, or from
     * DEFAULT_BASE_URL when that property is unset. A slash is added only when missing, so a base
     * ending in /v and one ending in /v/ both give /v/config/privacy.html.
     */
    public static String pageUrl(String path) {
        String base = System.getProperty(ApiClient.BASE_URL_PROPERTY, ApiClient.DEFAULT_BASE_URL);
        return (base.endsWith("/") ? base : base + "/") + path;
    }
}
