// Stands in for the outside ad client's interstitial manager: a small working replacement
// written from its callers. It never loads an ad, so no ad is ever ready or shown.
package com.dexati.adclient;

import android.app.Activity;
import android.app.Application;

public final class AdManager {

    private AdManager() {
    }

    public static void init(Application application) {
    }

    public static boolean isAdReady(Application application) {
        return false;
    }

    public static void showAd(Activity activity) {
    }

    public static void showAd() {
    }
}
