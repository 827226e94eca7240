package okhttp3.internal;

public interface LoadCallback {

	void onResponse(fk callback);

	void onFailure(fk callback);

}
