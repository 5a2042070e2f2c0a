/*
 * Handles clicks on the reader settings menu by menu id, mostly by looking up a named action in
 * the presenter's ReaderContext action map and running it when it is present and enabled. Ids 3 to
 * 8 switch the background, notify the presenter and save the choice; 9 and 13 set orientation; 12
 * opens preferences; 14 removes chapter-end comments and then posts a delayed task. Ids 15 to 17
 * set line spacing and 18 and 19 change font size, and any id from 15 to 19 ends with a layout
 * refresh. Unknown ids do nothing.
 */
package app.reader.menu;

import app.reader.core.chapter.voice.VoiceEvent;
import app.ui.pages.DisplayUtils;
import app.ui.pages.PageElementList;
import clipboard.ReaderOverlayHolder;
import clipboard.ReaderStatUtils;
import com.baidu.searchbox.reader.view.BMenuView;
import novel.reader.listener.StatCallback;
import novel.reader.engine.core.application.ReaderContext;
import reader.text.element.PageElement;
import reader.util.ThreadUtils;

// 阅读器设置面板回调
public class MenuActionListener implements BMenuView.OnMenuItemClickListener {
	public final ReaderPresenter reader;
	public MenuActionListener(ReaderPresenter reader) {
		this.reader = reader;
	}

