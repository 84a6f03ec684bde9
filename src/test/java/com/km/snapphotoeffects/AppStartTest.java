/*
 * Checks startup under Robolectric: the running Application is ApplicationController and has
 * initialised the image loader, and MainActivity shows its create-collage button.
 */
package com.km.snapphotoeffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Start: the app comes up the way Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationConfiguresLoaderAndMainActivityShowsHome() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ApplicationController);
        assertTrue(ImageLoader.getInstance().isInited());

        // setup() takes the activity through create, start, resume and visible, so isShown
        // reflects a window that is showing.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = activity.findViewById(R.id.activity_main);
        // The button is found by position, as the first child of the activity_main layout.
        Button create = (Button) ((android.view.ViewGroup) home).getChildAt(0);
        assertTrue(create.isShown());
        assertEquals(activity.getString(R.string.create_collage), create.getText().toString());
    }
}
