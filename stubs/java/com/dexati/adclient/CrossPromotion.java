// Stands in for the outside ad client's cross-promotion strip: a small working replacement
// written from its callers. It promotes nothing and leaves the given layout as it is.
package com.dexati.adclient;

import android.app.Application;
import android.widget.LinearLayout;

public final class CrossPromotion {

    private CrossPromotion() {
    }

    public static void show(Application application, LinearLayout container, int count,
                            String[] keys, String[] titles, String[] packages, Integer[] icons) {
    }
}