	@Override
	public void onMenuItemClick(int menu) {
		// Passed as the only argument to the background actions.
		Boolean enabled = Boolean.TRUE;
		// Delay for the task that id 14 posts; it becomes 500 ms when the voice panel must close
		// first.
		int delay = 0;
		ReaderContext readerContext;
		ReaderContext.Action action;
		String[] statParams;
		StatCallback statCallback;
		switch (menu) {
			case 1:
				readerContext = this.reader.readerContext;
				// The brightness actions take no arguments and are skipped when they are missing
				// or disabled.
				action = readerContext.actionMap.get("increaseBrightness");
				if (action != null && action.isEnabled()) {
					action.run(new Object[0]);
				}
				break;
			case 2:
				readerContext = this.reader.readerContext;
				action = readerContext.actionMap.get("decreaseBrightness");
				if (action != null && action.isEnabled()) {
					action.run(new Object[0]);
				}
				break;
			case 3:
				readerContext = this.reader.readerContext;
				action = readerContext.actionMap.get("simple");
				if (action != null && action.isEnabled()) {
					action.run(new Object[]{enabled});
				}
				// Each background case passes its own menu id to App.saveBackground after
				// notifying the presenter.
				ReaderOverlayHolder.getInstance().dismiss();
				this.reader.onBackgroundChanged();
				ReaderStatUtils.report(VoiceEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "background_color");
				App.saveBackground(3);
				break;
			case 4:
				ReaderOverlayHolder.getInstance().dismiss();
				readerContext = this.reader.readerContext;
				action = readerContext.actionMap.get("eye_friendly");
				if (action != null && action.isEnabled()) {
					action.run(new Object[]{enabled});
				}
				this.reader.onBackgroundChanged();
				ReaderStatUtils.report(VoiceEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "background_color");
				App.saveBackground(4);
				break;
			case 5:
				ReaderOverlayHolder.getInstance().dismiss();
				readerContext = this.reader.readerContext;
				action = readerContext.actionMap.get("parchment");
				if (action != null && action.isEnabled()) {
					action.run(new Object[]{enabled});
				}
				this.reader.onBackgroundChanged();
				ReaderStatUtils.report(VoiceEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "background_color");
				App.saveBackground(5);
				break;
			case 6:
				ReaderOverlayHolder.getInstance().dismiss();
				readerContext = this.reader.readerContext;
				action = readerContext.actionMap.get("memory");
				if (action != null && action.isEnabled()) {
					action.run(new Object[]{enabled});
				}
				this.reader.onBackgroundChanged();
				ReaderStatUtils.report(VoiceEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "background_color");
				App.saveBackground(6);
				break;
			case 7:
				ReaderOverlayHolder.getInstance().dismiss();
				readerContext = this.reader.readerContext;
				action = readerContext.actionMap.get("darkyellow");
				if (action != null && action.isEnabled()) {
					action.run(new Object[]{enabled});
				}
				this.reader.onBackgroundChanged();
				ReaderStatUtils.report(VoiceEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "background_color");
				App.saveBackground(7);
				break;
			case 8:
				ReaderOverlayHolder.getInstance().dismiss();
				readerContext = this.reader.readerContext;
				action = readerContext.actionMap.get("gray");
				if (action != null && action.isEnabled()) {
					action.run(new Object[]{enabled});
				}
				this.reader.onBackgroundChanged();
				ReaderStatUtils.report(VoiceEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "background_color");
				App.saveBackground(8);
				break;
			case 9:
				this.reader.setOrientation("portrait");
				// The first stat parameter is "6" for both orientation ids and "7" for
				// preferences; the second is the presenter's stat id.
				statParams = new String[]{"6", this.reader.getStatId()};
				statCallback = this.reader.statCallback;
				if (statCallback != null) {
					statCallback.report(VoiceEvent.EVENT_CLICK_MENU_ITEM, statParams);
				}
				break;
			case 12:
				// The menu is hidden first, and the action lookup is skipped when the presenter
				// has no reader context.
				this.reader.hideMenu();
				readerContext = this.reader.readerContext;
				if (readerContext != null) {
					action = readerContext.actionMap.get("preferences");
					if (action != null && action.isEnabled()) {
						action.run(new Object[0]);
					}
				}
				// After every overlay is hidden, the holder's anchor view and listener are
				// cleared.
				ReaderOverlayHolder.getInstance().hideAll();
				ReaderOverlayHolder holder = ReaderOverlayHolder.getInstance();
				holder.anchorView = null;
				holder.listener = null;
				statParams = new String[]{"7", this.reader.getStatId()};
				statCallback = this.reader.statCallback;
				if (statCallback != null) {
					statCallback.report(VoiceEvent.EVENT_CLICK_MENU_ITEM, statParams);
				}
				ReaderStatUtils.report(VoiceEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "more_setting");
				break;
			case 13:
				this.reader.setOrientation("landscape");
				statParams = new String[]{"6", this.reader.getStatId()};
				statCallback = this.reader.statCallback;
				if (statCallback != null) {
					statCallback.report(VoiceEvent.EVENT_CLICK_MENU_ITEM, statParams);
				}
				break;
			case 14:
				// An open voice panel is closed first and the task waits 500 ms; otherwise it runs
				// with delay 0.
				if (ReaderUtils.getVoicePanel() != null && ReaderUtils.getVoicePanel().isShowing()) {
					ReaderUtils.hideVoicePanel(true);
					delay = 500;
				}
				DisplayUtils displayUtils = ReaderUtils.getDisplayUtils();
				if (displayUtils != null) {
					PageElementList elementList = displayUtils.elementList;
					if (elementList != null) {
						// 移除章末评论
						for (PageElement element : elementList.elements) {
							if (element.type == PageElement.Type.CHAPTER_END_COMMENT) {
								elementList.elements.remove(element);
							}
						}
						// The list is refreshed even when nothing was removed.
						elementList.refresh(true);
					}
				}
				// The task receives this listener and runs after delay ms, either 0 or 500.
				ThreadUtils.runDelayed(new DelayedMenuTask(this), delay);
				break;
			case 15:
				// The presenter is notified before the spacing action runs and the overlay is
				// dismissed afterwards; the three spacing ids differ only in the action name.
				this.reader.onLineSpaceChange();
				readerContext = this.reader.readerContext;
				action = readerContext.actionMap.get("lineSpaceClose");
				if (action != null && action.isEnabled()) {
					action.run(new Object[0]);
				}
				ReaderOverlayHolder.getInstance().dismiss();
				ReaderStatUtils.report(VoiceEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "line_space");
				break;
			case 16:
				this.reader.onLineSpaceChange();
				readerContext = this.reader.readerContext;
				action = readerContext.actionMap.get("lineSpaceMiddle");
				if (action != null && action.isEnabled()) {
					action.run(new Object[0]);
				}
				ReaderOverlayHolder.getInstance().dismiss();
				ReaderStatUtils.report(VoiceEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "line_space");
				break;
			case 17:
				this.reader.onLineSpaceChange();
				readerContext = this.reader.readerContext;
				action = readerContext.actionMap.get("lineSpaceLoose");
				if (action != null && action.isEnabled()) {
					action.run(new Object[0]);
				}
				ReaderOverlayHolder.getInstance().dismiss();
				ReaderStatUtils.report(VoiceEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "line_space");
				break;
			case 18:
				this.reader.onFontSizeChange();
				// Ids 18 and 19 differ only in this flag, false for 18 and true for 19.
				ReaderPresenter.changeFontSize(this.reader, false);
				ReaderOverlayHolder.getInstance().dismiss();
				ReaderStatUtils.report(VoiceEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "font_size");
				break;
			case 19:
				this.reader.onFontSizeChange();
				ReaderPresenter.changeFontSize(this.reader, true);
				ReaderOverlayHolder.getInstance().dismiss();
				ReaderStatUtils.report(VoiceEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "font_size");
				break;
			default:
				break;
		}
		// Covers the three line-spacing ids and the two font-size ids, so the layout is refreshed
		// after each text change whether or not the action was found.
		if (menu >= 15 && menu <= 19) {
			this.reader.refreshLayout();
		}
	}
}
