package reader.chaptermenu;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;
import com.example.novelaarmerge.R;

import kit.common.StringResources;
import app.reader.core.book.catalog.ChapterCatalog;
import model.book.catalog.ui.toast.ToastBuilder;
import novel.core.reader.lite.ui.session.NovelSession;
import app.reader.menu.ReaderUtils;

/**
 * Consumes touches only when the pirated-site experiment is on and the current catalog exists and
 * is not pirated. All other touches pass through.
 */
public class PirateTouchListener implements View.OnTouchListener {
    public final NADefaultMenuView menuView;

    public PirateTouchListener(NADefaultMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ChapterCatalog catalog = ReaderUtils.getCurrentCatalog();
        if (!((NovelSession.getInstance().settings.getPiratedWebsiteReadExp()) && (catalog != null) && (!catalog.pirated)))
            return false;
        long now = System.currentTimeMillis();
        // 3秒内只提示一次
        if (now - menuView.lastToastTime > 3000L) {
            StringResources.showToast(ReaderUtils.getContext(), ToastBuilder.create("toastType").setType("normal").build(), menuView.getResources().getString(R.string.novel_seekbar_invalid));
            menuView.lastToastTime = now;
        }
        return true;
    }
}
