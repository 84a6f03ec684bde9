package com.km.snapphotoeffects.path;

import android.view.MotionEvent;

/**
 * Turns touches into changes of the touched item. One finger drags it; with two fingers it also
 * scales by their spread and turns by their angle about their midpoint. A touch that goes down
 * and up without moving more than TAP_SLOP is a tap.
 */
public class GestureHandler {
    private static final float TAP_SLOP = 10f;

    private final TouchTarget target;
    private final TouchInfo touch = new TouchInfo();
    // The item's state when the current pointers went down, and the state asked for now
    private final StickerImage.StickerItemCallback start = new StickerImage.StickerItemCallback();
    private final StickerImage.StickerItemCallback next = new StickerImage.StickerItemCallback();
    private Object item;
    private boolean tap;
    private float downX, downY;
    // Midpoint, spread and angle of the pointers when start was taken
    private float anchorX, anchorY, anchorSpan, anchorAngle;

    public GestureHandler(TouchTarget target) {
        this.target = target;
    }

    public boolean onTouchEvent(MotionEvent event) {
        touch.set(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                item = target.findTouchedItem(touch);
                // Only foreground stickers are raised. The background cells move as one layer
                // and keep the grid's order.
                if (item instanceof StickerImage && ((StickerImage) item).isForeground()) {
                    target.bringItemToFront(item, touch);
                }
                tap = true;
                downX = touch.getX();
                downY = touch.getY();
                anchor();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // The gesture goes on from the item's present state with the pointers now down.
                tap = false;
                anchor();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.hypot(touch.getX() - downX, touch.getY() - downY) > TAP_SLOP) {
                    tap = false;
                }
                if (item != null && !tap) {
                    drag();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (item != null && tap) {
                    target.onItemTapped(item, touch);
                }
                item = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                item = null;
                break;
        }
        return true;
    }

    private void anchor() {
        if (item == null || touch.getPointerCount() == 0) {
            return;
        }
        target.reportItemBounds(item, start);
        anchorX = midX();
        anchorY = midY();
        anchorSpan = span();
        anchorAngle = angle();
    }

    private void drag() {
        float ratio = anchorSpan > 0 && span() > 0 ? span() / anchorSpan : 1f;
        float turn = touch.getPointerCount() > 1 ? angle() - anchorAngle : 0f;
        next.set(start.getX() + midX() - anchorX, start.getY() + midY() - anchorY,
                start.isUpdateScale(), start.getScale() * ratio,
                start.isUpdateScaleXY(), start.getScaleX() * ratio, start.getScaleY() * ratio,
                start.isUpdateAngle(), start.getAngle() + turn);
        target.handleItemDrag(item, next, touch);
    }

    private float midX() {
        return touch.getPointerCount() > 1 ? (touch.getXs()[0] + touch.getXs()[1]) / 2f : touch.getX();
    }

    private float midY() {
        return touch.getPointerCount() > 1 ? (touch.getYs()[0] + touch.getYs()[1]) / 2f : touch.getY();
    }

    // Distance between the first two pointers, 0 with one pointer
    private float span() {
        if (touch.getPointerCount() < 2) {
            return 0f;
        }
        return (float) Math.hypot(touch.getXs()[1] - touch.getXs()[0], touch.getYs()[1] - touch.getYs()[0]);
    }

    // Angle in radians of the line from the first pointer to the second, 0 with one pointer
    private float angle() {
        if (touch.getPointerCount() < 2) {
            return 0f;
        }
        return (float) Math.atan2(touch.getYs()[1] - touch.getYs()[0], touch.getXs()[1] - touch.getXs()[0]);
    }

    /**
     * The view whose items the gestures change.
     */
    public interface TouchTarget {
        Object findTouchedItem(TouchInfo info);

        void reportItemBounds(Object item, StickerImage.StickerItemCallback report);

        boolean handleItemDrag(Object item, StickerImage.StickerItemCallback position, TouchInfo info);

        void bringItemToFront(Object item, TouchInfo info);

        void onItemTapped(Object item, TouchInfo info);
    }

    /**
     * The pointers of one touch event. A pointer going up is left out, except on the last one's
     * ACTION_UP, which keeps it and is no longer down.
     */
    public static class TouchInfo {
        private float[] xs = new float[0];
        private float[] ys = new float[0];
        private float[] pressures = new float[0];
        private boolean down;

        void set(MotionEvent event) {
            int action = event.getActionMasked();
            int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
            int count = event.getPointerCount() - (skip < 0 ? 0 : 1);
            xs = new float[count];
            ys = new float[count];
            pressures = new float[count];
            for (int i = 0, j = 0; i < event.getPointerCount(); i++) {
                if (i != skip) {
                    xs[j] = event.getX(i);
                    ys[j] = event.getY(i);
                    pressures[j++] = event.getPressure(i);
                }
            }
            down = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
        }

        public void set(TouchInfo other) {
            xs = other.xs.clone();
            ys = other.ys.clone();
            pressures = other.pressures.clone();
            down = other.down;
        }

        public boolean isDown() {
            return down;
        }

        public float getX() {
            return xs.length > 0 ? xs[0] : 0f;
        }

        public float getY() {
            return ys.length > 0 ? ys[0] : 0f;
        }

        public float[] getXs() {
            return xs;
        }

        public float[] getYs() {
            return ys;
        }

        public float[] getPressures() {
            return pressures;
        }

        public int getPointerCount() {
            return xs.length;
        }
    }
}
