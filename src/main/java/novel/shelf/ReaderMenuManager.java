/*
 * Builds the reader's toolbar menu and handles its actions. buildReaderMenu adds a comment item
 * (id 4) and a chapter-download item (id 5), and attaches a RewardClickListener and a
 * MenuItemClickListener that are given this manager; the static call* methods forward to its
 * handlers. The handlers check the network first and show the net-error toast when offline. The
 * handlers and buildReaderMenu read the static appContext, which getInstance sets, so getInstance
 * must run before them.
 */
package novel.shelf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelCommentActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelWebCommentActivity;
import com.baidu.searchbox.discovery.novel.NovelInputUserNameActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.reader.view.ReaderMenu;
import com.example.novelaarmerge.R;

import app.reader.chapter.ReadProgress;

import lib.box.runtime.app.ActivityStack;
import app.browser.sailor.adapter.ResourceUtils;
import novel.util.NovelUtils;
import novelsdk.core.base.util.net.env.NovelNavigator;
import novel.prefs.NovelPrefs;
import novel.sdk.core.host.runtime.AdSdkManager;
import sdk.novel.host.runtime.EventStats;
import sdk.novel.host.stats.StatsClient;
import sdk.novel.reader.core.MenuItemClickListener;
import sdk.novel.reader.core.RewardClickListener;
import app.novel.pay.preview.PayStatsReporter;
import app.novel.shelf.free.BookshelfManager;
import app.novel.shelf.free.GiftRewardState;
import app.reader.menu.TextMenuItem;
import app.reader.menu.ToolbarItem;
import app.util.text.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public enum ReaderMenuManager
{
    /**
     * The single enum constant is the only instance.
     */
    sInstance;

    /**
     * Set by the first getInstance call; later calls keep it.
     */
    public static Context appContext;
    public static final boolean DEBUG;

    static
    {
        DEBUG = AdSdkManager.DEBUG;
    }

    public static ReaderMenuManager getInstance(Context context)
    {
        if (appContext == null)
            appContext = context.getApplicationContext();
        return sInstance;
    }

    /**
     * Offline, it shows the net-error toast, and an empty rewardInfo does nothing. Otherwise the
     * scheme is invoked and key_reward_enter_action is set to true in the NOVEL_SP_READER prefs,
     * written asynchronously by apply.
     */
    public final void handleReward(String rewardInfo)
    {
        if (!NovelNavigator.isNetworkAvailable())
        {
            ResourceUtils.showToast(appContext.getResources().getString(R.string.novel_net_error));
            return;
        }
        if (!TextUtils.isEmpty(rewardInfo))
        {
            ResourceUtils.invokeScheme(rewardInfo);
            NovelPrefs.get("NOVEL_SP_READER").prefs.edit().putBoolean("key_reward_enter_action", true).apply();
        }
    }

    /**
     * Uses the application context; openNovelPage does the same with the caller's context.
     */
    public void openPageIfOnline(String value)
    {
        if (!NovelNavigator.isNetworkAvailable())
        {
            ResourceUtils.showToast(appContext.getResources().getString(R.string.novel_net_error));
            return;
        }
        NovelUtils.openNovelPage(appContext);
    }

    /**
     * Records click event "420" before the network check, so a click is counted even when the
     * device is offline and nothing opens.
     */
    public final void onCommentClick(ToolbarItem item, Context context, ReadProgress progress)
    {
        JSONObject json = new JSONObject();
        try
        {
            json.put("from", "novel");
            json.put("value", PayStatsReporter.pageFrom);
            json.put("page", "reader");
            json.put("source", "commentbutton");
            json.put("type", "click");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        StatsClient statsClient = EventStats.getStatsClient();
        String payload = statsClient.encode(json.toString());
        if (statsClient.getEventSender() != null)
            statsClient.getEventSender().onEvent("420", payload);
        if (!NovelNavigator.isNetworkAvailable())
        {
            ResourceUtils.showToast(appContext.getResources().getString(R.string.novel_net_error));
            return;
        }
        // A TextMenuItem with id 4, as buildReaderMenu creates, opens the web comment page with
        // the item's label as its start URL; any other item takes the native comment flow.
        if ((item.id == 4) && ((item instanceof TextMenuItem)))
        {
            TextMenuItem textItem = (TextMenuItem)item;
            // In either branch nothing opens when context is not an Activity.
            if ((context instanceof Activity))
            {
                Activity activity = (Activity)context;
                Intent intent = new Intent();
                intent.setClass(context, DiscoveryNovelWebCommentActivity.class);
                intent.putExtra("bdsb_light_start_url", textItem.getLabel());
                if (DEBUG)
                    Log.d("ReaderMenuManger", StringUtils.builderOf("menu jump h5 comment url: ").append(textItem.getLabel()).toString());
                NovelNavigator.startFromActivity(activity, intent);
            }
        }
        else if (context instanceof Activity)
        {
            Activity activity = (Activity)context;
            // With no stored user name, the name input screen opens first with key_from 1;
            // otherwise the comment activity opens directly. Both get the gid parsed from
            // progress.bookId.
            String userName = PreferenceManager.getDefaultSharedPreferences(context).getString("key_novel_user_name", null);
            Intent intent = new Intent();
            try
            {
                long gid = NovelUtils.parseLong(progress.bookId);
                if (TextUtils.isEmpty(userName))
                {
                    intent.setClass(context, NovelInputUserNameActivity.class);
                    intent.putExtra("gid", gid);
                    intent.putExtra("key_from", 1);
                }
                else
                {
                    intent.setClass(context, DiscoveryNovelCommentActivity.class);
                    intent.putExtra("gid", gid);
                }
                NovelNavigator.startFromActivity(activity, intent);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    public final void openNovelPage(Context context)
    {
        if (!NovelNavigator.isNetworkAvailable())
        {
            ResourceUtils.showToast(appContext.getResources().getString(R.string.novel_net_error));
            return;
        }
        NovelUtils.openNovelPage(context);
    }

    /**
     * Progress of type 4 gets an empty menu with no items and no listeners.
     */
    public ReaderMenu buildReaderMenu(final ReadProgress progress)
    {
        ReaderMenu menu = new ReaderMenu(appContext);
        if (progress.type != 4)
        {
            ToolbarItem item = menu.addItem(4, R.string.novel_comment, R.drawable.bdreader_actionbar_comment_icon_day,
                    R.drawable.bdreader_actionbar_comment_icon_night);
            if ((item instanceof TextMenuItem))
            {
                String label = appContext.getResources().getString(R.string.novel_tieba_comment);
                ((TextMenuItem)item).setLabel(label);
            }
            BookshelfManager rewardManager = BookshelfManager.getInstance();
            String rewardInfo = "";
            if (rewardManager != null)
            {
                long gid = NovelUtils.parseLong(progress.bookId);
                GiftRewardState rewardState = rewardManager.giftRewardState;
                // The reward scheme is used only when the current gift reward state belongs to
                // this book; otherwise the listener gets an empty string, which handleReward
                // ignores.
                if (rewardState != null && rewardState.bookId == gid)
                    rewardInfo = rewardState.rewardSchema;
            }
            // The download list of the book's chapters (MenuItemClickListener opens it).
            menu.addItem(5, R.string.novel_download_menu, R.drawable.novel_download_chapter_list_open,
                    R.drawable.novel_download_chapter_list_open);
            menu.setRewardListener(new RewardClickListener(this, rewardInfo));
            menu.setItemClickListener(new MenuItemClickListener(this));
        }
        return menu;
    }

    // Static bridges to the instance handlers.
    public static void callOpenNovelPage(ReaderMenuManager manager, Context context, ReadProgress progress)
    {
        manager.openNovelPage(context);
    }

    public static void callOnCommentClick(ReaderMenuManager manager, ToolbarItem item, Context context, ReadProgress progress)
    {
        manager.onCommentClick(item, context, progress);
    }

    public static void callHandleReward(ReaderMenuManager manager, String rewardInfo)
    {
        manager.handleReward(rewardInfo);
    }

    /**
     * Opens the floating guide with guide_type "disallow_offline", starting it from the given
     * context.
     */
    public static void showOfflineGuide(Context context)
    {
        Intent intent = new Intent(context, NovelFloatGuideActivity.class);
        intent.putExtra("guide_type", "disallow_offline");
        intent.addFlags(268435456);
        context.startActivity(intent);
    }
}
