// Replacement for Netroid (com.duowan.mobile.netroid): a request's timeout, and how often a request that
// timed out is sent again.
package com.duowan.mobile.netroid;

public class DefaultRetryPolicy {
	final int timeoutMs;
	final int maxNumRetries;

	public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
		// every try waits the same timeout: the multiplier is not applied
		this.timeoutMs = initialTimeoutMs;
		this.maxNumRetries = maxNumRetries;
	}
}
