/*
 * A custom Android View that stacks sticker images, freehand brush strokes and guide outlines on
 * one canvas, and sends each touch either to brush drawing or to a gesture handler. In freehand
 * mode, onTouchEvent builds a BrushStroke from the stored style settings on ACTION_DOWN and feeds
 * it move events. On ACTION_UP it pushes the stroke onto the finished list and empties the redo
 * list. Otherwise the GestureHandler gets the event, and the TouchTarget methods here find, drag,
 * raise and report tapped items. onDraw fits an area with the ImageConfig aspect ratio into the
 * view, scales it about the centre, and paints background stickers, guides, strokes and then
 * foreground stickers. The shared items list sets both paint order and, within each layer,
 * hit-test priority, since later items are tested first.
 */
package com.km.snapphotoeffects.path;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.km.drawonphotolib.brush.CalligraphyBrush;
import com.km.drawonphotolib.brush.ChalkBrush;
import com.km.drawonphotolib.brush.DottedBrush;
import com.km.drawonphotolib.brush.DoubleLineBrush;
import com.km.drawonphotolib.brush.EmbossBrush;
import com.km.drawonphotolib.brush.GlowBrush;
import com.km.drawonphotolib.brush.LineBrush;
import com.km.drawonphotolib.brush.MarkerBrush;
import com.km.drawonphotolib.brush.MosaicBrush;
import com.km.drawonphotolib.brush.PenBrush;
import com.km.drawonphotolib.brush.PencilBrush;
import com.km.drawonphotolib.brush.ShadowBrush;
import com.km.drawonphotolib.brush.ShadowLineBrush;
import com.km.drawonphotolib.brush.SprayBrush;
import com.km.drawonphotolib.brush.StripeBrush;
import com.km.drawonphotolib.brush.TileBrush;
import com.km.drawonphotolib.brush.ZigzagBrush;
import com.km.drawonphotolib.brush.BrushStroke;
import com.km.drawonphotolib.brush.BubbleBrush;
import com.km.drawonphotolib.brushstyles.BrushStyles;
import com.km.snapphotoeffects.config.ImageConfig;

import java.util.ArrayList;
import java.util.List;

public class StickerViewPath extends View implements GestureHandler.TouchTarget {
	/**
	 * Receives this view as its TouchTarget; onTouchEvent hands it every event when freehand mode
	 * is off.
	 */
	private GestureHandler gestureHandler = new GestureHandler(this);
	/**
	 * Copy of the latest gesture touch state, filled by handleItemDrag and bringItemToFront and
	 * read by drawTouchPoints.
	 */
	private GestureHandler.TouchInfo touchInfo = new GestureHandler.TouchInfo();
	private boolean showTouchPoints = false;
	/**
	 * Only bits 1 and 2 are read, in reportItemBounds; nothing in this class changes the value.
	 */
	private int touchFlags = 1;
	private Paint touchPaint = new Paint();
	/**
	 * onDraw rewrites this every frame: the horizontal offset of the fitted area goes into both
	 * left and right, and the vertical offset into both top and bottom.
	 */
	public RectF imageRect = new RectF();
	/**
	 * Completed strokes in draw order; undo takes from the end, and redo appends back to it.
	 */
	private List<BrushStroke> finishedBrushes;
	public Paint brushPaint;
	private int brushColor = Color.WHITE;
	private int brushSize = 10;
	/**
	 * Drawn every frame with brushPaint above the strokes; nothing in this class adds segments to
	 * it.
	 */
	public Path currentPath;
	/**
	 * Applied in onDraw about the canvas centre; setScaleFactor does not redraw, so a change shows
	 * on the next invalidate.
	 */
	private float scaleFactor = 1.00f;
	private int guideStrokeWidth = 5;
	private int guideColor = Color.WHITE;
	/**
	 * Null until setPathList; when set, it also defines clipBounds.
	 */
	private List<Path> guidePaths;
	public boolean enabled = false;
	/**
	 * Style settings copied in by setDrawingObject and read on each ACTION_DOWN to configure the
	 * new stroke.
	 */
	private int brushStyle;
	boolean threeDEnabled = false;
	/**
	 * Non-null only between ACTION_DOWN and ACTION_UP of a freehand stroke, while onDraw paints it
	 * as the live stroke.
	 */
	private BrushStroke currentBrush;
	private int brushOpacity;
	private float brushParam;
	private int brushSpread;
	/**
	 * Redo stack; it is emptied whenever a new stroke finishes, so redo only works right after
	 * undo.
	 */
	private ArrayList<BrushStroke> undoneBrushes;
	private Paint guidePaint;
	private boolean freeHandDrawMode;
	/**
	 * Holds Objects, but drawing, hit testing and dragging act only on StickerImage entries;
	 * set3DEnabled casts every entry.
	 */
	private ArrayList<Object> items = new ArrayList<Object>();
	Context context;

