/*
 * Handles a tap on one speed label: it highlights that label, saves the speed and moves the
 * progress bar to the same position.
 */
package reader.tts.speed;

import android.view.View;

import org.geometerplus.fbreader.fbreader.VoicePlaySettings;

public class SpeedItemClickListener implements View.OnClickListener {
    public final int speedIndex;
    public final SpeedMenuController controller;

    public SpeedItemClickListener(SpeedMenuController controller, int speedIndex) {
        this.controller = controller;
        this.speedIndex = speedIndex;
    }

    @Override
    public void onClick(View view) {
        SpeedMenuController ctrl = this.controller;
        // Tapping the label that is already selected changes nothing.
        if (ctrl.currentSpeedIndex == this.speedIndex) {
            return;
        }
        ctrl.setSpeedIndex(this.speedIndex, ctrl.progressBar.getContext());
        // The stored speed is the label index plus 3, so tapping "1.5x" at index 4 saves "7". The
        // player restarts only when the save reports success.
        boolean saved = VoicePlaySettings.saveSetting(
                "speed",
                String.valueOf(this.speedIndex + 3));
        if (saved) {
            ctrl.restartPlayer();
        }
        ctrl.progressBar.setScale(this.speedIndex);
    }
}
