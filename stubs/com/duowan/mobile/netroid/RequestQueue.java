// Replacement for Netroid (com.duowan.mobile.netroid): runs each request added on one of its worker
// threads, once started. Nothing is cached: every request goes to the network.
package com.duowan.mobile.netroid;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {
	private final Network network;
	private final int threadPoolSize;
	private ExecutorService workers;

	public RequestQueue(Network network, int threadPoolSize, Object diskCache) {
		this.network = network;
		this.threadPoolSize = threadPoolSize;
	}

	public void start() {
		workers = Executors.newFixedThreadPool(threadPoolSize);
	}

	public void add(final Request<?> request) {
		workers.execute(new Runnable() {
			public void run() {
				request.run(network);
			}
		});
	}
}
