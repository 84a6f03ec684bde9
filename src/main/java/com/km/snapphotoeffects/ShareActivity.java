/*
 * Displays the JPEG whose file path arrives in the "imageUrl" extra and offers one button that
 * sends it to another app. onCreate builds a vertical layout in code: the image fills the height
 * the button leaves free, and the file is kept in imageFile only when the extra is present.
 * shareImage reads that field when the button is clicked, so a missing extra leaves the button
 * doing nothing.
 */
package com.km.snapphotoeffects;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;

/**
 * Shows the saved JPEG named by the "imageUrl" extra and shares it through the system chooser.
 */
public class ShareActivity extends AppCompatActivity {
    /**
     * Null when the intent carried no imageUrl; shareImage checks it before building a Uri.
     */
    private File imageFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String imageUrl = getIntent().getStringExtra("imageUrl");

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (imageUrl != null) {
            imageFile = new File(imageUrl);
            // decodeFile returns null for a file it cannot decode, which leaves the view empty
            // even though imageFile is set and the button can still share the file.
            imageView.setImageBitmap(BitmapFactory.decodeFile(imageUrl));
        }
        // Height 0 with weight 1 gives the image every pixel the button's wrapped height does not
        // take.
        layout.addView(imageView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        Button shareButton = new Button(this);
        shareButton.setText(R.string.share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareImage();
            }
        });
        layout.addView(shareButton, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(layout);
    }

    // The file goes out as a content Uri that the chosen app is allowed to read.
    private void shareImage() {
        // With no file there is nothing to offer, so the click is ignored.
        if (imageFile == null) {
            return;
        }
        // The authority is the package name plus ".fileprovider"; it must match a provider
        // declared for the app, and the file must lie under a path that provider exposes, or
        // getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", imageFile);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the app picked in the chooser open the content Uri; without the grant it cannot
        // read the stream.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, getString(R.string.share)));
    }
}
