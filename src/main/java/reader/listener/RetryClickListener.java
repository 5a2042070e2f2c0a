/*
 * Click listener that passes its stored URL to LiteReaderView.handleLinkClick, together with the
 * target's this$0 and val$a values.
 */
package reader.listener;

import android.view.View;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView$b0;

public class RetryClickListener implements View.OnClickListener {
    public final LiteReaderView$b0 target;
    public final String url;
    public RetryClickListener(LiteReaderView$b0 target, String url) {
        this.target = target;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        LiteReaderView.handleLinkClick(this.target.this$0, this.url, this.target.val$a);
    }
}
