/*
 * Fixed web tab whose title is looked up through NovelUtils.getStringOrDefault and whose page is
 * the navigator's recommend URL.
 */
package com.baidu.searchbox.discovery.novel.tab;

import android.net.Uri;

import android.content.Context;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

import novel.util.NovelUtils;
import novelsdk.core.base.util.net.env.NovelNavigator;

public class NovelRecommendTab extends NovelWebTab {


    public NovelRecommendTab(Context context) {
        super(context);
    }

    @Override
    public String getTabTitle() {
        return NovelUtils.getStringOrDefault("recommend","", "推荐页面");
    }

    @Override
    public String getTabUrl() {
      // The whole URL is encoded before buildUrl wraps it.
      String url=NovelNavigator.getRecommendUrl();
        return NovelHomeActivity.buildUrl(Uri.encode(url));
    }



}
