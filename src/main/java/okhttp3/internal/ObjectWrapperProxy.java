/*
 * Proxy around an IBinder tagged with the IObjectWrapper interface descriptor.
 */
package okhttp3.internal;

import android.os.IBinder;

public final class ObjectWrapperProxy extends ws implements ObjectWrapperApi
{
    ObjectWrapperProxy(final IBinder binder) {
        super(binder, "com.google.android.gms.dynamic.IObjectWrapper");
    }
}
