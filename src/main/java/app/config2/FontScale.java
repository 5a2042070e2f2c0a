/*
 * Maps the stored font size index to a scale factor. Any index outside 0..3 falls back to 1, so a
 * stored 5 gives 1.0F and a stored 2 gives 1.12F.
 */
package app.config2;

public final class FontScale {

    public static final FontScale instance = new FontScale();

    public static final Float[] scaleValues = {0.82F, 1.0F, 1.12F, 1.24F};

    public final int getScaleIndex() {
        int i=AdStatistics.getFontSize();
        return i < 0||3 < i ?1:i;
    }

}
