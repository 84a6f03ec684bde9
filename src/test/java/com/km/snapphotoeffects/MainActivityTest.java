/*
 * Tests the home screen's create-collage button under Robolectric in both permission outcomes.
 * With storage write granted, the click starts the gallery picker for a result; the test runs the
 * real picker on that intent, picks the first entry and hands its result back, so MainActivity
 * starts the editor with the photo's path. Without the grant, the click requests the permission
 * with code 300, and a denial leads to a snackbar whose action opens this app's page in Settings.
 */
package com.km.snapphotoeffects;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.ListView;

import com.km.gallerywithstickerlibrary.gallery.GalleryConstants;
import com.km.gallerywithstickerlibrary.gallery.GalleryTabActivity;
import com.km.snapphotoeffects.path.StickerActivityPath;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

/** Create collage: from the home screen's button to the editor, or to the settings page. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Built anew before each test, so each starts from a freshly resumed home screen.
     */
    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Clicks the first child of the home layout, the button AppStartTest checks.
     */
    private void clickCreateCollage() {
        ((ViewGroup) activity.findViewById(R.id.activity_main)).getChildAt(0).performClick();
    }

    @Test
    public void grantedOpensGalleryAndPickedPhotoOpensEditor() throws Exception {
        // Puts a 40x30 photo in the public DCIM/Camera folder so the gallery picker has a photo to
        // list.
        File photo = TestSupport.writePhoto(new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM), "Camera/photo.jpg"), 40, 30);
        // Granted before the click, so the button goes straight to the gallery instead of asking
        // first.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        clickCreateCollage();

        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GalleryTabActivity.class.getName(), gallery.intent.getComponent().getClassName());
        assertEquals(activity.getString(R.string.choose_image), gallery.intent.getStringExtra(GalleryConstants.EXTRA_TITLE));
        GalleryTabActivity picker = Robolectric.buildActivity(GalleryTabActivity.class, gallery.intent).setup().get();
        ListView list = (ListView) picker.findViewById(com.km.gallerywithstickerlibrary.R.id.gallery_list);
        // Clicking the first row picks the photo; the picker's result intent is read from its
        // shadow below.
        list.performItemClick(list.getChildAt(0), 0, 0);

        // Robolectric does not pass results between activities by itself, so the picker's result
        // is delivered to MainActivity under the original request, as Android would.
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(StickerActivityPath.class.getName(), editor.getComponent().getClassName());
        // The editor receives the absolute path under the imgUrl extra, the same key
        // StickerActivityPathTest uses to open it.
        assertEquals(photo.getAbsolutePath(), editor.getStringExtra("imgUrl"));
    }

    @Test
    public void deniedOffersTheAppSettingsPage() {
        clickCreateCollage();
        // No grant was made here, so the click requests the permission; 300 is the code the answer
        // below must carry.
        assertEquals(300, shadowOf(activity).getLastRequestedPermission().requestCode);
        // The system's permission screen, not the gallery
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());

        // Robolectric shows no permission dialog, so the denial is delivered by calling the
        // callback directly with the same code.
        activity.onRequestPermissionsResult(300, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        // Runs the main looper until the snackbar's action button has been added to the window.
        TestSupport.idleUntil(() -> activity.findViewById(android.support.design.R.id.snackbar_action) != null);
        activity.findViewById(android.support.design.R.id.snackbar_action).performClick();

        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data Uri is "package:" plus the package name, which makes Settings open this app's
        // own details page.
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
    }
}
