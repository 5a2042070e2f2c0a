package com.baidu.browser.sailor;

import android.webkit.WebSettings;

/**
 * Stand-in for the web kernel's settings (outside code that cannot be had here): hands each call on
 * to the settings of the Android web view underneath.
 */
public class BdSailorWebSettings {

    private final WebSettings settings;

    public BdSailorWebSettings(WebSettings settings) {
        this.settings = settings;
    }

    public void setAllowFileAccess(boolean allow) {
        settings.setAllowFileAccess(allow);
    }

    public void setJavaScriptEnabled(boolean enabled) {
        settings.setJavaScriptEnabled(enabled);
    }

    public void setCacheMode(int mode) {
        settings.setCacheMode(mode);
    }
}
