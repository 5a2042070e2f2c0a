/*
 * Keeps one process-wide listening state in a singleton whose public fields callers read and write
 * directly, with no locking or change notification. A session must begin with startVoicePlay
 * before unbind can act: unbind returns early while started is false, and it relies on the context
 * and receivers that startVoicePlay set. Every command to the reader goes out as a typed string
 * message through ReaderVoiceSender. The guide listener closes that loop by sending play again
 * only after the mobile-network dialog is accepted.
 */
package novel.reader.core.tts;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.baidu.searchbox.novel.reader.tts.processor.NetworkProcessor;

import app.actions.ConnectionReceiver;
import app.novel.reader.feature.tts.ui.listener.DialogActionListener;
import app.reader.chapter.ReadProgress;
import app.reader.player.PlayerManager;
import lib.box.runtime.app.ActivityStack;
import novel.sdk.core.feature.tts.player.config.NetworkConfirmConfig;
import novel.tts.control.GuideTtsFilter;
import novel.tts.control.ReaderVoiceSender;
import novel.tts.dialog.TtsDialogBuilder;

/**
 * Listening in the reader, the SDK's side: a listening session starts for the book the reader
 * gives (startVoicePlay: the reader is told to read aloud, READER_MSG_TYPE_START_VOICE, and the
 * network is watched, NetworkProcessor and ConnectionReceiver), stops (the reader lets go of its
 * speech, READER_MSG_TYPE_RELEASE_ALL) and ends (unbind); its guides are the listening dialogs
 * (showGuide: the mobile network, a chapter to buy, ...; one that stops the listening pauses it
 * until its dialog is answered); the reward listening time (setRewardTime, getRewardLeftTime).
 */
public class TtsManager {
    /**
     * Only stopTrial writes this, and only to false; no method here sets it true.
     */
    public boolean playing;
    public boolean active;
    /**
     * Set by unbind and cleared when startVoicePlay runs again.
     */
    public boolean exiting;
    /**
     * Only ever cleared here, by onReaderPause and onReaderStop.
     */
    public boolean readerVisible;
    /** A listening session runs (the network is watched). */
    public boolean started;
    public Activity activity;
    public Context context;
    /**
     * Holds the last guide shown; each showGuide call overwrites both fields.
     */
    public String guideId;
    public String guideMessage;
    /** When the reward listening time ends (ms), for single and multi-role listening. */
    public long rewardEnd;
    public long multiRewardEnd;
    /** The class that started the session (the reader's listening panel or the player). */
    public Class<?> owner;
    /**
     * Created once per session in startVoicePlay and unregistered by unbind, which reads
     * networkProcessor.receiver.
     */
    private NetworkProcessor networkProcessor;
    private ConnectionReceiver connectionReceiver;

        private static final TtsManager INSTANCE = new TtsManager();

        public static TtsManager getInstance() {
            return INSTANCE;
        }

    public boolean isTtsPlaying() {
        return playing;
    }

    public boolean isTtsActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void onReaderPause(Activity activity) {
        readerVisible = false;
    }

    public void onReaderStop() {
        readerVisible = false;
        // Drops the stopped activity but keeps owner, so a later unbind from the same class still
        // matches.
        activity = null;
    }

    public void prepareMenu() {
        active = true;
    }

