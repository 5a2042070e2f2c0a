/*
 * Builds and manages an error overlay inside a parent view group, with retry, change-site, report
 * and sub-region buttons inflated from one layout. The constructor creates the overlay once and
 * adds it to the parent hidden. showRetryPage reveals it, hides the site and sub-region buttons,
 * reports a stat event and dismisses the soft keyboard. Each show method places its button with
 * left and bottom margins, sets its click listener and styles it from the current AppState. The
 * report button's text and enabled state follow the reportedSites set, keyed by region and site.
 */
package app.reader.menu;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.reader.chapter.NovelServiceLocator;
import app.reader.core.chapter.voice.VoiceEvent;
import app.reader.core.chapter.voice.VoiceEventHub;
import app.reader.holder.ReaderHolder;
import novel.reader.listener.StatCallback;
import novel.reader.app.state.AppState;

import com.example.novelaarmerge.R;

import java.util.HashSet;
import java.util.Set;

public class ErrorPageView {
	public View changeButton;
	public TextView changeButton2;
	public Context context;
	public RelativeLayout errorLayout;
	public TextView errorPageButton;
	public TextView retryPageButton;
	public TextView retryPageChangeSubRegionButton;
	public ViewGroup parent;
	/**
	 * Set by showRetryPage and cleared by hideRetryButton.
	 */
	public boolean isRetryMode;
	/**
	 * Holds keys in the reportKey form; a key found here puts the report button into its disabled
	 * success state.
	 */
	public Set<String> reportedSites;
	public StatCallback statCallback;

	/**
	 * Example: region 3 and site "abc" give "3_abc", the same form updateReportButtonState builds
	 * inline.
	 */
	public static String reportKey(int region, String site) {
		return region + "_" + site;
	}

	public ErrorPageView(Context context, ViewGroup parent2) {
		this.context = context;
		// The hub's callback reference is copied once here, so a callback assigned to the hub
		// later is not picked up by this view.
		this.statCallback = VoiceEventHub.sInstance.callback;
		this.parent = parent2;
		this.reportedSites = new HashSet<>();
		// Runs after parent is set because initLayout adds the overlay to it.
		initLayout();
	}

	public void showReportButton(int region, String site, int g, int h, View.OnClickListener onClickListener) {
		// With reporting disabled the button is hidden, and no listener or styling is applied.
		if (!NovelServiceLocator.getInstance(this.context).reportEnabled) {
			this.errorPageButton.setVisibility(View.GONE);
			return;
		}
		// With no current state or no report button, the method returns without changing anything.
		AppState appState = (AppState) ReaderHolder.current;
		if (this.errorPageButton != null && appState != null) {
			RelativeLayout.LayoutParams errorPageButtonParams = (RelativeLayout.LayoutParams) this.errorPageButton.getLayoutParams();
			// g is the left margin and h the bottom margin, the same order the other show methods
			// use.
			errorPageButtonParams.setMargins(g, 0, 0, h);
			this.errorPageButton.setLayoutParams(errorPageButtonParams);
			this.errorPageButton.setOnClickListener(onClickListener);
			// Only the exact theme name defaultDark picks the dark background and text color;
			// every other name gets the light pair.
			if ("defaultDark".equals(appState.getThemeName())) {
				this.errorPageButton.setBackgroundResource(R.drawable.bdreader_failed_page_button_dark_bg_selector);
				this.errorPageButton.setTextColor(this.context.getResources().getColor(R.color.ff76310f));
			} else {
				this.errorPageButton.setBackgroundResource(R.drawable.bdreader_failed_page_button_light_bg_selector);
				this.errorPageButton.setTextColor(this.context.getResources().getColor(R.color.ee6420));
			}
			// Text and enabled state are refreshed before the button is shown, so a site already
			// in reportedSites appears as reported.
			updateReportButtonState(region, site);
			this.errorPageButton.setVisibility(View.VISIBLE);
		}
	}

	public final void updateReportButtonState(int region, String site) {
		if (this.reportedSites.contains(region + "_" + site)) {
			this.errorPageButton.setEnabled(false);
			this.errorPageButton.setText(this.context.getResources().getString(R.string.bdreader_failed_site_report_button_success_text));
			return;
		}
		this.errorPageButton.setEnabled(true);
		this.errorPageButton.setText(this.context.getResources().getString(R.string.bdreader_failed_site_report_button_text));
	}

