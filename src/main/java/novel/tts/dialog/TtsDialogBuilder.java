/*
 * Collects dialog content and callbacks in public fields. createDialog wraps them in a new
 * TtsDialogFragment, and show attaches that fragment to an activity. The fragment reads this
 * builder only when its view is built, so field changes made before show still apply. listener,
 * however, is copied at createDialog and must be set before it.
 */
package novel.tts.dialog;

import android.app.Activity;

import com.baidu.searchbox.novel.common.ui.bdview.customs.AlignTextView;

import app.novel.reader.feature.tts.ui.control.DialogLifecycle;
import app.novel.reader.feature.tts.ui.listener.DialogActionListener;

public final class TtsDialogBuilder<T> {
    public String title;
    public String description;
    public int titleColor = -1;
    public int descriptionColor = -1;
    public AlignTextView.Align textAlign = AlignTextView.Align.ALIGN_LEFT;

    public int button1Color = -1;
    public String button1Text;
    public int button2Color = -1;
    public String button2Text;

    public String checkboxText;
    public int checkboxColor = -1;
    public boolean checkboxChecked;

    public String imageUrl;

    public boolean iconVisible = true;

    public DialogLifecycle lifecycle;

    public DialogActionListener<T> listener;
    public T data;

    public TtsDialogFragment<T> fragment;

    public TtsDialogBuilder<T> createDialog() {
        fragment = new TtsDialogFragment<>();
        fragment.builder = this;
        fragment.listener = listener;

        return this;
    }

    public TtsDialogBuilder<T> show(Activity activity) {
        // Nothing happens if createDialog was never called or the activity is null.
        if (fragment != null && activity != null) {
            try {
                // The builder's class name is the tag, so every dialog shown this way shares it.
                // Any exception from showing is printed and swallowed, and the builder is still
                // returned.
                fragment.show(activity.getFragmentManager(), getClass().getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return this;
    }

}
