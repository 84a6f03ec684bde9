/*
 * Robolectric tests of how BitmapLoader picks a decode sample size and of loadBitmap turning an
 * EXIF-rotated JPEG upright.
 */
package com.km.snapphotoeffects.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import com.km.snapphotoeffects.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BitmapLoaderTest {

    /**
     * Only outWidth and outHeight are filled in, so calculateInSampleSize can be fed any image
     * size without a real file.
     */
    private static int sampleSize(int width, int height, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = width;
        options.outHeight = height;
        return BitmapLoader.calculateInSampleSize(options, reqWidth, reqHeight);
    }

    @Test
    public void sampleSizeFollowsTheShorterSideThenThePixelCap() {
        // 500×400 already fits in 600 and stays at 1. 4000×3000 gives 5, which is 3000 / 600 on
        // the shorter side. 8000×1000 gets 4 from the pixel cap, more than its 1000-pixel shorter
        // side alone calls for. 1000×200 stays at 1.
        assertEquals(1, sampleSize(500, 400, 600, 600));
        assertEquals(5, sampleSize(4000, 3000, 600, 600));
        assertEquals(4, sampleSize(8000, 1000, 600, 600));
        assertEquals(1, sampleSize(1000, 200, 600, 600));
    }

    @Test
    public void exifRotationTurnsThePhotoUpright() throws Exception {
        File photo = TestSupport.writePhoto(new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.jpg"), 60, 30);
        ExifInterface exif = new ExifInterface(photo.getPath());
        // ROTATE_90 on a 60×30 photo means the upright image is 30×60; the 100×100 request exceeds
        // both sides, so sampling does not change those sizes.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        Bitmap loaded = BitmapLoader.loadBitmap(RuntimeEnvironment.getApplication(), photo.getPath(), 100, 100);
        assertEquals(30, loaded.getWidth());
        assertEquals(60, loaded.getHeight());
    }
}
