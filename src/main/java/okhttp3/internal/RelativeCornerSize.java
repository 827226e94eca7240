/*
 * Gives a corner size as a fraction of the bounds' height. For example, ratio 0.5 with height 40
 * gives 20. Two instances are equal when their ratios compare equal, and the hash is built from
 * the boxed ratio.
 */
package okhttp3.internal;

import com.google.android.material.shape.CornerSize;
import android.graphics.RectF;

import java.util.Arrays;

public final class RelativeCornerSize implements CornerSize {
    private final float ratio;
    
    public RelativeCornerSize(float f) {
        ratio = f;
    }
    
    @Override
    public float getCornerSize(RectF rectF) {
        // Only the height is used; the width has no effect.
        return ratio * rectF.height();
    }
    
    @Override
    public boolean equals(Object object) {
        boolean b = true;
        if (this == object)
            return b;
        if (!(object instanceof RelativeCornerSize))
            return false;
        RelativeCornerSize other = ((RelativeCornerSize) object);
        if (this.ratio != other.ratio)
            b = false;
        return b;
    }
    
    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] { Float.valueOf(this.ratio) });
    }
}
