/*
 * Drives the action bar and bottom tool bar for a bridge host page. initToolbar sets visibility
 * from numericId or enabledFlag, wires the right-menu listener, then passes the host intent to
 * ToolBarUtils. loadToolsFromJson parses a toolids array into tools and schedules per-item tasks,
 * which read the presenter back through getToolbarView. toJson writes the list out in the same
 * shape. release clears host and callbacks, after which the methods that guard on them do nothing.
 * Two opaque tag slots back the store methods.
 */
package app.browser.toolbar.item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import app.bridge.core.Bridge;
import app.browser.toolbar.host.ToolBarModel;
import app.browser.toolbar.host.ToolbarHostBase;
import app.core.modules.lightbrowser.model.ToolItemData;
import app.core.modules.lightbrowser.model.ToolItemExtra;
import app.navigation.toolbar.ToolBarFullHost;
import app.navigation.toolbar.ToolBarUtils;
import novelsdk.core.base.util.net.env.NovelNavigator;
import lib.box.runtime.app.ActivityStack;

import widget.core.base.toolbar.ToolBarView;

import com.baidu.searchbox.ui.BdActionBar;

import support.ui.anim.util.InterpolatorFactory;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ToolBarPresenter implements ToolBarFullHost {
    /**
     * Style id as decimal digits; an empty or non-numeric value makes initToolbar fall back to
     * enabledFlag.
     */
    public String numericId = "";
    /**
     * Read only when numericId is not all digits: "1" shows the tool bar, and any other value
     * hides it.
     */
    public String enabledFlag = "0";

    /**
     * Set from a Bridge in the constructor; getActivity, getHostIntent, finishHost and goBack
     * reach the activity through it and return null or do nothing after release.
     */
    public ToolbarHostBase host;
    public ToolBarModel callbacks;
    /**
     * tagA is written by attachStore and read by getStoreHolder, and tagB by setStore and
     * getStore; neither is interpreted here.
     */
    public Object tagA;
    public Object tagB;
    /**
     * Parsed tool items; loadToolsFromJson replaces the contents and toJson serialises them,
     * writing null entries as JSON null.
     */
    public ArrayList<ToolItemData> tools = new ArrayList<ToolItemData>();

    /**
     * Only the menu key is handled, by performing the action bar's right-menu click; other keys
     * return false.
     */
    public boolean onMenuKey(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return ActivityStack.getActionBar(this).performRightMenuClick();
        }
        return false;
    }

    /**
     * Empty input leaves the previous tools untouched. Otherwise the list is cleared first, so
     * unparseable JSON leaves it empty, and a non-object entry ends parsing while keeping the
     * items added before it.
     */
    public void loadToolsFromJson(String toolbarData) {
        if (TextUtils.isEmpty(toolbarData)) {
            return;
        }
        if (tools != null) {
            tools.clear();
        }
        try {
            JSONObject obj = new JSONObject(toolbarData);
            JSONArray top = obj.optJSONArray("toolids");
            if (top != null && top.length() > 0) {
                for (int i = 0; i < top.length(); i++) {
                    JSONObject jO = top.getJSONObject(i);
                    if (jO != null) {
                        tools.add(ToolItemData.fromJson(jO));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // There is nothing to schedule without parsed items or without a tool bar view.
        if (tools == null || tools.isEmpty()) {
            return;
        }
        if (ToolBarUtils.getToolBar(this) == null) {
            return;
        }
        for (int i = 0; i < tools.size(); i++) {
            ToolItemData t = tools.get(i);
            if (t == null || t.extra == null) {
                continue;
            }
            // Raw JSON ids are mapped before matching, so the case values are mapped ids.
            int itemId = ToolBarUtils.mapItemId(t.id);
            switch (itemId) {
                // extra.num becomes the task's id, which it shows as the tool bar subtitle; the
                // task checks for the tool bar view again when it runs.
                case 7: {
                    String id = t.extra.num;
                    InterpolatorFactory.runAsync(new ToolItemUpdateTask(this, id, t));
                    break;
                }
                case 10: {
                    // Posted to the tool bar view's queue; items without extra were already
                    // skipped above.
                    ToolBarUtils.getToolBar(this).post(new ToolItemBadgeTask(this, t));
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Null once release has cleared host; getContext returns this same value.
     */
    public final Activity getActivity() {
        if (host != null) {
            return host.host.getHostActivity();
        }
        return null;
    }

    public final Intent getHostIntent() {
        if (host != null) {
            return host.host.getIntent();
        }
        return null;
    }

    /**
     * Each tool becomes an object with id, visible, enable, eventName, animate and a data object
     * of the extra fields. A tool without extra gets an empty data object, and a field that fails
     * to be written leaves the item with only the fields put before it.
     */
    public String toJson() {
        JSONArray array = new JSONArray();
        if (tools != null) {
            for (ToolItemData t : tools) {
                JSONObject item;
                if (t == null) {
                    item = null;
                } else {
                    item = new JSONObject();
                    try {
                        item.put("id", t.id);
                        item.put("visible", t.visible);
                        item.put("enable", t.enable);
                        item.put("eventName", t.eventName);
                        item.put("animate", t.animate);
                        JSONObject data = new JSONObject();
                        ToolItemExtra extra = t.extra;
                        if (extra != null) {
                            data.put("num", extra.num);
                            data.put("topic_id", t.extra.topicId);
                            data.put("parent_id", t.extra.parentId);
                            data.put("content", t.extra.content);
                            data.put("content_color", t.extra.contentColor);
                            data.put("image_url", t.extra.imageUrl);
                            data.put("comment_conf", t.extra.commentConf);
                            data.put("source", t.extra.source);
                        }
                        item.put("data", data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                array.put(item);
            }
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("toolids", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    /**
     * Hides the tool bar first and shows it again only when allowed. Example: numericId "12" makes
     * isVisibleFor(12, 1) decide visibility and sets 12 as the style id. An empty numericId with
     * enabledFlag "1" shows the tool bar in the default style. onToolbarReady runs before the
     * intent's data is applied.
     */
    public void initToolbar() {
        ActivityStack.setToolbarVisible(this, false);
        ActivityStack.getActionBar(this).setTitle(null);
        ActivityStack.getActionBar(this).setRightMenuVisibility(View.VISIBLE);
        ActivityStack.getActionBar(this).setRightMenuClickListner(new RightMenuClickListener(this));
        // Digits alone do not guarantee an int, so a value too large for parseInt is caught,
        // leaving the tool bar hidden and the style unchanged.
        if (TextUtils.isEmpty(numericId) || !Pattern.matches("^\\d+$", numericId)) {
            boolean canShow = "1".equals(enabledFlag);
            ActivityStack.setToolbarVisible(this, canShow);
        } else {
            try {
                int id = Integer.parseInt(numericId);
                boolean show = NovelNavigator.isVisibleFor(id, 1);
                ActivityStack.setToolbarVisible(this, show);
                ActivityStack.getActionBar(this).setStyleId(id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (callbacks != null) {
            callbacks.onToolbarReady();
        }
        // Both read the host intent, which is null after release.
        ToolBarUtils.handleToolbarDataFromIntent(this, getHostIntent());
        ToolBarUtils.handleShowToolBar(this, getHostIntent());
    }

    public void onStopTool() {
        ToolBarUtils.showBottomBarCloseBtn(this);
    }

    public void refreshToolbar() {
        ActivityStack.refresh(this);
        ToolBarUtils.getToolBar(this).reset();
    }

    public void onResumeTool() {

    }

    /**
     * The bridge supplies the activity and intent, and callbacks receives onToolbarReady and
     * right-menu taps.
     */
    public ToolBarPresenter(Bridge host, ToolBarModel callbacks) {
        this.host = host;
        this.callbacks = callbacks;
    }

    @Override
    public Object attachStore(Object tag) {
        tagA = tag;
        return tag;
    }

    public View getOverlayView() {
        return null;
    }

    public View wrapView(View base) {
        return ActivityStack.attachView(this, base);
    }

    public final void finishHost() {
        if (host != null) {
            host.dismiss();
        }
    }

    public BdActionBar getActionBar() {
        return ActivityStack.getActionBar(this);
    }

    public ToolBarView getToolbarView() {
        return ToolBarUtils.getToolBar(this);
    }

    /**
     * Unbinds from ActivityStack before dropping the references. The tags and tools are kept.
     */
    public void release() {
        ActivityStack.unbind(this);
        host = null;
        callbacks = null;
    }

    @Override
    public Object setStore(Object tag) {
        tagB = tag;
        return tag;
    }

    @Override
    public Object getStoreHolder() {
        return tagA;
    }

    @Override
    public Object getStore() {
        return tagB;
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    /** Closes the page, as the back key does once the page's history is used up. */
    public void goBack() {
        // Does nothing once release has cleared host.
        if (host != null) {
            host.onBackPressed();
        }
    }

    /** A tap on the action bar brings the bottom tool bar back into view. */
    public void onActionBarClick() {
        // Pages without a tool bar view are skipped.
        if (ToolBarUtils.getToolBar(this) != null) {
            ToolBarUtils.getToolBar(this).setVisibility(View.VISIBLE);
        }
    }
}
