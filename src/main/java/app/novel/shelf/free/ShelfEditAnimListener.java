/*
 * Per-frame listener that slides the shelf edit screen's menu, title bar and bottom view into
 * place as the animation runs. At fraction f, each view is offset by its distance times (1 - f),
 * so it is fully offset at 0 and at rest at 1. Menu children that are EditAnimatable also receive
 * f. Each view is null-checked, so any view not yet present is skipped.
 */
package app.novel.shelf.free;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.searchbox.discovery.novel.shelf.NovelShelfEditActivity;

import app.ui.shelf.EditAnimatable;

public class ShelfEditAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final NovelShelfEditActivity activity;
    public final int translationOffset;

    public ShelfEditAnimListener(NovelShelfEditActivity novelShelfEditActivity, int i) {
        this.activity = novelShelfEditActivity;
        this.translationOffset = i;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float animatedFraction = valueAnimator.getAnimatedFraction();
        ViewGroup viewGroup = this.activity.menuContainer;
        if (viewGroup != null) {
            // With an offset of 200 and a fraction of 0.25, the menu is translated by 150.
            viewGroup.setTranslationY(((float) this.translationOffset) * (1.0f - animatedFraction));
            for (int i = 0; i < this.activity.menuContainer.getChildCount(); i++) {
                View childAt = this.activity.menuContainer.getChildAt(i);
                if (childAt instanceof EditAnimatable) {
                    ((EditAnimatable) childAt).onAnimProgress(animatedFraction);
                }
            }
        }
        NovelShelfEditActivity novelShelfEditActivity = this.activity;
        RelativeLayout relativeLayout = novelShelfEditActivity.titleBar;
        if (relativeLayout != null) {
            // The title bar moves by its negative height, upward, while the menu and bottom view
            // start below their rest positions.
            relativeLayout.setTranslationY(0.0f - (novelShelfEditActivity.titleBarHeight * (1.0f - animatedFraction)));
        }
        NovelShelfEditActivity novelShelfEditActivity2 = this.activity;
        View view = novelShelfEditActivity2.bottomView;
        if (view != null) {
            view.setTranslationY(novelShelfEditActivity2.bottomViewHeight * (1.0f - animatedFraction));
        }
    }
}
