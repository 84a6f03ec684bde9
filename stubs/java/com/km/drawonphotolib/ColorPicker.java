// Stands in for the outside drawing library's colour and brush picker: a small working
// replacement written from its callers. getView() is a panel built in code (no layouts): colour
// swatches, a brush style spinner, a size bar, and Cancel / OK. OK hands the listener a new brush
// of the chosen style, colour and size, then reports the colour; both buttons hide the panel.
package com.km.drawonphotolib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.km.drawonphotolib.brush.BrushStroke;
import com.km.drawonphotolib.brush.BubbleBrush;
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
import com.km.drawonphotolib.brushstyles.BrushStyleListener;
import com.km.drawonphotolib.brushstyles.BrushStyles;
import com.km.drawonphotolib.settings.BrushSettings;

public class ColorPicker {

    public interface OnColorPickListener {
        void onCancel(ColorPicker picker);

        void onColorPicked(ColorPicker picker, int color);
    }

    private static final int[] SWATCHES = {
            Color.RED, 0xFFFF9800, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE,
            Color.MAGENTA, Color.WHITE, Color.BLACK
    };
    // In BrushStyles order: entry i is style i + 1.
    private static final String[] STYLE_NAMES = {
            "Pen", "Marker", "Spray", "Chalk", "Tile", "Mosaic", "Glow", "Line", "Pencil",
            "Dotted", "Calligraphy", "Double line", "Stripe", "Shadow", "Emboss", "Zigzag",
            "Bubble", "Shadow line"
    };
    private static final int MAX_SIZE = 60;

    private final Context context;
    private final OnColorPickListener pickListener;
    private final BrushStyleListener styleListener;
    private final LinearLayout panel;
    private final LinearLayout swatchRow;
    private final Spinner styleSpinner;
    private final SeekBar sizeBar;
    private final TextView sizeLabel;
    private int color;
    private int opacity = 255;
    private int spread;
    private boolean showing;

    /**
     * @param showStyles whether the brush style spinner is shown (hidden: OK gives a pen)
     * @param settings   the last brush's settings for size, opacity and spread, or null
     */
    public ColorPicker(Context context, int initialColor, boolean showStyles,
                       OnColorPickListener pickListener, BrushStyleListener styleListener,
                       BrushSettings settings) {
        this.context = context;
        this.pickListener = pickListener;
        this.styleListener = styleListener;
        this.color = initialColor;
        int size = 15;
        if (settings != null) {
            size = settings.getSize();
            opacity = settings.getOpacity();
            spread = settings.getSpread();
        }

        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.argb(240, 250, 250, 250));
        panel.setPadding(dp(8), dp(8), dp(8), dp(8));
        // Touches on the panel stay on the panel.
        panel.setClickable(true);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        panel.setLayoutParams(params);

        swatchRow = new LinearLayout(context);
        for (final int swatch : SWATCHES) {
            View view = new View(context);
            view.setContentDescription(String.format("#%08X", swatch));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    color = swatch;
                    refreshSwatches();
                }
            });
            LinearLayout.LayoutParams swatchParams = new LinearLayout.LayoutParams(0, dp(36), 1f);
            swatchParams.setMargins(dp(3), dp(3), dp(3), dp(3));
            swatchRow.addView(view, swatchParams);
        }
        refreshSwatches();
        panel.addView(swatchRow);

        styleSpinner = new Spinner(context);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                android.R.layout.simple_spinner_item, STYLE_NAMES);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        styleSpinner.setAdapter(adapter);
        styleSpinner.setContentDescription("Brush style");
        styleSpinner.setVisibility(showStyles ? View.VISIBLE : View.GONE);
        panel.addView(styleSpinner);

        sizeLabel = new TextView(context);
        sizeBar = new SeekBar(context);
        sizeBar.setContentDescription("Brush size");
        sizeBar.setMax(MAX_SIZE);
        sizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                sizeLabel.setText("Size: " + chosenSize());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        sizeBar.setProgress(Math.max(1, Math.min(MAX_SIZE, size)));
        sizeLabel.setText("Size: " + chosenSize());
        panel.addView(sizeLabel);
        panel.addView(sizeBar);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ColorPicker.this.pickListener != null) {
                    ColorPicker.this.pickListener.onCancel(ColorPicker.this);
                }
                hide();
            }
        });
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pick();
            }
        });
        buttons.addView(cancel);
        buttons.addView(ok);
        panel.addView(buttons);
    }

    public View getView() {
        return panel;
    }

    public void show() {
        showing = true;
        panel.setVisibility(View.VISIBLE);
    }

    public boolean isShowing() {
        return showing;
    }

    /** Takes the panel off screen: gone and out of its parent. */
    public void hide() {
        showing = false;
        panel.setVisibility(View.GONE);
        ViewParent parent = panel.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(panel);
        }
    }

    private void pick() {
        int style = styleSpinner.getVisibility() == View.VISIBLE
                ? styleSpinner.getSelectedItemPosition() + 1 : BrushStyles.PEN;
        BrushStroke brush = newBrush(style);
        brush.setColor(color);
        brush.setAlpha(Color.alpha(color));
        brush.setSize(chosenSize());
        brush.setOpacity(opacity);
        brush.setSpread(spread);
        if (styleListener != null) {
            styleListener.onBrushStyleChanged(brush);
        }
        if (pickListener != null) {
            pickListener.onColorPicked(this, color);
        }
        hide();
    }

    private int chosenSize() {
        return Math.max(1, sizeBar.getProgress());
    }

    private BrushStroke newBrush(int style) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        switch (style) {
            case BrushStyles.MARKER: return new MarkerBrush();
            case BrushStyles.SPRAY: return new SprayBrush();
            case BrushStyles.CHALK: return new ChalkBrush();
            case BrushStyles.TILE: return new TileBrush(width, height);
            case BrushStyles.MOSAIC: return new MosaicBrush(width, height);
            case BrushStyles.GLOW: return new GlowBrush();
            case BrushStyles.LINE: return new LineBrush();
            case BrushStyles.PENCIL: return new PencilBrush();
            case BrushStyles.DOTTED: return new DottedBrush();
            case BrushStyles.CALLIGRAPHY: return new CalligraphyBrush();
            case BrushStyles.DOUBLE_LINE: return new DoubleLineBrush();
            case BrushStyles.STRIPE: return new StripeBrush();
            case BrushStyles.SHADOW: return new ShadowBrush();
            case BrushStyles.EMBOSS: return new EmbossBrush();
            case BrushStyles.ZIGZAG: return new ZigzagBrush();
            case BrushStyles.BUBBLE: return new BubbleBrush();
            case BrushStyles.SHADOW_LINE: return new ShadowLineBrush(context);
            default: return new PenBrush();
        }
    }

    private void refreshSwatches() {
        for (int i = 0; i < swatchRow.getChildCount(); i++) {
            GradientDrawable swatch = new GradientDrawable();
            swatch.setColor(SWATCHES[i]);
            swatch.setStroke(SWATCHES[i] == color ? dp(4) : dp(1), Color.DKGRAY);
            swatchRow.getChildAt(i).setBackground(swatch);
        }
    }

    private int dp(int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
