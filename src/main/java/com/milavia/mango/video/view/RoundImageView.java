/*
 * An ImageView that draws its picture clipped to a circle, a rounded rectangle or an oval, chosen
 * by shapeType, with an optional stroke around the edge. Layout sets the geometry: onMeasure
 * squares the view and sets the radius for circles, and onSizeChanged builds the inset rect used
 * by the other two shapes. Every draw rebuilds a BitmapShader from the current drawable,
 * center-crops it through the shared matrix, fills the shape with it, and then strokes the same
 * outline with borderPaint. The superclass's drawing is never called.
 */
package com.milavia.mango.video.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

import com.bjygwh.duqu.video.R;


public class RoundImageView extends AppCompatImageView {

    //圆形角度
    public float circleRadius;
    /**
     * The uniform corner radius, used only when all four per-corner radii are 0.
     */
    public float cornerRadius;
    public float topLeftRadius;
    public float topRightRadius;
    public float bottomRightRadius;
    public float bottomLeftRadius;

    //描边属性
    public float borderWidth;
    public int borderColor;

    public Paint fillPaint;
    public Paint borderPaint;
    public Path path;
    public Matrix matrix;
    public RectF rect;

    //形状：0 圆形，1 圆角矩形，2 椭圆
    public int shapeType;
    public BitmapShader shader;
    /**
     * Side of the square in circle mode; onMeasure sets it and updateShader reads it.
     */
    public int viewSize;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.RoundImageView, defStyleAttr, 0);

        // The shape defaults to 2, the oval.
        shapeType = typedArray.getInt(R.styleable.RoundImageView_shapeType, 2);
        //默认白色描边
        borderColor = typedArray.getColor(R.styleable.RoundImageView_borderColor, Color.WHITE);

        borderWidth = typedArray.getDimension(R.styleable.RoundImageView_borderWidth, 0);

        // Defaults to 10 dp, converted to whole pixels.
        cornerRadius = typedArray.getDimension(R.styleable.RoundImageView_cornerRadius,
                dpToPx(10));

        topLeftRadius = typedArray.getDimension(R.styleable.RoundImageView_topLeftRadius,
                0);

        bottomLeftRadius = typedArray.getDimension(R.styleable.RoundImageView_bottomLeftRadius,
                0);
        topRightRadius = typedArray.getDimension(R.styleable.RoundImageView_topRightRadius,
                0);
        bottomRightRadius =
                typedArray.getDimension(R.styleable.RoundImageView_bottomRightRadius, 0);
        typedArray.recycle();

        initPaints();
    }

    /**
     * The cast truncates to an int, so fractional pixels are dropped.
     */
    public final int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    public final Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable's own bitmap is used as is, with no rasterising.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Non-bitmap drawables are rasterised at intrinsic size; a drawable without one (-1) is
        // rasterised at the view size instead.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.max(getWidth(), 1);
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.max(getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    public final void initPaints() {
        path = new Path();
        matrix = new Matrix();
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public final void buildCornerPath() {
        path.reset();
        // Setting any one corner switches to per-corner mode, and corners left at 0 then become
        // square.
        if (topLeftRadius == 0 && bottomLeftRadius == 0
                && topRightRadius == 0 && bottomRightRadius == 0) {
            path.addRoundRect(rect, new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                            cornerRadius, cornerRadius, cornerRadius, cornerRadius},
                    Path.Direction.CW);
        } else {
            path.addRoundRect(rect, new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                            bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius},
                    Path.Direction.CW);
        }
    }

    /**
     * Returns with the shader unchanged when there is no drawable.
     */
    public final void updateShader() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }

        Bitmap bitmap = drawableToBitmap(drawable);

        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        float scale = 1.0f;

        // Circle mode scales the shorter bitmap side to viewSize and centers the crop. For
        // example, a 400x200 bitmap in a 100-pixel circle gets scale 0.5 and is shifted 50 left
        // and 0 up.
        if (shapeType == 0) {
            int w = Math.min(bitmap.getWidth(), bitmap.getHeight());
            scale = viewSize * 1.0f / w;
            float dx = (scale * bitmap.getWidth() - viewSize) / 2f;
            float dy = (scale * bitmap.getHeight() - viewSize) / 2f;

            matrix.setTranslate(-dx, -dy);

        } else if (shapeType == 1 || shapeType == 2) {
            // The other shapes scale the bitmap until it covers the whole view, then center it.
            // For example, 150x150 in a 300x200 view gives scale max(2, 1.33) = 2, so the 300x300
            // result is shifted 0 left and 50 up.
            if (bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()) {
                scale = Math.max(getWidth() * 1.0f / bitmap.getWidth(),
                        getHeight() * 1.0f / bitmap.getHeight());
                float dx = (scale * bitmap.getWidth() - getWidth()) / 2f;
                float dy = (scale * bitmap.getHeight() - getHeight()) / 2f;

                matrix.setTranslate(-dx, -dy);
            }
        }
        // preScale places the scale before the translation, so the offsets above are in view
        // pixels, applied after scaling.
        matrix.preScale(scale, scale);

        shader.setLocalMatrix(matrix);
        shader.setLocalMatrix(matrix);
        fillPaint.setShader(shader);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Stroke color and width are applied on every draw, so changing the fields and
        // invalidating is enough to update them.
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        if(getDrawable() == null) {
            return;
        }
        // Rebuilding the shader on each draw lets it follow new drawables and sizes.
        updateShader();

        // Shapes 1 and 2 draw into rect, which exists only after onSizeChanged has run.
        if(shapeType == 1) {
            buildCornerPath();
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, borderPaint);
        } else if(shapeType == 0) {
            // The center lies at circleRadius plus half the stroke, which is half of viewSize. For
            // example, size 200 with stroke 4 gives radius 98 and center 100.
            canvas.drawCircle(circleRadius + borderWidth / 2, circleRadius + borderWidth / 2,
                    circleRadius, fillPaint);
            canvas.drawCircle(circleRadius + borderWidth / 2, circleRadius + borderWidth / 2,
                    circleRadius, borderPaint);
        } else {
            canvas.drawOval(rect, fillPaint);
            canvas.drawOval(rect, borderPaint);
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(shapeType == 0) {
            // The square takes the smaller of the two spec sizes, so a 300x200 spec gives a
            // 200x200 view.
            int viewSize = Math.min(MeasureSpec.getSize(widthMeasureSpec),
                    MeasureSpec.getSize(heightMeasureSpec));

            this.viewSize = viewSize;

            // viewSize / 2 is integer division, so an odd size loses half a pixel: 201 gives 100.
            circleRadius = viewSize / 2 - borderWidth / 2;
            setMeasuredDimension(viewSize, viewSize);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if(shapeType == 1 || shapeType == 2) {
            // Insetting by half the stroke width keeps the whole stroke inside the view bounds.
            rect = new RectF(borderWidth / 2, borderWidth / 2, w - borderWidth / 2,
                    h - borderWidth / 2);
        }
    }

}
