/*
 * Fixed web tab for a home page whose title is looked up through NovelUtils.getStringOrDefault.
 * onResume is overridden to do nothing.
 */
package com.baidu.searchbox.discovery.novel.tab;

import android.net.Uri;

import android.content.Context;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

import novel.util.NovelUtils;
import novelsdk.core.base.util.net.env.NovelNavigator;

public class NovelUnionHomeTab extends NovelWebTab {


    public NovelUnionHomeTab(Context context) {
        super(context);
    }

    @Override
    public void onResume() {

    }

    @Override
    public String getTabTitle() {
        return NovelUtils.getStringOrDefault("homepage","", "联盟home页");
    }

    @Override
    public String getTabUrl() {
       // Appends "/boxnovel/homepage" to the navigator's home base URL, then encodes the result
       // for buildUrl.
       String url= String.format("%s/boxnovel/homepage",NovelNavigator.getHomeBaseUrl());
       return  NovelHomeActivity.buildUrl(Uri.encode(url));
    }



}
