/*
 * A two-value enum of title templates, white and black, with no behavior of its own.
 */
package com.baidu.searchbox.noveladapter.appframework;

/**
 * The SDK's names for the action bar's title templates, mapped onto BdActionBar's by the base activities.
 */
public class NovelActionBar {
    public enum TitleTemplate {
        WHITE_TITLE_TEMPLATE,
        BLACK_TITLE_TEMPLATE
    }
}
