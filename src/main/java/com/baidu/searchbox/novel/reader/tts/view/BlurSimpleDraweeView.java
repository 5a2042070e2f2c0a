/*
 * Shows a blurred copy of an image given by URI, crossfading from whatever it showed before.
 * setBlurURI is the entry point: a repeated URI only redraws, and an empty URI falls back to a
 * default blurred drawable that is built once from a color resource. Otherwise a static LRU cache
 * keyed by the URI's hash is checked, then ImageLoader fetches the image, which is copied and
 * handed to blurAndShow. blurAndShow shrinks the bitmap to one eighth and blurs it on a background
 * task. Finished bitmaps are delivered by posting tasks to AdEventBus rather than being set
 * directly, and draw tints the result with a mask color.
 */
package com.baidu.searchbox.novel.reader.tts.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.example.novelaarmerge.R;

import androidx.collection.LruCache;

import app.config2.AdStatistics;
import novel.bookid.BookIdCodec;
import pay.widget.purchase.AdEventBus;
import novel.sdk.core.feature.tts.player.view.ShowBlurredBitmapTask;
import novel.sdk.core.feature.tts.player.view.ShowDefaultBlurTask;
import lib.screen.ScreenUtils;
import novel.core.lib.common.image.BitmapCallback;
import novel.core.lib.common.image.ImageLoader;
import novel.sdk.core.host.runtime.AdSdkManager;
import app.browser.sailor.adapter.ResourceUtils;

public class BlurSimpleDraweeView extends AppCompatImageView {
	/**
	 * This sentinel differs from both null and the empty string, so the first setBlurURI call with
	 * either of those is never treated as unchanged.
	 */
	public String blurUri = "notset";
	public Drawable defaultDrawable;
	/**
	 * This cache is static, so all instances share it. Because sizeOf is not overridden, it holds
	 * three bitmaps. Two URIs with equal hashCode share one key.
	 */
	public static LruCache<Integer, Bitmap> cache = new LruCache<>(3);
    /**
     * While this is true, the next draw reapplies the color filter; setBlurURI sets it again.
     */
    public boolean needsColorFilter = true;
    public int maskLayerColor;
    /**
     * Holds the last drawable shown, which becomes the starting layer of the next crossfade.
     */
    public Drawable currentDrawable;

	public BlurSimpleDraweeView(Context context) {
		this(context, null);
	}

	public BlurSimpleDraweeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BlurSimpleDraweeView(Context context, AttributeSet attrs,
								int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// A flat color is shown until a blurred image is ready.
		setImageDrawable(getResources().getDrawable(R.color.NC98));
	}

