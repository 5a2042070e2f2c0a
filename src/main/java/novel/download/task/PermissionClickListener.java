/*
 * Sends a click to DetailInfoBinder.onActionClick with id 1, which opens the permission link and
 * reports the click.
 */
package novel.download.task;

import android.view.View;

/**
 * 响应权限点击，交给 {@link DetailInfoBinder} 处理。
 */
public class PermissionClickListener implements View.OnClickListener {

    public final DetailInfoBinder detail;

    public PermissionClickListener(DetailInfoBinder detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        detail.onActionClick(1);
    }
}
