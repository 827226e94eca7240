/*
 * Draws three horizontal bars that morph into an arrow as progress goes from 0 to 1. Colour,
 * thickness, gap and sizes come from the theme's drawer-arrow style in the constructor. Each
 * setter stores its value and calls invalidateSelf only when that value changes, so draw runs
 * again with the new state. draw rebuilds the path on every call from progress, direction and
 * spin, then translates and rotates the canvas inside save and restore.
 */
package okhttp3.internal;

import android.content.Context;
import androidx.appcompat.R;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class z extends Drawable {

    private final Paint paint = new Paint();
    private final float arrowHeadLength;
    private final float arrowShaftLength;
    private float barThickness;
    private final Path path = new Path();
    private final int size;
    private boolean spin;
    private float gap;
    private static final float ARROW_ANGLE = (float) Math.toRadians(45);
    /**
     * Defaults to 2, which selects the default branch of the switch in draw.
     */
    private int direction = 2;
    private float barLength;
    private float progress;
    private boolean reversed = false;

    @Override
    public void draw(Canvas canvas) {

        Rect bounds = getBounds();

        boolean flipToRTL;
        // 0 never flips and 1 always flips. 3 flips on left-to-right layout, and any other value,
        // including the default 2, flips on right-to-left layout.
        switch (direction) {
            case 0:
                flipToRTL = false;
                break;
            case 1:
                flipToRTL = true;
                break;
            case 3:
                flipToRTL = androidx.core.graphics.drawable.DrawableCompat.getLayoutDirection(this) == 0;
                break;
            default:
                flipToRTL = androidx.core.graphics.drawable.DrawableCompat.getLayoutDirection(this) == 1;
                break;
        }

        float barThickness = this.barThickness;
        // Diagonal of a square whose side is arrowHeadLength; for example, 8 gives about 11.31.
        float arrowLength = (float) Math.sqrt(2 * (arrowHeadLength * arrowHeadLength));
        // Length of the two outer strokes: barLength at progress 0 and arrowLength at 1.
        float middleBarLength = interpolate(barLength, arrowLength, progress);
        // Length of the centre stroke: barLength at progress 0 and arrowShaftLength at 1.
        float endBarLength = interpolate(barLength, arrowShaftLength, progress);

        // Inset trimmed from each end of the centre stroke, rounded to whole pixels. For example,
        // barThickness 0.71 at progress 1 rounds to 1.
        float arrowWidthOnStraightSection = Math.round(interpolate(0, barThickness,  progress));
        float middleBarAngle = interpolate(0, ARROW_ANGLE, progress);
        // Used only when spin is set. It runs from -180 to 0 without a flip and from 0 to 180 with
        // one.
        float canvasRotate = interpolate(flipToRTL ? 0 : -180, flipToRTL ? 180 : 0, progress);

        // Rounded end-point offsets of each outer stroke. At progress 0 the angle is 0, so the
        // stroke is horizontal and X equals its length.
        float middleBarX = Math.round(middleBarLength * Math.cos(middleBarAngle));
        float middleBarY = Math.round(middleBarLength * Math.sin(middleBarAngle));
        // Clears the previous call's contours before the path is rebuilt.
        path.rewind();

        // Vertical distance of the arrow head bars from the center; shrinks as progress grows
        float arrowEdge = interpolate(paint.getStrokeWidth() + gap, -barThickness,  progress);
        // Strokes start half the centre length left of the origin, and the origin is later moved
        // to the horizontal centre of the bounds.
        float barStartX = -endBarLength / 2.0F;

        // The middle bar
        path.moveTo(barStartX + arrowWidthOnStraightSection, 0);
        path.rLineTo(endBarLength - arrowWidthOnStraightSection * 2,  0);

        // The arrow head
        path.moveTo(barStartX, arrowEdge);
        path.rLineTo(middleBarX, middleBarY);
        path.moveTo(barStartX, -arrowEdge);
        path.rLineTo(middleBarX, -middleBarY);
        path.close();

        // save and restore keep this translation and rotation from affecting later drawing on the
        // same canvas.
        canvas.save();

        float strokeWidth = paint.getStrokeWidth();
        float remainingSpace = bounds.height() - 3.0F * strokeWidth;
        // Integer division keeps the first term even. For example, with height 24, stroke 2 and
        // gap 3: (18 - 6) / 4 * 2 = 6, and adding 3 + 3 gives 12, the vertical centre.
        float yOffset = (int) (remainingSpace - 2.0F * gap) / 4 * 2 + (strokeWidth * 1.5F + gap);
        canvas.translate(bounds.centerX(), yOffset);

        if (spin) {
            // Rotates by the progress-driven angle, with the sign inverted when exactly one of
            // reversed and flipToRTL is set.
            canvas.rotate(canvasRotate * ((reversed ^  flipToRTL) ? -1.0f : 1));
        }  else if (flipToRTL) {
            // Without spin, a flipped icon is simply turned half a turn.
            canvas.rotate(180);
        }
        canvas.drawPath(path, paint);

        canvas.restore();

    }

    @Override
    public void setAlpha(int alpha) {
        // Only an actual change updates the paint and triggers a redraw.
        if (alpha != paint.getAlpha()) {
            paint.setAlpha(alpha);
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter( ColorFilter cf) {
        paint.setColorFilter(cf);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        // Width and height both come from drawableSize, so the icon is square.
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;

    }
    public z( Context context) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.MITER);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setAntiAlias(true);

        // Reads the drawer-arrow attributes from the theme and falls back to the AppCompat base
        // style. A missing colour or dimension defaults to 0, and spin defaults to true.
        TypedArray a = context
                .getTheme()
                .obtainStyledAttributes(null, R.styleable.DrawerArrowToggle, R.attr.drawerArrowStyle, R.style.Base_Widget_AppCompat_DrawerArrowToggle);
        setColor(a.getColor(R.styleable.DrawerArrowToggle_color, 0));
        setThickness(a.getDimension(R.styleable.DrawerArrowToggle_thickness, 0));
        setSpin(a.getBoolean(R.styleable.DrawerArrowToggle_spinBars, true));
        // Gap, bar length and arrow head length are rounded to whole pixels; thickness and arrow
        // shaft length are not.
        setGap((float) Math.round(a.getDimension(R.styleable.DrawerArrowToggle_gapBetweenBars, 0)));

        size = a.getDimensionPixelSize(R.styleable.DrawerArrowToggle_drawableSize,0);
        barLength = (float) Math.round(a.getDimension(R.styleable.DrawerArrowToggle_barLength, 0));
        arrowHeadLength = (float) Math.round(a.getDimension(R.styleable.DrawerArrowToggle_arrowHeadLength, 0));
        arrowShaftLength = a.getDimension(R.styleable.DrawerArrowToggle_arrowShaftLength, 0);
        // Returns the TypedArray to the framework, after which it must not be read.
        a.recycle();
    }

    /**
     * Linear blend: factor 0 gives from and 1 gives to, so (10, 20, 0.25) gives 12.5. Factors
     * outside 0..1 extrapolate.
     */
    private static float interpolate(float from, float to, float factor) {
        return from + factor * (to - from);
    }

    public void setThickness(float thickness) {
        // Compares against the paint's stroke width, so thickness 0 on a fresh paint changes
        // nothing and barThickness stays 0.
        if (paint.getStrokeWidth() != thickness) {
            paint.setStrokeWidth(thickness);
            // Half the thickness times cos 45°, about 0.354 × thickness, so 4 gives 1.41. It
            // serves as the centre-stroke inset and as the final outer-stroke offset.
            barThickness =  (float) (0.5*thickness * Math.cos(ARROW_ANGLE));
            invalidateSelf();
        }
    }

    public void setColor(int color) {
        if (color != paint.getColor()) {
            paint.setColor(color);
            invalidateSelf();
        }
    }

    public void setSpin(boolean spin) {

        if (this.spin != spin) {
            this.spin = spin;
            invalidateSelf();
        }
    }

    public void setGap(float gap) {
        if (gap != this.gap) {
            this.gap = gap;
            invalidateSelf();
        }

    }

    public void setReversed(boolean reversed) {
        // reversed only changes the sign of the spin rotation in draw.
        if (this.reversed != reversed) {
            this.reversed = reversed;
            invalidateSelf();
        }
    }

    public void setProgress(float progress) {

        // progress is not clamped, so values outside 0..1 extrapolate every interpolated measure
        // in draw.
        if (this.progress != progress) {
            this.progress = progress;
            invalidateSelf();
        }
    }
}
