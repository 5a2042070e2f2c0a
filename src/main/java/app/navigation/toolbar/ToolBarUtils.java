/*
 * Keeps each host's toolbar state in a ToolBarState2 held in the host's store, and uses that state
 * to build the toolbar and to choose from intent extras which icons it shows. The setters create
 * the state when the store is empty. The getters give null or false when the store is empty or
 * holds another type. handleShowToolBar and handleToolbarDataFromIntent change the view only after
 * initToolBar has stored it. showBottomBarCloseBtn acts only after parsing has set the close-bar
 * flag.
 */
package app.navigation.toolbar;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import app.browser.toolbar.item.ToolBarPresenter;
import app.toolbar.ToolBarEvent;
import widget.core.base.toolbar.ToolBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ToolBar 工具类
 */
public abstract class ToolBarUtils {

    /**
     * Being a key of this map is what makes a string id valid in handleToolbarDataFromIntent; the
     * value for "8" gets special close-bar handling.
     */
    public final static HashMap<String, Integer> ITEM_ID_MAP = MapsKt.hashMapOf(
            TuplesKt.to("1", 7),
            TuplesKt.to("2", 8),
            TuplesKt.to("3", 9),
            TuplesKt.to("4", 10),
            TuplesKt.to("5", 13),
            TuplesKt.to("6", 15),
            TuplesKt.to("8", 18),
            TuplesKt.to("9", 23)
    );

    /**
     * If the store already holds another type, the listener is dropped without error; setToolBar
     * and setHasCloseBar follow the same rule.
     */
    public static void setBackListener(ToolBarStoreHost host, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (host.getStore() == null) {
            host.setStore(new ToolBarState2());
        }
        Object store = host.getStore();
        ToolBarState2 state = store instanceof ToolBarState2 ? (ToolBarState2) store : null;
        if (state != null) {
            state.backListener = listener;
        }
    }


    public static void setToolBar(ToolBarStoreHost host, ToolBarView toolBar) {
        if (host.getStore() == null) {
            host.setStore(new ToolBarState2());
        }
        Object store = host.getStore();
        ToolBarState2 state = store instanceof ToolBarState2 ? (ToolBarState2) store : null;
        if (state != null) {
            state.toolBar = toolBar;
        }
    }

    public static void setHasCloseBar(ToolBarStoreHost host, boolean hasCloseBar) {
        if (host.getStore() == null) {
            host.setStore(new ToolBarState2());
        }
        Object store = host.getStore();
        ToolBarState2 state = store instanceof ToolBarState2 ? (ToolBarState2) store : null;
        if (state != null) {
            state.hasCloseBar = hasCloseBar;
        }
    }

    public static boolean hasCloseBar(ToolBarStoreHost host) {
        Object store = host.getStore();
        ToolBarState2 state = store instanceof ToolBarState2 ? (ToolBarState2) store : null;
        return state != null ? state.hasCloseBar : false;
    }

    public static ToolBarView getToolBar(ToolBarStoreHost host) {
        Object store = host.getStore();
        ToolBarState2 state = store instanceof ToolBarState2 ? (ToolBarState2) store : null;
        return state != null ? state.toolBar : null;
    }

    public static ViewTreeObserver.OnGlobalLayoutListener getBackListener(ToolBarStoreHost host) {
        Object store = host.getStore();
        ToolBarState2 state = store instanceof ToolBarState2 ? (ToolBarState2) store : null;
        return state != null ? state.backListener : null;
    }

    /**
     * Takes the item list from the presenter's callbacks, or a one-item list with id 1 when there
     * is none. It then builds a normal-style view, sends taps to ToolBarItemClickListener and
     * stores the view. The host must be a ToolBarPresenter.
     */
    public static void initToolBar(ToolBarStoreHost host) {
        Context context = host.getContext();
        List<ToolBarEvent> list;
        ToolBarPresenter presenter = (ToolBarPresenter) host;
        if (presenter.callbacks != null && presenter.callbacks.getToolItems() != null) {
            list = presenter.callbacks.getToolItems();
        } else {
            list = new ArrayList<>();
            list.add(new ToolBarEvent(1));
        }

        ToolBarView toolBar = new ToolBarView(context, list, ToolBarView.ToolBarStyle.NORMAL);
        toolBar.setItemClickListener(new ToolBarItemClickListener(host));
        setToolBar(host, toolBar);
    }

    /**
     * Returns -1 for any string that is not a key of ITEM_ID_MAP, null included.
     */
    public static int mapItemId(String itemIdStr) {
        Integer id = ITEM_ID_MAP.get(itemIdStr);
        return id != null ? id : -1;
    }