	/**
	 * 加载默认的模糊图 如果默认图还没准备好,那么就在线程中准备
	 */
	public final void loadDefaultDrawable() {
		final Drawable defaultDrawable = this.defaultDrawable;
		// If no default has been built yet, it is built on a background task and delivered through
		// a posted ShowDefaultBlurTask. In that case nothing is shown here.
		if (defaultDrawable == null) {
			// 获得图片的本身的宽高
			final Runnable blurRunnable = new Runnable() {
				@Override
				public void run() {
					Drawable drawable = getResources().getDrawable(
							R.color.NC98);
					int srcWidth = drawable.getIntrinsicWidth();
					int srcHeight = drawable.getIntrinsicHeight();
					// A drawable without a positive intrinsic size is skipped, so defaultDrawable
					// stays null and a later call tries again.
					if (srcWidth > 0 && srcHeight > 0) {
						// Opaque sources use RGB_565, which takes half the memory of ARGB_8888.
						Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
								: Bitmap.Config.RGB_565;
						Bitmap bitmap = Bitmap.createBitmap(srcWidth,
								srcHeight, config);
						Canvas canvas = new Canvas(bitmap);
						Context context = getContext();
						int height = ScreenUtils.getScreenHeight();
						drawable.setBounds(0, 0, srcWidth,
								height);
						drawable.draw(canvas);
						// Scaling down before blurring cuts the work; for example, 1080x1920
						// becomes 135x240.
						int scaledWidth = (int) Math.round(srcWidth * 0.125);
						int scaledHeight = (int) Math.round(srcHeight * 0.125);
						bitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth,
								scaledHeight, false);
						bitmap = BookIdCodec.blur(bitmap, 50, true);
						BlurSimpleDraweeView.this.defaultDrawable = new BitmapDrawable(getResources(), bitmap);
						AdEventBus.post(new ShowDefaultBlurTask(BlurSimpleDraweeView.this));
					}
				}
			};
			AdStatistics.execute(blurRunnable, "blurDefaultDrawable");
			return;
		}
		setTransitionDrawable(defaultDrawable);
	}

	/**
	 * 使用blur算法,将bitmap模糊
	 */
	public final void blurAndShow(final int md5, final Bitmap bitmap) {
		AdStatistics.execute(new Runnable() {
			@Override
			public void run() {
				// The source is scaled to one eighth with rounding, so a 100x101 bitmap becomes
				// 13x13.
				int scaledWidth = (int) Math.round(bitmap.getWidth() * 0.125);
				int scaledHeight = (int) Math.round(bitmap.getHeight() * 0.125);
				final Bitmap newBitmap = BookIdCodec.blur(
						Bitmap.createScaledBitmap(bitmap, scaledWidth,
								scaledHeight, false), 50, true);
				// The result is posted as a task instead of being set here, because this code runs
				// off the UI thread.
				AdEventBus.post(new ShowBlurredBitmapTask(BlurSimpleDraweeView.this, newBitmap));
			}
		}, "blurBitmap");
	}



	@Override
	public void draw(Canvas canvas) {
		try{
            // The filter is reapplied when a new URI was set or when the mask color resource now
            // differs from the one last applied, for example after the color changes.
            boolean colorChanged = (!needsColorFilter && maskLayerColor == getMaskLayerColor()) == false;
            if (colorChanged) {
                maskLayerColor = getMaskLayerColor();
                setColorFilter(maskLayerColor, PorterDuff.Mode.SRC_ATOP);
                needsColorFilter = false;
            }
			super.draw(canvas);
		}catch(Throwable th){
			if(AdSdkManager.DEBUG){
				th.printStackTrace();
			}
		}
	}

	/**
	 * A null drawable leaves the current image untouched.
	 */
	private void setTransitionDrawable(Drawable drawable) {
		if (null == drawable) {
			return;
		}
		final Drawable previousDrawable = currentDrawable;
		if (previousDrawable != null) {
			// This crossfades from the previous drawable to the new one over 800 ms; the very
			// first image is shown without a fade.
			TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{previousDrawable, drawable});
			setImageDrawable(transitionDrawable);
			transitionDrawable.startTransition(800);
		} else {
			setImageDrawable(drawable);
		}
		currentDrawable = drawable;
	}

	public int getMaskLayerColor() {
		return ResourceUtils.getColor(R.color.NC221);
	}

	public void setBlurURI(String newUri) {
        // Repeating the same URI skips all loading and only redraws; TextUtils.equals also treats
        // two nulls as equal.
        if (TextUtils.equals(newUri, this.blurUri)) {
            invalidate();
            return;
        }
	    needsColorFilter = true;
		this.blurUri = newUri;
		// Both null and empty URIs use the default blurred drawable.
		if (TextUtils.isEmpty(newUri)) {
			loadDefaultDrawable();
			return;
		}
		// The cache key is the URI's String.hashCode, so it matches the key used by cache.get
		// below.
		final int md5 = blurUri.hashCode();
		Bitmap cachedBitmap = cache.get(md5);
		if (cachedBitmap != null) {
			setTransitionDrawable(new BitmapDrawable(getResources(), cachedBitmap));
			return;
		}
		ImageLoader.getInstance().loadImage(AdSdkManager.getAppContext(), blurUri,
				new BitmapCallback() {

					@Override
					public void onLoadFailed() {
						reloadDefaultDrawable(BlurSimpleDraweeView.this);
					}

					@Override
					public void onLoaded(Bitmap bitmap) {
						// A missing or recycled result falls back to the default drawable, just
						// like a failed load.
						if (bitmap == null || bitmap.isRecycled()) {
							reloadDefaultDrawable(BlurSimpleDraweeView.this);
							return;
						}
						try {
							// 将bitmap拷贝成一个
							Bitmap.Config config = bitmap.getConfig()==null
									? Bitmap.Config.ARGB_8888
									: bitmap.getConfig();
							// A mutable copy is blurred instead of the loader's own bitmap; a null
							// config falls back to ARGB_8888.
							final Bitmap blurBitmap = bitmap.copy(
									config, true);
							applyBlurredBitmap(BlurSimpleDraweeView.this,
									md5, blurBitmap);
						} catch (OutOfMemoryError E) {
						    // If memory runs out during the copy, a collection is requested and
						    // nothing is shown for this URI.
						    System.gc();
						}
					}
				});
	}

    /**
     * These static forwarders let the anonymous callback and outside callers reach instance
     * methods, including the private setTransitionDrawable.
     */
    public static void applyBlurredBitmap(BlurSimpleDraweeView tbs, int md5, Bitmap blurBitmap) {
        tbs.blurAndShow(md5, blurBitmap);
    }

    public static void applyTransitionDrawable(BlurSimpleDraweeView tbs, Drawable drawable) {
        tbs.setTransitionDrawable(drawable);
    }

    public static void reloadDefaultDrawable(BlurSimpleDraweeView tbs) {
        tbs.loadDefaultDrawable();
    }
}
