/*
 * Handles the dialog choice to keep watching. It dismisses the dialog, clears the host's dialog
 * flag, resumes playback, and logs an "unback" click when ad data is present.
 */
package app.novel.ad.jili.click;

import android.content.DialogInterface;

import app.config2.AdStatistics;
import app.browser.sailor.adapter.ResourceUtils;
import pay.widget.purchase.AdEventBus;

public class UnbackDialogListener implements DialogInterface.OnClickListener {

    public final AdJiliVideoLayer host;

    public UnbackDialogListener(AdJiliVideoLayer host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            host.dialogShown = false;
            // Resumes without a null check, so the host's player must still exist when this button
            // is pressed.
            host.getPlayer().resume();
            if (host.adData == null) {
                return;
            }
            AdEventBus.sendStatistics(ResourceUtils.getAdSource(true), "click", "afd", AdStatistics.getAdTypeName(host.adData.adType),
                    null, null, "encourage", "unback");
    }

}
