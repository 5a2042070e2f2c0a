/*
 * On every refresh, rebuilds a horizontal row with one equal-width text view per voice and colors
 * the one whose position matches the saved speaker index. A tap saves that index under speaker and
 * asks the reader to reset and repaint only if the save succeeds. The row is rebuilt either way,
 * so the highlight follows whatever value is saved.
 */
package com.baidu.searchbox.novel.reader.tts.widget.tone;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.geometerplus.fbreader.fbreader.VoicePlaySettings;

import novel.tts.control.ReaderVoiceSender;

/**
 * The reader's listening-voice menu: a row of the reading engine's voices (VoicePlayManager.L), the
 * one set highlighted; picking one keeps it ("speaker") and has the reader speak on in it.
 */
public class ToneMenuView extends FrameLayout {
    public final LinearLayout row;

    public ToneMenuView(Context context) {
        super(context);
        row = new LinearLayout(context);
        addView(row);
    }

    public int refreshes;

    /** Shows the voices, the one set highlighted. */
    public void refresh() {
        refreshes++;
        // Old views are removed first, so repeated refreshes never stack up rows.
        row.removeAllViews();
        int speaker = VoicePlaySettings.getSpeakerIndex();
        for (int i = 0; i < VoicePlayManager.L.size(); i++) {
            // Copied into a final local so each click listener keeps its own index.
            final int index = i;
            TextView voice = new TextView(getContext());
            voice.setText(VoicePlayManager.L.get(i).name);
            voice.setGravity(Gravity.CENTER);
            voice.setPadding(16, 16, 16, 16);
            // A voice is highlighted only when its position equals the stored index; if the index
            // is out of range, none is highlighted.
            voice.setTextColor(i == speaker ? Color.parseColor("#FF6600") : Color.parseColor("#666666"));
            voice.setOnClickListener(v -> {
                if (VoicePlaySettings.saveSetting("speaker", String.valueOf(index))) {
                    ReaderVoiceSender.getInstance().sendMessage("READER_MSG_RESET_AND_REPAINT", null);
                }
                refresh();
            });
            // Width 0 with weight 1 splits the row evenly, so with three voices each one takes a
            // third.
            row.addView(voice, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
