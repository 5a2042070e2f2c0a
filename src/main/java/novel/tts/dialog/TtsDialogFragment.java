/*
 * Shows a themed dialog filled from a TtsDialogBuilder and reports user actions through a
 * DialogActionListener. TtsDialogBuilder.createDialog sets builder and listener. onCreateDialog
 * strips the title and window background. onCreateView then inflates and themes the layout, tells
 * the listener and lifecycle that the dialog is showing, loads the top image by key and applies
 * texts, colours and visibilities. Clicks on the close view or either button call the matching
 * listener method and then dismiss, while the checkbox row toggles and reports its state without
 * closing. onDismiss notifies the listener first and the lifecycle second.
 */
package novel.tts.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.customs.AlignTextView;
import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.example.novelaarmerge.R;

import app.browser.sailor.adapter.ResourceUtils;
import app.novel.reader.bonus.ImageLoader;
import app.novel.reader.feature.tts.ui.control.DialogLifecycle;
import app.novel.reader.feature.tts.ui.listener.DialogActionListener;
import app.runtime.AppRuntime;

/**
 * T is the type of builder.data, which is handed to listener.onShow.
 */
public class TtsDialogFragment<T> extends DialogFragment implements View.OnClickListener {

    /**
     * Read once in onCreateView. When it is null the layout keeps its defaults and no onShow
     * callbacks fire, though clicks still reach listener.
     */
    public TtsDialogBuilder<T> builder;
    /**
     * Copied from the builder in createDialog. It may be null, and every call through it is
     * guarded.
     */
    public DialogActionListener<T> listener;

    public RelativeCardView rootLayout;

    public ImageView iconView;
    public TextView titleView;
    public AlignTextView descView;

    public View line1;
    public View line2;
    public TextView button1;
    public TextView button2;

    public ImageView closeButton;

    public View checkboxLayout;
    public View checkbox;
    public TextView checkboxTips;

    public View spaceView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view ids bound below must exist in this layout, just as in BaseTtsDialogFragment.
        View view = inflater.inflate(R.layout.novel_global_tts_dialog, null);

        bindViews(view);
        // Theme colours go first, so builder colours applied below take precedence.
        applyTheme();

        TtsDialogBuilder<T> builder = this.builder;

        if (builder != null) {
            if (listener != null) {
                // The listener hears onShow before the lifecycle, and both hear it before any
                // content is set.
                listener.onShow(builder.data);
            }

            DialogLifecycle lifecycle = builder.lifecycle;
            if (lifecycle != null) {
                lifecycle.onShow();
            }

            // Loading starts only for a non-null imageUrl; otherwise the icon view keeps the
            // layout's visibility.
            if (iconView != null && builder.imageUrl != null) {
                ImageLoader imageLoader = new ImageLoader();

                // night mode loads the image stored under the "_night" key
                if (AppRuntime.isNightMode()) {
                    // Example: imageUrl "banner" loads the key "banner_night".
                    imageLoader.loadImage(iconView.getContext(), iconView.getResources(), iconView, builder.imageUrl + "_night");
                } else {
                    imageLoader.loadImage(iconView.getContext(), iconView.getResources(), iconView, builder.imageUrl);
                }
                iconView.setVisibility(View.VISIBLE);
            }

            if (titleView != null) {
                titleView.setText(builder.title);
                // -1 keeps the theme colour. Since -1 is also opaque white in ARGB, an explicit
                // white behaves the same as no colour.
                if (builder.titleColor != -1) {
                    titleView.setTextColor(builder.titleColor);
                }
            }

            if (descView != null) {
                descView.setAlign(builder.textAlign);
                descView.setText(builder.description);
                if (builder.descriptionColor != -1) {
                    descView.setTextColor(builder.descriptionColor);
                }
            }

            if (checkboxLayout != null) {
                // Null or empty text hides the row. If there is text but no tips view, the row
                // keeps its layout visibility.
                if (TextUtils.isEmpty(builder.checkboxText)) {
                    checkboxLayout.setVisibility(View.GONE);
                } else if (checkboxTips != null) {
                    checkboxTips.setText(builder.checkboxText);

                    checkboxLayout.setVisibility(View.VISIBLE);
                    // The starting state lives only in the checkbox view; onClick flips it and
                    // reports the new value.
                    checkbox.setSelected(builder.checkboxChecked);

                    if (builder.checkboxColor != -1) {
                        checkboxTips.setTextColor(builder.checkboxColor);
                    }
                }
            }

            // number of visible buttons decides which divider lines are shown
            int showNum = 0;

            if (button1 != null) {
                if (!TextUtils.isEmpty(builder.button1Text)) {
                    button1.setText(builder.button1Text);

                    if (builder.button1Color != -1) {
                        button1.setTextColor(builder.button1Color);
                    }

                    button1.setVisibility(View.VISIBLE);

                    showNum++;

                } else {
                    button1.setVisibility(View.GONE);
                }
            }

            if (button2 != null) {
                if (TextUtils.isEmpty(builder.button2Text)) {
                    button2.setVisibility(View.GONE);
                } else {
                    button2.setText(builder.button2Text);

                    if (builder.button2Color != -1) {
                        button2.setTextColor(builder.button2Color);
                    }

                    button2.setVisibility(View.VISIBLE);
                    showNum++;
                }
            }

            // With one button, the spacer and line1 show and line2 hides. With two, neither branch
            // runs and the dividers keep their layout visibility.
            if (showNum == 1) {
                spaceView.setVisibility(View.VISIBLE);
                if (line1 != null) {
                    line1.setVisibility(View.VISIBLE);
                }
                if (line2 != null) {
                    line2.setVisibility(View.GONE);
                }
            } else if (showNum == 0) {
                if (line1 != null) {
                    line1.setVisibility(View.GONE);
                }
                if (line2 != null) {
                    line2.setVisibility(View.GONE);
                }
            }

            if (closeButton != null) {
                // iconVisible decides the close button, not the loaded image.
                closeButton.setVisibility(builder.iconVisible ? View.VISIBLE : View.GONE);
            }
        }

