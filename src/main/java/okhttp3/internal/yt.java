/*
 * Task that captures an origin, a name and a parameter bundle. When executed, it clears a
 * conditional user property with those three values through the owner's SDK object.
 */
package okhttp3.internal;

import android.os.Bundle;

final class yt extends tu {
    final String origin;
    final String name;
    final Bundle params;
    final dv measurement;

    yt(dv measurement, String origin, String name, Bundle params) {
        super(measurement, true);
        this.measurement = measurement;
        this.origin = origin;
        this.name = name;
        this.params = params;
    }

    @Override
    final void execute() {
        // The SDK field is read when the task runs, not when the task is built.
        nt appMeasurementSdk = this.measurement.measurementSdk;
        com.google.android.gms.common.internal.n.a(appMeasurementSdk);
        appMeasurementSdk.clearConditionalUserProperty(this.origin, this.name, this.params);
    }
}
