package com.baidu.searchbox.novel.view.activity;

import android.app.Activity;

/**
 * The reward ("jili") video screen the pay preview opens for its ad offer (extras bookid, chapterID,
 * reward, chapter_price, novel_ad_video_info). Plain form: the reward video is [ad-video]'s, and no
 * ad service is part of this build, so the pay preview never offers it.
 */
public class NovelAdJiliVideoActivity extends Activity {
}
