/*
 * Shows a themed text dialog whose content comes from a DialogConfig placed in the public config
 * field before the fragment is shown. onCreateDialog removes the title and window background.
 * onCreateView inflates the layout, binds the views, applies theme colours and then overlays the
 * config's texts, colours and visibilities. The close view and both buttons dismiss the dialog,
 * while the checkbox row only toggles its selected state. The config's presenter gets onShow when
 * the view is built, and onDismiss passes the dismissal on to the presenter's host.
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
import app.novel.reader.feature.tts.ui.control.DialogPresenter;
import app.novel.reader.feature.tts.ui.listener.DialogDataProvider;
import app.novel.reader.feature.tts.ui.support.presenter.DialogPresenterImpl;
import app.runtime.AppRuntime;

/**
 * T is only passed through to DialogConfig and bindData; no method here uses a T value.
 */
public class BaseTtsDialogFragment<T> extends DialogFragment implements
        View.OnClickListener {

    /**
     * Read once in onCreateView. When it is null the layout keeps its defaults, but click
     * listeners and non-cancelable mode are still applied.
     */
    public DialogConfig<T> config;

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
        // The view is inflated without a parent, so the inflater ignores the root's XML layout
        // params; DialogFragment then uses the returned view as the dialog's content.
        View view = inflater.inflate(
                R.layout.novell_tts_base_dialog, null);

        bindViews(view);
        // Theme colours come first so that config colours applied below override them; swapping
        // the two calls would discard the config colours.
        applyTheme();

        DialogConfig<T> config = this.config;

        if (config != null) {
            DialogPresenter presenter = config.presenter;
            if (presenter != null) {
                presenter.onShow();
            }

            // With no icon, the icon view keeps whatever visibility the layout gives it.
            if (iconView != null && config.icon != null) {
                iconView.setImageDrawable(config.icon);
                iconView.setVisibility(View.VISIBLE);
            }

            if (titleView != null) {
                titleView.setText(config.title);
                // The value -1 means keep the theme colour from applyTheme. Because -1 is also the
                // ARGB int of opaque white (0xFFFFFFFF), passing white has the same effect as
                // passing nothing.
                if (config.titleColor != -1) {
                    titleView.setTextColor(config.titleColor);
                }
            }

            if (descView != null) {
                descView.setAlign(config.textAlign);
                descView.setText(config.description);
                if (config.descriptionColor != -1) {
                    descView.setTextColor(config.descriptionColor);
                }
            }

            if (checkboxLayout != null) {
                // Null or empty text hides the whole row. If there is text but no tips view, the
                // row's visibility is left as the layout sets it.
                if (TextUtils.isEmpty(config.checkboxText)) {
                    checkboxLayout.setVisibility(View.GONE);
                } else if (checkboxTips != null) {
                    checkboxTips.setText(config.checkboxText);

                    checkboxLayout.setVisibility(View.VISIBLE);
                    // The starting state lives only in the checkbox view's selected flag, which
                    // onClick later flips.
                    checkbox.setSelected(config.checkboxChecked);

                    if (config.checkboxColor != -1) {
                        checkboxTips.setTextColor(config.checkboxColor);
                    }
                }
            }

            // number of visible buttons decides which divider lines are shown
            int showNum = 0;

            if (button1 != null) {
                if (!TextUtils.isEmpty(config.button1Text)) {
                    button1.setText(config.button1Text);

                    if (config.button1Color != -1) {
                        button1.setTextColor(config.button1Color);
                    }

                    button1.setVisibility(View.VISIBLE);

                    showNum++;

                } else {
                    button1.setVisibility(View.GONE);
                }
            }

            if (button2 != null) {
                if (TextUtils.isEmpty(config.button2Text)) {
                    button2.setVisibility(View.GONE);
                } else {
                    button2.setText(config.button2Text);

                    if (config.button2Color != -1) {
                        button2.setTextColor(config.button2Color);
                    }

                    button2.setVisibility(View.VISIBLE);
                    showNum++;
                }
            }

            // Example: button1Text "OK" with an empty button2Text gives showNum 1, so the spacer
            // and line1 show and line2 hides. With two buttons neither branch runs, and the
            // dividers and spacer keep their layout visibility.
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
                // iconVisible controls the close button, not the top icon.
                closeButton.setVisibility(config.iconVisible ? View.VISIBLE : View.GONE);
            }
        }

        // Listeners are attached even when config is null, so the buttons still dismiss the
        // dialog.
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

        // Back presses and outside touches cannot close the dialog, so the close and button clicks
        // are the view's only way to dismiss it.
        setCancelable(false);

        return view;
    }

    /**
     * Does nothing more when config is null. A non-null presenter is assumed to be a
     * DialogPresenterImpl; any other presenter type fails the cast.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (config != null && config.presenter != null) {
            ((DialogPresenterImpl) config.presenter).host.onDialogDismissed();
        }
    }

    /**
     * Each id missing from the layout leaves its field null, which the null checks in onCreateView
     * and applyTheme guard against. The casts assume each id is bound to that view type.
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
     * Resolves colours and drawables from resources and chooses the night or day checkbox selector
     * from AppRuntime.isNightMode() at call time. It is called from onCreateView, so a mode switch
     * while the dialog is open does not recolour it.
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

    public void bindData(DialogDataProvider<T> provider) {

    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity. All three dismiss, which runs onDismiss and so reaches
        // the presenter host.
        if (v == closeButton || v == button1 || v == button2) {
            dismiss();
        } else if (v == checkboxLayout) {
            // Toggling does not dismiss. The state stays in the view, and nothing else is told of
            // the change.
            checkbox.setSelected(!checkbox.isSelected());
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Requested on the new dialog before its content view is set, as requestWindowFeature
        // requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        // A transparent window background means the inflated card draws the only visible
        // background.
        window.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        return dialog;
    }
}
