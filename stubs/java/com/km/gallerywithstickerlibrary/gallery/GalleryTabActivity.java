// Stands in for the outside gallery library's picker screen: a small working replacement written
// from its callers (MainActivity.openGallery and onActivityResult). It lists the jpg, jpeg and png
// files under the public Pictures and DCIM folders; a tap returns the file's path.
package com.km.gallerywithstickerlibrary.gallery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.km.gallerywithstickerlibrary.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Shows the title extra and the images found on shared storage. A tap finishes with RESULT_OK and
 * the file's absolute path in extra "path"; back leaves with RESULT_CANCELED.
 */
public class GalleryTabActivity extends Activity {

    /** Folders deeper than this below Pictures or DCIM are not searched. */
    private static final int MAX_DEPTH = 8;

    private final List<File> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);

        findImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        findImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        // Newest first, as a gallery shows them; the path breaks ties so the order is fixed.
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                int byDate = Long.compare(b.lastModified(), a.lastModified());
                return byDate != 0 ? byDate : a.getAbsolutePath().compareTo(b.getAbsolutePath());
            }
        });

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(this);
        title.setId(R.id.gallery_title);
        String titleText = getIntent().getStringExtra(GalleryConstants.EXTRA_TITLE);
        if (titleText != null) {
            title.setText(titleText);
        } else {
            title.setText(R.string.gallery_default_title);
        }
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        title.setTextColor(Color.WHITE);
        title.setBackgroundColor(Color.DKGRAY);
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setPadding(dp(16), dp(12), dp(16), dp(12));
        root.addView(title, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout.LayoutParams fill = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f);
        if (images.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setId(R.id.gallery_empty);
            empty.setText(R.string.gallery_no_images);
            empty.setTextColor(Color.DKGRAY);
            empty.setGravity(Gravity.CENTER);
            root.addView(empty, fill);
        } else {
            ListView list = new ListView(this);
            list.setId(R.id.gallery_list);
            list.setAdapter(new ImageAdapter());
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent result = new Intent();
                    result.putExtra("path", images.get(position).getAbsolutePath());
                    setResult(RESULT_OK, result);
                    finish();
                }
            });
            root.addView(list, fill);
        }
        setContentView(root);
    }

    /** Adds the image files under dir, and in its subfolders, skipping hidden ones. */
    private void findImages(File dir) {
        findImages(dir, 0);
    }

    private void findImages(File dir, int depth) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.getName().startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                if (depth < MAX_DEPTH) {
                    findImages(file, depth + 1);
                }
            } else if (isImage(file.getName())) {
                images.add(file);
            }
        }
    }

    private static boolean isImage(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png");
    }

    /** Decodes a small copy of the image, about size pixels on its shorter side, or null. */
    private static Bitmap decodeThumbnail(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (Math.min(options.outWidth, options.outHeight) / (sample * 2) >= size) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** One row per image: its thumbnail and its file name. */
    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public File getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                row = new LinearLayout(GalleryTabActivity.this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(dp(8), dp(4), dp(8), dp(4));
                ImageView thumb = new ImageView(GalleryTabActivity.this);
                thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                row.addView(thumb, new LinearLayout.LayoutParams(dp(72), dp(72)));
                TextView name = new TextView(GalleryTabActivity.this);
                name.setTextColor(Color.BLACK);
                name.setPadding(dp(12), 0, 0, 0);
                row.addView(name, new LinearLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
            File file = images.get(position);
            ((ImageView) row.getChildAt(0)).setImageBitmap(
                    decodeThumbnail(file.getAbsolutePath(), dp(72)));
            ((TextView) row.getChildAt(1)).setText(file.getName());
            return row;
        }
    }
}