	public StickerViewPath(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		finishedBrushes = new ArrayList<BrushStroke>();
		this.context = context;
		// Create the brush editing paints
		brushPaint = new Paint();
		brushPaint.setStrokeWidth(brushSize);
		brushPaint.setAntiAlias(true);
		brushPaint.setDither(true);
		brushPaint.setStyle(Paint.Style.STROKE);
		brushPaint.setStrokeJoin(Paint.Join.ROUND);
		brushPaint.setStrokeCap(Paint.Cap.ROUND);
		brushPaint.setColor(brushColor);
		guidePaint = new Paint();
		guidePaint.setStrokeWidth(guideStrokeWidth);
		guidePaint.setStyle(Paint.Style.STROKE);
		guidePaint.setColor(guideColor);
		guidePaint.setStrokeCap(Paint.Cap.SQUARE);
		guidePaint.setAntiAlias(true);
		guidePaint.setDither(true);
		currentPath = new Path();

		undoneBrushes = new ArrayList<BrushStroke>();

		if (Build.VERSION.SDK_INT >= 11) {
			// If HW acceleration is enabled by default, turn it off
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}

	}

	public StickerViewPath(Context c) {
		// Chains through the two-argument and then the three-argument constructor, so the paints,
		// lists and layer type are set up there before the lines below run again.
		this(c, null);
		this.context = c;

		if (Build.VERSION.SDK_INT >= 11) {
			// If HW acceleration is enabled by default, turn it off
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}

	public StickerViewPath(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.context = context;

		if (Build.VERSION.SDK_INT >= 11) {
			// If HW acceleration is enabled by default, turn it off
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}

	/**
	 * Appends at the end, which puts the item on top of its layer and makes it the first hit in
	 * findTouchedItem.
	 */
	public void addItem(Object item) {
		items.add(item);
	}

	/**
	 * Picks the load overload from which arguments are null: with a null rect the path is ignored
	 * and load(r) runs; with a rect it uses load(r, rect, path) or load(r, rect). Needs at least
	 * one item: on an empty list get(-1) throws IndexOutOfBoundsException. A last item that is not
	 * a StickerImage is left alone.
	 */
	public void applyToLastItem(final Context context, final RectF rect,
			final Path path) {
		Resources r = context.getResources();
		int size = items.size();

		if (rect == null) {
			if (items.get(size - 1) instanceof StickerImage) {
				((StickerImage) items.get(size - 1)).load(r);
			}

		} else {
			if (path != null) {
				if (items.get(size - 1) instanceof StickerImage) {
					((StickerImage) items.get(size - 1)).load(r, rect, path);
				}
			} else {
				if (items.get(size - 1) instanceof StickerImage) {
					((StickerImage) items.get(size - 1)).load(r, rect);
				}
			}
		}

	}

	/**
	 * With getLast the last item is loaded at origin, and the list must then be non-empty. Without
	 * it, an empty list does nothing.
	 */
	public void applyOriginToItem(final Context context, boolean getLast,
			final int origin[]) {
		Resources r = context.getResources();

		int size = items.size();

		if (!getLast) {
			for (int i = 0; i < items.size(); i++) {
				// This places at origin the item just before the first foreground sticker. For
				// example, with [bg, bg, fg] it loads items[1]. With no foreground sticker it
				// loads the one before the last, and when index 0 matches it loads items[0].
				if (items.get(i) instanceof StickerImage
						&& (((StickerImage) items.get(i)).isForeground()
						|| (items.size() == i + 1))) {
					((StickerImage) (i != 0 ? items.get(i - 1) : items
							.get(i))).load(r, origin);
					// Stops at the first match, so at most one item is loaded.
					break;
				}

			}
		} else {
			if ((items.get(size - 1) instanceof StickerImage)) {
				((StickerImage) items.get(size - 1)).load(r, origin);
			}
		}

	}

	/**
	 * onItemTapped always passes -1 as pointerId.
	 */
	public interface OnTapListener {
		void onTap(Object item, GestureHandler.TouchInfo touchInfo, int pointerId);
	}

	private OnTapListener tapListener;

	/**
	 * Must be set before any tap reaches onItemTapped, which calls the listener without a null
	 * check.
	 */
	public void setOnTapListener(OnTapListener listener) {
		this.tapListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = false;
		if (freeHandDrawMode) {
			// getAction() also carries the pointer index for secondary pointers, so only these
			// three plain codes start, extend or end a stroke. Any other action only triggers the
			// redraw below.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:

				// Each branch gives the new stroke the stored opacity and size. GLOW also gets
				// brushParam, and SHADOW, EMBOSS, ZIGZAG, BUBBLE and SHADOW_LINE get brushSpread.
				// A style matching no branch leaves currentBrush null, so the moves and the
				// release of that touch are ignored.
				if (brushStyle == BrushStyles.PEN) {
					currentBrush = new PenBrush();
					currentBrush.setOpacity(brushOpacity);
					currentBrush.setSize(brushSize);
					currentBrush.onTouch(event);
				} else if (brushStyle == BrushStyles.MARKER) {
					currentBrush = new MarkerBrush();
					currentBrush.setOpacity(brushOpacity);
					currentBrush.setSize(brushSize);
					currentBrush.onTouch(event);
				} else if (brushStyle == BrushStyles.SPRAY) {
					currentBrush = new SprayBrush();
					currentBrush.setOpacity(brushOpacity);
					currentBrush.setSize(brushSize);
					currentBrush.onTouch(event);
				} else if (brushStyle == BrushStyles.CHALK) {
					currentBrush = new ChalkBrush();
					currentBrush.setOpacity(brushOpacity);
					currentBrush.setSize(brushSize);
					currentBrush.onTouch(event);
				} else if (brushStyle == BrushStyles.TILE) {
					// TILE and MOSAIC strokes are built with the view's current width and height.
					currentBrush = new TileBrush(getWidth(), getHeight());

					currentBrush.setOpacity(brushOpacity);
					currentBrush.setSize(brushSize);
					currentBrush.onTouch(event);
				} else if (brushStyle == BrushStyles.MOSAIC) {
					currentBrush = new MosaicBrush(getWidth(), getHeight());
					currentBrush.setOpacity(brushOpacity);
					currentBrush.setSize(brushSize);
					currentBrush.onTouch(event);
				} else if (brushStyle == BrushStyles.GLOW) {
					currentBrush = new GlowBrush();
					currentBrush.setOpacity(brushOpacity);
					currentBrush.setSize(brushSize);
					currentBrush.setParam(brushParam);
					currentBrush.onTouch(event);
				}

				else if (brushStyle == BrushStyles.LINE) {
					currentBrush = new LineBrush();
					currentBrush.setOpacity(brushOpacity);
					currentBrush.setSize(brushSize);
					currentBrush.onTouch(event);
				}
				else if (brushStyle == BrushStyles.PENCIL) {
					currentBrush = new PencilBrush();
					currentBrush.setOpacity(brushOpacity);
					currentBrush.setSize(brushSize);
					currentBrush.onTouch(event);
				}
				else if (brushStyle == BrushStyles.DOTTED) {
					currentBrush = new DottedBrush();
					currentBrush.setOpacity(brushOpacity);
					currentBrush.setSize(brushSize);
					currentBrush.onTouch(event);
				}
				else if (brushStyle == BrushStyles.CALLIGRAPHY) {
					currentBrush = new CalligraphyBrush();
					currentBrush.setOpacity(brushOpacity);
					currentBrush.setSize(brushSize);
					currentBrush.onTouch(event);
				}
				else if (brushStyle == BrushStyles.DOUBLE_LINE) {
					currentBrush = new DoubleLineBrush();
					currentBrush.setOpacity(brushOpacity);
					currentBrush.setSize(brushSize);
					currentBrush.onTouch(event);
				}
				else if (brushStyle == BrushStyles.STRIPE) {
					currentBrush = new StripeBrush();
					currentBrush.setOpacity(brushOpacity);
					currentBrush.setSize(brushSize);
					currentBrush.onTouch(event);
				}
				
				else if (brushStyle == BrushStyles.SHADOW) {
					currentBrush = new ShadowBrush();
					currentBrush.setOpacity(brushOpacity);
					currentBrush.setSize(brushSize);
					currentBrush.setSpread(brushSpread);
					currentBrush.onTouch(event);
				}
				else if (brushStyle == BrushStyles.EMBOSS) {
					currentBrush = new EmbossBrush();
					currentBrush.setOpacity(brushOpacity);
					currentBrush.setSize(brushSize);
					currentBrush.setSpread(brushSpread);
					currentBrush.onTouch(event);
				} 
				else if (brushStyle == BrushStyles.ZIGZAG) {
					currentBrush = new ZigzagBrush();
					currentBrush.setOpacity(brushOpacity);
					currentBrush.setSize(brushSize);
					currentBrush.setSpread(brushSpread);
					currentBrush.onTouch(event);
				} 
				else if (brushStyle == BrushStyles.BUBBLE) {
					currentBrush = new BubbleBrush();
					currentBrush.setOpacity(brushOpacity);
					currentBrush.setSize(brushSize);
					currentBrush.setSpread(brushSpread);
					currentBrush.onTouch(event);
				}
				else if (brushStyle == BrushStyles.SHADOW_LINE) {
					currentBrush = new ShadowLineBrush(context);
					currentBrush.setOpacity(brushOpacity);
					currentBrush.setSize(brushSize);
					currentBrush.setSpread(brushSpread);
					currentBrush.setStrokeCap(Paint.Cap.ROUND);
					currentBrush.onTouch(event);
				}
				// The colour is set after the first point has been passed to onTouch.
				if (currentBrush != null) {
					currentBrush.setColor(brushColor);
				}

				break;
			case MotionEvent.ACTION_MOVE:
				if (currentBrush != null) {
					currentBrush.onTouch(event);
				}
				break;
			case MotionEvent.ACTION_UP:
				if (currentBrush != null) {
					// The stroke is stored before its final event, and clearing currentBrush
					// afterwards stops onDraw from painting it a second time as the live stroke.
					finishedBrushes.add(currentBrush);
					undoneBrushes.clear();
					currentBrush.onTouch(event);
					currentBrush = null;
				}
				break;

			}
			// Every freehand event redraws, and returning true keeps the rest of the gesture
			// coming to this view.
			invalidate();
			handled = true;
		} else {
			handled = gestureHandler.onTouchEvent(event);
		}

		return handled;
	}

	/**
	 * Rebuilt on every onDraw; it stays null until the first draw.
	 */
	private Rect contentRect;

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The guide clip is applied in unscaled view coordinates; this save pairs with the restore
		// near the end.
		if (clipBounds != null) {
			canvas.save();
			canvas.clipRect(clipBounds);
		}
		// Example with a ratio of 0.75: a 1080x1920 view gives fitToWidth 1440, which fits, so the
		// area is 0,240 to 1080,1680. A 1080x1200 view gives 1440 > 1200, so the height becomes
		// 1200, the width 900, and the area 90,0 to 990,1200.
		float imageAspectRatio = (float) ImageConfig.maxWidth / ImageConfig.maxHeight;
		float fitToWidth = getWidth() / imageAspectRatio;

		float imageRectWidth = getWidth();
		imageRect.left = 0;
		imageRect.right = 0;
		imageRect.top = (getHeight() - fitToWidth) / 2;
		imageRect.bottom = (getHeight() - fitToWidth) / 2;

		if (fitToWidth > getHeight()) {
			fitToWidth = getHeight();
			imageRectWidth = getHeight() * imageAspectRatio;

			imageRect.left = (getWidth() - imageRectWidth) / 2;
			imageRect.right = (getWidth() - imageRectWidth) / 2;
			imageRect.top = 0;
			imageRect.bottom = 0;
		}

		// Built from the offsets and the fitted size, and clipped here before scaling.
		contentRect = new Rect((int) imageRect.left, (int) imageRect.top,
				(int) (imageRectWidth + imageRect.left), (int) (fitToWidth + imageRect.top));
		canvas.clipRect(contentRect);

		int objectCount = items.size();
		// Everything up to the restore is scaled about the canvas centre and clipped to the image
		// area and to the guide bounds, if any. The draw order puts background stickers first, then
		// guides, strokes, the live stroke and foreground stickers on top.
		canvas.save();

		canvas.scale(scaleFactor, scaleFactor, canvas.getWidth() / 2,
				canvas.getHeight() / 2);
		// Clipping again after scaling intersects the unscaled area with its scaled copy. At a
		// scale of 2 the visible region stays the unscaled area; below 1 it shrinks toward the
		// centre.
		canvas.clipRect(contentRect);

		for (int i = 0; i < objectCount; i++) {

			if (items.get(i) instanceof StickerImage
					&& !((StickerImage) items.get(i)).isForeground()) {
				((StickerImage) items.get(i)).draw(canvas);
			}
		}
		if (guidePaths != null) {
			for (int i = 0; i < guidePaths.size(); i++) {
				canvas.drawPath(guidePaths.get(i), guidePaint);

			}
		}
		for (BrushStroke s : finishedBrushes) {
			s.draw(canvas);
		}
		if (currentBrush != null) {
			currentBrush.draw(canvas);
		}
		canvas.drawPath(currentPath, this.brushPaint);
		for (int i = 0; i < objectCount; i++) {

			if (items.get(i) instanceof StickerImage
					&& (((StickerImage) items.get(i)).isForeground())) {
				((StickerImage) items.get(i)).draw(canvas);
			}
		}
		canvas.restore();
		if (clipBounds != null) {
			canvas.restore();
		}

		// Touch markers are drawn after the restores, so they are neither scaled nor clipped.
		if (showTouchPoints) {
			drawTouchPoints(canvas);
		}

	}

