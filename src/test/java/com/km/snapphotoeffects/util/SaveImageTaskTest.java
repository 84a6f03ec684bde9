/*
 * Robolectric tests check that SaveImageTask crops a picture to its non-transparent pixels before
 * saving. They also check which folder under the public DCIM directory it saves into.
 */
package com.km.snapphotoeffects.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.provider.MediaStore;

import com.km.snapphotoeffects.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class SaveImageTaskTest {

    @Test
    public void transparentEdgesAreCroppedBeforeSaving() {
        // Registers TestSupport's MediaStoreRecorder as the provider for the MediaStore authority,
        // so the task's media store calls land in the test.
        Robolectric.setupContentProvider(TestSupport.MediaStoreRecorder.class, MediaStore.AUTHORITY);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only (5, 7) and (14, 12) are opaque, so the visible box spans x 5..14 and y 7..12, that
        // is 10 × 6, as asserted below.
        Bitmap collage = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        collage.setPixel(5, 7, Color.RED);
        collage.setPixel(14, 12, Color.RED);

        // The task runs asynchronously, so the test idles until it starts the share activity and
        // then decodes the file named by the intent's "imageUrl" extra.
        new SaveImageTask(activity, collage, true).execute();
        TestSupport.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity();
        Bitmap saved = BitmapFactory.decodeFile(share.getStringExtra("imageUrl"));
        assertEquals(10, saved.getWidth());
        assertEquals(6, saved.getHeight());
    }

    @Test
    public void saveFolderIsCameraElseFullestDcimFolderElsePictures() throws IOException {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // With nothing in DCIM yet, the Pictures directory is the expected answer.
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                SaveImageTask.getSaveDirectory());

        // This leaves .thumbnails and Facebook with two files each and Screenshots and Old with
        // one each.
        for (String file : new String[]{".thumbnails/a", ".thumbnails/b", "Facebook/a", "Facebook/b",
                "Screenshots/a", "Old/a"}) {
            new File(dcim, file).getParentFile().mkdirs();
            new File(dcim, file).createNewFile();
        }
        // With this file Screenshots also holds two files, and it is the expected answer.
        new File(dcim, "Screenshots/b").createNewFile();
        assertEquals(new File(dcim, "Screenshots"), SaveImageTask.getSaveDirectory());

        // An empty Camera folder is chosen over every fuller DCIM folder.
        new File(dcim, "Camera").mkdirs();
        assertEquals(new File(dcim, "Camera"), SaveImageTask.getSaveDirectory());
    }
}
