/*
 * onCreate shows a version line built from the package's own version name. It answers the upgrade
 * button with a fixed toast through showMessage.
 */
package com.milavia.mango.video.mine;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.bjygwh.duqu.video.R;
import com.milavia.mango.video.base.BaseActivity;
import com.milavia.mango.video.view.TitleBar;

import app.ui.binding.SettingsBinding;

/**
 * Settings: the installed version, and the upgrade check; the server offers no newer build, so it
 * answers that this one is the latest.
 */
public class SettingsActivity extends BaseActivity {

    public SettingsBinding binding;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingsActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ((TitleBar) findViewById(R.id.title_bar)).setTitle(R.string.me_settings);
        // me_version is a format string, and its placeholder takes the version name.
        binding.version.setText(getString(R.string.me_version, getVersionName()));
        binding.upgrade.setOnClickListener(v -> showMessage(getString(R.string.me_latest_version)));
    }

    public final String getVersionName() {
        try {
            // Looks up this app's own package; flags 0 ask for no extra information.
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // On NameNotFoundException the version line is still shown, with an empty name.
            return "";
        }
    }
}
