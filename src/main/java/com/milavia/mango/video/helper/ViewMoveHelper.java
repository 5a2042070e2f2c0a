/*
 * Moves a container from one on-screen position to another by animating its View.X and View.Y
 * properties together, then reports completion through a DataCallback. ViewAttr carries the x, y,
 * width and height of a position and can be passed as a Parcelable; only x and y drive the
 * animation. Build the helper with both ViewAttr values and the duration, then call animate once
 * per move.
 */
package com.milavia.mango.video.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import app.listener.DataCallback;

public class ViewMoveHelper {

    public ViewGroup container;
    public ViewAttr startAttr;
    public ViewAttr endAttr;
    public long duration;

    public ViewMoveHelper(ViewGroup container, ViewAttr startAttr, ViewAttr endAttr, long duration) {
        this.container = container;
        this.startAttr = startAttr;
        this.endAttr = endAttr;
        this.duration = duration;
    }

    public void animate(DataCallback callback) {
        // View.X is the absolute left edge (left plus translationX), so the container ends exactly
        // at endAttr.x whatever its layout position; the int coordinates are widened to float.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(container, View.X, startAttr.getX(), endAttr.getX());
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(container, View.Y, startAttr.getY(), endAttr.getY());

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(alphaAnimator, translationAnimator);
        animatorSet.setDuration(duration);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        // onAnimationEnd also runs after a cancel, so the callback receives true in both cases.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (callback != null) {
                    callback.accept(true);
                }
            }
        });
        animatorSet.start();

    }

    public static class ViewAttr implements Parcelable {

        public static final Parcelable.Creator<ViewAttr> CREATOR = new Parcelable.Creator<ViewAttr>() {
            @Override
            public ViewAttr createFromParcel(Parcel in) {
                return new ViewAttr(in);
            }

            @Override
            public ViewAttr[] newArray(int size) {
                return new ViewAttr[size];
            }
        };

        public int x;
        public int y;
        public int width;
        public int height;

        /**
         * The no-arg constructor leaves all four values at 0 until the setters run.
         */
        public ViewAttr() {
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setX(int x) {
            this.x = x;
        }

        public void setY(int y) {
            this.y = y;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Field order x, y, width, height must match the Parcel constructor below, since a Parcel
         * carries no field names.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.x);
            dest.writeInt(this.y);
            dest.writeInt(this.width);
            dest.writeInt(this.height);
        }

        public ViewAttr(Parcel in) {
            this.x = in.readInt();
            this.y = in.readInt();
            this.width = in.readInt();
            this.height = in.readInt();
        }
    }

}
