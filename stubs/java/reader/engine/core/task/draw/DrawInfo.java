package reader.engine.core.task.draw;

import android.graphics.Paint;

/**
 * Stand-in for the reading engine's draw settings: how many lines of how many chars a page holds;
 * with a paint, lines break where the paint's measured width passes width, each lineHeight high,
 * the page pageHeight high with padding above its first line and below its last.
 */
public class DrawInfo {
    public int linesPerPage = 20;
    public int charsPerLine = 16;
    public Paint paint;
    public int width;
    public int lineHeight;
    public int pageHeight;
    public int padding;
}
