/*
 * Saves a bitmap as a JPEG in a public photo folder on a background thread, behind a
 * non-cancelable progress dialog. onPreExecute names the file and shows the dialog. doInBackground
 * can trim transparent borders, then writes the file and registers it with the media store.
 * onPostExecute reports the outcome, opens ShareActivity on success and recycles the bitmap; the
 * saved flag carries the outcome between the threads.
 */
package com.km.snapphotoeffects.util;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.km.snapphotoeffects.R;
import com.km.snapphotoeffects.ShareActivity;

import java.io.File;
import java.io.FileOutputStream;

public class SaveImageTask extends AsyncTask<Void, Void, Void> {
	private final Context context;
	private Bitmap bitmap;
	private ProgressDialog progressDialog;
	private boolean cropToContent = false;
	private File outputFile;
	private File saveDirectory = getSaveDirectory();
	private boolean saved = false;

	public SaveImageTask(Context context, Bitmap bitmap, boolean cropToContent) {
		this.context = context;
		this.bitmap = bitmap;
		this.cropToContent = cropToContent;
	}

	@Override
	protected void onPreExecute() {
		String filename = context.getString(R.string.app_name)
				+ System.currentTimeMillis() + ".jpg";
		outputFile = new File(saveDirectory, filename);

		// The context must be able to show a dialog, such as an Activity.
		progressDialog = new ProgressDialog(context);
		progressDialog.setCancelable(false);
		progressDialog.setMessage(context.getString(R.string.saving_image));
		progressDialog.show();
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		// A bitmap that is already recycled is skipped, leaving saved false, so the failure toast
		// appears.
		if (!bitmap.isRecycled()) {
			if (!outputFile.getParentFile().exists()) {
				outputFile.getParentFile().mkdirs();
			}
			FileOutputStream fos = null;
			try {
				if (cropToContent) {
					// A fully transparent bitmap crops to null, so compress then throws and the
					// save is reported as failed.
					bitmap = cropTransparentEdges(bitmap);
				}
				fos = new FileOutputStream(outputFile);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
				fos.flush();
				fos.close();
				// A failure while registering with the media store also lands in the catch and
				// reports the save as failed.
				saved = true;

				ContentValues cv = new ContentValues();
				cv.put(MediaStore.Images.Media.DATA, outputFile.getPath());
				cv.put(MediaStore.Images.Media.DATE_TAKEN,
						outputFile.lastModified());
				context.getContentResolver().insert(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
				context.getContentResolver().notifyChange(
						Uri.parse("file://" + outputFile.getPath()), null);
			} catch (Exception e) {
				StreamUtils.closeQuietly(fos);
				e.printStackTrace();
				saved = false;
			}
		}

		return null;
	}

	protected void onPostExecute(Void result) {
		progressDialog.dismiss();
		if (saved) {
			Toast.makeText(context, context.getString(R.string.msg_photo_saved),
					Toast.LENGTH_LONG).show();

			Intent shareIntent = new Intent(context, ShareActivity.class);
			shareIntent.putExtra("imageUrl", outputFile.getAbsolutePath());
			context.startActivity(shareIntent);
		} else {
			Toast.makeText(context,
					context.getString(R.string.msg_saving_failed),
					Toast.LENGTH_LONG).show();
		}
		// The caller's bitmap is recycled here unless cropping replaced it, so the caller must not
		// draw it after execute.
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
		super.onPostExecute(result);
	}

	/**
	 * The bounds start inverted (top at height, bottom at -1, and so on), so if no pixel has alpha
	 * above zero, the check below fails and null is returned. Example: in a 100x100 bitmap whose
	 * only visible pixels span x 10..19 and y 30..39, the result is the 10x10 region at (10, 30).
	 */
	private Bitmap cropTransparentEdges(Bitmap bitmap) {
		Bitmap result = null;
		int top = bitmap.getHeight();
		int bottom = -1;
		int left = bitmap.getWidth();
		int right = -1;

		for (int y = 0; y < bitmap.getHeight(); y++) {
			for (int x = 0; x < bitmap.getWidth(); x++) {
				// Alpha is the top byte of the ARGB pixel int.
				int alpha = (bitmap.getPixel(x, y) >> 24) & 255;
				if (alpha > 0) {
					if (x < left) {
						left = x;
					}
					if (x > right) {
						right = x;
					}
					if (y < top) {
						top = y;
					}
					if (y > bottom) {
						bottom = y;
					}
				}
			}
		}

		if (right >= left && bottom >= top) {
			result = Bitmap.createBitmap(bitmap, left, top, right - left + 1,
					bottom - top + 1);
		}
		return result;
	}

	// Prefers DCIM/Camera, otherwise a matching DCIM subfolder, else Pictures
	public static File getSaveDirectory() {
		// Example: with no DCIM/Camera folder and subfolders holding 5 and 12 entries, the
		// 12-entry folder wins. A tie keeps the folder listed earlier, and an empty folder is
		// never picked, since its count must exceed zero.
		File dcimDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		File directory = new File(dcimDirectory, "Camera");
		if (!directory.exists() || !directory.isDirectory()) {
			File[] children = dcimDirectory.listFiles();
			directory = null;
			if (children != null && children.length > 0) {
				int maxCount = 0;
				for (File child : children) {
					if (child.isDirectory() && child.listFiles().length > maxCount
							&& !child.getName().equalsIgnoreCase(".thumbnails")
							&& !child.getName().equalsIgnoreCase("Facebook")) {
						maxCount = child.listFiles().length;
						directory = child;
					}
				}
			}
			if (directory == null) {
				directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			}
		}
		return directory;
	}
}
