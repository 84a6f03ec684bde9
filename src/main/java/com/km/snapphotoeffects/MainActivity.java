/*
 * Home screen that shows a cross-promotion strip and lets the user pick one image to edit. A pick
 * passes through steps that share request code 300: requestStoragePermissionAndPick checks for
 * storage write access or asks for it, openGallery starts the gallery for a result, and
 * onActivityResult hands the chosen path to StickerActivityPath. onRequestPermissionsResult
 * resumes the chain after the system permission dialog, or offers app settings when access is
 * refused. Destroying the screen clears and stops the shared image loader.
 */
package com.km.snapphotoeffects;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.dexati.adclient.AdManager;
import com.dexati.adclient.CrossPromotion;
import com.km.gallerywithstickerlibrary.gallery.GalleryConstants;
import com.km.gallerywithstickerlibrary.gallery.GalleryTabActivity;
import com.km.snapphotoeffects.path.StickerActivityPath;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
    ArrayList<String> pathList;
    /**
     * featureKeys, featureTitles, featurePackages and the icons built in onCreate are parallel
     * arrays: index i of each describes the same promoted app, so all four must keep the same
     * length and order.
     */
    private static String[] featureKeys = new String[]{
            "animalbackground",
            "doubleit",
            "sixpack",
            "repeater",
            "crazyhair",
            "carframes",
            "ghostinpic",
            "callerlocation",
            "cutpaste",
            "faceswap",
            "nameart",
            "quotes"
    };
    private static String[] featureTitles = new String[]{
            "Animal Backgrounds",
            "Twin Photo",
            "6 Pack Photo",
            "Repeat Mirror",
            "Crazy Hair",
            "Car Frames",
            "Ghost in Photo",
            "Caller Location",
            "Cut Paste Pro",
            "Face Swap",
            "Name Art",
            "Picture Quotes"
    };
    private static String[] featurePackages = new String[]{
            "com.km.animalphotobackgrounds",
            "com.km.doublemyphoto",
            "com.km.sixpackbody",
            "com.km.repeater",
            "com.km.crazyhairbooth",
            "com.km.carframes",
            "com.prankdesk.ghostinphotoprank",
            "com.mah.calldetailscreen",
            "com.km.cutpaste.util",
            "com.km.faceswap",
            "com.km.nameart",
            "com.km.picturequotes"
    };
    final String referrerQuery = "&referrer=utm_source%3Dsocialsharehome%26utm_medium%3D";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AdManager.init(getApplication());
        AdManager.init(getApplication());
        LinearLayout adView = findViewById(R.id.adViewBottom);
        // Same index order as featureKeys; reordering one array without the others pairs icons
        // with the wrong titles.
        Integer[] featureIcons = new Integer[]{
                R.drawable.animalbackground,
                R.drawable.doubleit,
                R.drawable.sixpack,
                R.drawable.repeater,
                R.drawable.crazyhair,
                R.drawable.carframes,
                R.drawable.ghostinpic,
                R.drawable.callerlocation,
                R.drawable.cutpaste,
                R.drawable.faceswap,
                R.drawable.nameart,
                R.drawable.quotes
        };
        CrossPromotion.show(getApplication(), adView, 6, featureKeys, featureTitles, featurePackages, featureIcons);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Takes a View so it can serve as a click handler. Request code 300 is the one that both the
     * permission callback and onActivityResult treat as an image pick.
     */
    public void onClickCreateCollage(View view) {
        requestStoragePermissionAndPick(300);
    }

    /**
     * Opens the gallery at once when write access is already held, and also on API levels below
     * 11, where no check is made. Otherwise it asks for access, and the answer arrives in
     * onRequestPermissionsResult under the same requestCode. Once access is held, only code 300
     * does anything.
     */
    private void requestStoragePermissionAndPick(final int requestCode) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

            if (ContextCompat.checkSelfPermission(this,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                    // After an earlier refusal, the rationale stays on screen, and the request is
                    // sent only when its action is tapped.
                    Snackbar.make(findViewById(R.id.activity_main), R.string.permission_rationale_rw, Snackbar.LENGTH_INDEFINITE).setAction(R.string.done, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActivityCompat.requestPermissions(MainActivity.this,
                                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    requestCode);
                        }
                    }).show();
                } else {
                    ActivityCompat.requestPermissions(this,
                            new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            requestCode);


                }
            } else {
                switch (requestCode) {
                    case 300:
                        openGallery();
                        break;
                }
            }
        } else {
            switch (requestCode) {
                case 300:
                    openGallery();
                    break;

            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Code 102 only reports the outcome, while code 300 goes on to the gallery. On API 14 and
        // 15 the grant value is ignored and access is assumed, but an empty grantResults, as when
        // the request is interrupted, always takes the refusal branch.
        switch (requestCode) {
            case 102: {
                if ((grantResults.length > 0) && ((grantResults[0] == PackageManager.PERMISSION_GRANTED) || (Build.VERSION.SDK_INT == 14) || (Build.VERSION.SDK_INT == 15))) {
                    Snackbar.make(findViewById(R.id.activity_main), R.string.permision_available_rw, Snackbar.LENGTH_SHORT).show();

                } else {
                    // The indefinite snackbar's action opens this app's settings page, so access
                    // can be granted by hand.
                    Snackbar.make(findViewById(R.id.activity_main), R.string.write_permissions_not_granted_go_to_setting, Snackbar.LENGTH_INDEFINITE).setAction(R.string.goToPermissionSetting, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openAppSettings(MainActivity.this);
                        }
                    }).show();
                }
                // Returning here means super is not called for code 102, while code 300 and
                // unknown codes reach the call below.
                return;
            }
            case 300: {
                if ((grantResults.length > 0) && ((grantResults[0] == PackageManager.PERMISSION_GRANTED) || (Build.VERSION.SDK_INT == 14) || (Build.VERSION.SDK_INT == 15))) {

                    openGallery();

                } else {

                    Snackbar.make(findViewById(R.id.activity_main), R.string.write_permissions_not_granted_go_to_setting, Snackbar.LENGTH_INDEFINITE).setAction(R.string.goToPermissionSetting, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openAppSettings(MainActivity.this);
                        }
                    }).show();
                }
            }
            break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /**
     * Opens the system details page for this app's package, where its permissions can be changed.
     * NEW_TASK starts the settings screen in its own task.
     */
    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // pathList is replaced with an empty list on every result, whatever the request or
        // outcome.
        pathList = new ArrayList<>();
        // A cancelled pick or a null intent ends here with no message.
        if ((resultCode == RESULT_OK) && (data != null)) {
            switch (requestCode) {
                case 300:
                    // The gallery returns the chosen file in the "path" extra, which is passed on
                    // under "imgUrl".
                    String path = data.getStringExtra("path");
                    if (path != null) {
                        try {
                            Intent startIntent = new Intent(MainActivity.this, StickerActivityPath.class);
                            startIntent.putExtra("imgUrl", path);
                            startActivity(startIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;

            }
        }
    }

    @Override
    public void onBackPressed() {
        // While an ad is ready, pressing back shows the ad instead of leaving. The activity closes
        // only on a press made when no ad is ready.
        if (AdManager.isAdReady(getApplication())) {
            AdManager.showAd(MainActivity.this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {

        // ImageLoader is the process-wide instance set up in ApplicationController, so clearing
        // its caches and stopping it affects every screen that uses it.
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
        ImageLoader.getInstance().stop();
        System.gc();
        super.onDestroy();
    }
    /**
     * Asks for a single image with stickers and camera hidden; the result returns to
     * onActivityResult under code 300.
     */
    private void openGallery() {
        Intent intent = new Intent(MainActivity.this, GalleryTabActivity.class);
        intent.putExtra(GalleryConstants.EXTRA_TITLE, getString(R.string.choose_image));
        intent.putExtra(GalleryConstants.EXTRA_SHOW_STICKERS, false);
        intent.putExtra(GalleryConstants.EXTRA_MULTI_SELECT, false);
        intent.putExtra(GalleryConstants.EXTRA_SHOW_CAMERA, false);
        startActivityForResult(intent, 300);
    }
}
