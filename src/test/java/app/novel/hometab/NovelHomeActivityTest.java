/*
 * Starts NovelHomeActivity in Robolectric with a JSON "param" extra and inspects the tab host
 * fragment it shows. The checks cover the tab count, the tab picked by the "tab" code, the
 * headers' night colours, and the page the picked tab's web view loads from the stub server. They
 * also cover switching tabs by tapping a header and the URL loaded by NovelHomeBridge's own tab
 * view. Night mode is switched on for the test and off again afterwards.
 */
package app.novel.hometab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.tab.NovelWebTab;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.data.StubServer;
import app.novel.home.NovelHomeBridge;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserView;
import novelsdk.core.base.util.net.env.NovelNavigator;
import app.runtime.AppRuntime;

/** The novel home, started by intent: its three tabs, the launch tab from "param", pages from the content server. */
@RunWith(RobolectricTestRunner.class)
public class NovelHomeActivityTest {

    @After
    public void dayMode() {
        AppRuntime.getInstance().setFlags(false, false);
    }

    @Test
    public void paramOpensItsTabWhosePageComesFromTheServer() throws Exception {
        StubServer.start();
        // setFlags(true, false) switches the activity into night mode before it is built.
        AppRuntime.getInstance().setFlags(true, false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NovelHomeActivity.class)
                .putExtra("param", "{\"fromaction\":\"shelf\",\"tab\":1002}");
        // setup takes the activity through create, start and resume. The main looper is then idled
        // so posted fragment and tab work is done before anything is checked.
        NovelHomeActivity activity = Robolectric.buildActivity(NovelHomeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The tab host is taken as the first fragment the activity's fragment manager holds.
        NovelTabHost host = (NovelTabHost) activity.getSupportFragmentManager().getFragments().get(0);
        // fromAction is static on NovelTabHost and takes the param's "fromaction" value.
        assertEquals("shelf", NovelTabHost.fromAction);
        assertEquals(3, host.tabHost.getTabCount());
        // The tab code 1002 selects index 2, and the host's selected index, the view pager and the
        // tabs' selected flags all agree on it.
        assertEquals(2, host.selectedIndex);
        assertEquals(2, host.tabHost.viewPager.getCurrentItem());
        assertTrue(host.tabs.get(2).selected);
        assertFalse(host.tabs.get(0).selected);

        // Night mode: the headers take the night colours.
        TextView female = (TextView) host.tabHost.tabBar.getChildAt(2);
        ColorStateList night = activity.getResources().getColorStateList(com.example.novelaarmerge.R.color.novel_tab_item_color_night, null);
        // The header is selected, so its text must have the selected-state colour from the night
        // colour list.
        assertEquals(night.getColorForState(new int[]{android.R.attr.state_selected}, 0), female.getCurrentTextColor());

        // The female tab's web view loads the female book store page of the content server.
        NovelWebTab tab = (NovelWebTab) host.tabs.get(2);
        // The last URL loaded by the tab's web view, read through its Robolectric shadow.
        String url = shadowOf(tab.webViewWrapper.getWebViewHolder().webView.getCurrentWebView()).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/boxnovel/female"));
        String page;
        // The page is fetched straight from the stub server to check its content: one book name is
        // on it and the other is not.
        try (InputStream in = new URL(url).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(page.contains("青梧巷"));
        assertFalse(page.contains("长河落日"));

        // Tapping the first header turns to the recommend page.
        host.tabHost.tabBar.getChildAt(0).performClick();
        // Idling lets the click's tab change apply before selection is checked again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, host.selectedIndex);
        assertTrue(host.tabs.get(0).selected);
        assertFalse(host.tabs.get(2).selected);

        // The host's own tab view: the union home page of the content server.
        NovelLightBrowserView view = (NovelLightBrowserView) NovelHomeBridge.createTabView(activity, null);
        String home = shadowOf(view.getLightBrowserWebViewWarpper().getWebViewHolder().webView.getCurrentWebView()).getLastLoadedUrl();
        assertEquals(NovelNavigator.getHostUrl() + "/boxnovel/homepage", home);
    }
}
