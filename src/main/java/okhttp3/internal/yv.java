package okhttp3.internal;

public final class yv extends d10<aw, yv> implements n20 {


    private yv() {
        super(aw.DEFAULT_INSTANCE);
    }

    /**
     * Once built, the shared instance is copied before any change, so the object already handed
     * out stays unchanged. Clearing the flag lets later setters skip the copy.
     */
    public final yv setLabel(String label) {
        if (this.isBuilt) {
            this.copyOnWrite();
            this.isBuilt = false;
        }

        aw.access$000((aw) this.instance, label);
        return this;
    }

    public final String getLabel() {
        return ((aw) this.instance).getLabel();
    }

    public final boolean isEnabled() {
        return ((aw) this.instance).isEnabled();
    }

    public final boolean isVisible() {
        return ((aw) this.instance).isVisible();
    }

    public final boolean isRequired() {
        return ((aw) this.instance).isRequired();
    }

    public final int getCount() {
        return ((aw) this.instance).getCount();
    }

    yv(xv marker) {
        super(aw.DEFAULT_INSTANCE);
    }
}
