// Replacement for Netroid (com.duowan.mobile.netroid): a request run on a queue's worker thread. A try that
// timed out is made again up to the retry policy's count, with onRetry each time; any other failure ends
// in onError; onFinish follows every request. Its listener hears it on the main looper.
package com.duowan.mobile.netroid;

import android.os.Handler;
import android.os.Looper;

import java.net.SocketTimeoutException;

public abstract class Request<T> {
	private static final int SUCCESS = 0, ERROR = 1, RETRY = 2, FINISH = 3;

	protected final String url;
	protected final Listener<T> listener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(2500, 1, 1f);

	protected Request(String url, Listener<T> listener) {
		this.url = url;
		this.listener = listener;
	}

	public void setRetryPolicy(DefaultRetryPolicy retryPolicy) {
		this.retryPolicy = retryPolicy;
	}

	protected abstract T perform(Network network, int timeoutMs) throws Exception;

	final void run(Network network) {
		for (int retries = 0;; retries++) {
			try {
				deliver(SUCCESS, perform(network, retryPolicy.timeoutMs));
				break;
			} catch (SocketTimeoutException e) {
				if (retries < retryPolicy.maxNumRetries) {
					deliver(RETRY, null);
					continue;
				}
				deliver(ERROR, new NetroidError(e));
				break;
			} catch (NetroidError e) {
				deliver(ERROR, e);
				break;
			} catch (Exception e) {
				deliver(ERROR, new NetroidError(e));
				break;
			}
		}
		deliver(FINISH, null);
	}

	protected void deliverProgress(final long fileSize, final long downloadedSize) {
		handler.post(new Runnable() {
			public void run() {
				listener.onProgressChange(fileSize, downloadedSize);
			}
		});
	}

	private void deliver(final int event, final Object value) {
		handler.post(new Runnable() {
			@SuppressWarnings("unchecked")
			public void run() {
				switch (event) {
					case SUCCESS:
						listener.onSuccess((T) value);
						break;
					case ERROR:
						listener.onError((NetroidError) value);
						break;
					case RETRY:
						listener.onRetry();
						break;
					default:
						listener.onFinish();
						break;
				}
			}
		});
	}
}
