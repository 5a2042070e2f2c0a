/*
 * An immutable holder of the widget's settings: five strings set once by the constructor and read
 * straight from the public final fields.
 */
package app.story.act;

/**
 * The reader's reward widget as the bookfree answer gives it: its icons (claimable and gray), its
 * text colours by day and night, and the reward page it opens.
 */
public class ReaderWidgetInfo {
    public final String bonusIcon;
    public final String bonusIconGray;
    /**
     * Day colour; colorNight is its counterpart, and both are kept as given, with no parsing here.
     */
    public final String color;
    public final String colorNight;
    public final String url;

    public ReaderWidgetInfo(String bonusIcon, String bonusIconGray, String color, String colorNight, String url) {
        this.bonusIcon = bonusIcon;
        this.bonusIconGray = bonusIconGray;
        this.color = color;
        this.colorNight = colorNight;
        this.url = url;
    }
}