	private void drawTouchPoints(Canvas canvas) {
		if (touchInfo.isDown()) {
			touchPaint.setColor(Color.GREEN);
			touchPaint.setStrokeWidth(1.0f);
			touchPaint.setStyle(Paint.Style.STROKE);
			touchPaint.setAntiAlias(true);
			float x[] = touchInfo.getXs();
			float y[] = touchInfo.getYs();
			float pressure[] = touchInfo.getPressures();
			// Only the first two pointers are marked. The circle radius is pressure times 40, so a
			// pressure of 0.5 gives 20 px.
			int pointerCount = Math.min(touchInfo.getPointerCount(), 2);
			for (int i = 0; i < pointerCount; i++) {
				canvas.drawCircle(x[i], y[i], pressure[i] * 20 * 2, touchPaint);
			}
			if (pointerCount == 2) {
				touchPaint.setStrokeWidth(2.0f);
				canvas.drawLine(x[0], y[0], x[1], y[1], touchPaint);
			}
		}
	}

	@Override
	public Object findTouchedItem(GestureHandler.TouchInfo info) {
		// Find the item under the touch point by comparing item boundaries
		// with the touch coordinates. Foreground items are checked before
		// background items, the most recently added first.
		float touch_x = info.getX(), touch_y = info.getY();
		int objectCount = items.size();

		for (int i = objectCount - 1; i >= 0; i--) {
			Object o = items.get(i);
			if (o instanceof StickerImage && ((StickerImage) o).isForeground()) {
				if (((StickerImage) o).contains(touch_x, touch_y))
					return o;
			}
		}

		for (int i = objectCount - 1; i >= 0; i--) {
			Object o = items.get(i);
			if (o instanceof StickerImage && !(((StickerImage) o).isForeground())) {
				if (((StickerImage) o).contains(touch_x, touch_y))
					return o;
			}
		}

		// Also reached when the list holds no StickerImage under the point, or holds no stickers
		// at all.
		return null;
	}

