// Stands in for the outside gallery library's sticker picker: a small working replacement written
// from its callers (StickerActivityPath's imageViewSticker case and onActivityResult). It offers a
// few plain shapes shipped in stubs/res/drawable-nodpi.
package com.km.gallerywithstickerlibrary.sticker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.km.gallerywithstickerlibrary.R;

import java.util.ArrayList;

/**
 * Shows the stickers in a grid; a tap selects or deselects one. Done finishes with RESULT_OK and
 * extra "StickerpathList", the chosen stickers as "drawable://" + resource id URIs in the order
 * they were chosen; Done with none chosen, and back, leave with RESULT_CANCELED. The extras
 * "back_button", "done_button" and "top_bar" (drawable ids) style the top bar.
 */
public class StickerCategoryActivity extends Activity {

    private static final int[] STICKERS = {
            R.drawable.sticker_circle,
            R.drawable.sticker_square,
            R.drawable.sticker_triangle,
            R.drawable.sticker_star,
            R.drawable.sticker_heart,
            R.drawable.sticker_diamond,
    };

    private static final int SELECTED_BACKGROUND = 0x8033B5E5;

    /** Resource ids of the chosen stickers, in the order they were tapped. */
    private final ArrayList<Integer> selected = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(createTopBar(), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(56)));

        GridLayout grid = new GridLayout(this);
        grid.setId(R.id.sticker_grid);
        grid.setColumnCount(3);
        grid.setPadding(dp(8), dp(8), dp(8), dp(8));
        for (int sticker : STICKERS) {
            grid.addView(createCell(sticker));
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(grid);
        root.addView(scroll, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
    }

    private View createTopBar() {
        Intent intent = getIntent();
        LinearLayout bar = new LinearLayout(this);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int background = intent.getIntExtra("top_bar", 0);
        if (background != 0) {
            bar.setBackgroundResource(background);
        } else {
            bar.setBackgroundColor(Color.DKGRAY);
        }

        View back = createBarButton(intent.getIntExtra("back_button", 0), R.string.sticker_back);
        back.setId(R.id.sticker_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bar.addView(back, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView title = new TextView(this);
        title.setText(R.string.sticker_title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        title.setTextColor(Color.WHITE);
        title.setGravity(Gravity.CENTER);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        View done = createBarButton(intent.getIntExtra("done_button", 0), R.string.sticker_done);
        done.setId(R.id.sticker_done);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDone();
            }
        });
        bar.addView(done, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return bar;
    }

    /** The drawable when one was passed, otherwise the label as text. */
    private View createBarButton(int drawable, int label) {
        View button;
        if (drawable != 0) {
            ImageView image = new ImageView(this);
            image.setImageResource(drawable);
            image.setContentDescription(getString(label));
            button = image;
        } else {
            TextView text = new TextView(this);
            text.setText(label);
            text.setTextColor(Color.WHITE);
            text.setGravity(Gravity.CENTER);
            button = text;
        }
        button.setPadding(dp(12), dp(8), dp(12), dp(8));
        button.setClickable(true);
        return button;
    }

    private View createCell(final int sticker) {
        final ImageView cell = new ImageView(this);
        cell.setImageResource(sticker);
        cell.setTag(sticker);
        cell.setContentDescription(getResources().getResourceEntryName(sticker));
        cell.setScaleType(ImageView.ScaleType.FIT_CENTER);
        cell.setPadding(dp(8), dp(8), dp(8), dp(8));
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.width = dp(96);
        params.height = dp(96);
        params.setMargins(dp(4), dp(4), dp(4), dp(4));
        cell.setLayoutParams(params);
        showSelection(cell, selected.contains(sticker));
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean nowSelected = !selected.contains(sticker);
                if (nowSelected) {
                    selected.add(sticker);
                } else {
                    selected.remove(Integer.valueOf(sticker));
                }
                showSelection(cell, nowSelected);
            }
        });
        return cell;
    }

    private static void showSelection(ImageView cell, boolean isSelected) {
        cell.setSelected(isSelected);
        cell.setBackgroundColor(isSelected ? SELECTED_BACKGROUND : Color.TRANSPARENT);
    }

    private void onDone() {
        if (selected.isEmpty()) {
            // Nothing chosen: the same as going back.
            finish();
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        for (int sticker : selected) {
            paths.add("drawable://" + sticker);
        }
        Intent result = new Intent();
        result.putStringArrayListExtra("StickerpathList", paths);
        setResult(RESULT_OK, result);
        finish();
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
