/*
 * Sends a click to DetailInfoBinder.onActionClick with id 0, which opens the developer website and
 * reports the click.
 */
package novel.download.task;

import android.view.View;

/**
 * 响应隐私政策点击，交给 {@link DetailInfoBinder} 处理。
 */
public class PrivacyClickListener implements View.OnClickListener {

    public final DetailInfoBinder detail;

    public PrivacyClickListener(DetailInfoBinder detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        detail.onActionClick(0);
    }
}