	@Override
	public void reportItemBounds(Object item,
			StickerImage.StickerItemCallback report) {
		if (item instanceof StickerImage) {
			StickerImage appItem = (StickerImage) item;

			// With touchFlags at 1 the three boolean arguments are true, false and true. The
			// single scale is the mean of both axes, so scales of 1.2 and 0.8 report 1.0.
			report.set(appItem.getCenterX(), appItem.getCenterY(),
					(touchFlags & 2) == 0, (appItem.getScaleX() + appItem.getScaleY())/2,
					(touchFlags & 2) != 0,
					appItem.getScaleX(), appItem.getScaleY(),
					(touchFlags & 1) != 0,
					appItem.getAngle());
			
		} else {
			// Non-StickerImage items reach this cast too and raise ClassCastException.
			StickerImage appItem = (StickerImage) item;

			report.set(appItem.getCenterX(), appItem.getCenterY(),
					(touchFlags & 2) == 0, (appItem.getScaleX() + appItem.getScaleY())/2,
					(touchFlags & 2) != 0,
					appItem.getScaleX(), appItem.getScaleY(),
					(touchFlags & 1) != 0,
					appItem.getAngle());
		}
	}

	@Override
	public boolean handleItemDrag(Object item,
			StickerImage.StickerItemCallback position,
			GestureHandler.TouchInfo info) {
		touchInfo.set(info);
		boolean success = true;
		boolean backgroundMovable = false;
		int dXi = 0, dYi = 0;
		float dXf = 0, dYf = 0;

		if (item instanceof StickerImage
				&& !(((StickerImage) item).isForeground())) {
			// Background items move together, and only if every one of them
			// accepts the new position.
			StickerImage candidate;
			// The centre offsets are truncated to int: a centre x of 100.0 and a requested x of
			// 112.7 give 12. The scale deltas measure the requested single scale against each axis
			// scale.
			dXi = (int) (position.getX() - ((StickerImage) item).getCenterX());
			dYi = (int) (position.getY() - ((StickerImage) item).getCenterY());
			dXf = position.getScale() - ((StickerImage) item).getScaleX();
			dYf = position.getScale() - ((StickerImage) item).getScaleY();

			// backgroundMovable ends true only if every background item accepts the same offsets;
			// the first refusal stops the check.
			for (int j = 0; j < items.size(); j++) {

				if (items.get(j) instanceof StickerImage && !(((StickerImage) items.get(j)).isForeground())) {
					candidate = ((StickerImage) items.get(j));
					backgroundMovable = candidate.canMoveBy(position, dXi, dYi, dXf, dYf);
					if (!backgroundMovable) {
						break;
					}
				}
			}

			// The dragged background item moves by moveBy like the others and is never given
			// setPosition. A refused move still returns true.
			if (backgroundMovable) {
				// Move every background item
				for (int j = 0; j < items.size(); j++) {

					if (items.get(j) instanceof StickerImage && !(((StickerImage) items.get(j)).isForeground())) {
						candidate = ((StickerImage) items.get(j));
						candidate.moveBy(position, dXi, dYi, dXf, dYf);
						invalidate();
					}
				}
			}
		}

		if (item instanceof StickerImage
				&& (((StickerImage) item).isForeground()) && !backgroundMovable) {

			// Only a foreground item's own setPosition can make the result false.
			if (!((StickerImage) item).setPosition(position))
				success = false; // Apply the update.
			invalidate();
		}
		return success; // Inform the caller whether the update was successful.

	}

