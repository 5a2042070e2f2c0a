/*
 * Listens for connectivity-change broadcasts and reacts only while the TTS manager reports it has
 * started. Nothing is received until register is called with a non-null context. When connectivity
 * is lost, it shows a toast and sends a synthesizer state of true. When connected and the player
 * is playing, NetworkConfirmConfig decides whether a mobile-network guide is shown and whether
 * event 1003 is also dispatched.
 */
package com.baidu.searchbox.novel.reader.tts.processor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.example.novelaarmerge.R;

import novel.bookid.BookIdCodec;
import novel.reader.core.tts.TtsManager;
import novel.sdk.core.feature.tts.player.config.NetworkConfirmConfig;
import novel.tts.control.ReaderVoiceSender;
import novel.core.lib.common.book.Logger;
import novel.sdk.core.host.runtime.AdSdkManager;
import app.reader.player.PlayerManager;
import app.toast.ToastBuilder;

public class NetworkProcessor {
	public NetworkReceiver receiver = new NetworkReceiver();

	public Context context;

	public NetworkProcessor(Context context) {
		this.context = context;
	}

	public void register() {
		// A null context makes registration a silent no-op.
		if (context != null) {
			IntentFilter filter = new IntentFilter();
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			context.registerReceiver(receiver, filter);
		}
	}

	public class NetworkReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts that arrive before TTS has started are ignored entirely.
			if (!TtsManager.getInstance().started) {
				return;
			}
			if (!Logger.isNetworkConnected(context)) {
				ToastBuilder.makeText(context,
						"网络已断开，请检查网络设置").showLegacy(false);
				ReaderVoiceSender.getInstance().sendSynthesizerState(true);
			}else{
				// 弹出流量提示框
				if (PlayerManager.getInstance().isPlaying() && NetworkConfirmConfig.needConfirm()) {
					// The message text is read through the application context, not the context
					// passed to the receiver.
					String mobonStr = AdSdkManager.getAppContext().getString(R.string.novel_global_tts_mobile_network_dialog_message);
					TtsManager.getInstance().showGuide("guide_tts_id_mobile_network", mobonStr);
					if(NetworkConfirmConfig.needNotify()){
						BookIdCodec.dispatchEvent(1003, null);
					}
				}
			}

		}

	}
}
