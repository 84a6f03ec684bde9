// Stands in for the outside drawing library's brush stroke: a small working replacement written
// from its callers. A stroke records one touch path (down, moves, up) and draws it with its
// colour, alpha, size and opacity; each brush subclass changes only how the path is painted.
package com.km.drawonphotolib.brush;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public abstract class BrushStroke {
    private final Path path = new Path();
    private final Paint paint = new Paint();
    // Brushes with random marks draw the same marks on every redraw of one stroke.
    private final long seed = new Random().nextLong();
    private int color = Color.BLACK;
    private int alpha = 255;
    private float size = 10f;
    private int opacity = 255;
    private float param;
    private int spread;
    private int style;
    private float spacing;
    private Paint.Cap strokeCap = Paint.Cap.ROUND;
    private boolean started;
    private float startX, startY, lastX, lastY;

    protected BrushStroke(int style) {
        this.style = style;
    }

    /** Sets the colour; its alpha becomes the stroke's alpha until setAlpha says otherwise. */
    public void setColor(int color) {
        this.color = color;
        this.alpha = Color.alpha(color);
    }

    public int getColor() {
        return color;
    }

    public void setAlpha(int alpha) {
        this.alpha = clamp(alpha);
    }

    public int getAlpha() {
        return alpha;
    }

    public void setSize(float size) {
        this.size = Math.max(1f, size);
    }

    public int getSize() {
        return (int) size;
    }

    /** 0 (invisible) to 255 (opaque); multiplies the alpha. */
    public void setOpacity(int opacity) {
        this.opacity = clamp(opacity);
    }

    public int getOpacity() {
        return opacity;
    }

    public void setParam(float param) {
        this.param = param;
    }

    public float getParam() {
        return param;
    }

    public void setSpread(int spread) {
        this.spread = spread;
    }

    public int getSpread() {
        return spread;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getStyle() {
        return style;
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
    }

    public void setStrokeCap(Paint.Cap cap) {
        this.strokeCap = cap;
    }

    /** Records the touch: DOWN starts the path, MOVE continues it, UP ends it at the finger. */
    public void onTouch(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || !started) {
            path.reset();
            path.moveTo(x, y);
            startX = lastX = x;
            startY = lastY = y;
            started = true;
        } else if (action == MotionEvent.ACTION_MOVE) {
            for (int i = 0; i < event.getHistorySize(); i++) {
                curveTo(event.getHistoricalX(i), event.getHistoricalY(i));
            }
            curveTo(x, y);
        } else if (action == MotionEvent.ACTION_UP) {
            path.lineTo(x, y);
            lastX = x;
            lastY = y;
        }
    }

    public void draw(Canvas canvas) {
        if (!started) {
            return;
        }
        paint.reset();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(strokeCap);
        paint.setStrokeWidth(size);
        paint.setColor(color);
        paint.setAlpha(alpha * opacity / 255);
        drawStroke(canvas, path, paint);
    }

    /** Paints the recorded path; paint already holds colour, alpha, size and cap. */
    protected void drawStroke(Canvas canvas, Path path, Paint paint) {
        canvas.drawPath(path, paint);
    }

    protected float strokeSize() {
        return size;
    }

    protected float spreadOr(float fallback) {
        return spread > 0 ? spread : fallback;
    }

    protected float spacingOr(float fallback) {
        return spacing > 0 ? spacing : fallback;
    }

    protected float paramOr(float fallback) {
        return param > 0 ? param : fallback;
    }

    protected Random strokeRandom() {
        return new Random(seed);
    }

    /** First and last touched points: {startX, startY, endX, endY}. */
    protected float[] ends() {
        return new float[]{startX, startY, lastX, lastY};
    }

    /** Points every step pixels along the path, each {x, y, tangentX, tangentY}. */
    protected List<float[]> samplePath(Path path, float step) {
        List<float[]> points = new ArrayList<>();
        PathMeasure measure = new PathMeasure(path, false);
        step = Math.max(1f, step);
        do {
            float length = measure.getLength();
            for (float d = 0; d <= length; d += step) {
                float[] pos = new float[2];
                float[] tan = new float[2];
                if (measure.getPosTan(d, pos, tan)) {
                    points.add(new float[]{pos[0], pos[1], tan[0], tan[1]});
                }
            }
        } while (measure.nextContour());
        if (points.isEmpty()) {
            points.add(new float[]{startX, startY, 1f, 0f});
        }
        return points;
    }

    private void curveTo(float x, float y) {
        path.quadTo(lastX, lastY, (x + lastX) / 2f, (y + lastY) / 2f);
        lastX = x;
        lastY = y;
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }
}
