/*
 * Shows a chapter's pay preview view over the reader and tracks whether it is shown in state. show
 * stops voice playback, gets the preview from the reader callback and interrupts reading; outside
 * inline mode it also adds the view to the container at full size. Each change of state goes
 * through setShown, which then updates the presenter's pay state. restorePortrait tells the
 * listener about the dismiss and switches the reader back to portrait.
 */
package app.reader.menu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import app.reader.chapter.ChapterEntry;
import app.reader.chapter.NovelServiceLocator;
import app.reader.chapter.state.PanelState;
import app.ui.pages.DisplayUtils;
import clipboard.ReaderMenuState;
import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import novel.reader.engine.core.application.ReaderContext;
import novel.core.lib.common.book.Logger;
import novel.reader.app.state.AppState;

public class PayPanel {
    public PayPanelListener listener;
    public View view;
    public ChapterEntry payInfo;
    /**
     * Starts hidden; only setShown changes it.
     */
    public PanelState state = PanelState.Hide;
    public Context context;
    public ViewGroup container;
    public AppState pageView;
    public ArrayList<Integer> pendingIds;

    public PayPanel(Context context2, ViewGroup rootView, AppState pageView2) {
        this.context = context2;
        this.container = rootView;
        this.pageView = pageView2;
        this.pendingIds = new ArrayList<>();
    }

    public final void setShown(boolean show) {
        this.state = show ? PanelState.Show : PanelState.Hide;
        // updatePayState runs after state is set; with no presenter only the state changes.
        ReaderPresenter readerPresenter = ReaderUtils.getReaderPresenter();
        if (readerPresenter != null) {
            readerPresenter.updatePayState();
        }
    }

    public void hide() {
        // Without a preview view the state is left unchanged.
        if (this.view != null) {
            this.view.setVisibility(View.GONE);
            setShown(false);
        }
    }

    public boolean isShown() {
        return this.state == PanelState.Show;
    }

    public void restorePortrait() {
        NovelServiceLocator readerManager;
        ZLibrary library;
        ReaderContext.Action action;
        // Needs both the app state and the context; if either is null the method does nothing.
        if (!(this.pageView == null || this.context == null)) {
            if (this.listener != null) {
                this.listener.onDismiss();
            }
            readerManager = NovelServiceLocator.getInstance(this.context);
            library = ZLibrary.Instance();
            // Returning here skips both orientation actions, though the listener has already been
            // told of the dismiss.
            if (library == null) {
                return;
            }
            // From landscape the portrait action runs, and a non-zero screen mode is set to 2.
            if ("landscape".equals(library.getOrientationOption().d())) {
                action = this.pageView.actionMap.get("screenOrientationPortrait");
                if (action != null) {
                    action.checkAndRun(new Object[0]);
                }
                if (readerManager.screenMode != 0) {
                    readerManager.setScreenMode(2);
                }
            }
            // The portrait action runs here in every orientation, including after the landscape
            // branch.
            action = this.pageView.actionMap.get("screenOrientationPortrait");
            if (action != null) {
                action.checkAndRun(new Object[0]);
            }
        }
    }

    public boolean show(ChapterEntry chapterEntry) {
        // Voice playback stops before the preview is requested, even if no view comes back.
        VoicePlayManager voiceManage = ReaderUtils.getAppState().voicePlayManager;
        if (voiceManage != null) {
            voiceManage.v(VoicePlayManager.m_2.STOP);
        }
        this.view = NovelServiceLocator.getInstance(this.context).readerCallback.getPayPreviewView(this.context, chapterEntry);
        // A null preview returns false and reading is not interrupted.
        if (this.view == null) {
            return false;
        }
        if (this.pageView != null) {
            this.pageView.interruptReading();
        }
        // In inline mode the view is neither added nor made visible here; only the state is set.
        if (DisplayUtils.isInlineMode()) {
            setShown(true);
            return true;
        } else if (this.container != null) {
            // A view that already has a parent is not added again; -1 is MATCH_PARENT for both
            // sizes.
            if (this.view.getParent() == null) {
                this.container.addView(this.view, new ViewGroup.LayoutParams(-1, -1));
            }
            this.view.setVisibility(View.VISIBLE);
            // The reader menu state is hidden before the panel is marked shown.
            ReaderMenuState.getInstance().setVisible(false);
            setShown(true);
            Logger.logDebug("canvas", "pay");
            Logger.record(chapterEntry.price);
            return true;
        } else {
            // With no container outside inline mode nothing is shown and false is returned.
            return false;
        }
    }

    /**
     * restorePortrait calls onDismiss; this class never calls onShow.
     */
    public interface PayPanelListener {
        void onShow();

        void onDismiss();
    }
}
