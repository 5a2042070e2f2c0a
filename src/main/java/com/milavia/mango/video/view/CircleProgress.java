/*
 * Draws a ring progress indicator: a full background circle in backgroundColor, with a progress
 * arc over it sweeping progress * 360 degrees in progressColor or a sweep gradient. The ring's box
 * comes from the width recorded in onSizeChanged and is built on the first draw. The setters store
 * their value and invalidate to redraw.
 */
package com.milavia.mango.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * desc   : 圆环进度条
 */
public class CircleProgress extends View {
    // 空心圈颜色
    public int backgroundColor = 0;

    // 实心圈颜色
    public int progressColor = -1;

    // 渐变的Shader相关位置，如果设置了会覆盖progressColor
    public int gradientStart = -1;
    /**
     * A value of -1 in either field means no gradient. Only when both are set does onDraw build
     * sweepShader, once, and the shader then paints the arc in place of progressColor.
     */
    public int gradientEnd = -1;
    public Shader sweepShader;

    // 圆弧的边界
    public RectF arcBounds;


    // 进度，以小数表示
    public float progress;

    public Paint paint;
    public int size;

    public CircleProgress(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);//设置画笔粗细
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);//设置画笔粗细
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public CircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);//设置画笔粗细
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (arcBounds == null) {
            // Insetting by half the stroke width keeps the stroke inside the view. With a 100 px
            // width and the default stroke of 5, the arc box runs from 2.5 to 97.5 on both axes.
            // Width is used for both axes, so the ring assumes a square view.
            final float strokeWidth = paint.getStrokeWidth() / 2;
            // 按画笔宽度的一半内缩
            arcBounds = new RectF(strokeWidth,
                    strokeWidth,
                    size - strokeWidth,
                    size - strokeWidth);
        }

        // Rotating the canvas -90 degrees about the centre moves angle 0 from three o'clock to
        // twelve. The progress arc, which starts at 8 degrees, therefore begins just clockwise of
        // the top, and a progress of 0.25 ends at 98 degrees.
        canvas.rotate(-90, arcBounds.centerX(), arcBounds.centerY());

        // 画空心圆圈
        paint.setShader(null);
        paint.setColor(backgroundColor);
        canvas.drawArc(arcBounds, -90, 360, false, paint);

        // 如果设置了渐变色则按这个走
        if (gradientStart != -1 && gradientEnd != -1 && sweepShader == null) {
            sweepShader = new SweepGradient(arcBounds.centerX(), arcBounds.centerY(), gradientStart, gradientEnd);
        }
        paint.setShader(sweepShader);
        paint.setColor(progressColor);
        // 画进度圆弧，起点偏移8度
        canvas.drawArc(arcBounds, 8, progress * 360, false, paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.size = w;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    public void setStrokeWidth(int width) {
        paint.setStrokeWidth(width);
        invalidate();
    }

}
