package com.zenvemex.download;

import android.os.Handler;

import com.zenvemex.common.JZWLLog;
import com.zenvemex.common.StorageList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载DownloadInfo的文件到savePath：进度(百分比)变化时发what=1，完成时发what=2
 */
public class DownloadThread extends Thread {
	public volatile boolean canceled = false;
	public int progress = 0;
	public String savePath = StorageList.GetSDPath();
	private Handler handler;
	private DownloadInfo downloadInfo;

	public DownloadThread(Handler handler, DownloadInfo info) {
		this.handler = handler;
		this.downloadInfo = info;
	}

	@Override
	public void run() {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(downloadInfo.getUrl()).openConnection();
			int length = conn.getContentLength();
			InputStream is = conn.getInputStream();
			File file = new File(savePath, downloadInfo.getFileName());
			OutputStream fos = null;
			int count = 0;
			byte[] buf = new byte[8192];
			try {
				fos = new FileOutputStream(file);
				int numread;
				while (!canceled && (numread = is.read(buf)) != -1) {
					fos.write(buf, 0, numread);
					count += numread;
					int percent = length > 0 ? (int) (count * 100L / length) : 0;
					if (percent != progress) {
						progress = percent;
						handler.sendEmptyMessage(1);
					}
				}
			} finally {
				if (fos != null) {
					fos.close();
				}
				is.close();
				conn.disconnect();
			}
			if (!canceled) {
				handler.sendEmptyMessage(2);
			}
		} catch (Exception e) {
			JZWLLog.LogException(e);
		}
	}
}
