// Stands in for the outside text art library's editor screen: a small working replacement written
// from its caller (StickerActivityPath's imageViewAddText case and onActivityResult). It turns the
// typed text into a PNG in the app's cache.
package com.km.textartlib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A text field and Done. Done draws the text (trimmed, one line per typed line) onto a transparent
 * bitmap just big enough for it, in EXTRA_PRIMARY_COLOR or black, writes it as a PNG in the cache
 * folder and finishes with RESULT_OK and the file's absolute path in extra "textimgurl". Empty
 * text is refused with a message. Back leaves with RESULT_CANCELED.
 */
public class TextArtLibActivity extends Activity {

    /** Size of the drawn text, in sp. */
    private static final float TEXT_SIZE_SP = 48f;

    private EditText input;
    private int textColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        Intent intent = getIntent();
        textColor = intent.getIntExtra(TextArtExtras.EXTRA_PRIMARY_COLOR, Color.BLACK);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(createTopBar(intent), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(56)));

        input = new EditText(this);
        input.setId(R.id.textart_input);
        input.setHint(R.string.textart_hint);
        input.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        int fieldBackground = intent.getIntExtra(TextArtExtras.EXTRA_INPUT_FIELD_BACKGROUND, 0);
        if (fieldBackground != 0) {
            input.setBackgroundResource(fieldBackground);
        }
        if (intent.hasExtra(TextArtExtras.EXTRA_ACCENT_COLOR)) {
            int accent = intent.getIntExtra(TextArtExtras.EXTRA_ACCENT_COLOR, 0);
            // The highlight is drawn over the text, so it is made see-through.
            input.setHighlightColor((accent & 0x00FFFFFF) | 0x66000000);
        }
        input.setPadding(dp(12), dp(12), dp(12), dp(12));
        LinearLayout.LayoutParams fieldParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fieldParams.setMargins(dp(16), dp(16), dp(16), dp(16));
        root.addView(input, fieldParams);
        setContentView(root);
        input.requestFocus();
    }

    private View createTopBar(Intent intent) {
        LinearLayout bar = new LinearLayout(this);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(intent.getIntExtra(TextArtExtras.EXTRA_PRIMARY_COLOR, Color.DKGRAY));

        View back = createBarButton(intent.getIntExtra(TextArtExtras.EXTRA_BACK_BUTTON, 0),
                R.string.textart_back);
        back.setId(R.id.textart_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bar.addView(back, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView title = new TextView(this);
        title.setText(R.string.textart_title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        title.setTextColor(Color.WHITE);
        title.setGravity(Gravity.CENTER);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        View done = createBarButton(intent.getIntExtra(TextArtExtras.EXTRA_DONE_BUTTON, 0),
                R.string.textart_done);
        done.setId(R.id.textart_done);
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

    private void onDone() {
        String text = input.getText().toString().trim();
        if (text.isEmpty()) {
            Toast.makeText(this, R.string.textart_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP,
                getResources().getDisplayMetrics());
        Bitmap bitmap = renderText(text, textColor, textSize);
        File file = null;
        try {
            file = File.createTempFile("textart_", ".png", getCacheDir());
            FileOutputStream out = new FileOutputStream(file);
            try {
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    throw new IOException("PNG encoding failed");
                }
            } finally {
                out.close();
            }
        } catch (IOException e) {
            if (file != null) {
                file.delete();
            }
            Toast.makeText(this, R.string.textart_save_failed, Toast.LENGTH_SHORT).show();
            return;
        } finally {
            bitmap.recycle();
        }
        Intent result = new Intent();
        result.putExtra("textimgurl", file.getAbsolutePath());
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Draws text, each line centred, onto a transparent bitmap as wide as the widest line and as
     * tall as the lines, with a small margin all round.
     */
    private static Bitmap renderText(String text, int color, float textSize) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float lineHeight = metrics.descent - metrics.ascent;

        String[] lines = text.split("\n");
        float widest = 0;
        for (String line : lines) {
            widest = Math.max(widest, paint.measureText(line));
        }
        int margin = (int) Math.ceil(textSize / 8);
        int width = Math.max(1, (int) Math.ceil(widest) + 2 * margin);
        int height = Math.max(1, (int) Math.ceil(lineHeight * lines.length) + 2 * margin);

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        float baseline = margin - metrics.ascent;
        for (String line : lines) {
            float x = (width - paint.measureText(line)) / 2f;
            canvas.drawText(line, x, baseline, paint);
            baseline += lineHeight;
        }
        return bitmap;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
