/*
 * Draws extra segment lines on top of the inherited bar. drawExtras reads four coordinates per
 * segment from points and colors each segment according to where it ends relative to the current
 * progress point.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class SpeechProgressBar extends StickyProgressBar {

  public SpeechProgressBar(Context context) {
    this(context, null);
  }

  public SpeechProgressBar(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SpeechProgressBar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }
  
  @Override
  public void drawExtras(Canvas canvas) {
    
    // 绘制锯齿点
    this.paint.setStrokeWidth(3);
    // 绘制段线
    for (int i = 0; i < pointCount; i++) {
      float sx = points[i * 4 + 0];
      float sy = points[i * 4 + 1];
      float ex = points[i * 4 + 2];
      float ey = points[i * 4 + 3];
      // A segment whose end x lies left of the progress point uses activeColor; one ending exactly
      // on the point or past it uses inactiveColor.
      if (ex < getProgressPointX()) {
        this.paint.setColor(activeColor);
      } else {
        this.paint.setColor(inactiveColor);
      }
      canvas.drawLine(sx, sy, ex, ey, this.paint);
    }
    
  }

}
