/*
 * Places a PopupHolder's popup in its container, or removes it. Mode 0 removes the popup plus any
 * enabled header and footer, then stops. Otherwise it shows the arrow for the mode and puts the
 * popup above (mode 1) or below (mode 2) the anchor. It can then animate the popup in and lays the
 * footer over the anchor. Last, it marks the holder shown and queues message 0 on its handler
 * after holder.delay ms.
 */
package app.reader.menu;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.reader.view.ArrowView;

import clipboard.ReaderStatUtils;

public class LayoutPopupTask implements Runnable {
    
    public final PopupHolder holder;

    @Override
    public void run() {
        if (holder.mode == 0) {
            holder.container.removeView(holder.popupView);
            if (holder.hasHeader) {
                View header = holder.header;
                if (header != null) {
                    holder.container.removeView(header);
                }
            }
            if (holder.hasFooter) {
                View footer = holder.footer;
                if (footer != null) {
                    holder.container.removeView(footer);
                }
            }
            return;
        }

        // holder.arrow keeps whichever arrow is shown, because the x placement below moves only
        // that one; any mode other than 1 takes the arrowDown branch.
        if (holder.mode == 1) {
            holder.arrow = holder.arrowUp;
            if (holder.arrowUp instanceof ArrowView) {
                ((ArrowView) holder.arrowUp).setDirection(4);
            }
            holder.arrowDown.setVisibility(View.GONE);
            holder.arrow.setVisibility(View.VISIBLE);
        } else {
            holder.arrow = holder.arrowDown;
            if (holder.arrowUp instanceof ArrowView) {
                ((ArrowView) holder.arrowDown).setDirection(2);
            }
            holder.arrowUp.setVisibility(View.GONE);
            holder.arrow.setVisibility(View.VISIBLE);
        }
        if (holder.hideArrow) {
            holder.arrow.setVisibility(View.GONE);
        }

        int[] anchorPosInDest = new int[2];
        /* [0] x, [1] y */
        holder.anchor.getLocationOnScreen(anchorPosInDest);

        int[] parentPosInDest = new int[2];
        /* [0] x, [1] y */
        holder.container.getLocationOnScreen(parentPosInDest);

        // Both locations are screen coordinates, so subtracting the container's gives the anchor
        // in container coordinates; x is the anchor's horizontal center.
        int[] anchorPosInParent = new int[2];
        // x
        anchorPosInParent[0] = anchorPosInDest[0] - parentPosInDest[0] + holder.anchor.getMeasuredWidth() / 2;
        // y
        if (holder.mode == 1) {
            // The reference line sits offsetDp above the anchor's top. E.g. anchor top 800,
            // container top 100, 10dp at density 2: 800 - 100 - 20 = 680.
            anchorPosInParent[1] = anchorPosInDest[1] - parentPosInDest[1] - ReaderStatUtils.dpToPx(holder.anchor.getContext(), holder.offsetDp);
        } else if (holder.mode == 2) {
            anchorPosInParent[1] = anchorPosInDest[1] - parentPosInDest[1] + holder.anchor.getMeasuredHeight()
                    + ReaderStatUtils.dpToPx(holder.anchor.getContext(), holder.offsetDp);
        }


        //定位popup
        int arrowCenterX = anchorPosInParent[0];

        int onScreenPosX[] = new int[2];
        // Measured sizes are used, so this must run after the popup, anchor and container have
        // been measured.
        final int popupWidth = holder.popupView.getMeasuredWidth();
        final int parentWidth = holder.container.getMeasuredWidth();
        final int popupWidthHalf = popupWidth / 2;
        // If half the popup exceeds the room left of the anchor's center, the popup is pinned 15dp
        // from the left edge. If it exceeds the room to the right, it is pinned 15dp from the
        // right edge. Otherwise it is centered. E.g. container 1080, popup 600, center 200: 300 >=
        // 200, so x = 15dp.
        if (popupWidthHalf >= arrowCenterX) {
            onScreenPosX[0] = ReaderStatUtils.dpToPx(holder.container.getContext(), 15);
        } else if (popupWidthHalf >= (parentWidth - arrowCenterX)) {
            onScreenPosX[0] = parentWidth - popupWidth - ReaderStatUtils.dpToPx(holder.container.getContext(), 15);
        } else {
            onScreenPosX[0] = anchorPosInParent[0] - holder.popupView.getMeasuredWidth() / 2;
        }
        if (holder.mode == 1) {
            onScreenPosX[1] = anchorPosInParent[1] - holder.popupView.getMeasuredHeight(); // top line
        } else if (holder.mode == 2) {
            onScreenPosX[1] = anchorPosInParent[1];
        }

        //定位arrow
        float arrowPositionX = anchorPosInParent[0] - onScreenPosX[0]
                - Math.max(holder.arrowUp.getMeasuredWidth() / 2,
                holder.arrowDown.getMeasuredWidth() / 2);
        // Arrow x is anchor center minus popup x minus half the wider arrow. E.g. center 200,
        // popup x 30, arrows 40 wide: 200 - 30 - 20 = 150.
        holder.arrow.setX(arrowPositionX);
        holder.popupView.setX(onScreenPosX[0]);
        holder.popupView.setY(onScreenPosX[1]);
        holder.popupView.setVisibility(View.VISIBLE);

        if (holder.animate) {
            // The slide starts 11dp plus offsetDp from the final y, on the anchor side (below for
            // mode 1, above otherwise). It moves away from the anchor while alpha goes from 0 to 1
            // over 300 ms.
            int offset = ReaderStatUtils.dpToPx(null, 11 + holder.offsetDp);
            float startY;
            float endY;
            if (holder.mode == 1) {
                startY = onScreenPosX[1] + offset;
                endY = onScreenPosX[1];
            } else {
                startY = onScreenPosX[1] - offset;
                endY = onScreenPosX[1];
            }
            if (holder.animator != null && holder.animator.isRunning()) {
                holder.animator.cancel();
            }
            holder.animator = ObjectAnimator.ofPropertyValuesHolder(holder.popupView,
                    PropertyValuesHolder.ofFloat("alpha", 0.0F, 1.0F),
                    PropertyValuesHolder.ofFloat("translationY", startY, endY)).setDuration(300L);
            holder.animator.start();
        }

        if (holder.hasFooter && holder.footer != null) {
            ViewGroup.LayoutParams lp = holder.footer.getLayoutParams();
            // The footer takes the anchor's measured size and its position in container
            // coordinates, so it covers the anchor.
            lp.width = holder.anchor.getMeasuredWidth();
            lp.height = holder.anchor.getMeasuredHeight();
            holder.footer.setLayoutParams(lp);
            int[] footerDesPos = new int[2];
            holder.anchor.getLocationOnScreen(footerDesPos);

            int[] footerParentPos = new int[2];
            holder.container.getLocationOnScreen(footerParentPos);

            holder.footer.setX(footerDesPos[0] - footerParentPos[0]);
            holder.footer.setY(footerDesPos[1] - footerParentPos[1]);
        }

        // mark popup is shown
        PopupHolder.markShown(holder, true);
        holder.handler.sendEmptyMessageDelayed(0, holder.delay);
    }


    public LayoutPopupTask(PopupHolder o) {
        this.holder = o;
    }
}
