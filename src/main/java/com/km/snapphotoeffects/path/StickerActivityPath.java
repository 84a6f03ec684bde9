/*
 * Builds a photo collage. A grid drawable is chosen, its shape paths are loaded and scaled to the
 * sticker view, and each path is filled with a clipped, non-draggable copy of the source image.
 * onCreate wires the views and waits for the first layout pass, so the view's measured size is
 * known before the image is loaded and StickerLoadTask runs. The grid strip, the shuffle action
 * and the task all share gridIds, gridIndex, pathList and canvasSize. Extra stickers and text come
 * back from other screens through onActivityResult, and freehand drawing works together with the
 * color picker. Saving draws the view into a bitmap, crops it to the clip rect and passes it to
 * SaveImageTask.
 */
package com.km.snapphotoeffects.path;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dexati.adclient.AdManager;
import com.km.pathlib.PathInfo;
import com.km.pathlib.PathProcessor;
import com.km.pathlib.PathProvider;
import com.km.drawonphotolib.ColorPicker;
import com.km.drawonphotolib.brush.BrushStroke;
import com.km.drawonphotolib.brush.ZigzagBrush;
import com.km.drawonphotolib.brushstyles.BrushStyleListener;
import com.km.drawonphotolib.brushstyles.BrushStyles;
import com.km.drawonphotolib.settings.BrushSettings;
import com.km.gallerywithstickerlibrary.sticker.StickerCategoryActivity;
import com.km.snapphotoeffects.R;
import com.km.snapphotoeffects.config.ImageConfig;
import com.km.snapphotoeffects.listener.GridSelectListener;
import com.km.snapphotoeffects.path.GestureHandler.TouchInfo;
import com.km.snapphotoeffects.thumbnail.ThumbnailStrip;
import com.km.snapphotoeffects.util.BitmapLoader;
import com.km.snapphotoeffects.util.ColorPrefs;
import com.km.snapphotoeffects.util.ProcessDialog;
import com.km.snapphotoeffects.util.SaveImageTask;
import com.km.textartlib.TextArtExtras;
import com.km.textartlib.TextArtLibActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Random;

