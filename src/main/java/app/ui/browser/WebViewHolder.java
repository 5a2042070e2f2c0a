/*
 * Holds one WebView in a public, reassignable field.
 */
package app.ui.browser;

import com.baidu.webkit.sdk.WebView;

public class WebViewHolder {

    public WebView webView;

    public WebViewHolder(WebView webView) {
        this.webView = webView;
    }

}
