/*
 * Holds one bitmap together with a centre, scale, rotation and pixel bounds, and paints it into a
 * canvas with an optional clipping path, shadow and white frame. Three placement methods fill in
 * the transform. placeInitially scatters the bitmap randomly on first use, and positionToRect
 * centres the unscaled bitmap on a rectangle. positionToPath centres it on a path's bounds at the
 * scale set beforehand through setScaleX and setScaleY, and clips to that path. All three read the
 * screen size and share the firstFrame flag, and draw then paints into the stored bounds.
 */
package com.km.snapphotoeffects.thumbnail;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;

import com.km.snapphotoeffects.R;

public class ThreeDEffect {
    protected float posX;
    protected float posY;
    protected float scaleX;
    protected float scaleY;
    /**
     * In radians. draw converts the value to degrees.
     */
    protected float rotation;
    /**
     * Bounds in canvas pixels. draw stretches the bitmap into them.
     */
    protected float left;
    protected float right;
    protected float top;
    protected float bottom;
    private int mode = 1;
    protected boolean selected = false;
    /**
     * True until the first placement call. On later calls, a centre whose previous bounds lay
     * wholly off screen is pulled back to the nearest edge.
     */
    boolean firstFrame;
    private int screenWidth;
    private int screenHeight;
    protected int bitmapWidth;
    protected int bitmapHeight;
    private Bitmap bitmap;
    private Paint bitmapPaint = new Paint();
    private boolean rotationEnabled;
    protected boolean clipEnabled = true;
    private Path path;
    /**
     * Starts as an empty path and is replaced by a copy of the path given to positionToPath. draw
     * clips to it while clipEnabled is true.
     */
    private Path clipPath;
    /**
     * Number of pixels the white frame extends beyond the bounds on each side.
     */
    public int shadowOffset = 5;
    Paint shadowPaint = new Paint();
    protected boolean shadowPending = false;
    private boolean borderEnabled;

    protected int[] origin;

    private boolean finished;


    public ThreeDEffect(Bitmap bitmap, Resources resources) {
        this.bitmap = bitmap;
        firstFrame = true;
        clipPath = new Path();
        readScreenSize(resources);
        shadowPaint.setColor(Color.BLACK);
        // Blurred black fill used to paint the path shadow. The blur radius comes from a dimension
        // resource.
        shadowPaint.setMaskFilter(new BlurMaskFilter(resources.getDimensionPixelSize(R.dimen.dimen_3d_effect_size), BlurMaskFilter.Blur.NORMAL));
        setRotationEnabled(true);
    }

