package org.geometerplus.zlibrary.ui.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.pagination.model.PageData;
import app.reader.menu.ErrorPageView;
import app.reader.page.TextPageAnimator;
import app.view.pages.PageAnimator;
import platform.reader.engine.ui.android.view.PageController;

/**
 * Stand-in for the reading engine's page widget (org.geometerplus.zlibrary.ui.android.view): a
 * plain View that runs its draw listeners (s) over its canvas. A tap on its right third or a swipe
 * to the left turns to the next page, a tap on its left third or a swipe to the right to the
 * previous one, a tap in the middle runs the menu action (U); a turn has no animation: it ends in
 * the frame it starts (the draw listeners end it), then the widget draws again. Its members keep the
 * engine's short names: a0 the paint countdown, w the turn under way, f the page worker, h the
 * failure page.
 */
public class ZLAndroidWidget extends View {
    /** Draws on the widget's canvas. */
    public interface s {
        void a(Canvas canvas);
    }

    /** How a turn ended; TURNED (ordinal 2) moves to the page turned to. */
    public enum TurnState {
        NONE,
        CANCELLED,
        TURNED
    }

    /** The paint countdown: paints (e_4) before the page counts as shown (c_4). */
    public static class a0 {
        public final ZLAndroidWidget this$0;
        public int e_4 = 1;
        public boolean c_4;

        public a0(ZLAndroidWidget widget) {
            this$0 = widget;
        }
    }

    /** The turn under way: its lock (a), whether its end was handled (c_4) and how it ended (e_4). */
    public static class w {
        public final ZLAndroidWidget this$0;
        public final Object a = new Object();
        public boolean c_4 = true;
        public TurnState e_4 = TurnState.NONE;

        public w(ZLAndroidWidget widget) {
            this$0 = widget;
        }
    }

    /** The page worker: it draws nothing while suspended (a reload starts). */
    public static class Worker {
        public volatile boolean suspended;
    }

    public final List<s> drawListeners = new ArrayList<>();
    public final a0 paintState = new a0(this);
    public final w turnState = new w(this);
    public final Worker f = new Worker();
    /** The failure page shown over the widget. */
    public ErrorPageView h;
    public PageController controller;
    /** Lays out and draws the pages. */
    public TextPageAnimator painter;
    /** What a tap in the middle does (the reader's menu). */
    public Runnable menuAction;
    private float downX;
    private float downY;

    public ZLAndroidWidget(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (f.suspended) {
            return;
        }
        for (s listener : drawListeners) {
            listener.a(canvas);
        }
    }

    /** Draws the page again (from any thread). */
    public void refresh() {
        postInvalidate();
    }

    /** Draws again after a turn. */
    public void a() {
        invalidate();
    }

    /** Resumes the page worker. */
    public void c() {
        f.suspended = false;
    }

    /** Makes the page the animator stands on ready to draw at the widget's size. */
    public void m(PageAnimator animator) {
        if (animator instanceof TextPageAnimator) {
            ((TextPageAnimator) animator).prepare(getWidth(), getHeight());
        }
    }

    /** The menu action (a tap in the middle of the page). */
    public void U() {
        if (menuAction != null) {
            menuAction.run();
        }
    }

    /** Draws the page into the bitmap; false without a painter. */
    public boolean v(Bitmap bitmap, PageData page) {
        if (painter == null) {
            return false;
        }
        painter.paint(new Canvas(bitmap), page);
        return true;
    }

    /** The place ("paragraph:element:char") lies in the page from start (inclusive) to end (exclusive). */
    public static boolean w(String start, String end, String place) {
        int[] at = place(place);
        return at != null && compare(place(start), at) <= 0 && compare(at, place(end)) < 0;
    }

    private static int[] place(String text) {
        String[] parts = text == null ? new String[0] : text.split(":");
        if (parts.length != 3) {
            return null;
        }
        try {
            return new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static int compare(int[] a, int[] b) {
        if (a == null || b == null) {
            return a == b ? 0 : (a == null ? -1 : 1);
        }
        for (int i = 0; i < 3; i++) {
            if (a[i] != b[i]) {
                return Integer.compare(a[i], b[i]);
            }
        }
        return 0;
    }

    /** Turns the page (no animation: the turn ends in the frame it starts); nothing past the book's ends. */
    public void turn(PageAnimator.PageTurnDirection direction) {
        if (painter == null || controller == null || !painter.canNavigate(direction)) {
            return;
        }
        synchronized (turnState.a) {
            controller.start(direction);
            turnState.e_4 = TurnState.TURNED;
            turnState.c_4 = false;
        }
        Bitmap frame = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        onDraw(new Canvas(frame));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            return true;
        }
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        float dx = event.getX() - downX;
        if (Math.abs(dx) > getWidth() / 10f && Math.abs(dx) > Math.abs(event.getY() - downY)) {
            turn(dx < 0 ? PageAnimator.PageTurnDirection.next : PageAnimator.PageTurnDirection.previous);
        } else if (event.getX() > getWidth() * 2 / 3f) {
            turn(PageAnimator.PageTurnDirection.next);
        } else if (event.getX() < getWidth() / 3f) {
            turn(PageAnimator.PageTurnDirection.previous);
        } else {
            U();
        }
        return true;
    }
}
