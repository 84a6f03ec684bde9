/*
 * Draws one grid thumbnail made of a list of picture effects, the grid's outline paths over them,
 * and an optional selection border. Callers add an effect with addImage and then call applyEffect,
 * which positions the most recently added entry. setPathList supplies the outlines. onDraw paints
 * the effects first and the paths second, both under the scale factor, and then the border in
 * unscaled view coordinates. None of the setters redraw the view, so callers invalidate it
 * themselves.
 */
package com.km.snapphotoeffects.thumbnail;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class StickerViewThumbnailPath extends View {

    /**
     * Held as Object. onDraw and applyEffect act only on entries that are ThreeDEffect instances
     * and pass over any others.
     */
    private ArrayList<Object> images;
    private float scaleFactor;

    private int strokeWidth;
    private int color;
    private Paint pathPaint;
    /**
     * Outlines drawn on top of the effects. While this is null, onDraw draws no outlines.
     */
    private List<Path> pathList;

    public Paint borderPaint;
    private boolean viewSelected;

    /**
     * Each constructor in the chain sets the software layer type again, though the three-argument
     * constructor has already done so on API 11 and above.
     */
    public StickerViewThumbnailPath(Context context) {
        this(context, null);
        if (Build.VERSION.SDK_INT >= 11) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public StickerViewThumbnailPath(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (Build.VERSION.SDK_INT >= 11) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public StickerViewThumbnailPath(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        images = new ArrayList<>();
        this.scaleFactor = 1f;
        this.strokeWidth = 5;
        this.color = Color.WHITE;
        borderPaint = new Paint();
        borderPaint.setStrokeWidth(10);
        borderPaint.setAntiAlias(true);
        borderPaint.setDither(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeJoin(Paint.Join.ROUND);
        borderPaint.setStrokeCap(Paint.Cap.ROUND);
        borderPaint.setColor(Color.parseColor("#FF4081"));
        pathPaint = new Paint();
        pathPaint.setStrokeWidth(strokeWidth);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setColor(color);
        pathPaint.setStrokeCap(Paint.Cap.SQUARE);
        pathPaint.setAntiAlias(true);
        pathPaint.setDither(true);
        // Software rendering keeps the BlurMaskFilter shadow that ThreeDEffect paints, which
        // hardware-accelerated canvases on many Android versions do not apply.
        if (Build.VERSION.SDK_INT >= 11) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public void addImage(Object image) {
        images.add(image);

    }

    /**
     * At least one image must have been added first, because the last entry is read at count - 1
     * and an empty list throws. A null rect leads to placeInitially, a rect with a path leads to
     * positionToPath, and a rect alone leads to positionToRect. A last entry that is not a
     * ThreeDEffect is left untouched.
     */
    public void applyEffect(Context context, final RectF rect, final Path path) {
        Resources resources = context.getResources();
        int count = images.size();
        if (rect == null) {
            if (images.get(count - 1) instanceof ThreeDEffect) {
                ((ThreeDEffect) images.get(count - 1)).placeInitially(resources);
            }
        } else if (path != null) {
            if (images.get(count - 1) instanceof ThreeDEffect) {
                ((ThreeDEffect) images.get(count - 1)).positionToPath(resources, rect, path);
            }
        } else {
            if (images.get(count - 1) instanceof ThreeDEffect) {
                ((ThreeDEffect) images.get(count - 1)).positionToRect(resources, rect);
            }
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = images.size();
        canvas.save();

        // Scales about the canvas centre, and the default factor of 1 leaves drawing unchanged.
        // The surrounding save and restore keep the border below out of the scaling.
        canvas.scale(scaleFactor, scaleFactor, canvas.getWidth() / 2, canvas.getHeight() / 2);
        for (int i = 0; i < count; i++) {
            // Finished effects stay in the list but are skipped here.
            if (images.get(i) instanceof ThreeDEffect &&
                    !((ThreeDEffect) images.get(i)).isFinished()) {
                ((ThreeDEffect) images.get(i)).draw(canvas);
            }

        }
        // Paths are drawn after the effects so the white outlines sit on top of the pictures.
        if(pathList!=null) {
            for (int i = 0; i < pathList.size(); i++) {
                canvas.drawPath(pathList.get(i), pathPaint);
            }
        }
        canvas.restore();

        // Drawn after restore, so the border follows the view size whatever the scale factor.
        if (viewSelected) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), borderPaint);
        }

    }

    /**
     * Returns the field itself rather than a copy, so changes the caller makes alter what onDraw
     * paints.
     */
    public ArrayList<Object> getImages() {
        return images;
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public void setPathList(List<Path> pathList) {
        this.pathList = pathList;
    }

    public void clearImages() {
        images.clear();
    }

    /**
     * Does not redraw the view. ThumbnailStrip calls invalidate after each change.
     */
    public void setViewSelected(boolean viewSelected) {
        this.viewSelected = viewSelected;
    }
}