    /**
     * Only arrays of two or three entries whose first entry equals "1", ignoring case, are
     * changed: ["1","2"] becomes ["4","1","2"]. Every other input, including null, and any
     * exception, returns the original array.
     */
    public static JSONArray fixToolIds(JSONArray toolIds) {
        try {
            JSONArray result = new JSONArray();
            if (toolIds != null && toolIds.length() > 1 && toolIds.length() < 4) {
                String first = toolIds.optString(0);
                if (StringsKt.equals(first, "1", true)) {
                    // Prepend "4" in front of the original ids
                    result.put(0, "4");
                    for (int i = 0, len = toolIds.length(); i < len; i++) {
                        result.put(toolIds.opt(i));
                    }
                    return result;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return toolIds;
    }

    /**
     * The toolbar is shown unless a showtoolbar extra is present with a value other than "1"; an
     * extra with no string value becomes "null" through String.valueOf and hides it. Nothing
     * changes when no toolbar is stored.
     */
    public static void handleShowToolBar(ToolBarStoreHost host, Intent intent) {
        if (intent == null) return;
        boolean toolBarVisible = true;

        if (intent.hasExtra("showtoolbar")) {
            toolBarVisible = "1".equals(String.valueOf(intent.getStringExtra("showtoolbar")));
        }

        LinearLayout bottomBar = getToolBar(host);
        if (toolBarVisible) {
            if (bottomBar == null)
                return;

            bottomBar.setVisibility(View.VISIBLE);
        } else {
            if (bottomBar == null)
                return;

            bottomBar.setVisibility(View.GONE);
        }
    }

    /**
     * Reads a JSON object from the toolbaricons extra and shows only the icons it names. A missing
     * or empty extra, malformed JSON, an empty or absent id array, or more than four ids all hide
     * every icon.
     */
    public static void handleToolbarDataFromIntent(ToolBarStoreHost host, Intent intent) {
        if (intent == null) return;
        if (intent.hasExtra("toolbaricons")) {
            String toolbarString = intent.getStringExtra("toolbaricons");
            if (!TextUtils.isEmpty(toolbarString)) {
                try {
                    JSONObject jsonObjectToolbar = new JSONObject(toolbarString);
                    // tids is used as given; only the fallback toolids array goes through
                    // fixToolIds, so ["1","2"] there becomes three ids.
                    JSONArray toolArray = jsonObjectToolbar.optJSONArray("tids");
                    if (toolArray == null) {
                        toolArray = jsonObjectToolbar.optJSONArray("toolids");
                        toolArray = fixToolIds(toolArray);
                    }
                    if (toolArray != null && toolArray.length() > 0) {
                        if (toolArray.length() > 4) {
                            hideAllToolBarIcons(host);
                        } else {
                            ArrayList<String> iconIds = new ArrayList<String>();
                            boolean isParamError = false;
                            for (int index = 0, length = toolArray.length(); index < length; index++) {
                                String toolId = toolArray.getString(index);
                                // Unlike the other failure paths, which hide every icon, this one
                                // leaves current icon visibility unchanged.
                                if (ITEM_ID_MAP.get(toolId) == null) {
                                    // An unknown id invalidates the whole list
                                    iconIds.clear();
                                    isParamError = true;
                                    break;
                                } else {
                                    iconIds.add(toolId);
                                }
                            }
                            if (!isParamError) {
                                // A valid list hides everything first and then shows each named
                                // icon, so icons it does not name end up hidden; e.g. toolids
                                // ["1","2"] shows ids 10, 7 and 8.
                                if (iconIds.size() > 0 && getToolBar(host) != null) {
                                    hideAllToolBarIcons(host);
                                    for (int index = 0, length = iconIds.size(); index < length; index++) {
                                        String iconKey = iconIds.get(index);
                                        Integer canShowId = ITEM_ID_MAP.get(iconKey);
                                        // Id 18, from key "8", stays hidden here and is only
                                        // recorded in the close-bar flag, which
                                        // showBottomBarCloseBtn reads later.
                                        if (canShowId != null && canShowId == 18) {
                                            getToolBar(host).setItemVisible(canShowId, false);
                                            setHasCloseBar(host, true);

                                        } else {
                                            getToolBar(host).setItemVisible(canShowId != null ? canShowId : 0, true);
                                        }
                                    }
                                }
                            }

                        }
                    } else {
                        hideAllToolBarIcons(host);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    hideAllToolBarIcons(host);
                }
            } else {
                hideAllToolBarIcons(host);
            }
        } else {
            hideAllToolBarIcons(host);
        }
    }


    /*
    * 默认把所有的icon 全设为不可见
    * */
    public static void hideAllToolBarIcons(ToolBarStoreHost host) {
        // Hides ids 7, 8, 9, 10, 13 and 23; ids 15 and 18 from ITEM_ID_MAP are left as they are.
        if (getToolBar(host) != null) {
            getToolBar(host).setItemVisible(8, false);
            getToolBar(host).setItemVisible(9, false);
            getToolBar(host).setItemVisible(7, false);
            getToolBar(host).setItemVisible(10, false);
            getToolBar(host).setItemVisible(13, false);
            getToolBar(host).setItemVisible(23, false);
        }
    }

    public static void showBottomBarCloseBtn(ToolBarStoreHost host) {
        // The item mapped from "8" is shown only after an earlier toolbaricons list named it and
        // set the close-bar flag; otherwise nothing changes.
        if (hasCloseBar(host)) {
            Integer canShowId = ITEM_ID_MAP.get("8");
            if (canShowId != null) {
                if (getToolBar(host) != null)
                    getToolBar(host).setItemVisible(canShowId, true);
            }
        }
    }
}
