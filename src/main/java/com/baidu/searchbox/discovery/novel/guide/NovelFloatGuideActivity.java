/*
 * Chooses one of two dialogs by guide_type and ties the activity's life to it: dismissing the
 * dialog finishes the activity. Any other or missing guide_type shows nothing and leaves the
 * activity open. The coupon dialog reads the shared ReadFlowManager state and is stored as the
 * NovelServiceLocator popup before it shows. The listening dialog reads the serialized reward
 * info, and its positive button starts the reward video activity for the current book.
 */
package com.baidu.searchbox.discovery.novel.guide;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.searchbox.novel.common.ui.bdview.customs.dialog.BoxAlertDialog;
import com.baidu.searchbox.novel.view.activity.NovelAdJiliVideoActivity;
import com.baidu.searchbox.story.readflow.ReadFlowForCouponViewManager;

import app.reader.chapter.NovelServiceLocator;
import core.client.reader.ui.tts.model.TtsRewardInfo;
import novel.util.NovelUtils;
import reader.core.novel.story.readflow.ReadFlowInfo;
import reader.core.novel.story.readflow.ReadFlowManager;

/**
 * The reader's floating guides and dialogs (extra guide_type names which); the issues of those
 * guides give it their views. "coupon_reminder": the reading-time coupon guide over the reader
 * (ReadFlowForCouponViewManager's card in a dialog that is the reader's popup), for the reading-time
 * information ReadFlowManager holds; the screen closes with the dialog. "show_tts_jili_dialog": the
 * listening reward time has run out (the host's CHECK_CAN_PLAY_LEGAL_TTS, the book's reward in
 * "ttsJiliData"): "看视频" opens the listening reward video (kind 4000), which grants the reward.
 */
public class NovelFloatGuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ("coupon_reminder".equals(getIntent().getStringExtra("guide_type"))) {
            ReadFlowInfo info = ReadFlowManager.getInstance().readFlowInfo;
            // With no reading-time info there is nothing to show, so the screen closes at once
            // instead of sitting empty.
            if (info == null) {
                finish();
                return;
            }
            Dialog dialog = new Dialog(this);
            dialog.setContentView(new ReadFlowForCouponViewManager(this).createView(info));
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    finish();
                }
            });
            // The dialog is stored as the locator's popup before it is shown.
            NovelServiceLocator.getInstance(this).popup = dialog;
            dialog.show();
        } else if ("show_tts_jili_dialog".equals(getIntent().getStringExtra("guide_type"))) {
            TtsRewardInfo info = (TtsRewardInfo) getIntent().getSerializableExtra("ttsJiliData");
            BoxAlertDialog.Builder builder = new BoxAlertDialog.Builder(this);
            builder.setTitle("免费听书");
            // The book's own reward text is used when it is present and non-empty; otherwise the
            // fixed default message is shown.
            builder.setMessage(info != null && !TextUtils.isEmpty(info.rewardText) ? info.rewardText : "看完视频，可免费听书");
            builder.setPositiveButton("看视频", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    Intent intent = new Intent(NovelFloatGuideActivity.this, NovelAdJiliVideoActivity.class);
                    // The current book id goes to the video screen as a string.
                    intent.putExtra("bookid", String.valueOf(NovelUtils.getCurrentBookId()));
                    intent.putExtra("source_invoke_encourage_video", 4000);
                    startActivity(intent);
                }
            });
            builder.setNegativeButton("取消", null);
            // The dismiss listener is attached to the dialog that show returns, after it is
            // already on screen, so the activity closes whenever that dialog goes away.
            builder.show().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    finish();
                }
            });
        }
    }
}
