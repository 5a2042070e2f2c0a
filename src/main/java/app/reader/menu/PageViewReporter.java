/*
 * Runnable that looks up the page-view value for its page and reports it under readerpv, skipping
 * null or empty values.
 */
package app.reader.menu;

import android.text.TextUtils;

public final class PageViewReporter implements Runnable {
	public final int page;
	
	public PageViewReporter(int page) {
		this.page = page;
	}

	@Override
    public void run() {
        String pv = ReaderUtils.getPvValue(this.page);
        if (TextUtils.isEmpty(pv)) {
            return;
        }
		ReaderUtils.reportStat("readerpv", pv);
    }
}