        // Attached even when builder is null, so clicks still reach listener and dismiss.
        if (button1 != null) {
            button1.setOnClickListener(this);
        }

        if (button2 != null) {
            button2.setOnClickListener(this);
        }

        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }

        if (checkboxLayout != null) {
            checkboxLayout.setOnClickListener(this);
        }

        // Back presses and outside touches cannot close the dialog, so onClick's dismiss is the
        // view's only way out.
        setCancelable(false);

        return view;
    }

    /**
     * Each id missing from the layout leaves its field null. The casts assume the layout binds
     * each id to that view type.
     */
    public final void bindViews(View view) {
        rootLayout = (RelativeCardView) view.findViewById(R.id.root_layout);
        iconView = (ImageView) view.findViewById(R.id.iv_top_icon);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        descView = (AlignTextView) view.findViewById(R.id.tv_desc);
        button1 = (TextView) view.findViewById(R.id.tv_btn_1);
        button2 = (TextView) view.findViewById(R.id.tv_btn_2);
        line1 = view.findViewById(R.id.v_line_1);
        line2 = view.findViewById(R.id.v_line_2);
        closeButton = (ImageView) view.findViewById(R.id.iv_close);
        checkboxLayout = view.findViewById(R.id.checkbox_layout);
        checkbox = view.findViewById(R.id.checkbox);
        checkboxTips = (TextView) view.findViewById(R.id.checkbox_tips);
        spaceView = view.findViewById(R.id.space_view);
    }

    /**
     * The checkbox selector is chosen from the night mode at call time. The theme is applied once,
     * when the view is created.
     */
    public final void applyTheme() {
        if (rootLayout != null) {
            rootLayout.setCardBackgroundColor(ResourceUtils.getColor(R.color.GC10));
        }
        if (titleView != null) {
            titleView.setTextColor(ResourceUtils.getColor(R.color.GC1));
        }
        if (descView != null) {
            descView.setTextColor(ResourceUtils.getColor(R.color.GC3));
        }
        if (checkboxTips != null) {
            checkboxTips.setTextColor(ResourceUtils.getColor(R.color.GC4));
        }
        int colorLine = ResourceUtils.getColor(R.color.GC34);
        if (line1 != null) {
            line1.setBackgroundColor(colorLine);
        }
        if (line2 != null) {
            line2.setBackgroundColor(colorLine);
        }
        if (checkbox != null) {
            Drawable checkboxBg;
            if (AppRuntime.isNightMode()) {
                checkboxBg = ResourceUtils.getDrawable(R.drawable.novel_tts_multi_roles_checkbox_selector_night);
            } else {
                checkboxBg = ResourceUtils.getDrawable(R.drawable.novel_tts_multi_roles_checkbox_selector);
            }
            checkbox.setBackground(checkboxBg);
        }
        if (closeButton != null) {
            closeButton.setImageDrawable(ResourceUtils.getDrawable(R.drawable.global_tts_dialog_close));
        }
    }

    @Override
    public void onClick(View v) {
        // The close and button branches fall through to dismiss after their callback, so the
        // listener runs while the dialog is still shown.
        if (v == closeButton) {
            if (listener != null) {
                listener.onCloseClick();
            }
        } else if (v == button1) {
            if (listener != null) {
                listener.onFirstButtonClick();
            }
        } else if (v == button2) {
            if (listener != null) {
                listener.onSecondButtonClick();
            }
        } else if (v == checkboxLayout) {
            // Flip first, then report the new state: an unchecked box reports true.
            checkbox.setSelected(!checkbox.isSelected());
            if (listener != null) {
                listener.onCheckedChanged(checkbox.isSelected());
            }
            // Returning keeps the dialog open after a toggle. Clicks on any other view also return
            // without closing it.
            return;
        } else {
            return;
        }

        // dismiss leads to onDismiss, so listener.onDismiss follows the click callback.
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Requested before the dialog's content view is set, as requestWindowFeature requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        // A transparent window background lets only the inflated card draw a background.
        window.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs for every dismissal, including the one from onClick. The listener is told first,
        // then the builder's lifecycle.
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss();
        }
        if (builder != null && builder.lifecycle != null) {
            builder.lifecycle.onDismiss();
        }
    }

}
