package com.baidu.searchbox.discovery.novel.guide;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.baidu.searchbox.story.readflow.ReadFlowForCouponViewManager;

import app.reader.chapter.NovelServiceLocator;
import reader.core.novel.story.readflow.ReadFlowInfo;
import reader.core.novel.story.readflow.ReadFlowManager;

/**
 * The reader's floating guides and dialogs (extra guide_type names which); the issues of those
 * guides give it their views. "coupon_reminder": the reading-time coupon guide over the reader
 * (ReadFlowForCouponViewManager's card in a dialog that is the reader's popup), for the reading-time
 * information ReadFlowManager holds; the screen closes with the dialog.
 */
public class NovelFloatGuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ("coupon_reminder".equals(getIntent().getStringExtra("guide_type"))) {
            ReadFlowInfo info = ReadFlowManager.getInstance().readFlowInfo;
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
            NovelServiceLocator.getInstance(this).popup = dialog;
            dialog.show();
        }
    }
}
