// Stands in for the outside grid-path library's path holder: a small working replacement
// written from its callers. It holds one grid's cell outlines in document order.
package com.km.pathlib;

import android.graphics.Path;

import java.util.ArrayList;

public class PathInfo {
    private final ArrayList<Path> paths;

    public PathInfo(ArrayList<Path> paths) {
        this.paths = paths;
    }

    public ArrayList<Path> getPaths() {
        return paths;
    }
}
