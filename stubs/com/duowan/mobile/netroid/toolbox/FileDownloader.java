// Replacement for Netroid (com.duowan.mobile.netroid.toolbox): downloads a url to <path>.tmp, telling
// onProgressChange(total, done) as it goes, and renames it to <path> once complete. The downloads run on
// the queue's worker threads.
package com.duowan.mobile.netroid.toolbox;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.Network;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Request;
import com.duowan.mobile.netroid.RequestQueue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class FileDownloader {
	private final RequestQueue queue;

	public FileDownloader(RequestQueue queue, int parallelTaskCount) {
		this.queue = queue;
	}

	public DownloadController add(String storeFilePath, String url, Listener<Void> listener) {
		DownloadController controller = new DownloadController(storeFilePath, url, listener);
		queue.add(controller);
		return controller;
	}

	public static class DownloadController extends Request<Void> {
		private final String storeFilePath;
		private volatile boolean discarded;

		DownloadController(String storeFilePath, String url, Listener<Void> listener) {
			super(url, listener);
			this.storeFilePath = storeFilePath;
		}

		/** Stops the download; what it wrote stays in the .tmp file. */
		public void discard() {
			discarded = true;
		}

		@Override
		protected Void perform(Network network, int timeoutMs) throws Exception {
			File tmpFile = new File(storeFilePath + ".tmp");
			HttpURLConnection connection = network.open(url, timeoutMs);
			try {
				long fileSize = connection.getContentLengthLong();
				long downloadedSize = 0;
				InputStream in = connection.getInputStream();
				OutputStream out = new FileOutputStream(tmpFile);
				try {
					byte[] buffer = new byte[8192];
					int len;
					while (!discarded && (len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
						downloadedSize += len;
						deliverProgress(fileSize, downloadedSize);
					}
				} finally {
					out.close();
					in.close();
				}
			} finally {
				connection.disconnect();
			}
			if (discarded) {
				throw new NetroidError("download discarded: " + url);
			}
			if (!tmpFile.renameTo(new File(storeFilePath))) {
				throw new IOException("cannot rename " + tmpFile);
			}
			return null;
		}
	}
}
