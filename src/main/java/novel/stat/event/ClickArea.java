/*
 * The constants carry no data; their ordinals follow this order, so reordering them changes
 * ordinal().
 */
package novel.stat.event;

/** The part of an ad that was tapped, as the SDK's ad statistics name it. */
public enum ClickArea {
    BUTTON,
    HOT_AREA,
    ICON,
    SLIDE,
    SUB_TITLE,
    TAIL_BUTTON,
    TAIL_HOTAREA,
    TAIL_ICON,
    TAIL_REPLAY_BUTTON,
    TAIL_USERNAME,
    TITLE,
    USERNAME,
    VIDEO,
    IMAGE
}