    /**
     * Assigns the longer display side to the width in landscape and to the height otherwise,
     * whichever order the metrics report. For example, metrics of 1080 by 1920 in landscape give
     * screenWidth 1920 and screenHeight 1080.
     */
    private void readScreenSize(Resources resources) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        screenWidth = (resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ? Math.max(metrics.widthPixels, metrics.heightPixels) : Math.min(metrics.widthPixels, metrics.heightPixels);
        screenHeight = (resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ? Math.min(metrics.widthPixels, metrics.heightPixels) : Math.max(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Centres the bitmap at its own pixel size on the rectangle, with bounds built from integer
     * halves of the bitmap size. A 301-pixel-wide bitmap on centre 100 spans -50 to 250. Scale is
     * passed as 0 and stored as 0, while the explicit bounds keep the drawn size.
     */
    public void positionToRect(Resources resources, RectF rect) {

        float x =0,y=0, rotation = 0;
        float r = rect.centerX()+(bitmap.getWidth()/2), b = rect.centerY()+(bitmap.getHeight()/2);
        float l = rect.centerX()-(bitmap.getWidth()/2), t = rect.centerY()-(bitmap.getHeight()/2);
        x = rect.centerX();
        y = rect.centerY();
        readScreenSize(resources);

        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();

        if (firstFrame) {
            firstFrame = false;
        } else {
            // If the previous bounds lay wholly beyond a screen edge, the centre moves to that
            // edge.
            if (right < 0f) {
                x = 0f;
            } else if (left > screenWidth - 0f) {
                x = screenWidth - 0f;
            }
            if (bottom < 0f) {
                y = 0f;
            } else if (top > screenHeight - 0f) {
                y = screenHeight - 0f;
            }
        }
        setTransform(x, y, 0f, 0f, rotation, l, r, t, b);
    }

    /**
     * Keeps the current centre and scale, except on the first call, where both are chosen at
     * random.
     */
    public void placeInitially(Resources resources) {
        float scaleX = this.scaleX;
        float scaleY = this.scaleY;

        float x = this.posX;
        float y = this.posY;

        float rotation = 0;
        readScreenSize(resources);

        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();

        if (firstFrame) {
            // Random position and scale on the first placement
            x = 0f + (float) (Math.random() * (screenWidth - 0f));
            y = 0f + (float) (Math.random() * (screenHeight - 0f));
            // Scale is (longer screen side / longer bitmap side) * random * 0.3 + 0.2. With a
            // 1920-pixel screen side and a 960-pixel bitmap side the ratio is 2, so the scale
            // falls between 0.2 and 0.8.
            float scale = (float) ((float) Math.max(screenWidth, screenHeight) / Math.max(bitmapWidth, bitmapHeight)
                    * Math.random() * 0.3 + 0.2);
            // firstFrame is cleared before setTransformCentered runs, so that method's origin
            // branch is never taken from here.
            firstFrame = false;
            scaleX = scaleY = scale;
        } else {
            if (right < 0f) {
                x = 0f;
            } else if (left > screenWidth - 0f) {
                x = screenWidth - 0f;
            }
            if (bottom < 0f) {
                y = 0f;
            } else if (top > screenHeight - 0f) {
                y = screenHeight - 0f;
            }
        }
        // If the new bounds lie wholly off screen, setTransformCentered returns false and the
        // previous transform stays.
        setTransformCentered(x, y, scaleX, scaleY, rotation);
    }

    /**
     * Reads the scale already stored through setScaleX and setScaleY, so that scale must be set
     * before this call, as ThumbnailStrip does.
     */
    public void positionToPath(Resources resources, RectF rect, Path path) {
        this.path = path;
        // Copies the path so that later edits to the caller's path do not move the clip. The
        // original is kept in path.
        clipPath = new Path(path);

        float x = 0, y = 0, rotation = 0;

        x = rect.centerX();
        y = rect.centerY();
        readScreenSize(resources);

        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        float scaleX = this.scaleX;
        float scaleY = this.scaleY;
        // All-zero bounds make setTransform derive them from the centre and the scaled bitmap
        // size.
        float l = 0,r = 0,t = 0,b = 0;
        if (firstFrame) {
            firstFrame = false;
        } else {
            if (right < 0f) {
                x = 0f;
            } else if (left > screenWidth - 0f) {
                x = screenWidth - 0f;
            }
            if (bottom < 0f) {
                y = 0f;
            } else if (top > screenHeight - 0f) {
                y = screenHeight - 0f;
            }
        }
        setTransform(x, y, scaleX, scaleY, rotation, l, r, t, b);
    }


    // Bounds of all zero are derived from the centre and the scaled bitmap size.
    protected boolean setTransform(float x, float y, float scaleX, float scaleY,
                                 float rotation, float l, float r, float t, float b) {
        // bitmapWidth / 2 is integer division done before scaling. A 401-pixel width with scale
        // 0.5 gives cw = 200 * 0.5 = 100.
        float cw = bitmapWidth / 2 * scaleX;
        float ch = bitmapHeight / 2 * scaleY;
        if (l == 0 && r == 0 && t == 0 && b == 0) {
            l = x - cw;
            t = y - ch;
            r = x + cw;
            b = y + ch;
        }

        // An off-screen result returns false and leaves every field unchanged.
        if (isOffScreen(l, r, t, b)) {
            return false;
        }

        this.posX = x;
        this.posY = y;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.rotation = rotation;
        this.left = l;
        this.top = t;
        this.right = r;
        this.bottom = b;

        return true;
    }

    protected boolean setTransformCentered(float x, float y, float scaleX, float scaleY,
                                         float rotation) {
        float cw = bitmapWidth / 2 * scaleX;
        float ch = bitmapHeight / 2 * scaleY;
        float l = x - cw;
        float t = y - ch;
        float r = x + cw;
        float b = y + ch;

        if (isOffScreen(l, r, t, b)) {
            return false;
        }

        this.posX = x;
        this.posY = y;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.rotation = rotation;
        this.left = l;
        this.top = t;
        this.right = r;
        this.bottom = b;
        // On a first frame the bounds become the unscaled bitmap with its top-left corner at
        // origin. The centre then moves to the middle of that box, and the scale resets to 1.
        if (firstFrame) {
            right = bitmap.getWidth();
            bottom = bitmap.getHeight();
            left = origin[0];
            top = origin[1];
            right = left + right;
            bottom = top + bottom;


            posX = left + ((right - left) / 2.0f);
            posY = top + ((bottom - top) / 2.0f);
            this.scaleX = 1.0f;
            this.scaleY = 1.0f;

        }
        firstFrame = false;


        return true;
    }

    // True when the bounds lie wholly beyond a screen edge.
    protected boolean isOffScreen(float l, float r, float t, float b) {
        // The comparisons are strict, so bounds that only touch an edge still count as on screen;
        // r equal to 0 is on screen.
        return l > screenWidth - 0f || r < 0f || t > screenHeight - 0f || b < 0f;
    }

    public void draw(Canvas copyCanvas) {

        copyCanvas.save();
        // The pivot is the centre of the stored bounds, so rotation turns the bitmap about its own
        // middle.
        float pivotX = (right + left) / 2.0f;
        float pivotY = (bottom + top) / 2.0f;
        // Without a bitmap, the canvas is pointed at a new blank 240 by 320 bitmap and nothing is
        // drawn.
        if (bitmap == null) {
            copyCanvas.setBitmap(Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888));
        }else {
            // The float bounds are truncated toward zero to whole pixels.
            Rect dst = new Rect((int)left, (int)top, (int)right, (int)bottom);
            if (clipEnabled && clipPath != null) {
                // The shadow is drawn before the clip is set, so its blurred edge outside the path
                // stays visible while the bitmap is cut to the path.
                if (shadowPending) {
                    copyCanvas.drawPath(clipPath, shadowPaint);
                }
                // The clip is applied before the rotation below, so the path does not turn with
                // the bitmap.
                copyCanvas.clipPath(clipPath);
            }
            if (isRotationEnabled()) {
                copyCanvas.translate(pivotX, pivotY);
                // Converts radians to degrees; for example, 0.5 * 180 / pi is about 28.6 degrees.
                copyCanvas.rotate(rotation * 180 / (float) Math.PI);
                copyCanvas.translate(-pivotX, -pivotY);
            }
            if (isBorderEnabled()) {
                Paint framePaint = new Paint();
                framePaint.setColor(Color.WHITE);
                // The white frame is filled underneath the bitmap, so only a shadowOffset-wide
                // band around the bitmap stays visible.
                Rect frame = new Rect((int)left-shadowOffset,(int)top-shadowOffset,(int)right+shadowOffset,(int)bottom+shadowOffset);
                copyCanvas.drawRect(frame, framePaint);
            }
            // A null source rectangle stretches the whole bitmap into dst.
            copyCanvas.drawBitmap(bitmap, null, dst, bitmapPaint);
            copyCanvas.restore();
        }
    }

    public boolean isBorderEnabled() {
        return borderEnabled;
    }

    public void setBorderEnabled(boolean borderEnabled) {
        this.borderEnabled = borderEnabled;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    public void setRotationEnabled(boolean rotationEnabled) {
        this.rotationEnabled = rotationEnabled;
    }

    public boolean isFinished() {
        return finished;
    }
}
