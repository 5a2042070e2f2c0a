/*
 * A custom-drawn horizontal progress bar. onSizeChanged fixes the track endpoints from the view
 * size and padding. onDraw strokes a background track and a progress segment as round-capped lines
 * as thick as the view, lets subclasses draw through drawExtras, then paints the optional end
 * icons and the thumb. dispatchTouchEvent turns the X position of down and move events into
 * progress through updateProgressFromTouch and forwards the changes to a
 * SeekBar.OnSeekBarChangeListener, passing null as the SeekBar. progressPointX is recomputed on
 * every draw so that subclasses can read it.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.example.novelaarmerge.R;

import app.browser.sailor.adapter.ResourceUtils;

/**
 * 提供滑动进度条的主要功能
 */
public class SlideProgressBar extends View {

	// 滑动条的左右端点
	public float startX, startY, endX, endY;
	// 滑动条的进度
	public float progress;
	// 滑动条的进度点对应的横坐标
	public float progressPointX;
	// 进度最小值
	public int min;
	// 进度最大值
	public int max;
	// 绘画工具
	public Paint paint;
	// 滑动条背景颜色
	public int backgroundColor;
	// 滑动条进度颜色
	public int progressColor;
	/**
	 * Each bitmap is optional; a null one is simply not drawn.
	 */
	public Bitmap progressIcon, leftIcon, rightIcon;
	/**
	 * Static, so all instances share them, and each new instance reloads them from resources.
	 */
	public static int defaultBackgroundColor, defaultProgressColor;// 设置默认值
	public static int accentColor;
	// 滑动监听器
	public SeekBar.OnSeekBarChangeListener seekBarListener;
	// 进度是否改变
	public boolean progressChanged;

	public SlideProgressBar(Context context) {
		this(context, null);
	}

