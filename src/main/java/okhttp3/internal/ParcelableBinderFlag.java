/*
 * Parcelable value that pairs a boolean flag with an optional IBinder. It writes both as numbered
 * fields through SafeParcelWriter, and can turn the binder into a remote service interface on
 * demand.
 */
package okhttp3.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

public final class ParcelableBinderFlag
    extends AbstractParcelable {
  @RecentlyNonNull public static final Parcelable.Creator<ParcelableBinderFlag> CREATOR =
      new ParcelableBinderFlagCreator();

  private final boolean enabled;
  private final IBinder binder;

  ParcelableBinderFlag(boolean enabled, IBinder binder) {
    this.enabled = enabled;
    this.binder = binder;
  }

  public boolean getEnabled() {
    return enabled;
  }

  @Override
  public final void writeToParcel(@RecentlyNonNull Parcel out, int flags) {
    // The position from beginObjectHeader is passed back to finishObjectHeader, so every field
    // must be written between those two calls.
    int position = SafeParcelWriter.beginObjectHeader(out);
    SafeParcelWriter.writeBoolean(out, 1, getEnabled());
    SafeParcelWriter.writeIBinder(out, 2, binder, false);
    SafeParcelWriter.finishObjectHeader(out, position);
  }

  public final com.google.android.gms.internal.ads.lz getRemoteService() {
    IBinder binder = this.binder;
    // With no binder there is no service to convert, so callers get null.
    if (binder == null) {
      return null;
    }

    return com.google.android.gms.internal.ads.kz.a(binder);
  }

}
