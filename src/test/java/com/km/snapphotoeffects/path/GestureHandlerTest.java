/*
 * Drives StickerViewPath with hand-built MotionEvents to check how GestureHandler moves, scales,
 * turns and taps a sticker. Each test starts from one 40x40 sticker placed with its top-left at
 * (140,140), which puts its centre at (160,160) in the tests' numbers, and a tap listener that
 * records the tapped item.
 */
package com.km.snapphotoeffects.path;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.km.snapphotoeffects.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Touches on the editor canvas: drag, pinch and tap of a sticker. */
@RunWith(RobolectricTestRunner.class)
public class GestureHandlerTest {
    private StickerViewPath view;
    private StickerImage sticker;
    private Object tapped;

    @Before
    public void placeSticker() {
        // The view is never attached to a window, so it is laid out by hand at 320x320; otherwise
        // it would have zero size.
        view = new StickerViewPath(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 320, 320);
        view.setOnTapListener((item, info, id) -> tapped = item);
        sticker = new StickerImage(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888), view.getResources());
        view.addItem(sticker);
        view.applyOriginToItem(view.getContext(), true, new int[]{140, 140});
    }

    /**
     * Builds one MotionEvent from x,y pairs, giving pointer i the id i and pressure 1, with the
     * same time for down and event.
     */
    private void touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
        }
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void pinchScalesAndTurnsTheSticker() {
        touch(MotionEvent.ACTION_DOWN, 140, 160);
        // The new pointer's index, 1, is packed into the action bits, so this is the second finger
        // going down at (180,160).
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 140, 160, 180, 160);
        touch(MotionEvent.ACTION_MOVE, 160, 120, 160, 200);
        assertEquals(2, sticker.getScaleX(), 0.001);
        assertEquals(Math.PI / 2, sticker.getAngle(), 0.001);
        assertEquals(160, sticker.getCenterX(), 0.001);
        assertNull(tapped);
    }

    @Test
    public void aTouchThatMovesDragsAndOnlyAStillOneTaps() {
        // The first move is hypot(10,5), about 11.2 pixels from the down point, past the 10-pixel
        // slop, so the touch becomes a drag; the centre follows the finger by +15 in x to 175, and
        // the up is not a tap.
        TestSupport.swipe(view, 160, 160, 170, 165, 175, 160);
        assertEquals(175, sticker.getCenterX(), 0.001);
        assertNull(tapped);
        // This touch moves only hypot(2,1), about 2.2 pixels, inside the slop, so it stays a tap,
        // and it lands on the sticker at its new centre (175,160).
        TestSupport.swipe(view, 175, 160, 177, 161);
        assertSame(sticker, tapped);
    }
}
