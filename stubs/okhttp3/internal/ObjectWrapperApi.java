package okhttp3.internal;

import android.os.IInterface;

/**
 * Stand-in: Play-services dynamic's IObjectWrapper interface, not served here; only the members
 * the tree's copies call.
 */
interface ObjectWrapperApi extends IInterface {
}