    /** Listening starts for the book at its chapter and place: the reader reads aloud. */
    public boolean startVoicePlay(Context context, ReadProgress book) {
        // The receivers are registered on the application context, so they outlive the activity.
        // When the context is not an Activity, activity and owner keep their previous values.
        this.context = context.getApplicationContext();
        if (context instanceof Activity) {
            activity = (Activity) context;
            owner = context.getClass();
        }
        PlayerManager.getInstance().bookInfo = book;
        active = true;
        exiting = false;
        // Registers the receivers once per session. A repeated call only resends the start message
        // with the new book.
        if (!started) {
            started = true;
            networkProcessor = new NetworkProcessor(this.context);
            networkProcessor.register();
            connectionReceiver = new ConnectionReceiver(this);
            this.context.registerReceiver(connectionReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        ReaderVoiceSender.getInstance().sendMessage("READER_MSG_TYPE_START_VOICE", book.toJson().toString());
        return true;
    }

    /** The reader's speech stops and lets go. */
    public void stop() {
        ReaderVoiceSender.getInstance().sendMessage("READER_MSG_TYPE_RELEASE_ALL", null);
    }

    /** The session the class started ends: the network is no longer watched. */
    public void unbind(Class<?> owner) {
        // Ignores the call when no session runs, or when the caller is neither the owner nor a
        // supertype of it. Example: if the owner is SubPanel extending Panel, unbind(Panel.class)
        // ends the session but unbind(Other.class) returns. A null owner lets any class end it.
        if (!started || (this.owner != null && this.owner != owner && !owner.isAssignableFrom(this.owner))) {
            return;
        }
        started = false;
        active = false;
        exiting = true;
        // The flags are reset before unregistering, so the session counts as ended even if
        // unregistering throws. An unregistered receiver throws IllegalArgumentException, which is
        // swallowed here.
        try {
            context.unregisterReceiver(networkProcessor.receiver);
            context.unregisterReceiver(connectionReceiver);
        } catch (IllegalArgumentException ignored) {
        }
    }

    /** The reward listening time, in seconds from now. */
    public void setRewardTime(boolean multiRoles, int seconds) {
        // Multiplying by 1000L widens to long first, so large values cannot overflow int; 3600
        // seconds gives an end 3,600,000 ms from now.
        long end = System.currentTimeMillis() + seconds * 1000L;
        if (multiRoles) {
            multiRewardEnd = end;
        } else {
            rewardEnd = end;
        }
    }

    /** Seconds of reward listening time left; 0 when none. */
    public int getRewardLeftTime(boolean multiRoles) {
        // Remaining milliseconds are floored to seconds, so 1,999 ms left gives 1. An end in the
        // past, or one never set (0), gives a negative value and so 0.
        long left = (multiRoles ? multiRewardEnd : rewardEnd) - System.currentTimeMillis();
        return left > 0 ? (int) (left / 1000) : 0;
    }

    /** Shows the guide with its id and message: a listening dialog over the screen on top. */
    public void showGuide(String id, String message) {
        guideId = id;
        guideMessage = message;
        // Playback pauses before the dialog only when GuideTtsFilter does not handle the id;
        // otherwise it keeps playing.
        if (!GuideTtsFilter.handleGuideId(id)) {
            ReaderVoiceSender.getInstance().sendMessage("READER_MEG_PLAY_STATUS_CHANGED", "pause");
        }
        TtsDialogBuilder<String> builder = new TtsDialogBuilder<>();
        builder.data = id;
        builder.description = message;
        // Only the mobile-network guide gets a second button; every other guide has a single
        // acknowledge button and a null second text.
        boolean network = "guide_tts_id_mobile_network".equals(id);
        builder.title = network ? "流量提醒" : "提示";
        builder.button1Text = network ? "继续播放" : "知道了";
        builder.button2Text = network ? "暂停播放" : null;
        builder.listener = new GuideListener();
        // The dialog goes on whatever activity is on top of the stack, not on the stored activity.
        builder.createDialog().show(ActivityStack.getTopActivity());
    }

    /** Ends the multi-role trial listening. */
    public void stopTrial() {
        playing = false;
    }

    /** The guide dialog's answer: going on (on the mobile network: confirmed) plays again. */
    public static class GuideListener implements DialogActionListener<String> {
        /**
         * Set from the dialog's data in onShow. If onShow never runs, it stays null and the first
         * button resumes nothing.
         */
        public String guide;

        @Override
        public void onShow(String data) {
            guide = data;
        }

        @Override
        public void onCloseClick() {
        }

        @Override
        public void onFirstButtonClick() {
            if ("guide_tts_id_mobile_network".equals(guide)) {
                // A static flag that nothing here resets, set before playback is resumed.
                NetworkConfirmConfig.confirmed = true;
                ReaderVoiceSender.getInstance().sendMessage("READER_MEG_PLAY_STATUS_CHANGED", "play");
            }
        }

        @Override
        public void onSecondButtonClick() {
        }

        @Override
        public void onCheckedChanged(boolean checked) {
        }

        @Override
        public void onDismiss() {
        }
    }
}
