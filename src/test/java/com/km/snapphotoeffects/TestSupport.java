package com.km.snapphotoeffects;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the tests share: a photo on disk, waiting for the app's tasks, pixels, touches. */
public final class TestSupport {
    public static final int PHOTO_COLOR = Color.rgb(30, 120, 200);

    private TestSupport() {
    }

    /** Writes a width x height JPEG of one colour, as a camera would leave it. */
    public static File writePhoto(File file, int width, int height) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO_COLOR);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** Runs the main looper, and lets the AsyncTasks' threads work, until the condition holds. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static Bitmap capture(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Whether two colours agree within JPEG's rounding. */
    public static boolean near(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) < 16
                && Math.abs(Color.green(expected) - Color.green(actual)) < 16
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 16
                && Color.alpha(actual) == 255;
    }

    /** The share of the bitmap's pixels, every fourth on each axis, that show the photo. */
    public static float photoShare(Bitmap bitmap) {
        int photo = 0, all = 0;
        for (int y = 0; y < bitmap.getHeight(); y += 4) {
            for (int x = 0; x < bitmap.getWidth(); x += 4, all++) {
                photo += near(PHOTO_COLOR, bitmap.getPixel(x, y)) ? 1 : 0;
            }
        }
        return photo / (float) all;
    }

    /** One finger from the first point through the others, lifted at the last. */
    public static void swipe(View view, float... xy) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        for (int i = 2; i < xy.length; i += 2) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
        }
        int last = xy.length - 2;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + xy.length, MotionEvent.ACTION_UP, xy[last], xy[last + 1], 0));
    }

    /** The device's media store, which Robolectric's own refuses a file path. */
    public static class MediaStoreRecorder extends ContentProvider {
        public static Uri uri;
        public static ContentValues values;

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            MediaStoreRecorder.uri = uri;
            MediaStoreRecorder.values = values;
            return Uri.withAppendedPath(uri, "1");
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
