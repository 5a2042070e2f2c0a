/*
 * Everything runs once in onCreate, in a fixed order. The static instance is set first so that
 * getInstance and getContext work for the steps that follow. Next come the activity tracker, the
 * image pipeline, the database, the event bus, the download manager and the preferences. Only
 * after the preferences are loaded do the SDK start and the consent check run, since both read
 * them.
 */
package com.milavia.mango.video;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.liulishuo.okdownload.OkDownload;
import com.milavia.mango.video.db.AppDatabase;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import app.data.AppPrefs;
import app.novel.reader.HostReaderListener;
import app.novel.reader.ReaderListenerHolder;
import app.novel.sdk.NovelSdkManager;
import app.stats.UmengReport;
import app.stats2.ActivityStackManager;

/**
 * The video app's Application: tracks the activities, sets up image loading, the database, the
 * event bus and downloads, and starts analytics once the user has agreed to the privacy terms.
 */
public class App extends Application {

    private static App instance;

    /**
     * Null until onCreate has run; getContext cannot be used before then either.
     */
    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(ActivityStackManager.getInstance());
        // Java heap buffers for encoded images: they need no native memory library.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build());
        // Only touches the database singleton; the returned instance is not kept.
        AppDatabase.getInstance();
        try {
            EventBus.builder().installDefaultEventBus();
        } catch (EventBusException alreadyInstalled) {
            // A second Application in one process (as under a test host) keeps the first bus.
        }
        try {
            OkDownload.setSingletonInstance(new OkDownload.Builder(this).build());
        } catch (IllegalArgumentException alreadySet) {
            // Likewise the first download manager stays.
        }
        // This must come before the SDK start and the consent check, which both read the loaded
        // preferences.
        AppPrefs.load();
        // The novel SDK: no setting holds an app key, app id or login token, so those stay empty.
        NovelSdkManager.getInstance().init(this);
        NovelSdkManager.getInstance().start(this, "", "", "", "", AppPrefs.getUserName());
        ReaderListenerHolder.setListener(new HostReaderListener(this));
        // Analytics starts only after consent; on a first run MainActivity starts it on agreement.
        if (AppPrefs.isPriA()) {
            UmengReport.init(this);
        }
    }
}
