/*
 * Blocks touches on a menu control when the book has the pirated-website reading experience and
 * the loaded catalog is not pirated. In that case it shows a rate-limited toast instead.
 */
package reader.chaptermenu;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;
import com.example.novelaarmerge.R;

import app.toast.ToastBuilder;
import app.reader.core.book.catalog.ChapterCatalog;
import reader.session.NovelSession;
import app.reader.menu.ReaderUtils;

public class PirateTouchListener implements View.OnTouchListener {
    public final NADefaultMenuView menuView;

    public PirateTouchListener(NADefaultMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ChapterCatalog catalog = ReaderUtils.getChapterCatalog();
        // Returning false lets the view handle the touch normally. This happens when any of the
        // three conditions fails, including a null catalog.
        if (!((NovelSession.getInstance().book.getPiratedWebsiteReadExp()) && (catalog != null) && (!catalog.pirated)))
            return false;
        long now = System.currentTimeMillis();
        // 3秒内只提示一次
        if (now - menuView.lastToastTime > 3000L) {
            ToastBuilder.makeText(ReaderUtils.getContext(), menuView.getResources().getString(R.string.novel_seekbar_invalid)).show();
            // The timestamp lives on the menu view. For example, touches at 0s, 2s and 3.5s show
            // toasts only at 0s and 3.5s, since 2000ms is not more than 3000ms.
            menuView.lastToastTime = now;
        }
        // Every event of a blocked gesture is consumed, including those that show no toast.
        return true;
    }
}
