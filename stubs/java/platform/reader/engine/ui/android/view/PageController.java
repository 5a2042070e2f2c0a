package platform.reader.engine.ui.android.view;

import android.graphics.Canvas;

import app.view.pages.PageAnimator;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

/**
 * Stand-in for the reading engine's page turn animation: there is none, so a turn it starts is over
 * at once (isRunning is false) and each frame draws the page the widget's painter stands on.
 */
public class PageController {
    public final ZLAndroidWidget widget;
    private PageAnimator.PageTurnDirection direction = PageAnimator.PageTurnDirection.current;

    public PageController(ZLAndroidWidget widget) {
        this.widget = widget;
    }

    public void start(PageAnimator.PageTurnDirection direction) {
        this.direction = direction;
    }

    public void draw(Canvas canvas) {
        if (widget.painter != null) {
            widget.painter.paint(canvas, widget.painter.getCurrentPage());
        }
    }

    public PageAnimator.PageTurnDirection getPageDirection() {
        return direction;
    }

    public void update(long now) {
    }

    public boolean isRunning() {
        return false;
    }
}
