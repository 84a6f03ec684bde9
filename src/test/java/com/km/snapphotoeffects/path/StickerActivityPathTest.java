/*
 * Runs the collage editor end to end under Robolectric, opened on a 400x300 photo in the public
 * Pictures folder passed as imgUrl, as MainActivity opens it. Each test waits until the photo is
 * in the grid, then drives the real buttons, menu items, pickers and touches. Results are checked
 * on the view's items, on private fields read by reflection, or on the pixels the view draws.
 * Library pickers are built on the intents the editor started, and their results are handed back
 * by hand.
 */
package com.km.snapphotoeffects.path;

import static com.km.snapphotoeffects.TestSupport.PHOTO_COLOR;
import static com.km.snapphotoeffects.TestSupport.capture;
import static com.km.snapphotoeffects.TestSupport.idleUntil;
import static com.km.snapphotoeffects.TestSupport.near;
import static com.km.snapphotoeffects.TestSupport.photoShare;
import static com.km.snapphotoeffects.TestSupport.swipe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.km.drawonphotolib.brush.BrushStroke;
import com.km.drawonphotolib.brushstyles.BrushStyles;
import com.km.gallerywithstickerlibrary.sticker.StickerCategoryActivity;
import com.km.pathlib.PathProvider;
import com.km.snapphotoeffects.R;
import com.km.snapphotoeffects.ShareActivity;
import com.km.snapphotoeffects.TestSupport;
import com.km.snapphotoeffects.TestSupport.MediaStoreRecorder;
import com.km.snapphotoeffects.config.ImageConfig;
import com.km.snapphotoeffects.util.ColorPrefs;
import com.km.textartlib.TextArtLibActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The collage editor, opened on a photo as MainActivity opens it. */
@RunWith(RobolectricTestRunner.class)
public class StickerActivityPathTest {
    private StickerActivityPath activity;
    private StickerViewPath view;

