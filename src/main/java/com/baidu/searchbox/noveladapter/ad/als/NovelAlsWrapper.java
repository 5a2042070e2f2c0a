/*
 * Holds a single enum constant, for an ad's open button.
 */
package com.baidu.searchbox.noveladapter.ad.als;

/** The ad statistics' names of the parts of an ad. */
public class NovelAlsWrapper {
    public enum Area {
        OPEN_BUTTON
    }
}
