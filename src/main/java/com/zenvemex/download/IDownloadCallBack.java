/*
 * Receiver for a download's completion path, byte progress and error messages.
 */
package com.zenvemex.download;

public interface IDownloadCallBack {
	public void DoneCallback(String result,long id);
	public void ProgressCallback(int bytesDL,int fileSize);
	public void ErrorCallback(String error);
}