    @Before
    public void openEditor() throws Exception {
        File photo = TestSupport.writePhoto(new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "photo.jpg"), 400, 300);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StickerActivityPath.class)
                .putExtra("imgUrl", photo.getPath());
        activity = Robolectric.buildActivity(StickerActivityPath.class, intent).setup().get();
        view = (StickerViewPath) activity.findViewById(R.id.sticker);
        // The photo reaches the grid later, so each test first waits until the view holds items.
        idleUntil(() -> !view.getImages().isEmpty());
    }

    /**
     * Reads the private gridIndex field, which the tests use as an index into
     * ImageConfig.imageIds.
     */
    private int gridIndex() {
        return ReflectionHelpers.getField(activity, "gridIndex");
    }

    /**
     * The activity's private pathList, holding the current grid's cell outlines, one per
     * background item.
     */
    private List<Path> cells() {
        return ReflectionHelpers.getField(activity, "pathList");
    }

    /**
     * Asks the path library for a grid's cells directly, apart from the editor, so its counts can
     * be compared with what the editor shows.
     */
    private static int cellCount(int gridIndex) {
        return PathProvider.getPathInfo(RuntimeEnvironment.getApplication(), ImageConfig.imageIds[gridIndex])
                .getPaths().size();
    }

    /** A point well inside the cell, clear of the grid lines. */
    private PointF inside(Path cell) {
        // A Region clipped to the view's rectangle turns the cell's Path into pixels that can be
        // tested one point at a time.
        Region region = new Region();
        region.setPath(cell, new Region(0, 0, view.getWidth(), view.getHeight()));
        Rect b = region.getBounds();
        for (int y = b.top; y < b.bottom; y++) {
            for (int x = b.left; x < b.right; x++) {
                // Scanning rows from the top, the first pixel whose four diagonal neighbours 6
                // pixels away also lie in the cell, so a sample there stays clear of cell edges
                // and grid lines.
                if (region.contains(x - 6, y - 6) && region.contains(x + 6, y + 6)
                        && region.contains(x - 6, y + 6) && region.contains(x + 6, y - 6)) {
                    return new PointF(x, y);
                }
            }
        }
        throw new AssertionError("cell too small");
    }

    private StickerImage last() {
        // Stickers and texts picked in the tests are taken to be the last item of the list.
        return (StickerImage) view.getImages().get(view.getImages().size() - 1);
    }

    /** Hands the picker's result back to the editor, as Android does when the picker finishes. */
    private void returnResult(Class<? extends Activity> picker, Intent result) {
        // Consumes the next started-for-result intent and checks it targets the expected picker,
        // so a wrong launch fails here.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(picker.getName(), started.getComponent().getClassName());
        // Delivers RESULT_OK with the picker's intent to the editor under the request code it
        // started with.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, result);
    }

    @Test
    public void photoFillsEveryCellOfTheGrid() {
        List<Path> cells = cells();
        // The editor shows exactly one background item per cell of the current grid.
        assertEquals(cellCount(gridIndex()), cells.size());
        assertEquals(cells.size(), view.getImages().size());
        Bitmap shown = capture(view);
        RectF all = new RectF();
        for (int i = 0; i < cells.size(); i++) {
            // Cell items are background items, not foreground stickers, so a touch moves them
            // together instead of raising one.
            assertFalse(((StickerImage) view.getImages().get(i)).isForeground());
            PointF p = inside(cells.get(i));
            assertTrue("cell " + i, near(PHOTO_COLOR, shown.getPixel((int) p.x, (int) p.y)));
            RectF bounds = new RectF();
            cells.get(i).computeBounds(bounds, true);
            all.union(bounds);
        }
        // The grid's cells are scaled and centred onto the view's square content rect.
        Rect content = view.getClipRect();
        // Each edge may differ from the content rect by up to 4 pixels.
        assertEquals(content.left, all.left, 4);
        assertEquals(content.right, all.right, 4);
        assertEquals(content.top, all.top, 4);
        assertEquals(content.bottom, all.bottom, 4);
    }

    @Test
    public void thumbnailAndShuffleLoadAnotherGrid() {
        LinearLayout strip = (LinearLayout) activity.findViewById(R.id.linearLayout_grid_thumbnail);
        // The strip holds one thumbnail per grid in ImageConfig.imageIds.
        assertEquals(ImageConfig.imageIds.length, strip.getChildCount());
        // Each thumbnail shows the photo in that grid's cells.
        idleUntil(() -> photoShare(capture(strip.getChildAt(ImageConfig.imageIds.length - 1))) > 0.5f);
        // Picks the first grid whose cell count differs from the current one, so the switch shows
        // up as a new number of items.
        int other = 0;
        while (cellCount(other) == view.getImages().size()) {
            other++;
        }
        // The grid loads later, so the test waits until the item count matches the new grid.
        strip.getChildAt(other).performClick();
        final int wanted = cellCount(other);
        idleUntil(() -> view.getImages().size() == wanted);
        assertEquals(other, gridIndex());

        // Shuffle may land on a grid with the same count, so the change is detected by the first
        // item being a new object.
        Object before = view.getImages().get(0);
        shadowOf(activity).clickMenuItem(R.id.action_shuffle);
        idleUntil(() -> !view.getImages().isEmpty() && view.getImages().get(0) != before);
        assertEquals(cellCount(gridIndex()), view.getImages().size());
    }

    @Test
    public void draggingMovesThePhotoInsideTheCells() {
        PointF p = inside(cells().get(0));
        List<float[]> before = new ArrayList<>();
        for (Object item : view.getImages()) {
            before.add(new float[]{((StickerImage) item).getCenterX(), ((StickerImage) item).getCenterY()});
        }
        // The first step is about 7.2 pixels from the down point, inside the 10-pixel tap slop,
        // and moves nothing; the second, about 14.4, starts the drag measured from the down point,
        // so every centre ends 12 right and 8 down.
        swipe(view, p.x, p.y, p.x + 6, p.y + 4, p.x + 12, p.y + 8);
        for (int i = 0; i < before.size(); i++) {
            StickerImage cell = (StickerImage) view.getImages().get(i);
            assertEquals(before.get(i)[0] + 12, cell.getCenterX(), 0.01);
            assertEquals(before.get(i)[1] + 8, cell.getCenterY(), 0.01);
        }
    }

    @Test
    public void freehandStrokeTakesPickedColourAndStyleAndUndoes() {
        // This test saves green, which works only because Robolectric gives each test fresh
        // preferences.
        assertEquals("red until a colour is saved", Color.RED, ColorPrefs.getColor(activity));
        // Freehand mode puts the colour panel in colorRelative; its first child holds the
        // swatches, the style spinner at child 1 and an OK button.
        activity.findViewById(R.id.imageViewDrawFreehand).performClick();
        ViewGroup panel = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.colorRelative)).getChildAt(0);
        ArrayList<View> found = new ArrayList<>();
        // Swatches are found by content description, the colour written as eight upper-case hex
        // digits after #, alpha first.
        panel.findViewsWithText(found, String.format("#%08X", Color.GREEN), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        ((Spinner) panel.getChildAt(1)).setSelection(BrushStyles.LINE - 1);
        found.clear();
        panel.findViewsWithText(found, activity.getString(android.R.string.ok), View.FIND_VIEWS_WITH_TEXT);
        // OK saves the colour, which the next assertion reads back from ColorPrefs.
        found.get(0).performClick();
        assertEquals(Color.GREEN, ColorPrefs.getColor(activity));

        PointF p = inside(cells().get(0));
        // A 40-pixel horizontal stroke through the sample point inside cell 0.
        swipe(view, p.x - 20, p.y, p.x, p.y, p.x + 20, p.y);
        // The view keeps its finished strokes in the private finishedBrushes list, first stroke
        // first.
        List<BrushStroke> strokes = ReflectionHelpers.getField(view, "finishedBrushes");
        assertEquals(BrushStyles.LINE, strokes.get(0).getStyle());
        assertTrue(near(Color.GREEN, capture(view).getPixel((int) p.x, (int) p.y)));

        // Undo takes the stroke away so the photo shows at the point again; redo draws it back.
        activity.findViewById(R.id.imageViewUndoClick).performClick();
        assertTrue(near(PHOTO_COLOR, capture(view).getPixel((int) p.x, (int) p.y)));
        activity.findViewById(R.id.imageViewRedoClick).performClick();
        assertTrue(near(Color.GREEN, capture(view).getPixel((int) p.x, (int) p.y)));
    }

    @Test
    public void brushSizeClosesTheOpenPickerAndFreehandButtonEndsDrawing() {
        ViewGroup colorContainer = (ViewGroup) activity.findViewById(R.id.colorRelative);
        // Freehand opens the colour panel; the brush-size button must close it, leaving the
        // container empty.
        activity.findViewById(R.id.imageViewDrawFreehand).performClick();
        activity.findViewById(R.id.imageViewBrushSize).performClick();
        assertEquals(0, colorContainer.getChildCount());

        // A second freehand click ends drawing, so the same swipe drags the photo 12 pixels and
        // records no stroke.
        activity.findViewById(R.id.imageViewDrawFreehand).performClick();
        PointF p = inside(cells().get(0));
        float x = ((StickerImage) view.getImages().get(0)).getCenterX();
        swipe(view, p.x, p.y, p.x + 6, p.y, p.x + 12, p.y);
        assertEquals(x + 12, ((StickerImage) view.getImages().get(0)).getCenterX(), 0.01);
        assertTrue(((List<?>) ReflectionHelpers.getField(view, "finishedBrushes")).isEmpty());
    }

    @Test
    public void guidePathsClipTheStrokes() {
        PointF p = inside(cells().get(0));
        Path guide = new Path();
        // One guide rectangle around the sample point, reaching only 10 pixels to its right,
        // replaces the view's guide paths.
        guide.addRect(p.x - 50, p.y - 50, p.x + 10, p.y + 50, Path.Direction.CW);
        List<Path> guides = new ArrayList<>();
        guides.add(guide);
        view.setPathList(guides);
        activity.findViewById(R.id.imageViewDrawFreehand).performClick();
        // The stroke runs from 20 left of the point to 40 right; only the part inside the guide is
        // drawn, so the colour shows at the point but not 30 pixels to its right.
        swipe(view, p.x - 20, p.y, p.x + 20, p.y, p.x + 40, p.y);
        Bitmap shown = capture(view);
        // Red is the colour used while none is saved, and this test saves none.
        assertTrue(near(Color.RED, shown.getPixel((int) p.x, (int) p.y)));
        assertFalse(near(Color.RED, shown.getPixel((int) p.x + 30, (int) p.y)));
    }

    @Test
    public void typedTextComesBackAsRemovableSticker() {
        int cells = view.getImages().size();
        activity.findViewById(R.id.imageViewAddText).performClick();
        // peek leaves the intent queued so returnResult can consume and check it afterwards.
        Intent request = shadowOf(activity).peekNextStartedActivityForResult().intent;
        TextArtLibActivity textArt = Robolectric.buildActivity(TextArtLibActivity.class, request).setup().get();
        View done = textArt.findViewById(com.km.textartlib.R.id.textart_done);

        done.performClick();
        assertFalse("empty text is refused", textArt.isFinishing());
        assertNotNull(ShadowToast.getTextOfLatestToast());

        ((EditText) textArt.findViewById(com.km.textartlib.R.id.textart_input)).setText("Hello");
        done.performClick();
        assertTrue(textArt.isFinishing());
        returnResult(TextArtLibActivity.class, shadowOf(textArt).getResultIntent());

        // The text comes back as one item after the cells, centred on the view within a pixel,
        // foreground and removable.
        assertEquals(cells + 1, view.getImages().size());
        StickerImage text = last();
        assertTrue(text.isForeground());
        assertTrue(text.isRemovable());
        assertEquals(view.getWidth() / 2f, text.getCenterX(), 1);
        assertEquals(view.getHeight() / 2f, text.getCenterY(), 1);
    }

    @Test
    public void pickedStickersAreAddedAndTapRemovesOne() {
        int cells = view.getImages().size();
        activity.findViewById(R.id.imageViewSticker).performClick();
        Intent request = shadowOf(activity).peekNextStartedActivityForResult().intent;
        StickerCategoryActivity picker = Robolectric.buildActivity(StickerCategoryActivity.class, request).setup().get();
        ViewGroup grid = (ViewGroup) picker.findViewById(com.km.gallerywithstickerlibrary.R.id.sticker_grid);
        // The first and third stickers in the grid are picked and returned together, adding two
        // items.
        grid.getChildAt(0).performClick();
        grid.getChildAt(2).performClick();
        picker.findViewById(com.km.gallerywithstickerlibrary.R.id.sticker_done).performClick();
        returnResult(StickerCategoryActivity.class, shadowOf(picker).getResultIntent());
        assertEquals(cells + 2, view.getImages().size());

        StickerImage sticker = last();
        assertTrue(sticker.isForeground());
        // A swipe with one point is a down and up in place, so it taps the newest sticker and
        // opens its options dialog; the first option removes it.
        swipe(view, sticker.getCenterX(), sticker.getCenterY());
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(options).clickOnItem(0);
        assertEquals(cells + 1, view.getImages().size());
        assertFalse(view.getImages().contains(sticker));
    }

    @Test
    public void threeDTogglesTheShadow() {
        Bitmap flat = capture(view);
        // The 3D button turns a shadow on the items; the drawing must differ while it is on and
        // match the flat capture pixel for pixel once it is off.
        activity.findViewById(R.id.imageView3DOption).performClick();
        assertTrue(view.is3DEnabled());
        assertFalse(flat.sameAs(capture(view)));
        activity.findViewById(R.id.imageView3DOption).performClick();
        assertFalse(view.is3DEnabled());
        assertTrue(flat.sameAs(capture(view)));
    }

    @Test
    public void saveWritesCollageJpegAndShares() {
        // MediaStoreRecorder takes the media store's authority, so the insert made on save is
        // recorded instead of refused.
        Robolectric.setupContentProvider(MediaStoreRecorder.class, MediaStore.AUTHORITY);
        // As on a device, the public folders lie in external storage, which FileProvider shares.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        // Saving finishes later and ends by starting ShareActivity with the file's path, so the
        // test waits for that start.
        shadowOf(activity).clickMenuItem(R.id.action_save);
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        String path = share.getStringExtra("imageUrl");
        // More than half of the sampled pixels must show the photo's colour, so the JPEG holds the
        // collage rather than a blank canvas.
        assertTrue(photoShare(BitmapFactory.decodeFile(path)) > 0.5f);

        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStoreRecorder.uri);
        // The saved file is registered in the media store with its path in the DATA column.
        assertEquals(path, MediaStoreRecorder.values.get(MediaStore.Images.Media.DATA));

        ShareActivity shareActivity = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        // ShareActivity builds its layout in code: the content frame's first child is the vertical
        // layout, and its child 1 is the share button.
        ViewGroup content = (ViewGroup) ((ViewGroup) shareActivity.findViewById(android.R.id.content)).getChildAt(0);
        content.getChildAt(1).performClick();
        Intent chooser = shadowOf(shareActivity).getNextStartedActivity();
        // The chooser carries the send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // A stream extra shows that FileProvider accepted the saved file's path.
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void backClosesPickerThenFreehandBarThenGridStripThenLeaves() {
        View freeHandBar = activity.findViewById(R.id.layouttopBarFreeHand);
        View gridStrip = activity.findViewById(R.id.grid_layout_option);
        ViewGroup colorContainer = (ViewGroup) activity.findViewById(R.id.colorRelative);
        activity.findViewById(R.id.imageViewDrawFreehand).performClick();
        // Freehand opens the colour panel together with the freehand bar.
        assertEquals(1, colorContainer.getChildCount());

        // Each back press closes only the innermost open thing: the panel, then the freehand bar,
        // then the grid strip.
        activity.onBackPressed();
        assertEquals(0, colorContainer.getChildCount());
        assertTrue(freeHandBar.isShown());
        activity.onBackPressed();
        assertFalse(freeHandBar.isShown());

        activity.findViewById(R.id.imageView_change_grid).performClick();
        assertTrue(gridStrip.isShown());
        activity.onBackPressed();
        assertFalse(gridStrip.isShown());
        // Closing the strip uses up that back press; only the next one finishes the activity.
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