	// Brings the touched item to the front.
	@Override
	public void bringItemToFront(Object item, GestureHandler.TouchInfo info) {
		touchInfo.set(info);
		if (item != null) {
			items.remove(item);
			items.add(item);
		}
		invalidate();
	}

	// Called when an item on the canvas is tapped.
	@Override
	public void onItemTapped(Object item, GestureHandler.TouchInfo info) {
			tapListener.onTap(item, info, -1);
	}

	/**
	 * Returns the list itself, so a caller's changes affect drawing, hit testing and dragging
	 * directly.
	 */
	public ArrayList<Object> getImages() {
		return items;
	}

	public void removeItem(Object object) {
		items.remove(object);
		invalidate();
	}

	/**
	 * Does not redraw; the mode applies from the next touch event.
	 */
	public void setFreHandDrawMode(boolean freeHandDrawMode) {
		this.freeHandDrawMode = freeHandDrawMode;

	}

	/**
	 * Updates the stroke width of currentPath and the size of later strokes; finished strokes keep
	 * the size they were made with.
	 */
	public void setBrushSize(int brushSize) {
		this.brushSize = brushSize;
		brushPaint.setStrokeWidth(this.brushSize);
		invalidate();

	}

	/**
	 * Colours currentPath and later strokes; finished strokes keep their colour.
	 */
	public void setDrawColor(int color) {
		brushColor = color;
		this.brushPaint.setColor(brushColor);
		invalidate();

	}

