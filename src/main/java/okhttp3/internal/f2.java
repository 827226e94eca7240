/*
 * Group of b2 children kept in an array that doubles when full, with q0 counting the used slots.
 */
package okhttp3.internal;

import java.util.ArrayList;
import java.util.Arrays;

public class f2 extends b2 implements e2 {
    public b2[] p0 = new b2[4];
    public int q0 = 0;

    @Override
    public void a(b2 widgetToAdd) {
        if (widgetToAdd != this && widgetToAdd != null) {
            // Grows only when the next count would pass the length. Example: length 4 and q0 4
            // give i = 5, so the array is copied to length 8.
            int i = this.q0 + 1;
            b2[] widgets = this.p0;
            if (i > widgets.length) {
                this.p0 = Arrays.copyOf(widgets, widgets.length * 2);
            }
            b2[] widgets2 = this.p0;
            int count = this.q0;
            widgets2[count] = widgetToAdd;
            this.q0 = count + 1;
        }
    }

    /**
     * Every child is registered with dependency before any r2.a call runs.
     */
    public void a(ArrayList<x2> arrayList, int dimension, x2 dependency) {
        for (int i = 0; i < this.q0; i++) {
            dependency.a(this.p0[i]);
        }
        for (int i2 = 0; i2 < this.q0; i2++) {
            r2.a(this.p0[i2], dimension, arrayList, dependency);
        }
    }

    @Override
    public void a(c2 visitor) {
    }

    /**
     * Returns the first child value that is not -1: m0 for dimension 0, n0 for dimension 1. Any
     * other dimension returns -1.
     */
    public int w(int dimension) {
        for (int i = 0; i < this.q0; i++) {
            b2 widget = this.p0[i];
            if (dimension == 0) {
                int i2 = widget.m0;
                if (i2 != -1) {
                    return i2;
                }
            }
            if (dimension == 1) {
                int i3 = widget.n0;
                if (i3 != -1) {
                    return i3;
                }
            }
        }
        return -1;
    }

    @Override
    public void a() {
        // Nulls every slot so children can be collected. The array keeps its grown length.
        this.q0 = 0;
        Arrays.fill(this.p0, (Object) null);
    }
}
