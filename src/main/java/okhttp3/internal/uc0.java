/*
 * Draws a rounded corner as a circular arc whose size scales with interpolation.
 */
package okhttp3.internal;

import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.ShapePath;

public class uc0 extends CornerTreatment {
    float cornerSize = -1.0f;

    @Override
    public void getCornerPath(ShapePath shapePath, float angle, float interpolation, float radius) {
        shapePath.reset(0.0f, radius * interpolation, 180.0f, 180.0f - angle);
        // The path starts at (0, radius*interpolation), which is the 180° point of the arc's
        // square. For example, radius 8 and interpolation 0.5 give a 8x8 square starting at (0,4).
        float diameter = radius * 2.0f * interpolation;
        shapePath.addArc(0.0f, 0.0f, diameter, diameter, 180.0f, angle);
    }
}
