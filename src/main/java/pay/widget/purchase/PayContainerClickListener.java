/*
 * Returns the container from multi-chapter to single-chapter buying: rebinds the single view with
 * the current book and chapter, shows it, slides both views, then leaves multi mode.
 */
package pay.widget.purchase;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayContainerView;

public class PayContainerClickListener implements View.OnClickListener {
    public final PayContainerView view;

    public PayContainerClickListener(PayContainerView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        this.view.singleView.bind(this.view.bookInfo, this.view.chapterInfo);
        this.view.singleView.setVisibility(View.VISIBLE);
        // singleView is made visible first, or its slide-in would not be seen.
        this.view.multiView.startAnimation(this.view.slideOutAnimation);
        this.view.singleView.startAnimation(this.view.slideInAnimation);
        this.view.setMultiMode(false);
    }
}
