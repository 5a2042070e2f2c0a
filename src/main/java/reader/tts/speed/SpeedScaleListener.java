/*
 * Keeps the speed labels in step with the progress bar. Dragging only moves the highlight, while
 * change and settle events also save the speed and restart the player.
 */
package reader.tts.speed;

import com.baidu.searchbox.reader.view.StickyProgressBar;

import org.geometerplus.fbreader.fbreader.VoicePlaySettings;

public class SpeedScaleListener implements StickyProgressBar.OnScaleChangeListener {
    public final SpeedMenuController controller;

    public SpeedScaleListener(SpeedMenuController controller) {
        this.controller = controller;
    }

    @Override
    public void onScaleChanged(int scale, int labelIndex) {
        this.controller.setSpeedIndex(labelIndex, this.controller.progressBar.getContext());
        // the stored speed setting is the scale position shifted by 3
        if (VoicePlaySettings.getCurrentSpeedIndex() == scale + 3) {
            return;
        }
        if (VoicePlaySettings.saveSetting("speed", String.valueOf(scale + 3))) {
            SpeedMenuController.requestRestart(this.controller);
        }
    }

    @Override
    public void onScaleSettled(int scale, int labelIndex) {
        this.controller.setSpeedIndex(labelIndex, this.controller.progressBar.getContext());
        // Skips events at a position that is already stored, so the player restarts only on a real
        // change, and then only if the save succeeds.
        if (VoicePlaySettings.getCurrentSpeedIndex() == scale + 3) {
            return;
        }
        if (VoicePlaySettings.saveSetting("speed", String.valueOf(scale + 3))) {
            SpeedMenuController.requestRestart(this.controller);
        }
    }

    @Override
    public void onScaleDragging(int scale, int labelIndex) {
        // Nothing is saved during a drag, so intermediate positions never restart playback.
        this.controller.setSpeedIndex(labelIndex, this.controller.progressBar.getContext());
    }
}
