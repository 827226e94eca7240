/*
 * Wraps an activity in a tu task built from the owner's b. When a() runs, it takes the listener in
 * owner.b.h_3, passes it to n.a, then reports onActivityResumed with nq.a of the activity and the
 * inherited c.
 */
package okhttp3.internal;

import android.app.Activity;

final class wu extends tu {

  final Activity activity;
  final cv owner;

  wu(cv owner, Activity activity) {
    super(owner.b, true);
    this.owner = owner;
    this.activity = activity;
  }

  @Override
  final void a() {
    nt listener = owner.b.h_3;
    com.google.android.gms.common.internal.n.a(listener);
    listener.onActivityResumed(nq.a(this.activity), this.c);
  }
}
