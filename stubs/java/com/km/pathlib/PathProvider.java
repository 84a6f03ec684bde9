// Stands in for the outside grid-path library's reader: a small working replacement written
// from its callers. It reads a grid drawable (a <vector> whose <path> elements are the cells)
// into one Path per cell, in document order, in the vector's own (viewport) coordinates.
package com.km.pathlib;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Path;
import android.support.v4.graphics.PathParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;

public final class PathProvider {

    private PathProvider() {
    }

    public static PathInfo getPathInfo(Context context, int drawableId) {
        ArrayList<Path> paths = new ArrayList<>();
        XmlResourceParser parser = context.getResources().getXml(drawableId);
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT;
                 event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "path".equals(parser.getName())) {
                    String data = pathData(parser);
                    if (data != null) {
                        paths.add(PathParser.createPathFromPathData(data));
                    }
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("Cannot read grid drawable 0x"
                    + Integer.toHexString(drawableId), e);
        } finally {
            parser.close();
        }
        return new PathInfo(paths);
    }

    private static String pathData(XmlResourceParser parser) {
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            if ("pathData".equals(parser.getAttributeName(i))) {
                return parser.getAttributeValue(i);
            }
        }
        return null;
    }
}
