package com.km.snapphotoeffects.path;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.RectF;

import com.km.snapphotoeffects.thumbnail.ThreeDEffect;

/**
 * A ThreeDEffect on the editor canvas. Path cells (setDraggable(false)) form the background layer;
 * stickers and text images added through the pickers are foreground items, drawn unclipped.
 */
public class StickerImage extends ThreeDEffect {
    private boolean removable;
    private boolean draggable = true;
    private String imagePath;

    public StickerImage(Bitmap bitmap, Resources resources) {
        super(bitmap, resources);
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        // Only load(Resources, RectF, Path) sets a clip path; an empty one would hide the image.
        clipEnabled = false;
    }

    public void load(Resources resources) {
        placeInitially(resources);
    }

    public void load(Resources resources, RectF rect) {
        positionToRect(resources, rect);
    }

    public void load(Resources resources, RectF rect, Path path) {
        clipEnabled = true;
        positionToPath(resources, rect, path);
    }

    /**
     * Places the unscaled bitmap with its top-left at origin. Only the first placement takes the
     * origin; a 100x50 bitmap at (10,20) gets its centre at (60,45).
     */
    public void load(Resources resources, int[] origin) {
        this.origin = origin;
        setTransformCentered(origin[0] + bitmapWidth / 2f, origin[1] + bitmapHeight / 2f, 1f, 1f, 0f);
    }

    public void set3DEnabled(boolean enabled) {
        shadowPending = enabled;
    }

    public boolean isForeground() {
        return draggable;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public boolean isRemovable() {
        return removable;
    }

    public void setRemovable(boolean removable) {
        this.removable = removable;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getCenterX() {
        return posX;
    }

    public float getCenterY() {
        return posY;
    }

    public float getAngle() {
        return rotation;
    }

    /**
     * Tests the point against the bounds, turned back by the rotation about the bounds centre as
     * draw turns the bitmap.
     */
    public boolean contains(float x, float y) {
        float cx = (left + right) / 2f, cy = (top + bottom) / 2f;
        double cos = Math.cos(-rotation), sin = Math.sin(-rotation);
        float rx = (float) (cx + (x - cx) * cos - (y - cy) * sin);
        float ry = (float) (cy + (x - cx) * sin + (y - cy) * cos);
        return rx >= left && rx <= right && ry >= top && ry <= bottom;
    }

    /**
     * Takes the centre, scale and angle from position. Returns false, changing nothing, when the
     * new bounds would lie off screen.
     */
    public boolean setPosition(StickerItemCallback position) {
        float sx = position.isUpdateScaleXY() ? position.getScaleX() : position.isUpdateScale() ? position.getScale() : scaleX;
        float sy = position.isUpdateScaleXY() ? position.getScaleY() : position.isUpdateScale() ? position.getScale() : scaleY;
        float angle = position.isUpdateAngle() ? position.getAngle() : rotation;
        return setTransform(position.getX(), position.getY(), sx, sy, angle, 0, 0, 0, 0);
    }

    /**
     * Whether moveBy with the same arguments would succeed: the scale stays positive and the new
     * bounds stay on screen.
     */
    public boolean canMoveBy(StickerItemCallback position, float dx, float dy, float dScaleX, float dScaleY) {
        float sx = scaleX + dScaleX, sy = scaleY + dScaleY;
        float x = posX + dx, y = posY + dy;
        // The bounds setTransform derives from a centre and a scale
        float cw = bitmapWidth / 2 * sx, ch = bitmapHeight / 2 * sy;
        return sx > 0 && sy > 0 && !isOffScreen(x - cw, x + cw, y - ch, y + ch);
    }

    /**
     * Shifts the centre and adds to the scale, keeping the angle. The clip path stays, so a path
     * cell's photo moves inside its cell.
     */
    public void moveBy(StickerItemCallback position, float dx, float dy, float dScaleX, float dScaleY) {
        setTransform(posX + dx, posY + dy, scaleX + dScaleX, scaleY + dScaleY, rotation, 0, 0, 0, 0);
    }

    /**
     * A centre, scale and angle that a gesture reports or asks for. The update flags tell which
     * of the uniform scale, the separate x/y scales and the angle apply.
     */
    public static class StickerItemCallback {
        private float x;
        private float y;
        private boolean updateScale;
        private float scale;
        private boolean updateScaleXY;
        private float scaleX;
        private float scaleY;
        private boolean updateAngle;
        private float angle;

        public void set(float x, float y, boolean updateScale, float scale,
                        boolean updateScaleXY, float scaleX, float scaleY,
                        boolean updateAngle, float angle) {
            this.x = x;
            this.y = y;
            this.updateScale = updateScale;
            this.scale = scale;
            this.updateScaleXY = updateScaleXY;
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            this.updateAngle = updateAngle;
            this.angle = angle;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public boolean isUpdateScale() {
            return updateScale;
        }

        public float getScale() {
            return scale;
        }

        public boolean isUpdateScaleXY() {
            return updateScaleXY;
        }

        public float getScaleX() {
            return scaleX;
        }

        public float getScaleY() {
            return scaleY;
        }

        public boolean isUpdateAngle() {
            return updateAngle;
        }

        public float getAngle() {
            return angle;
        }
    }
}
