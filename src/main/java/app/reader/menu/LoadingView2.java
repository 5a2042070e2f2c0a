/*
 * Manages a loading panel that is inflated once and re-added, centered, to the parent each time it
 * is shown. show and showWithTimeout tint the message for night mode and attach the panel. With a
 * timeout, message 1 on the ProgressHandler fires after five seconds and reports a load timeout
 * for the stored ReaderViewHolder. hide cancels that pending message. hide, show and
 * showWithTimeout synchronize on this instance.
 */
package app.reader.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import reader.listener.ReaderViewHolder;
import app.ui.pages.DisplayUtils;

import com.example.novelaarmerge.R;

public class LoadingView2 {
    public Context context;
    public TextView messageView;
    public LinearLayout container;
    public ViewGroup parent;
    public ReaderViewHolder ownerListener;

    /**
     * The handler holds this object only weakly, so a pending timeout message does not keep it
     * alive.
     */
    public ProgressHandler handler = new ProgressHandler(this);

    public LoadingView2(Context context, ViewGroup parent) {
        this.context = context;
        this.parent = parent;
        inflateView();
    }

    public synchronized void hide() {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
        //移除超时消息
        handler.removeMessages(1);
    }

    public synchronized void show(ReaderMenuListener l, ReaderViewHolder listener) {
        showWithTimeout(false, l, listener);
    }

    /**
     * @param required 是否需要显示超时
     * @param l 阅读器菜单监听器
     * @param listener 阅读器监听器
     */
    public synchronized void showWithTimeout(boolean required, ReaderMenuListener l,
                                  ReaderViewHolder listener) {
        // In landscape nothing is shown and no timeout is scheduled.
        if (DisplayUtils.isLandscape()) {
            return;
        }

        if (container != null && messageView != null && parent != null) {
            // Removing first lets repeated show calls re-add the panel without a
            // view-already-has-a-parent error.
            parent.removeView(container);
            ownerListener = listener;
            if (ReaderUtils.isNightMode()) {
                messageView.setTextColor(context.getResources().getColor(R.color.color_88ffffff));
            } else {
                messageView.setTextColor(context.getResources().getColor(R.color.ffffff));
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // CENTER_IN_PARENT only takes effect when parent is a RelativeLayout.
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            parent.addView(container, params);

            container.setVisibility(View.VISIBLE);
        }

        //设置超时定时器
        if (required) {
            // Message 1 fires after 5000 ms unless hide removes it first.
            handler.sendEmptyMessageDelayed(1, 5*1000);
        }
    }

    public final void inflateView() {
        // The null check means inflation happens once. Inflating with a null root leaves the panel
        // without layout params, which showWithTimeout supplies. Making it clickable keeps taps
        // from reaching the views underneath.
        if (container == null) {
            container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.bdreader_main_loading_layout_pirated, null, false);
            messageView = (TextView) container.findViewById(R.id.message);
            container.setClickable(true);
        }
    }

}
