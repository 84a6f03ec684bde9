/*
 * Fills a container with one 200 by 200 thumbnail per grid id, each showing the source bitmap cut
 * into that grid's paths, and tracks which thumbnail is marked as selected. populate creates the
 * views and wires clicks that report the view id to the listener. It also starts one PathLoadTask
 * per view. Each task loads and scales the grid's paths off the UI thread, then on the UI thread
 * installs the paths and one ThreeDEffect per path. Tasks read pathProcessor and sourceBitmap from
 * this object, so a later populate call changes what still-running tasks use.
 */
package com.km.snapphotoeffects.thumbnail;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;

import com.km.pathlib.PathProcessor;
import com.km.pathlib.PathProvider;
import com.km.snapphotoeffects.config.ImageConfig;
import com.km.snapphotoeffects.listener.GridSelectListener;

import java.util.ArrayList;

public class ThumbnailStrip {
    private PathProcessor pathProcessor;
    private Bitmap sourceBitmap;

    private LinearLayout container;

    /**
     * Each view's id is its index in gridList, and a click reports that index, not the grid value.
     * A currentItem outside 0 to length - 1 leaves every thumbnail unselected.
     */
    public void populate(final Context context, LinearLayout container, final GridSelectListener listener, int[] gridList, Bitmap sourceBitmap, final int currentItem) {
        this.container = container;
        pathProcessor = new PathProcessor(context);
        this.sourceBitmap = sourceBitmap;
        if (this.container != null) {
            // removeAllViewsInLayout drops the old thumbnails without requesting a layout. The
            // addView calls below request one.
            this.container.removeAllViewsInLayout();
        }
        for (int i = 0; i < gridList.length; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(200, 200);
            params.setMargins(5, 5, 5, 5);
            final StickerViewThumbnailPath thumbnail = new StickerViewThumbnailPath(context);
            thumbnail.setLayoutParams(params);
            thumbnail.setId(i);
            if (i == currentItem) {
                thumbnail.setViewSelected(true);
            }
            thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onGridSelected(thumbnail.getId());
                    // Runs after the listener call and clears every child, including this one,
                    // before it is marked again.
                    deselectAll();
                    thumbnail.setViewSelected(true);
                    thumbnail.invalidate();
                }
            });
            PathLoadTask pathLoadTask = new PathLoadTask(context, thumbnail, gridList[i]);
            // The view is added straight away and shows only its border, if selected, until the
            // task finishes.
            pathLoadTask.execute();
            this.container.addView(thumbnail);
        }
    }

    /**
     * Casts every child, so the container must hold only StickerViewThumbnailPath views.
     */
    private void deselectAll() {
        if(container!=null){
            int count = container.getChildCount();
            for(int i=0;i<count;i++){
                if(container.getChildAt(i)!=null) {
                    ((StickerViewThumbnailPath) container.getChildAt(i)).setViewSelected(false);
                    container.getChildAt(i).invalidate();
                }
            }
        }
    }

    /**
     * container must already have been set by populate. getChildAt returns null for an index out
     * of range, and the check below skips that case.
     */
    public void selectItem(int position){
        deselectAll();
        if(container.getChildAt(position)!=null) {
            ((StickerViewThumbnailPath) container.getChildAt(position)).setViewSelected(true);
            container.getChildAt(position).invalidate();
        }
    }

    private class PathLoadTask extends AsyncTask<Void, Void, Void> {
        Context context;
        ArrayList<Path> paths;
        StickerViewThumbnailPath view;
        int gridId;

        public PathLoadTask(Context context, StickerViewThumbnailPath view, int gridId) {
            this.view = view;
            this.context = context;
            this.gridId = gridId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs off the UI thread and touches no views, only the path list that onPostExecute
            // reads.
            paths = PathProvider.getPathInfo(context, gridId).getPaths();
            // Scales the paths for the 200 by 200 thumbnail, passing ImageConfig's maximum size as
            // the other size.
            paths = pathProcessor.scalePaths(200, 200, ImageConfig.maxWidth, ImageConfig.maxHeight, paths);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            updateView();
            for (int i = 0; i < paths.size(); i++) {
                addPathEffect(i);
            }
            view.invalidate();
            super.onPostExecute(result);
        }

        private void updateView() {
            // Clears effects left from any earlier load before new ones are added for these paths.
            view.clearImages();
            view.setPathList(paths);
        }

        /**
         * addImage must run before applyEffect, because applyEffect positions the last image. With
         * a non-null rect and path, applyEffect goes through positionToPath, which reads the scale
         * set here.
         */
        private void addPathEffect(int i) {
            Resources resources = context.getResources();

            Path path = paths.get(i);

            ThreeDEffect effect = new ThreeDEffect(sourceBitmap, resources);
            effect.setRotationEnabled(false);

            RectF rect = new RectF();
            path.computeBounds(rect, true);

            // Scale so the bitmap covers the path bounds in both directions
            float scale = rect.width() / sourceBitmap.getWidth();
            // Example: bounds of 100 by 200 and a 400 by 300 bitmap give 0.25 first. Because 300 *
            // 0.25 = 75 is short of 200, scale becomes 200 / 300 = 0.667, and the 1.5 factor below
            // makes it 1.0.
            if (sourceBitmap.getHeight() * scale < rect.height()) {
                scale = rect.height() / sourceBitmap.getHeight();
            }
            // The 1.5 factor makes the bitmap larger than the covering size, so it spills past the
            // path and the clip in draw trims it.
            effect.setScaleX(scale * 1.5f);
            effect.setScaleY(scale * 1.5f);
            effect.setBorderEnabled(false);
            view.addImage(effect);
            view.applyEffect(context, rect, path);
        }
    }
}
