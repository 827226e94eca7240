/*
 * Draws a badge: a filled circle near the top-right of its bounds with a white count centred
 * inside it. setCount stores the text, hides the badge when the text is "0" and calls
 * invalidateSelf so that draw runs again. Counts longer than two characters are drawn as "99+" in
 * a slightly larger circle.
 */
package com.pellato.filmix.Widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import ru.dalsanix.khd.apk.R;

public class BadgeDrawable extends Drawable {

    private Paint textPaint;
    private Rect textBounds = new Rect();
    private Paint circlePaint;
    private String count = "";
    /**
     * Starts false, so nothing is drawn until setCount is called with a value other than "0".
     */
    private boolean visible;

    public BadgeDrawable(Context context) {
        float textSize = context.getResources().getDimension(R.dimen.badge_count_textsize);

        circlePaint = new Paint();
        circlePaint.setColor(ContextCompat.getColor(context.getApplicationContext(), R.color.background_color));
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);

        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    /**
     * count must be non-null because equalsIgnoreCase is called on it. "0", in any case, hides the
     * badge, and any other text shows it.
     */
    public void setCount(String count) {
        this.count = count;
        visible = !count.equalsIgnoreCase("0");
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (!visible) {
            return;
        }
        Rect bounds = getBounds();
        float width = bounds.right - bounds.left;
        float height = bounds.bottom - bounds.top;

        // Example: 48x48 bounds give radius 48/2/2 = 12 and a centre of (48-12-1+5, 12-5) = (40,
        // 7). The drawn radius is (int)17.5 = 17, or (int)18.5 = 18 for counts longer than two
        // characters.
        float radius = Math.max(width, height) / 2 / 2;
        float centerX = (width - radius - 1) + 5;
        float centerY = radius - 5;
        if (count.length() <= 2) {
            canvas.drawCircle(centerX, centerY, (int) (radius + 5.5), circlePaint);
        } else {
            canvas.drawCircle(centerX, centerY, (int) (radius + 6.5), circlePaint);
        }
        textPaint.getTextBounds(count, 0, count.length(), textBounds);
        float textHeight = textBounds.bottom - textBounds.top;
        // Adding half the measured text height to centerY puts the baseline below the centre, so
        // the glyphs sit roughly centred vertically in the circle.
        float textY = centerY + (textHeight / 2f);
        // Counts longer than two characters are shown as "99+"
        if (count.length() > 2) {
            canvas.drawText("99+", centerX, textY, textPaint);
        } else {
            canvas.drawText(count, centerX, textY, textPaint);
        }
    }
}
