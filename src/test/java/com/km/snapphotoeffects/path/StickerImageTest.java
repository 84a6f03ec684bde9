/*
 * Robolectric unit tests pin down where StickerImage puts a bitmap for each load overload and how
 * setPosition and canMoveBy refuse moves that leave the screen. Each test builds a fresh
 * StickerImage from a solid bitmap made by red() and calls load before reading the centre and
 * scale. Pixel checks render through draw() onto a blank canvas, so a red pixel shows the image
 * reached that spot and a zero pixel shows it did not.
 */
package com.km.snapphotoeffects.path;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Where ThreeDEffect/StickerImage put a bitmap, and the off-screen rule. */
@RunWith(RobolectricTestRunner.class)
public class StickerImageTest {
    /**
     * The Robolectric application's resources, passed to the constructor and to every load call.
     */
    private final Resources res = RuntimeEnvironment.getApplication().getResources();

    /**
     * Opaque red fills every pixel, so any canvas pixel equal to Color.RED can only have come from
     * the sticker.
     */
    private static Bitmap red(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        return bitmap;
    }

    /**
     * A new 300×300 ARGB_8888 bitmap starts all zero (transparent), so a pixel still equal to 0
     * after drawing means the image drew nothing there.
     */
    private static Bitmap draw(StickerImage image) {
        Bitmap canvas = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        image.draw(new Canvas(canvas));
        return canvas;
    }

    @Test
    public void pickedStickerSitsUnscaledAtItsTopLeftAndDrawsUnclipped() {
        StickerImage sticker = new StickerImage(red(100, 50), res);
        // Top-left at (10, 20) with an unscaled 100×50 bitmap gives a centre of 10 + 50 = 60 and
        // 20 + 25 = 45.
        sticker.load(res, new int[]{10, 20});
        assertEquals(60, sticker.getCenterX(), 0);
        assertEquals(45, sticker.getCenterY(), 0);
        assertEquals(1, sticker.getScaleX(), 0);

        Bitmap drawn = draw(sticker);
        // (12, 22) and (108, 68) lie just inside the rectangle 10..110 × 20..70, and (112, 45)
        // lies just past its right edge at x = 110.
        assertEquals(Color.RED, drawn.getPixel(12, 22));
        assertEquals(Color.RED, drawn.getPixel(108, 68));
        assertEquals(0, drawn.getPixel(112, 45));
    }

    @Test
    public void cellPhotoIsCentredOnItsCellAndClippedToIt() {
        StickerImage cell = new StickerImage(red(100, 100), res);
        // The scale set before load must survive it, as the getScaleX check below shows.
        cell.setScaleX(2);
        cell.setScaleY(2);
        Path shape = new Path();
        shape.addRect(50, 50, 150, 100, Path.Direction.CW);
        // The cell 50..150 × 50..100 has its centre at (100, 75); the 100×100 bitmap at scale 2
        // spans y −25..175 around it, so (100, 120) is inside the image but outside the cell, and
        // a zero there proves the clip.
        cell.load(res, new RectF(50, 50, 150, 100), shape);
        assertEquals(100, cell.getCenterX(), 0);
        assertEquals(75, cell.getCenterY(), 0);
        assertEquals(2, cell.getScaleX(), 0);

        Bitmap drawn = draw(cell);
        assertEquals(Color.RED, drawn.getPixel(100, 75));
        assertEquals("outside the cell", 0, drawn.getPixel(100, 120));
    }

    @Test
    public void placingAgainKeepsAnOnScreenImageWhereItIs() {
        RectF rect = new RectF(50, 50, 150, 100);
        Path shape = new Path();
        shape.addRect(rect, Path.Direction.CW);
        StickerImage cell = new StickerImage(red(100, 100), res);
        // Loading twice into the same cell must leave the centre at the cell's middle, y = 75,
        // rather than moving it again.
        cell.load(res, rect, shape);
        cell.load(res, rect, shape);
        assertEquals(75, cell.getCenterY(), 0);
        StickerImage boxed = new StickerImage(red(100, 100), res);
        boxed.load(res, rect);
        boxed.load(res, rect);
        assertEquals(75, boxed.getCenterY(), 0);
        StickerImage placed = new StickerImage(red(100, 100), res);
        // No box is given here, so the test records whatever centre the first load picks and
        // checks only that a second load keeps it.
        placed.load(res);
        float y = placed.getCenterY();
        placed.load(res);
        assertEquals(y, placed.getCenterY(), 0);
    }

    @Test
    public void movesThatLeaveTheScreenAreRefused() {
        StickerImage sticker = new StickerImage(red(100, 50), res);
        sticker.load(res, new int[]{10, 20});
        // The first two arguments of set are the target centre x and y, as the getCenterX checks
        // after setPosition show; the other arguments keep the same values in both calls.
        StickerImage.StickerItemCallback to = new StickerImage.StickerItemCallback();

        to.set(-500, 45, true, 1, false, 1, 1, false, 0);
        // A centre at x = −500 puts the 100-wide sticker far off the left edge, so setPosition
        // returns false and the centre stays at 60.
        assertFalse(sticker.setPosition(to));
        assertEquals(60, sticker.getCenterX(), 0);
        to.set(150, 45, true, 1, false, 1, 1, false, 0);
        assertTrue(sticker.setPosition(to));
        assertEquals(150, sticker.getCenterX(), 0);

        // A shift of −1000 in x is refused, while a small shift of 5, 5 with the last two
        // arguments at 0.5 is allowed.
        assertFalse(sticker.canMoveBy(to, -1000, 0, 0, 0));
        assertTrue(sticker.canMoveBy(to, 5, 5, 0.5f, 0.5f));
    }
}
