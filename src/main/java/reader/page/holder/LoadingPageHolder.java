/*
 * Shows the loading or load-failed state of a page, using a layout inflated from a resource. Bind
 * resolves the three child views through the cached findView and reads the night-mode setting. It
 * then picks one of four show methods from the page status ordinal. Each show method sets icon
 * visibility, drawable, message text and text color. The day and night versions differ only in
 * drawable and text color.
 */
package reader.page.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.pagination.model.PageData;

import app.reader.menu.ReaderUtils;

public class LoadingPageHolder extends BasePageHolder<PageData> {
    public ImageView loadingIcon;
    public ImageView errorIcon;
    public TextView messageView;
    public boolean nightMode = false;
    public Context context;

    public LoadingPageHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.bdreader_loading_up_layout, parent, false));
        // The parent's context is kept for loading the spinner animation in the show methods.
        context = parent.getContext();
    }

    @Override
    public void bind(PageData item, int position) {
        // The view fields are only assigned here, and the show methods use them, so those methods
        // must run after bind.
        loadingIcon = findView(R.id.bdreader_loading_icon);
        messageView = findView(R.id.bdreader_loading_message);
        errorIcon = findView(R.id.bdreader_loading_error_icon);
        nightMode = ReaderUtils.isNightMode();
        // Switches on the raw status ordinal: 16 and 17 show loading, 18 and 19 show an error
        switch (item.status.ordinal()) {
            // Ordinals 16 and 17 are handled the same way; only the night-mode flag picks the day
            // or night variant.
            case 16:
                if (nightMode) {
                    showLoadingNight();
                    return;
                }
                showLoadingDay();
                return;
            case 17:
                if (nightMode) {
                    showLoadingNight();
                    return;
                }
                showLoadingDay();
                return;
            // Ordinal 19 passes false, which selects the up error message, while ordinal 18 passes
            // true, which selects the down message.
            case 19:
                if (nightMode) {
                    showErrorNight(false);
                    return;
                }
                showErrorDay(false);
                return;
            case 18:
                if (nightMode) {
                    showErrorNight(true);
                    return;
                }
                showErrorDay(true);
                return;
            // Any other ordinal returns without touching the views, so they keep whatever an
            // earlier bind set.
            default:
                return;
        }
    }

    public final void showLoadingDay() {
        loadingIcon.setVisibility(View.VISIBLE);
        loadingIcon.setImageDrawable(resources.getDrawable(R.drawable.bdreader_loading_light));
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.bdreader_animation_lite_reader_loading_progress);
        // setAnimation only schedules the animation for the view's next draw, unlike
        // startAnimation, which starts it at once.
        loadingIcon.setAnimation(animation);
        errorIcon.setVisibility(View.GONE);
        messageView.setText(resources.getString(R.string.bdreader_image_loading));
        messageView.setTextColor(resources.getColor(R.color.FF1F1F1F));
    }

    public final void showLoadingNight() {
        loadingIcon.setVisibility(View.VISIBLE);
        loadingIcon.setImageDrawable(resources.getDrawable(R.drawable.bdreader_loading_night));
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.bdreader_animation_lite_reader_loading_progress);
        loadingIcon.setAnimation(animation);
        errorIcon.setVisibility(View.GONE);
        messageView.setText(resources.getString(R.string.bdreader_image_loading));
        messageView.setTextColor(resources.getColor(R.color.ffffff));
    }

    /**
     * forward true picks the down error string and false the up one; both error variants hide the
     * spinner and show the error icon.
     */
    public final void showErrorDay(boolean forward) {
        loadingIcon.setVisibility(View.GONE);
        errorIcon.setVisibility(View.VISIBLE);
        errorIcon.setImageDrawable(resources.getDrawable(R.drawable.bdreader_loadingx_light));
        messageView.setText(resources.getString(forward ? R.string.novel_loading_error_down : R.string.novel_loading_error_up));
        messageView.setTextColor(resources.getColor(R.color.FF1F1F1F));
    }

    public final void showErrorNight(boolean forward) {
        loadingIcon.setVisibility(View.GONE);
        errorIcon.setVisibility(View.VISIBLE);
        errorIcon.setImageDrawable(resources.getDrawable(R.drawable.bdreader_loadingx_night));
        messageView.setText(resources.getString(forward ? R.string.novel_loading_error_down : R.string.novel_loading_error_up));
        messageView.setTextColor(resources.getColor(R.color.ffffff));
    }
}