public class StickerActivityPath extends AppCompatActivity implements
        View.OnClickListener, BrushStyleListener, StickerViewPath.OnTapListener {

    /**
     * colorPickerView is added to colorContainer while the picker is shown and removed when it
     * hides. colorContainer is assigned only in showColorPicker, so it stays null until the picker
     * first opens.
     */
    private View colorPickerView;
    private RelativeLayout colorContainer;
    private ColorPicker colorPickerDialog;


    private Context context;
    private ImageView addTextButton;
    private ImageView freeHandButton;
    private ImageView gridButton;
    private ImageView button3D;
    private ImageView stickerButton;
    private StickerViewPath stickerView;
    private View gridLayout;
    private LinearLayout topBar;
    private View freeHandBar;
    /**
     * Set by pickRandomGrid and read by shuffleGrid and StickerLoadTask, so pickRandomGrid has to
     * run before either of them.
     */
    private int[] gridIds;
    /**
     * A snapshot of the current brush's settings, handed to each ColorPicker that showColorPicker
     * builds.
     */
    private BrushSettings brushStyle;

    /**
     * Both request codes are final fields with literal initializers, which makes them compile-time
     * constants; that is what allows onActivityResult to use them as switch case labels.
     */
    private final int stickerRequestCode = 130;
    private final int textRequestCode = 149;
    /**
     * Replaced on the background thread of StickerLoadTask and read on the UI thread in
     * onPostExecute. Sticker i in the view is cut from path i, so the order of this list sets the
     * order in which the stickers are created.
     */
    private ArrayList<Path> pathList;
    private ThumbnailStrip gridThumbnails;
    private PathProcessor pathProcessor;
    private Bitmap sourceBitmap;
    /**
     * Starts as the screen size and is replaced by the sticker view's measured size after the
     * first layout. Path scaling and the bounds for loading the source image both use it.
     */
    private Point canvasSize;
    private String imagePath;
    /**
     * Index into gridIds, which is ImageConfig.imageIds; it runs from 0 to length minus 1.
     */
    private int gridIndex;
    private ProgressDialog progressDialog = null;
    private Random random = new Random();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_path);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar installed just above, so setSupportActionBar
        // must be called before these calls.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        context = StickerActivityPath.this;
        getSupportActionBar().setTitle(R.string.app_name);

        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getString(R.string.saving_image));
        progressDialog.setCancelable(false);

        // Used only by StickerLoadTask to scale the loaded grid paths to canvasSize.
        pathProcessor = new PathProcessor(this);

        stickerView = findViewById(R.id.sticker);

        // Taps on items in the view go to onTap, which offers removal for removable stickers.
        stickerView.setOnTapListener(this);

        addTextButton = findViewById(R.id.imageViewAddText);
        freeHandButton = findViewById(R.id.imageViewDrawFreehand);
        stickerButton = findViewById(R.id.imageViewSticker);
        button3D = findViewById(R.id.imageView3DOption);
        gridButton = findViewById(R.id.imageView_change_grid);

        gridLayout = findViewById(R.id.grid_layout_option);
        topBar = findViewById(R.id.layouttopBar);
        freeHandBar = findViewById(R.id.layouttopBarFreeHand);

        Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        // A provisional size only; the layout listener below overwrites it with the view's real
        // dimensions.
        canvasSize = getScreenSize(display);

        // This second dialog replaces the one configured a few lines above; the field keeps only
        // this instance, with its title and collage message.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.create_collage));

        // Default freehand brush: a zigzag of size 15 and spacing 15 in the color stored in
        // preferences. The alpha is taken from that color's top byte, so a stored 0x80FF0000 gives
        // alpha 128.
        ZigzagBrush curBrush = new ZigzagBrush();

        curBrush.setColor(ColorPrefs.getColor(this));
        curBrush.setSize(15f);
        curBrush.setSpacing(15f);
        curBrush.setStyle(BrushStyles.ZIGZAG);
        curBrush.setAlpha(Color.alpha(ColorPrefs.getColor(this)));

        stickerView.setDrawingObject(curBrush);
        stickerView.invalidate();

        // Loading waits for a global layout, because before layout getMeasuredWidth and
        // getMeasuredHeight of the view are still 0.
        stickerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // The listener is removed on its first call so that later layout passes do
                        // not pick a new random grid and reload everything again.
                        stickerView
                                .getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                        imagePath = getIntent().getStringExtra("imgUrl");

                        // load the initial grid+source image

                        pickRandomGrid();
                        // The measured view size replaces the screen-size guess. The source image
                        // is then requested at half of it; for example, a 1080x1600 view asks for
                        // bounds of 540x800.
                        canvasSize = new Point(stickerView.getMeasuredWidth(),
                                stickerView.getMeasuredHeight());
                        sourceBitmap = BitmapLoader
                                .loadBitmap(StickerActivityPath.this, imagePath,
                                        canvasSize.x / 2, canvasSize.y / 2);
                        stickerView.invalidate();
                        // Runs with the gridIndex just chosen by pickRandomGrid and the measured
                        // canvasSize. The thumbnail strip built next is given the already loaded
                        // sourceBitmap.
                        new StickerLoadTask().execute();

                        // initialize the bottom strip of grid images
                        setupGridThumbnails();

                        // Acts as a tap on the grid button, so the grid panel is toggled through
                        // the same code and icons that a user press would use.
                        onClick(findViewById(R.id.imageView_change_grid));
                    }
                });

        if (AdManager.isAdReady(getApplication())) {
            AdManager.showAd();
        }

    }

    /**
     * Return the size of the users screen.
     */
    @Deprecated
    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    private static Point getScreenSize(Display display) {
        // Display.getSize may be missing on older platform versions, where the call throws
        // NoSuchMethodError; the deprecated width and height getters are then used instead.
        Point screenSize = new Point();
        try {
            display.getSize(screenSize);
        } catch (NoSuchMethodError e) {
            screenSize.x = display.getWidth();
            screenSize.y = display.getHeight();
        }
        return screenSize;
    }

    @Override
    protected void onDestroy() {
        // These calls act on the shared ImageLoader singleton, so its memory and disk caches are
        // cleared and loading is stopped for every user of that instance, not only for this
        // screen.
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
        ImageLoader.getInstance().stop();
        stickerView.reset();
        System.gc();
        super.onDestroy();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_sticker_path_activity, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Save, home and shuffle are handled here, but every branch still returns false.
        int id = item.getItemId();
        if (id == R.id.action_save) {
            saveCollage();

        } else if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.action_shuffle) {
            shuffleGrid();
        }

        return false;
    }

    // reset the sticker view with the current list of grid paths
    private void applyPathList() {
        // Runs at the start of every grid load, so the view is cleared before onPostExecute adds
        // one sticker per path again.
        stickerView.clearItems();
        stickerView.setPathList(pathList);
    }

    private void saveBitmap(Bitmap bitmap) throws FileNotFoundException {
        new SaveImageTask(this, bitmap, true).execute();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        // Only RESULT_OK results add content. Any exception thrown in either branch is printed and
        // swallowed, so a failed load leaves the collage as it was.
        try {
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    // The sticker screen returns its picks as a string list under
                    // "StickerpathList"; afterwards the sticker button icon goes back to normal.
                    case stickerRequestCode:
                        addStickersFromPaths(data
                                .getStringArrayListExtra("StickerpathList"));
                        stickerButton
                                .setImageResource(R.drawable.btn_stickers_normal);

                        break;
                    // The text screen returns one image file under "textimgurl", and it is added
                    // only when both the intent and the path are non-null.
                    case textRequestCode:
                        if (data != null) {
                            String newFilePath = data
                                    .getStringExtra("textimgurl");
                            if (newFilePath != null) {

                                addStickerFromFile(newFilePath);
                            }
                        }
                }
            } else {
                // Any non-OK child result also sets this activity's own result to cancelled and
                // clears the selected state of the text and sticker icons.
                setResult(RESULT_CANCELED);
                addTextButton.setImageResource(R.drawable.btn_addtext_normal);
                stickerButton.setImageResource(R.drawable.btn_stickers_normal);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each path is loaded synchronously through ImageLoader on the calling thread, and entries
     * that give null are skipped. Each sticker is centred: with a 1000x1200 view and a 200x100
     * bitmap the origin is (400, 550). A null list adds nothing, and the view is invalidated once
     * after the loop.
     */
    private void addStickersFromPaths(ArrayList<String> paths) {
        if (paths != null) {
            for (int i = 0; i < paths.size(); i++) {
                Bitmap b = ImageLoader.getInstance().loadImageSync(paths.get(i));

                if (b != null) {
                    StickerImage sticker = new StickerImage(b, getResources());
                    stickerView.addItem(sticker);
                    sticker.setRemovable(true);
                    sticker.setSelected(false);
                    int originX = (stickerView.getWidth() / 2) - (b.getWidth() / 2);
                    int originY = stickerView.getHeight() / 2 - b.getHeight() / 2;
                    int[] origin = {originX, originY};
                    stickerView.applyOriginToItem(this, true, origin);

                }

            }

            stickerView.invalidate();

        }

    }

    /**
     * The file is decoded at full size. If decodeFile returns null (a missing or undecodable
     * file), nothing is added. Otherwise the sticker is centred in the same way as in
     * addStickersFromPaths.
     */
    private void addStickerFromFile(String filePath) {

        Bitmap b = BitmapFactory.decodeFile(filePath);
        if (b != null) {
            StickerImage sticker = new StickerImage(b, getResources());
            stickerView.addItem(sticker);
            sticker.setSelected(false);
            sticker.setRemovable(true);
            int originX = (stickerView.getWidth() / 2) - (b.getWidth() / 2);
            int originY = stickerView.getHeight() / 2 - b.getHeight() / 2;
            int[] origin = {originX, originY};
            stickerView.applyOriginToItem(this, true, origin);

            stickerView.invalidate();

        }
    }

    /**
     * Each back press closes one layer, in order: the color picker, then the freehand bar, then
     * the grid panel. Only when none of them is shown does the screen finish, after showing an ad
     * if one is ready.
     */
    @Override
    public void onBackPressed() {

        addTextButton.setImageResource(R.drawable.btn_addtext_normal);
        stickerButton.setImageResource(R.drawable.btn_stickers_normal);

        if (colorPickerDialog != null && colorPickerDialog.isShowing()) {
            // Hide the color picker
            colorContainer.removeView(this.colorPickerView);
            colorContainer.setClickable(false);
            colorPickerDialog.hide();
        } else if (freeHandBar.isShown()) {
            // Closing the freehand bar also turns draw mode off, so touches go back to moving
            // stickers.
            stickerView.setFreHandDrawMode(false);
            freeHandBar.setVisibility(View.GONE);
            freeHandButton.setImageResource(R.drawable.btn_frehanddraw_normal);
        } else if (gridLayout.isShown()) {
            gridLayout.setVisibility(View.GONE);
        } else if (gridLayout.isShown()) {
            gridLayout.setVisibility(View.GONE);
        } else {
            if (AdManager.isAdReady(getApplication())) {
                AdManager.showAd();
            }
            finish();
        }
    }

    /**
     * The tool bars are reset first so that no tool stays selected. A save happens only when the
     * view holds at least one image; otherwise a toast explains why nothing was saved.
     */
    private void saveCollage() {
        freeHandBar.setVisibility(View.GONE);
        addTextButton.setImageResource(R.drawable.btn_addtext_normal);
        freeHandButton.setImageResource(R.drawable.btn_frehanddraw_normal);
        stickerButton.setImageResource(R.drawable.btn_stickers_normal);

        if (stickerView.getImages().size() > 0) {
            stickerView.setFreHandDrawMode(false);
            // enabled is true only while captureCanvas draws the view, and it is set to false
            // again right after.
            stickerView.enabled = true;
            Bitmap image = captureCanvas();
            stickerView.enabled = false;
            try {

                saveBitmap(image);

            } catch (FileNotFoundException e) {
                Toast.makeText(this, getString(R.string.disk_space),
                        Toast.LENGTH_LONG).show();

            }
        } else {
            Toast.makeText(this, getString(R.string.toast_msg_save_clicked),
                    Toast.LENGTH_LONG).show();

        }

    }

    /**
     * The whole view is drawn into a bitmap of the view's size and then cropped to getClipRect.
     * For example, a 1080x1500 view with clip (0,200,1080,1280) gives 1080x1080. If the crop
     * throws, for instance because the rect falls outside the bitmap, the uncropped full-view
     * bitmap is returned.
     */
    private Bitmap captureCanvas() {


        Bitmap bitmap = Bitmap.createBitmap(stickerView.getWidth(), stickerView.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new  Canvas(bitmap);

        stickerView.draw(canvas);


        try {
            Rect clipRect = stickerView.getClipRect();
            return  Bitmap.createBitmap(bitmap, clipRect.left, clipRect.top,
                    clipRect.width(), clipRect.height());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Only StickerImage items with isRemovable true open the options dialog. Stickers from the
     * sticker and text screens are set removable when they are added, and choosing index 0 removes
     * the tapped item.
     */
    @Override
    public void onTap(final Object item, TouchInfo touchInfo, int pointerId) {
        if (item != null && item instanceof StickerImage) {
            StickerImage sticker = (StickerImage) item;

            if (sticker.isRemovable()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.option));
                builder.setItems(R.array.Options1, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            stickerView.removeItem(item);
                            stickerView.invalidate();
                        }

                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }

        }
    }

    public void showColorPicker() {
        // A new picker is built unless one is showing, which this call then hides. brushStyle
        // stays null until the first onBrushStyleChanged.
        if (colorPickerDialog == null || !colorPickerDialog.isShowing())
            colorPickerDialog = new ColorPicker(this, ColorPrefs.getColor(this), true,
                new ColorPicker.OnColorPickListener() {

                    @Override
                    public void onCancel(ColorPicker cpd) {
                        colorContainer.setClickable(false);
                    }

                    @Override
                    public void onColorPicked(ColorPicker dialog, int color) {
                        // The picked color is stored in preferences, and the next onCreate uses it
                        // for the default brush. Brush changes reach the view through
                        // onBrushStyleChanged, because this activity is passed to the picker as
                        // its listener.
                        ColorPrefs.saveColor(StickerActivityPath.this, color);
                        colorContainer.setClickable(false);
                    }

                }, this, brushStyle);

        if (colorPickerDialog.isShowing()) {
            // Hide the color picker
            colorContainer.removeView(this.colorPickerView);

            colorPickerDialog.hide();
        } else {
            // colorContainer is looked up only here, so onBackPressed can remove the picker view
            // only after this branch has run once. While the picker is shown the container is
            // clickable, so it takes touches; the cancel and pick callbacks turn this off again.
            colorPickerView = colorPickerDialog.getView();
            colorContainer = findViewById(R.id.colorRelative);
            colorContainer.addView(this.colorPickerView);

            colorPickerDialog.show();
            colorContainer.setClickable(true);
        }

    }

    @Override
    public void onBrushStyleChanged(Object newStyle) {
        if (newStyle != null) {
            stickerView.setDrawingObject(newStyle);
            BrushStroke brush = (BrushStroke) newStyle;
            brushStyle = new BrushSettings();
            brushStyle.setColor(brush.getColor());
            brushStyle.setAlpha(brush.getAlpha());
            brushStyle.setSize((int) brush.getSize());
            brushStyle.setOpacity(brush.getOpacity());
            brushStyle.setSpread(brush.getSpread());

        }

    }

    /* Set up the bottom strip of grid selection photos */
    private void setupGridThumbnails() {
        gridThumbnails = new ThumbnailStrip();
        LinearLayout layout = findViewById(R.id.linearLayout_grid_thumbnail);
        gridThumbnails.populate(this, layout, new GridSelectListener() {

            @Override
            public void onGridSelected(int gridSelect) {
                gridIndex = gridSelect;
                new StickerLoadTask().execute();

            }
        }, ImageConfig.imageIds, sourceBitmap, gridIndex);
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.imageView_change_grid:

                stickerView.setFreHandDrawMode(false);
                // Any animation still running on the grid panel is stopped before a new one
                // starts. When the panel is hidden, it becomes GONE only once the fade-out
                // animation ends.
                gridLayout.clearAnimation();
                freeHandBar.setVisibility(View.GONE);
                if (gridLayout.isShown()) {
                    Animation animFadeOut = AnimationUtils.loadAnimation(
                            getApplicationContext(),
                            R.anim.grid_collage_top_to_bottom_anim);
                    animFadeOut
                            .setAnimationListener(new Animation.AnimationListener() {

                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationRepeat(
                                        Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    gridLayout.setVisibility(View.GONE);
                                }
                            });

                    gridLayout.startAnimation(animFadeOut);

                    addTextButton
                            .setImageResource(R.drawable.btn_addtext_normal);
                    freeHandButton
                            .setImageResource(R.drawable.btn_frehanddraw_normal);
                    stickerButton
                            .setImageResource(R.drawable.btn_stickers_normal);
                    gridButton
                            .setImageResource(R.drawable.btn_change_grid_normal);
                } else {
                    addTextButton
                            .setImageResource(R.drawable.btn_addtext_normal);
                    freeHandButton
                            .setImageResource(R.drawable.btn_frehanddraw_normal);
                    stickerButton
                            .setImageResource(R.drawable.btn_stickers_normal);
                    gridButton
                            .setImageResource(R.drawable.btn_change_grid_selected);

                    Animation animFadeIn = AnimationUtils.loadAnimation(
                            getApplicationContext(),
                            R.anim.grid_collage_bottom_to_up_anim);
                    gridLayout.startAnimation(animFadeIn);
                    gridLayout.setVisibility(View.VISIBLE);
                }
                button3D.setImageResource(R.drawable.btn_3d_normal);
                break;
            // Freehand mode and the grid panel are closed, the text icon is shown as selected, and
            // the text screen is launched with styling extras. Its result comes back under
            // textRequestCode.
            case R.id.imageViewAddText:
                gridButton
                        .setImageResource(R.drawable.btn_change_grid_normal);
                gridLayout.setVisibility(View.GONE);
                freeHandBar.setVisibility(View.GONE);
                stickerView.setFreHandDrawMode(false);

                addTextButton.setImageResource(R.drawable.btn_addtext_normal);
                freeHandButton
                        .setImageResource(R.drawable.btn_frehanddraw_normal);
                stickerButton.setImageResource(R.drawable.btn_stickers_normal);

                addTextButton.setImageResource(R.drawable.btn_addtext_selected);
                freeHandButton
                        .setImageResource(R.drawable.btn_frehanddraw_normal);
                stickerButton.setImageResource(R.drawable.btn_stickers_normal);

                Intent textIntent = new Intent(this,
                        TextArtLibActivity.class);


                textIntent.putExtra(TextArtExtras.EXTRA_IS_PAID,
                        false);
                textIntent
                        .putExtra(TextArtExtras.EXTRA_BACK_BUTTON, R.drawable.ic_arrow_back);
                textIntent.putExtra(TextArtExtras.EXTRA_DONE_BUTTON, R.drawable.selector_done_btn);
                textIntent.putExtra(TextArtExtras.EXTRA_PRIMARY_COLOR, ContextCompat.getColor(this, R.color.colorPrimary));
                textIntent.putExtra(TextArtExtras.EXTRA_FONT_SIZE_BACKGROUND, R.drawable.bg_fontsize_txtart);
                textIntent.putExtra(TextArtExtras.EXTRA_SEEKBAR_THUMB, R.drawable.thumb_txtart);
                textIntent.putExtra(TextArtExtras.EXTRA_SEEKBAR_BACKGROUND, R.drawable.bg_seekbar1);
                textIntent.putExtra(TextArtExtras.EXTRA_INPUT_FIELD_BACKGROUND, R.drawable.inputtextfield);
                textIntent.putExtra(TextArtExtras.EXTRA_ACCENT_COLOR, ContextCompat.getColor(this, R.color.colorAccent));
                textIntent.putExtra(TextArtExtras.EXTRA_SHOW_ADS,
                        false);
                textIntent.putExtra(TextArtExtras.EXTRA_TEXTURE, R.drawable.texture_18);
                textIntent.putExtra(TextArtExtras.EXTRA_TEXTURE_ENABLED, false);
                startActivityForResult(textIntent, textRequestCode);

                break;
            case R.id.imageViewDrawFreehand:

                gridButton
                        .setImageResource(R.drawable.btn_change_grid_normal);
                gridLayout.setVisibility(View.GONE);
                // Toggles the freehand bar. Opening it also calls showColorPicker, so the picker
                // opens or closes together with the bar.
                if (freeHandBar.isShown()) {
                    freeHandBar.setVisibility(View.GONE);
                    freeHandBar
                            .startAnimation(AnimationUtils.loadAnimation(
                                    getApplicationContext(),
                                    R.anim.top_to_bottom_anim));
                    addTextButton
                            .setImageResource(R.drawable.btn_addtext_normal);
                    freeHandButton
                            .setImageResource(R.drawable.btn_frehanddraw_normal);
                    stickerButton
                            .setImageResource(R.drawable.btn_stickers_normal);
                } else {
                    gridLayout.setVisibility(View.GONE);
                    // The color picker opens with the freehand bar; one still open closes instead.
                    showColorPicker();
                    freeHandBar.setVisibility(View.VISIBLE);
                    freeHandBar.startAnimation(AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.bottom_to_up_anim));
                    addTextButton
                            .setImageResource(R.drawable.btn_addtext_normal);
                    freeHandButton
                            .setImageResource(R.drawable.btn_frehanddraw_selected);
                    stickerButton
                            .setImageResource(R.drawable.btn_stickers_normal);
                }
                // Draw mode is on only while the bar is shown.
                stickerView.setFreHandDrawMode(freeHandBar.getVisibility() == View.VISIBLE);

                break;
            // Closes the other tools, marks the sticker icon as selected and opens the sticker
            // picker. onActivityResult adds the chosen stickers and resets the icon.
            case R.id.imageViewSticker:
                gridButton
                        .setImageResource(R.drawable.btn_change_grid_normal);
                gridLayout.setVisibility(View.GONE);
                stickerView.setFreHandDrawMode(false);
                freeHandBar.setVisibility(View.GONE);

                gridLayout.setVisibility(View.GONE);

                addTextButton.setImageResource(R.drawable.btn_addtext_normal);
                freeHandButton
                        .setImageResource(R.drawable.btn_frehanddraw_normal);
                stickerButton.setImageResource(R.drawable.btn_stickers_normal);

                addTextButton.setImageResource(R.drawable.btn_addtext_normal);
                freeHandButton
                        .setImageResource(R.drawable.btn_frehanddraw_normal);
                stickerButton
                        .setImageResource(R.drawable.btn_stickers_selected);
                Intent stickerIntent = new Intent(this,
                        StickerCategoryActivity.class);

                stickerIntent.putExtra("back_button",
                        R.drawable.ic_arrow_back);
                stickerIntent.putExtra("done_button",
                        R.drawable.selector_done_btn);
                stickerIntent.putExtra("top_bar",
                        R.drawable.bg_searchbar);
                startActivityForResult(stickerIntent, stickerRequestCode);
                break;
            // Toggles 3D on the view. addPathSticker copies this flag onto each new path sticker,
            // so grids loaded later keep the current setting.
            case R.id.imageView3DOption:
                gridLayout.setVisibility(View.GONE);
                gridButton
                        .setImageResource(R.drawable.btn_change_grid_normal);
                if (stickerView.is3DEnabled()) {

                    stickerView.set3DEnabled(false);
                    button3D.setImageResource(R.drawable.btn_3d_normal);
                } else {

                    stickerView.set3DEnabled(true);
                    button3D.setImageResource(R.drawable.btn_3d_selected);
                }

                break;

            // Brush size, undo and redo all force draw mode on before they act, even if the
            // freehand bar is hidden.
            case R.id.imageViewBrushSize:
                stickerView.setFreHandDrawMode(true);
                showColorPicker();

                break;
            case R.id.imageViewUndoClick:
                stickerView.setFreHandDrawMode(true);
                stickerView.undo();

                break;
            case R.id.imageViewRedoClick:
                stickerView.setFreHandDrawMode(true);
                stickerView.redo();
                break;
            // Ends freehand drawing and, if the bar is shown, swaps it for the main top bar, then
            // resets the tool icons.
            case R.id.imageViewDoneClick:
                stickerView.setFreHandDrawMode(false);
                if (freeHandBar.isShown()) {
                    topBar.setVisibility(View.VISIBLE);
                    freeHandBar.setVisibility(View.GONE);
                }
                addTextButton
                        .setImageResource(R.drawable.btn_addtext_normal);
                freeHandButton
                        .setImageResource(R.drawable.btn_frehanddraw_normal);
                stickerButton
                        .setImageResource(R.drawable.btn_stickers_normal);
                break;
            default:
                break;
        }

    }

    /**
     * Adds a sticker item to cut out the shape of the given pathIndex
     */
    private void addPathSticker(String filePath, int pathIndex) {

        // Every path sticker is given the same sourceBitmap object, and each one is clipped to its
        // own path.
        Resources res = getResources();
        Path path = pathList.get(pathIndex);
        final StickerImage sticker = new StickerImage(sourceBitmap, res);
        sticker.setBorderEnabled(false);

        RectF pathBounds = new RectF();
        path.computeBounds(pathBounds, true);

        // The scale makes the bitmap cover the path bounds. It starts from the width ratio, and if
        // the scaled height is still too short, it uses the height ratio. Example: bounds 300x400
        // and a 600x600 bitmap give 0.5, then 300 < 400, so 400/600 ≈ 0.667. The 1.5 factor below
        // then gives 1.0.
        float scale = pathBounds.width() / sourceBitmap.getWidth();
        if (sourceBitmap.getHeight() * scale < pathBounds.height()) {
            scale = pathBounds.height() / sourceBitmap.getHeight();
        }

        sticker.setScaleX(scale * 1.5f);
        sticker.setScaleY(scale * 1.5f);

        sticker.setImagePath(filePath);
        sticker.setDraggable(false);
        // The sticker must be added before applyToLastItem, because that call applies the path
        // stencil to whichever item was added last.
        stickerView.addItem(sticker);

        // apply path stencil to it
        stickerView.applyToLastItem(getBaseContext(), pathBounds, path);
        sticker.set3DEnabled(stickerView.is3DEnabled());

    }

    private void pickRandomGrid() {
        gridIds = ImageConfig.imageIds;
        // nextInt returns 0 to length minus 1. An empty imageIds array would make it throw
        // IllegalArgumentException.
        gridIndex = random.nextInt(gridIds.length);
    }

    private void shuffleGrid() {
        // The new random index may equal the current one, and the grid is reloaded either way. The
        // thumbnail strip's highlight is kept in step only once the strip exists.
        gridIndex = random.nextInt(gridIds.length);
        new StickerLoadTask().execute();
        if (gridThumbnails != null) {
            gridThumbnails.selectItem(gridIndex);
        }
    }

    /**
     * Loads the paths associated with the current grid and fills each of
     * them with the source image.
     */
    private class StickerLoadTask extends AsyncTask<Void, Void, Void> {
        private ProcessDialog loader;

        @Override
        protected void onPreExecute() {
            // The old paths are cleared before the reload. Each new task starts with loader null,
            // so every run creates its own ProcessDialog, and onPostExecute dismisses it.
            if (pathList != null)
                pathList.clear();

            if (loader == null) {
                loader = new ProcessDialog(StickerActivityPath.this);
            }
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // getResourceName returns the fully qualified package:type/entry name, which
            // getIdentifier resolves back to an id; the type and package arguments are used only
            // when the name lacks them.
            String res = getResources().getResourceName(gridIds[gridIndex]);
            int id = getResources().getIdentifier(res, "drawable",
                    getPackageName());

            // The grid's paths come from PathProvider. scalePaths then receives the current
            // canvasSize together with ImageConfig's maximum width and height, and it replaces
            // pathList with the scaled list.
            PathInfo pathInfo = PathProvider.getPathInfo(StickerActivityPath.this,
                    id);
            pathList = pathInfo.getPaths();
            pathList = pathProcessor.scalePaths(canvasSize.x, canvasSize.y, ImageConfig.maxWidth,
                    ImageConfig.maxHeight, pathList);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // This runs on the UI thread after doInBackground, so pathList is fully replaced by
            // then. One sticker is created per path, in list order, and each is clipped to its
            // path.
            applyPathList();
            for (int i = 0; i < pathList.size(); i++) {
                addPathSticker(imagePath, i);
            }
            if (loader != null) {
                loader.dismiss();
                loader = null;
            }


            super.onPostExecute(result);
        }
    }


}
