package okhttp3.internal;

/**
 * Stand-in: Play-services measurement's lifecycle task base (zzee.zza), not served here; only the
 * members the tree's copies call.
 */
abstract class ActivityCallback {
    final long timestamp = System.currentTimeMillis();
    final long origin = timestamp;

    ActivityCallback(ApiHolder apiHolder, boolean z) {
    }

    void run() {
    }

    void execute() {
    }

    void runRemote() {
    }

    void sendScreenClass() {
    }

    protected void notifyEmpty() {
    }

    protected void onError() {
    }

    protected void notifyCallback() {
    }

    protected void deliverEmptyResult() {
    }

    protected void onUnavailable() {
    }
}
