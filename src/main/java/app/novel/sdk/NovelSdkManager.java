/*
 * Sets up and tears down the novel SDK inside a host Application. getInstance returns a lazily
 * created singleton. init must run before start: it creates the NovelEnv helper that start and
 * release forward to, and it publishes the application to ActivityStack and AppHolder, which the
 * storage path provider in start reads. init wires callback implementations into the reader
 * service locator, session and voice hub; start registers a UID provider, starts the helper with
 * login details, sets up file storage, configures Universal Image Loader and sets runtime flags.
 */
package app.novel.sdk;

import novel.sdk.core.reader.manager.InnerAdManager;
import reader.session.NovelSession;
import app.reader.chapter.NovelServiceLocator;
import app.reader.core.chapter.voice.VoiceEventHub;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import com.baidu.searchbox.story.DataServiceCallbackImpl;
import com.baidu.searchbox.story.NovelStatisticListenerImpl;
import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import lib.box.account.identity.device.uid.UidProvider;
import lib.box.account.identity.device.uid.UidProviderHolder;
import lib.box.novel.env.base.NovelEnv;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;

import app.novel.reader.ReaderEventListener;
import app.novel.reader.ReaderListenerHolder;
import app.navigation.ActivityTracker;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import lib.box.runtime.app.ActivityStack;
import lib.box.novel.common.NovelFlags;
import app.config2.ConfigStore;
import lib.box.novel.common.storage.file.init.StorageInitializer;
import app.runtime.AppRuntime;
import lib.base.novel.app.AppHolder;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;

/**
 * novel sdk 框架管理类
 */
public class NovelSdkManager {

    public static NovelSdkManager instance;

    /**
     * Null until init runs; start and release skip it while null.
     */
    public NovelEnv helper;

    /**
     * 初始化
     * @param app app context
     */
    public void init(Application app) {
        // Set first so later steps, and the path provider in start, can reach the application
        // through these holders.
        ActivityStack.application = app;
        AppHolder.appContext = app;
        // Called only to create the tracker now; the returned instance is discarded.
        ActivityTracker.getInstance();
        boolean enabled = NovelFlags.ENABLED;
        ConfigStore.debugEnabled = NovelEnv.DEBUG;
        ConfigStore.boolFlag = enabled;
        helper = new NovelEnv(app);
        // The reader reaches the host through the reader service's callback.
        NovelServiceLocator.getInstance(app).readerCallback = new NovelCoreReaderManagerCallbackImpl(app);
        // The reading engine asks the content service for catalogs and chapters.
        NovelServiceLocator.getInstance(app).dataCallback = new DataServiceCallbackImpl(app);
        // The lite reader's ad pages ask the inner ad manager whether an ad waits.
        NovelSession.getInstance().dataService = InnerAdManager.getInstance();
        VoiceEventHub.sInstance.callback = new NovelStatisticListenerImpl(app);
    }

    /**
     * 启动
     * @param app        app context
     * @param appKey     app key
     * @param appId      app id
     * @param loginToken 登录Token
     * @param loginUid   登录id
     * @param loginName  登录name
     */
    public void start(final Application app,
                      final String appKey,
                      final String appId,
                      final String loginToken,
                      final String loginUid,
                      final String loginName) {
        // The adapter looks up the reader listener on each call, so a listener set after start is
        // still used.
        UidProviderHolder.instance.uidProvider = new UidProviderAdapter();
        if (helper != null) {
            helper.start(appKey, appId, loginToken, loginUid, loginName);
        }
        // 初始化File
        StorageInitializer.getInstance().init(app, new StorageInitializer.PathProvider() {
            @Override
            public String getDir(String name) {
                // The name argument is ignored; every request gets the same app-specific external
                // directory.
                return AppHolder.appContext.getExternalFilesDir("com.baidu.searchbox.novel").getPath();
            }
        });
        configureImageLoader(app);
        initSdkSettings();
    }

    public static NovelSdkManager getInstance() {
        if (instance == null) {
            synchronized (NovelSdkManager.class) {
                if (instance == null) {
                    instance = new NovelSdkManager();
                }
            }
        }
        return instance;
    }

    public static void configureImageLoader(Context context) {
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
        builder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // 64 * 1024 * 1024 = 67,108,864 bytes (64 MiB) for decoded bitmaps; the disk cache below
        // gets 32 MiB, 33,554,432 bytes.
        builder.memoryCache(new LruMemoryCache(64 * 1024 * 1024));
        builder.memoryCacheSize(64 * 1024 * 1024);
        builder.diskCacheSize(32 * 1024 * 1024);
        builder.threadPriority(3);
        // Keeps one decoded size per image in memory instead of one entry per requested size.
        builder.denyCacheImageMultipleSizesInMemory();
        builder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // LIFO loads the newest requests first, so images asked for last, such as those just
        // scrolled into view, appear soonest.
        builder.tasksProcessingOrder(QueueProcessingType.LIFO);
        builder.writeDebugLogs();
        ImageLoader.getInstance().init(builder.build());
    }

    /**
     * 初始化sdk settings
     */
    public final void initSdkSettings() {
        // Both flags are set to false on every start.
        AppRuntime.getInstance().setFlags(false, false);
    }

    /**
     * 释放资源
     */
    public void release() {
        // Only the helper is released; callbacks and holders set by init stay in place.
        if (helper != null) {
            helper.release();
        }
    }

    /**
     * Supplies the CUID from the registered reader listener.
     */
    private class UidProviderAdapter implements UidProvider {

        @Override
        public String getUid() {
            // With no listener registered the UID is null.
            ReaderEventListener l = ReaderListenerHolder.listener;
            if (l != null) {
                return l.getCUid();
            }
            return null;
        }
    }

}
