/*
 * Holds one BdSailorWebSettings in a public field so it can be passed around as a single object.
 */
package app.browser.core.wrap;

import com.baidu.browser.sailor.BdSailorWebSettings;

public class WebSettingsHolder {

    public BdSailorWebSettings settings;


    public WebSettingsHolder(BdSailorWebSettings settings) {
        this.settings = settings;
    }
}
