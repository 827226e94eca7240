/*
 * Defines a message type built on the i10 base, with a match type, a string value, an invert flag
 * and a list of strings. Presence of the three single fields is tracked in bitField0: bit 1 for
 * matchType, 2 for value and 4 for invert. The list has no presence bit. The static block
 * registers DEFAULT_INSTANCE with i10, and a() answers the base class's numbered requests.
 */
package okhttp3.internal;

import java.util.List;

public final class wv extends i10<wv, sv> implements n20 {
    static final wv DEFAULT_INSTANCE = new wv();
    private int bitField0;
    private int matchType_;
    private String value_ = "";
    private boolean invert_ = false;
    private o10<String> values_ = l();

    private wv() {
    }

    // Dispatches the generated-message operations by their ordinal.
    @Override
    protected final Object a(int i, Object obj, Object obj2) {
        // The ordinal is shifted down by one. i=1 gives byte 1, i=3 the field table, i=4 a fresh
        // instance, i=5 a new sv builder and i=6 the shared default. i=2 and any other value give
        // null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return i10.a(DEFAULT_INSTANCE, "", new Object[]{"", "", vv.z(), "", "", ""});
            case 3:
                return new wv();
            case 4:
                return new sv(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        i10.a(wv.class, DEFAULT_INSTANCE);
    }

    public static wv getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final boolean hasMatchType() {
        return (this.bitField0 & 1) != 0;
    }

    public final vv getMatchType() {
        vv a = vv.a(this.matchType_);
        // When vv.a finds no constant for the stored number it returns null, so UNKNOWN_MATCH_TYPE
        // is substituted and callers never receive null.
        return a == null ? vv.UNKNOWN_MATCH_TYPE : a;
    }

    public final boolean hasValue() {
        return (this.bitField0 & 2) != 0;
    }

    public final String getValue() {
        return this.value_;
    }

    public final boolean hasInvert() {
        return (this.bitField0 & 4) != 0;
    }

    public final boolean getInvert() {
        return this.invert_;
    }

    public final List<String> getValuesList() {
        // Returns the internal list object itself, not a copy.
        return this.values_;
    }

    public final int getValuesCount() {
        return this.values_.size();
    }
}
