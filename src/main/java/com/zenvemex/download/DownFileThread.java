/*
 * Runnable that queues one file download through Netroid when external storage is mounted and
 * relays its outcome to the owning DownloadBridge. Success goes to downloadCompleteProcess for
 * verification, errors and missing storage go to DownloadError, and byte counts go to
 * UpdateProgress.
 */
package com.zenvemex.download;

import android.annotation.SuppressLint;
import android.util.Log;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.toolbox.FileDownloader;
import com.zenvemex.common.HttpRequest;
import com.zenvemex.common.JZWLLog;
import com.zenvemex.common.StorageList;

import java.io.File;

@SuppressLint("NewApi") public class DownFileThread implements Runnable {
	public static final String TAG = "Unity";
	DownloadBridge downloadBridge;
	String urlStr;
	boolean isFinished;
	File apkFile;
	String localFilePath;
	FileDownloader.DownloadController controller;
	/**
	 * Checked on every progress tick; once true, the next tick discards the transfer through
	 * controller.
	 */
	boolean interupted = false;
	public DownFileThread(DownloadBridge dbridge,String url,String filePath) {
		Log.i(TAG,url);
		downloadBridge = dbridge;
		urlStr = url;
		localFilePath = filePath;
		apkFile = new File(localFilePath);
		
		isFinished = false;
	}
	/**
	 * Counts retries for this download so onRetry can sample them into the server log.
	 */
	private int count = 0;
	public  void run() {
		try{
			if(StorageList.IsMounted())
			{
				controller = Netroid.addFileDownload(localFilePath, urlStr, new Listener<Void>() {
	    			@Override
	    			public void onSuccess(Void response) {
	    				downloadBridge.downloadCompleteProcess(localFilePath);
	    			}
	
	    			@Override
	    			public void onError(NetroidError error) {
	    				super.onError(error);
	    				downloadBridge.DownloadError("下载异常，请重试！:" + error.getLocalizedMessage());
	    			}
	
	    			@Override
	    			public void onRetry() {
	                    // only report every 20th retry to the server
	    				if(count % 20 == 0){
			    			// count is read before the increment, so the 1st, 21st and 41st
			    			// retries are logged with the numbers 0, 20 and 40.
			    			HttpRequest.SendServerLog("DownFileThread onRetry" + count);
		    			}
	    				count++;
	    			}
	
	    			@Override
	    			public void onFinish() {
	    				super.onFinish();
	    			}
	
	    			@Override
	    			public void onProgressChange(long fileSize, long downloadedSize) {
	    				super.onProgressChange(fileSize, downloadedSize);
	    				downloadBridge.UpdateProgress((int)downloadedSize,(int)fileSize);
	    				if(interupted)
	    				{
	    					controller.discard();
	    				}
	    			}
	    		});
			}
			else
			{
				downloadBridge.DownloadError("外部存储卡不存在，下载失败！");
				Log.i(TAG,"外部存储卡不存在，下载失败！");
			}
		}catch(Exception e)
		{
			// Exceptions raised while queuing are only logged here; no error reaches
			// downloadBridge.
			JZWLLog.LogException(e);
		}
	}
  }
