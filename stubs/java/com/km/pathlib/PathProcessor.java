// Stands in for the outside grid-path library's scaler: a small working replacement written
// from its callers. It fits paths drawn on a srcWidth x srcHeight source into a width x height
// view: one uniform scale (the smaller of the two ratios), centred on both axes. For a square
// source that is the centred square of side min(width, height).
package com.km.pathlib;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;

public class PathProcessor {

    public PathProcessor(Context context) {
    }

    /** Returns scaled copies; the given paths are left unchanged. */
    public ArrayList<Path> scalePaths(float width, float height, float srcWidth, float srcHeight,
                                      ArrayList<Path> paths) {
        float scale = Math.min(width / srcWidth, height / srcHeight);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - srcWidth * scale) / 2f, (height - srcHeight * scale) / 2f);

        ArrayList<Path> scaled = new ArrayList<>(paths.size());
        for (Path path : paths) {
            Path copy = new Path(path);
            copy.transform(matrix);
            scaled.add(copy);
        }
        return scaled;
    }
}
