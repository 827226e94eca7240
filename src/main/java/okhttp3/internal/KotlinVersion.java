/*
 * Holds a major.minor.patch version and orders versions by one packed int, which the constructor
 * builds through pack, rejecting out-of-range parts with IllegalArgumentException. compareTo,
 * equals and hashCode all use that packed value, while toString prints the three parts.
 */
package okhttp3.internal;

public final class KotlinVersion implements Comparable<KotlinVersion> {

    static {
        new Companion(null);
    }

    public static final KotlinVersion CURRENT = new KotlinVersion(1, 2, 71);

    private final int major;
    private final int minor;
    private final int patch;
    private final int packed;

    public static final class Companion {
        private Companion() {
        }

        public Companion(gj0 marker) {
            this();
        }
    }

    public KotlinVersion(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        this.packed = pack(major, minor, patch);
    }

    /**
     * Packs the components into one int; each component must lie in 0..255.
     */
    private final int pack(int major, int minor, int patch) {
        boolean inRange;
        if (major >= 0 && 255 >= major) {
            if (minor >= 0 && 255 >= minor) {
                if (patch >= 0 && 255 >= patch)
                    inRange = true;
                else
                    inRange = false;
            } else {
                inRange = false;
            }
        } else {
            inRange = false;
        }

        if (!inRange) {
            String message = "Version components are out of range: " + major + "." + minor + "." + patch;
            throw new IllegalArgumentException(message.toString());
        }
        // Eight bits each: 1.2.71 packs to 65536 + 512 + 71 = 66119, so a higher minor always
        // outranks any patch.
        return (major << 16) + (minor << 8) + patch;
    }

    @Override
    public int compareTo(KotlinVersion other) {
        // Packed values stay below 2^24, so the subtraction cannot overflow and its sign gives the
        // order.
        return packed - other.packed;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        KotlinVersion that = other instanceof KotlinVersion ? (KotlinVersion) other : null;
        // A null or non-KotlinVersion argument yields null here and so compares unequal.
        return that != null && packed == that.packed;
    }

    @Override
    public int hashCode() {
        return packed;
    }

    @Override
    public String toString() {
        return major + "." + minor + "." + patch;
    }
}
