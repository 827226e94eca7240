package okhttp3.internal;

public class uc0 extends oc0 {
    float cornerSize = -1.0f;

    @Override
    public void a(xc0 shapePath, float angle, float interpolation, float radius) {
        shapePath.a(0.0f, radius * interpolation, 180.0f, 180.0f - angle);
        // A radius of 10 with interpolation 0.5 gives a diameter of 10.
        float diameter = radius * 2.0f * interpolation;
        shapePath.a(0.0f, 0.0f, diameter, diameter, 180.0f, angle);
    }
}
