package com.km.snapphotoeffects.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class BitmapLoader {

    /**
     * filename is a file path, used both for EXIF and for the file Uri. Returns null if the file
     * is missing or decoding runs out of memory.
     */
    public static Bitmap loadBitmap(Context context, String filename,
                                    int requiredWidth, int requiredHeight) {
        Bitmap b = null;
        Bitmap bitmap = null;
        Uri uri = fileToUri(filename);
        int angle = 0;
        Matrix mat = new Matrix();

        try {
            ExifInterface ei = new ExifInterface(filename);
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations are handled; mirrored and other orientation values
            // leave the angle at 0.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                angle = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                angle = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                angle = 270;
            }

        } catch (Exception e) {
            // Unreadable EXIF data leaves the image unrotated
        }
        mat.postRotate(angle);

        InputStream is = null;
        try {
            is = context.getContentResolver().openInputStream(uri);
            BitmapFactory.Options bo = new BitmapFactory.Options();
            // The first decode only fills outWidth and outHeight. The stream is opened again
            // because that pass consumed it.
            bo.inJustDecodeBounds = true;
            b = BitmapFactory.decodeStream(is, null, bo);
            bo.inSampleSize = calculateInSampleSize(bo, requiredWidth,
                    requiredHeight);
            // The compound assignment truncates back to int: 1 stays 1, 2 becomes 3, 4 becomes 6.
            bo.inSampleSize *= 1.5f;
            StreamUtils.closeQuietly(is);
            is = context.getContentResolver().openInputStream(uri);
            bo.inJustDecodeBounds = false;
            b = BitmapFactory.decodeStream(is, null, bo);

            if (angle != 0) {
                bitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(),
                        b.getHeight(), mat, true);
            } else
                bitmap = b;

        } catch (FileNotFoundException e) {
            Log.e("retro", "file " + filename + " not found");
        } catch (OutOfMemoryError e) {
            if (b != null)
                b.recycle();
            bitmap = null;
            System.gc();
        } finally {
            StreamUtils.closeQuietly(is);
        }
        return bitmap;
    }

    private static Uri fileToUri(String filename) {
        return Uri.fromFile(new File(filename));
    }

    /**
     * Example: 4000x3000 with a 600x600 request uses the shorter side, round(3000/600) = 5.
     * 12,000,000 / 25 = 480,000 is under the 720,000 cap, so 5 is returned. A panorama of
     * 8000x1000 starts at 2 and rises to 4, at which point 500,000 first fits the cap.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and
            // width
            if (width > height) {
                inSampleSize = Math.round((float) height / (float) reqHeight);
            } else {
                inSampleSize = Math.round((float) width / (float) reqWidth);
            }

            // This offers some additional logic in case the image has a strange
            // aspect ratio. For example, a panorama may have a much larger
            // width than height. In these cases the total pixels might still
            // end up being too large to fit into the memory of the device.
            // So we estimate based on the pixels
            final float totalPixels = width * height;

            // Anything more than 2x the requested pixels we'll sample down
            // further
            final float totalReqPixelsCap = reqWidth * reqHeight * 2;

            // This loop also lifts a rounded-down 0 to 1. For 1000x200 the ratio is round(200/600)
            // = 0, and dividing by zero gives infinity.
            while ((totalPixels / (inSampleSize * inSampleSize)) > totalReqPixelsCap) {
                inSampleSize++;
            }
        }
        return inSampleSize;
    }

}
