/*
 * Builds the mobile-data tip in code: a vertical, centred column holding the title text and a play
 * button whose tap calls NetTipLayer.onTipClicked; bind fills the text from the video's PlayInfo.
 */
package app.core.video.player.layer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.player.layer.netTip.NetTipLayer;
import lib.media.video.series.data.model.bean.PlayInfo;

/**
 * The tip over a video on mobile data: the video's title, the data warning and a button to play on
 * (the tip layer hears the tap).
 */
public class NetTipView {
    public final LinearLayout rootView;
    public final TextView titleView;
    public final TextView playButton;

    public NetTipView(Context context, final NetTipLayer layer) {
        rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setGravity(Gravity.CENTER);
        // An ARGB colour with partial alpha, so the video stays dimly visible behind the tip.
        rootView.setBackgroundColor(0xCC000000);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setGravity(Gravity.CENTER);
        playButton = new TextView(context);
        playButton.setTextColor(Color.WHITE);
        playButton.setText(R.string.player_message_network_play);
        // Padding is in pixels, so its size on screen changes with the screen's density.
        playButton.setPadding(24, 12, 24, 12);
        playButton.setBackgroundColor(0xFF3C76FF);
        rootView.addView(titleView);
        rootView.addView(playButton);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layer.onTipClicked();
            }
        });
        updateLayout();
    }

    /** Fits the tip to the player's size (full screen or in the page). */
    public void updateLayout() {
        // Both dimensions fill the parent, so the tip takes whatever size the player's container
        // has in either mode.
        rootView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public void bind(PlayInfo info) {
        String warning = rootView.getContext().getString(R.string.player_message_network_3g);
        // A missing title leaves only the warning; otherwise the title goes above it on its own
        // line, e.g. "Ep 1" with the warning on the line below.
        titleView.setText(info.title == null ? warning : info.title + "\n" + warning);
    }
}
