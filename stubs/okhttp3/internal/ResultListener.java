package okhttp3.internal;

/**
 * Stand-in: Play-services tasks' combined success/failure/completion listener, not served here;
 * only the members the tree's copies call.
 */
interface ResultListener {
    void onComplete();

    void onError(Exception e);

    void onResult(Object result);
}