	public void undo() {
		// Remove from the list of brushes and put on the one we can redo
		if (finishedBrushes.size() > 0) {
			// The same stroke object moves between the lists, so undo followed by redo restores it
			// unchanged; an empty list makes this a no-op.
			undoneBrushes.add(finishedBrushes.remove(finishedBrushes.size() - 1));
			invalidate();
		}
	}

	public void redo() {
		// Add to the list of brushes and remove from redo-list
		if (undoneBrushes.size() > 0) {
			finishedBrushes.add(undoneBrushes.remove(undoneBrushes.size() - 1));
			invalidate();
		}
	}

	/**
	 * Sets the brush whose settings the next strokes take.
	 * 
	 * @param drawing
	 *            the brush
	 */
	public void setDrawingObject(final Object drawing) {
		// The object only serves as a template: its settings are copied and currentBrush is
		// cleared, so it is never drawn or stored. A stroke in progress is dropped without
		// reaching finishedBrushes. A non-BrushStroke argument raises ClassCastException.
		this.currentBrush = (BrushStroke) drawing;
		brushOpacity = this.currentBrush.getOpacity();
		brushSize = this.currentBrush.getSize();
		brushParam = this.currentBrush.getParam();
		brushSpread = this.currentBrush.getSpread();
		brushStyle = this.currentBrush.getStyle();
		brushColor = this.currentBrush.getColor();
		currentBrush =null;
	}

