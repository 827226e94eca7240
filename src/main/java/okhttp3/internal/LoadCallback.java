package okhttp3.internal;

public interface LoadCallback {

	void onResponse(LifecycleListener callback);

	void onFailure(LifecycleListener callback);

}
