/*
 * Mutable holder of everything BaseTtsDialogFragment shows: texts, alignment, icon, checkbox state
 * and presenter. Each colour field defaults to -1, which the fragment treats as keep the themed
 * colour, and iconVisible governs the close button.
 */
package novel.tts.dialog;

import android.graphics.drawable.Drawable;

import com.baidu.searchbox.novel.common.ui.bdview.customs.AlignTextView;

import app.novel.reader.feature.tts.ui.control.DialogPresenter;

public final class DialogConfig<T> {
    public String title;
    public String description;
    public int titleColor = -1;
    public int descriptionColor = -1;
    public AlignTextView.Align textAlign = AlignTextView.Align.ALIGN_LEFT;

    public int button1Color = -1;
    public String button1Text;
    public int button2Color = -1;
    public String button2Text;

    public Drawable icon;
    public boolean iconVisible = true;

    public DialogPresenter presenter;

    public String checkboxText;
    public int checkboxColor = -1;
    public boolean checkboxChecked;

    public BaseTtsDialogFragment<T> listener;
}
