// Replacement for Netroid (com.duowan.mobile.netroid), an HTTP library that no registry serves: what a
// request tells its caller, always on the main looper.
package com.duowan.mobile.netroid;

public abstract class Listener<T> {
	public abstract void onSuccess(T response);

	public void onError(NetroidError error) {
	}

	public void onRetry() {
	}

	public void onFinish() {
	}

	public void onProgressChange(long fileSize, long downloadedSize) {
	}
}