	public void setScaleFactor(float scaleFactor) {
		this.scaleFactor = scaleFactor;

	}

	public void setPathList(List<Path> pathList) {

		// The list must be non-null, because computeClipBounds reads its size at once.
		this.guidePaths = pathList;
		computeClipBounds();
		invalidate();

	}
	private Rect clipBounds;
	/**
	 * Merges all guide paths, takes their exact bounds, truncates them to int and insets 4 px on
	 * each side. Bounds of 10.7,20,110,220 become 10,20,110,220 and then 14,24,106,216.
	 */
	private void computeClipBounds() {
		Path path = new Path();
		for (int i = 0; i < this.guidePaths.size(); i++) {
			path.addPath(guidePaths.get(i));
		}
		RectF bounds = new RectF();
		path.computeBounds(bounds, true);
		clipBounds = new Rect((int) bounds.left, (int) bounds.top, (int) bounds.right,
				(int) bounds.bottom);
		clipBounds.inset(4, 4);

	}

	public void clearItems() {
		// Does not redraw, so removed stickers stay on screen until the next invalidate.
		items.clear();
		
	}

	public boolean is3DEnabled() {
		return threeDEnabled;
	}

	public void set3DEnabled(boolean threeDEnabled) {
		int size = items.size();
		// Every item is cast to StickerImage, so each entry must be one.
		for (int i = 0; i < size; i++) {
			((StickerImage)items.get(i)).set3DEnabled(threeDEnabled);
		}
		this.threeDEnabled = threeDEnabled;
		invalidate();
		
	}

	public Rect getClipRect() {
		// Null before the first onDraw; afterwards it is the fitted area in view coordinates from
		// the latest frame.
		return contentRect;
	}

	public void reset() {
		// Lets go of the photo cells, stickers and strokes when the editor closes.
		items.clear();
		// Does not redraw, and it leaves guide paths, clipBounds and a stroke in progress as they
		// are.
		finishedBrushes.clear();
		undoneBrushes.clear();
	}

}
