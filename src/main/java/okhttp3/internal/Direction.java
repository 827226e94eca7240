/*
 * Maps an angle in degrees to one of four directions through Companion.fromAngle, which tests the
 * angle against fixed sectors in turn.
 */
package okhttp3.internal;

public enum Direction {
    NOT_DETECTED,
    UP,
    DOWN,
    LEFT,
    RIGHT;

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker mrkr) {
            this();
        }

        public final Direction fromAngle(double angle) {
            Direction direction;
            // The first range that contains the angle decides. RIGHT comes from both 0–45 and
            // 315–360, so it covers the sector that wraps past 360, and an angle that no range
            // contains yields NOT_DETECTED.
            if (AngleRanges.contains(new AngleRange(0, 45), angle))
                direction = Direction.RIGHT;
            else if (AngleRanges.contains(new AngleRange(45, 135), angle))
                direction = Direction.UP;
            else if (AngleRanges.contains(new AngleRange(135, 225), angle))
                direction = Direction.LEFT;
            else if (AngleRanges.contains(new AngleRange(225, 315), angle))
                direction = Direction.DOWN;
            else
                direction = AngleRanges.contains(new AngleRange(315, 360), angle) ? Direction.RIGHT : Direction.NOT_DETECTED;

            return direction;
        }
    }

}
