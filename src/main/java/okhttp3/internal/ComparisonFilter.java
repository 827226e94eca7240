/*
 * Immutable message holding a comparison filter made of a type number, a negation flag, two string
 * values and a tag, each with its own presence bit in zza. One shared default instance is handed
 * to i10.a when the class loads. The a method answers numbered requests with a byte 1, a schema
 * built from ComparisonType.verifier(), a fresh instance, a ComparisonFilterBuilder, or that
 * default.
 */
package okhttp3.internal;

public final class ComparisonFilter extends i10<ComparisonFilter, ComparisonFilterBuilder> implements n20 {
    static final ComparisonFilter defaultInstance = new ComparisonFilter();

    static {
        i10.a(ComparisonFilter.class, defaultInstance);
    }
    // Field names are resolved reflectively by the message schema.
    private int zza;
    private int zze;
    private boolean zzf;
    private String zzg = "";
    private String zzh = "";
    private String zzi = "";

    private ComparisonFilter() {
    }

    public static ComparisonFilter getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    protected final Object a(int methodId, Object first, Object second) {
        // Cases are offset by one, so methodId 4 reaches case 3 and yields a new empty instance,
        // while methodId 2 and any value outside the listed cases return null.
        switch (methodId - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objectArr = new Object[]{"", "", ComparisonType.verifier(), "", "", "", ""};
                return i10.a(defaultInstance, "", objectArr);
            case 3:
                return new ComparisonFilter();
            case 4:
                return new ComparisonFilterBuilder(null);
            case 5:
                return defaultInstance;
            default:
                return null;
        }
    }

    public final boolean hasComparisonType() {
        // Presence bits in zza are 1 type, 2 negated, 4 value, 8 second value and 16 tag; the
        // getters return field defaults even when a bit is clear.
        return (this.zza & 1) != 0;
    }

    public final ComparisonType getComparisonType() {
        // A number that ComparisonType does not recognise reads as UNKNOWN_COMPARISON_TYPE instead
        // of null.
        ComparisonType type = ComparisonType.forNumber(this.zze);
        return type == null ? ComparisonType.UNKNOWN_COMPARISON_TYPE : type;
    }

    public final boolean hasNegated() {
        return (this.zza & 2) != 0;
    }

    public final boolean isNegated() {
        return this.zzf;
    }

    public final boolean hasValue() {
        return (this.zza & 4) != 0;
    }

    public final String getValue() {
        return this.zzg;
    }

    public final boolean hasSecondValue() {
        return (this.zza & 8) != 0;
    }

    public final String getSecondValue() {
        return this.zzh;
    }

    public final boolean hasTag() {
        return (this.zza & 16) != 0;
    }

    public final String getTag() {
        return this.zzi;
    }
}