	public SlideProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlideProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		min = 0;
		max = 100;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The static defaults are refreshed first, so this instance takes the new values too.
		defaultBackgroundColor = ResourceUtils
				.getColor(R.color.GC17);
		defaultProgressColor = ResourceUtils
				.getColor(R.color.GC37);
		accentColor = ResourceUtils.getColor(R.color.GC36);
		// 实例颜色取自默认值
		backgroundColor = defaultBackgroundColor;
		progressColor = defaultProgressColor;
		// With round caps each line extends half the stroke width past its endpoints; since the
		// stroke width is set to the view height, onSizeChanged insets both ends by height / 2 to
		// keep the caps inside the view.
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setFilterBitmap(true);// 开启过滤
	}

	// 设置滑动条颜色
	public void setColors(int prgressColor, int backgroundColor) {
		this.progressColor = prgressColor;
		this.backgroundColor = backgroundColor;
		invalidate();
	}

	// 从资源文件中加载Bitmap
	public final Bitmap loadBitmapResource(int resource) {
		// A resource id of 0 means no icon and yields null, so nothing is drawn for it.
		if (resource == 0) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Decodes with no alpha channel at two bytes per pixel.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resource,
				options);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight());
	}

	// 设置滑块的图片资源
	public void setProgressIconBitmap(
			Bitmap progressIcon, int dw, int dh) {
		int width = progressIcon.getWidth();
		int height = progressIcon.getHeight();
		Matrix matrix = new Matrix();
		// Scale factors map the source to dw by dh; for example, a 40x40 source with dw 20 and dh
		// 30 gives sw 0.5 and sh 0.75.
		float sw = (dw) / (width * 1.0f);
		float sh = dh / (height * 1.0f);
		matrix.postScale(sw, sh);
		this.progressIcon = Bitmap.createBitmap(progressIcon, 0, 0, width,
				height, matrix, false);
		invalidate();
	}

	// 根据ResId设置滑块的图片资源
	public void setProgressIcon(int resId) {
		progressIcon = loadBitmapResource(resId);
		invalidate();
	}

	// 设置两端图标资源
	public void setSideIcons(int leftIconRes, int rightIconRes) {
		// No invalidate here, so new side icons appear on the next redraw.
		leftIcon = loadBitmapResource(leftIconRes);
		rightIcon = loadBitmapResource(rightIconRes);
	}

	// 设置最小值
	public void setMin(int min) {
		// Neither setMin nor setMax re-clamps the current progress or triggers a redraw.
		this.min = min;
	}

	//得到最小值
	public int getMin(){
		return this.min;
	}

	// 设置最大值
	public void setMax(int max) {
		this.max = max;
	}

	public int getMax() {
		return this.max;
	}

	// 设置进度
	public void setProgress(int progress) {
		// Clamps into [min, max]; with min 0 and max 100, 150 becomes 100 and -5 becomes 0.
		progress = (progress >= max) ? max : progress;
		this.progress = (progress <= min) ? min : progress;
		invalidate();
	}

	// 获取当前进度
	public int getProgress() {
		// Drops the fraction that touch input can leave, so 42.7 reads as 42.
		return (int) progress;
	}

	// 设置横向滑动时进度条上的滑块颜色
	public void setProgressColor(int color) {
		this.progressColor = color;
		invalidate();
	}

	// 获取横向滑动时进度条上的滑块中心点的x轴坐标值
	public float getProgressPointX() {
		return progressPointX;
	}

	@Override
	public void onSizeChanged(int w, int h, int oldW, int oldH) {
		super.onSizeChanged(w, h, oldW, oldH);
		// Example: a 400x40 view with no padding gives startX 20, endX 380, and both startY and
		// endY 20.
		startX = getHeight() / 2.f + getPaddingLeft();
		startY = getHeight() / 2.f + getPaddingTop();
		endX = getWidth() - getHeight() / 2.f - getPaddingRight();
		endY = getHeight() / 2.f - getPaddingBottom();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 绘制进度条的背景色
		paint.setStrokeWidth(getHeight());// 滑动条粗细
		paint.setColor(backgroundColor);
		canvas.drawLine(startX, startY, endX, endY, paint);
		// 绘制进度条的进度色
		paint.setColor(progressColor);
		// Example: with startX 20, endX 380, min 0, max 100 and progress 25, the point is 20 + 360
		// * 25 / 100 = 110.
		progressPointX = startX + (endX - startX) * progress / (max - min);
		canvas.drawLine(startX, startY, progressPointX, endY, paint);
		// 绘制额外的内容
		paint.setColor(0xff000000);
		drawExtras(canvas);
		// 绘制两端图标
		if (leftIcon != null) {
			// Each end icon is centered inside the height-sized square at its end of the view.
			canvas.drawBitmap(leftIcon,
					(SlideProgressBar.this.getHeight() - leftIcon.getHeight())
							/ 2.f, (SlideProgressBar.this.getHeight() - leftIcon
							.getHeight()) / 2.f, paint);
		}
		if (rightIcon != null) {
			float o = SlideProgressBar.this.getWidth()
					- SlideProgressBar.this.getHeight();
			canvas.drawBitmap(
					rightIcon,
					(SlideProgressBar.this.getHeight() - rightIcon.getHeight())
							/ 2.f
							+ o,
					(SlideProgressBar.this.getHeight() - rightIcon.getHeight())
							/ 2.f, paint);
		}
		// 绘制进度点
		if (progressIcon != null) {
			// The thumb travels across width minus height; for a 400x40 view at progress 25 of
			// 0..100 it is offset by 360 * 25 / 100 = 90, plus the centering margin.
			float o = (SlideProgressBar.this.getWidth() - SlideProgressBar.this
					.getHeight()) * progress / (max - min);
			canvas.drawBitmap(progressIcon, ((SlideProgressBar.this.getHeight() - progressIcon
					.getHeight()) / 2.f) + o,
					(SlideProgressBar.this.getHeight() - progressIcon
							.getHeight()) / 2.f, paint);
		}
	}

	/**
	 * Hook that runs after the track is drawn and before the icons; the base class draws nothing
	 * here.
	 */
	public void drawExtras(Canvas canvas) {
		// 该方法在子类中重写
	}

	public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener l) {
		this.seekBarListener = l;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// Returning true on down keeps move events coming to this view. onStartTrackingTouch fires
		// first, and onProgressChanged fires on down only when the integer progress changed.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			updateProgressFromTouch(ev);
			if (seekBarListener != null) {
				seekBarListener.onStartTrackingTouch(null);
				if (progressChanged) {
					seekBarListener.onProgressChanged(null, (int) progress,
							true);
				}
			}
			return true;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE:
			if (seekBarListener != null) {
				seekBarListener.onStopTrackingTouch(null);
			}
			// Up, cancel and outside end tracking, then fall back to the default dispatch.
			return super.dispatchTouchEvent(ev);

		case MotionEvent.ACTION_MOVE:
			updateProgressFromTouch(ev);
			// Move events report only integer changes, so a drag within one step redraws without
			// notifying the listener.
			if (seekBarListener != null && progressChanged) {
				seekBarListener.onProgressChanged(null, (int) progress, true);
			}
			return true;
		default:
			return super.dispatchTouchEvent(ev);
		}
	}

	// 更新进度
	public void updateProgressFromTouch(MotionEvent ev) {
		// Maps x linearly between the track ends; with startX 20, endX 380 and range 0..100, x 200
		// gives 180 * 100 / 360 = 50, and x 10 gives a negative value that is clamped to min.
		float curX = ev.getX();
		float dx = curX - startX;
		float p = dx * (max - min) / (endX - startX);
		if (p <= min) {
			p = min;
		}
		if (p >= max) {
			p = max;
		}
		// Reset on every call so that a stale true can't trigger a report. For example, a move
		// from 50.2 to 50.8 redraws, but progressChanged stays false.
		progressChanged = false;
		if (progress != p) {
			progressChanged = ((int) progress != (int) p);
			progress = p;
			invalidate();
		}
	}

}
