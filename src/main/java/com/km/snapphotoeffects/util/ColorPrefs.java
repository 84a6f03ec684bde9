/*
 * Stores one chosen color as an int under the key "setColor", in private preferences named after
 * the app_name string. getColor returns Color.RED until saveColor has run.
 */
package com.km.snapphotoeffects.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.km.snapphotoeffects.R;

public class ColorPrefs {

    public static void saveColor(Context context, int color) {
        SharedPreferences prefs = context.getSharedPreferences(
                context.getString(R.string.app_name), Context.MODE_PRIVATE);
        // commit writes synchronously on the calling thread; its success flag is discarded.
        prefs.edit().putInt("setColor", color).commit();
    }

    public static int getColor(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                context.getString(R.string.app_name), Context.MODE_PRIVATE);
        return prefs.getInt("setColor", Color.RED);
    }
}
