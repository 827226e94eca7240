/*
 * Builder that holds one instance. setLabel writes into that instance, and getLabel and the four
 * other getters read straight from it.
 */
package okhttp3.internal;

public final class yv extends d10<aw, yv> implements n20 {


    private yv() {
        super(aw.DEFAULT_INSTANCE);
    }

    public final yv setLabel(String label) {
        // When isBuilt is set, copyOnWrite runs and the flag is cleared before the write. Only the
        // first change after a build therefore takes that extra step.
        if (this.isBuilt) {
            this.copyOnWrite();
            this.isBuilt = false;
        }

        aw.access$000(this.instance, label);
        return this;
    }

    public final String getLabel() {
        return this.instance.getLabel();
    }

    public final boolean isEnabled() {
        return this.instance.isEnabled();
    }

    public final boolean isVisible() {
        return this.instance.isVisible();
    }

    public final boolean isRequired() {
        return this.instance.isRequired();
    }

    public final int getCount() {
        return this.instance.getCount();
    }

    yv(xv marker) {
        super(aw.DEFAULT_INSTANCE);
    }
}
