/*
 * Draws equal-width horizontal segments, one per color in array order, along the shape's vertical
 * center with the given stroke width.
 */
package app.ui.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.shapes.Shape;

public class ColorStripShape extends Shape {

    private float strokeWidth;
    private int[] colors;

    public ColorStripShape(float strokeWidth, int[] colors) {
        this.strokeWidth = strokeWidth;
        this.colors = colors;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Each segment covers an equal fraction of the width: 4 colors at width 200 give 0–50,
        // 50–100, 100–150, 150–200. An empty array makes this infinite, but the loop then draws
        // nothing.
        float stripWidth = 1 / (float) colors.length;
        paint.setStrokeWidth(strokeWidth);
        int index = 0;
        for(int color : colors) {
            paint.setColor(color);
            float startX = index * stripWidth * getWidth();
            float stopX = (++index) * stripWidth * getWidth();
            canvas.drawLine(startX, getHeight()/2f, stopX, getHeight()/2f, paint);
        }
    }
}
