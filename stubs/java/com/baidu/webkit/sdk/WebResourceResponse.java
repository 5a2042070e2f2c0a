package com.baidu.webkit.sdk;

import java.io.InputStream;

/**
 * Stand-in for the web kernel's resource answer (outside code that cannot be had here): Android's
 * own android.webkit.WebResourceResponse, under the kernel's name.
 */
public class WebResourceResponse extends android.webkit.WebResourceResponse {

    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        super(mimeType, encoding, data);
    }
}