	public void showRetryPage(int g, int h, View.OnClickListener onClickListener) {
		// The flag is set even when the button or app state is missing and the button stays
		// hidden.
		this.isRetryMode = true;
		AppState appState = (AppState) ReaderHolder.current;
		if (this.retryPageButton != null && appState != null) {
			RelativeLayout.LayoutParams retryPageButtonParams = (RelativeLayout.LayoutParams) this.retryPageButton.getLayoutParams();
			retryPageButtonParams.setMargins(g, 0, 0, h);
			this.retryPageButton.setLayoutParams(retryPageButtonParams);
			this.retryPageButton.setOnClickListener(onClickListener);
			this.retryPageButton.setVisibility(View.VISIBLE);
		}
		// The error-page stat is reported on every call, whether or not the retry button was
		// configured.
		if (this.statCallback != null) {
			this.statCallback.report(VoiceEvent.EVENT_SHOW_ERROR_PAGE);
		}
		if (this.changeButton != null) {
			this.changeButton.setVisibility(View.GONE);
		}
		if (this.errorPageButton != null) {
			this.errorPageButton.setVisibility(View.GONE);
		}
		// The change-site, report and sub-region buttons are hidden before the overlay becomes
		// visible.
		hideSubRegionButton();
		this.errorLayout.setVisibility(View.VISIBLE);
		Context context2 = this.context;
		// Hiding the keyboard needs a window token, so it happens only when the context is an
		// Activity.
		if (context2 instanceof Activity) {
			IBinder iBinder = ((Activity) context2).getWindow().getDecorView().getWindowToken();
			InputMethodManager inputMethodManager = (InputMethodManager) context2.getSystemService("input_method");
			if (inputMethodManager != null) {
				inputMethodManager.hideSoftInputFromWindow(iBinder, 0);
			}
		}
	}

	public void showReloadPage(int marginLeft, int marginBottom, View.OnClickListener onClickListener) {
		String reportMessage = this.context.getResources().getString(R.string.bdreader_emptyview_reload);
		showRetryPage(marginLeft, marginBottom, onClickListener);
	}

	public void showChangeSiteButton(int marginLeft, int marginBottom, View.OnClickListener onClickListener) {
		AppState appState = (AppState) ReaderHolder.current;
		// Both the container view and its inner text view must exist; the background goes on the
		// container and the text color on the inner text.
		if (this.changeButton != null && this.changeButton2 != null && appState != null) {
			RelativeLayout.LayoutParams changeButtonParams = (RelativeLayout.LayoutParams) this.changeButton.getLayoutParams();
			changeButtonParams.setMargins(marginLeft, 0, 0, marginBottom);
			this.changeButton.setLayoutParams(changeButtonParams);
			this.changeButton.setOnClickListener(onClickListener);
			if ("defaultDark".equals(appState.getThemeName())) {
				this.changeButton.setBackgroundResource(R.drawable.bdreader_failed_page_button_dark_bg_selector);
				this.changeButton2.setTextColor(this.context.getResources().getColor(R.color.ff76310f));
			} else {
				this.changeButton.setBackgroundResource(R.drawable.bdreader_failed_page_button_light_bg_selector);
				this.changeButton2.setTextColor(this.context.getResources().getColor(R.color.ee6420));
			}
			this.changeButton.setVisibility(View.VISIBLE);
		}
	}

	public void hideRetryButton() {
		if (this.retryPageButton != null) {
			this.retryPageButton.setVisibility(View.GONE);
			// The flag is cleared only when the retry button exists.
			this.isRetryMode = false;
		}
	}

	public void hideSiteButtons() {
		if (this.changeButton != null) {
			this.changeButton.setVisibility(View.GONE);
		}
		if (this.errorPageButton != null) {
			this.errorPageButton.setVisibility(View.GONE);
		}
	}

	public void hideSubRegionButton() {
		if (this.retryPageChangeSubRegionButton != null) {
			this.retryPageChangeSubRegionButton.setVisibility(View.GONE);
		}
	}

	public final void initLayout() {
		// The null check makes repeated calls do nothing, so the overlay is inflated and added to
		// the parent at most once.
		if (this.errorLayout == null) {
			this.errorLayout = new RelativeLayout(this.context);
			// -1 is MATCH_PARENT for both width and height, so the overlay covers the parent.
			this.errorLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
			LayoutInflater.from(this.context).inflate(R.layout.bdreader_main_failed_retry, this.errorLayout, true);
			this.changeButton = this.errorLayout.findViewById(R.id.bdreader_failed_site_change_button);
			this.changeButton2 = (TextView) this.errorLayout.findViewById(R.id.bdreader_failed_site_change_button_text);
			this.errorPageButton = (TextView) this.errorLayout.findViewById(R.id.bdreader_failed_site_report_button);
			this.retryPageButton = (TextView) this.errorLayout.findViewById(R.id.bdreader_failed_site_retry_button);
			this.retryPageChangeSubRegionButton = (TextView) this.errorLayout.findViewById(R.id.bdreader_failed_sub_region_button);
			this.changeButton2.setText(this.context.getResources().getString(R.string.bdreader_failed_site_change_button_text));
			this.errorPageButton.setText(this.context.getResources().getString(R.string.bdreader_failed_site_report_button_text));
			// Starts hidden; showRetryPage makes it visible.
			this.errorLayout.setVisibility(View.GONE);
			this.parent.addView(this.errorLayout);
		}
	}
}
