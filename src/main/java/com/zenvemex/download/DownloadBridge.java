/*
 * Drives one download per StartDownload call. It derives a path under the storage root and reuses
 * a file already there whose MD5 matches; otherwise it deletes that file and runs a
 * DownFileThread. The thread calls back into downloadCompleteProcess, UpdateProgress and
 * DownloadError, which verify results and forward them to the IDownloadCallBack given at
 * construction. The fileMD5 set by StartDownload is the value that every check compares against.
 */
package com.zenvemex.download;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;

import com.zenvemex.common.HttpRequest;
import com.zenvemex.common.MD5;
import com.zenvemex.common.StorageList;
import com.zenvemex.common.ToastLog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DownloadBridge{
	public long downloadID;
	private Activity activity = null;
	private IDownloadCallBack downloadCallBack;
	private String assetsUrl = "";
	private String localFileName = "";
	public boolean isShowInNotification;
	private String fileMD5;
	
	
	public DownloadBridge(Activity act,IDownloadCallBack callBack)
	{
		activity = act;
		downloadCallBack = callBack;
		// Each bridge calls init, but Netroid builds its queue only on the first call.
		Netroid.init(activity);
	}
	@SuppressLint("NewApi")
	public void StartDownload(final String url,String filemd5,String saveFileName,boolean isShowNotifi)
	{
		assetsUrl = url;
		fileMD5 = filemd5;
		isShowInNotification = isShowNotifi;
		localFileName = saveFileName;
		String urlArrs[] = url.split("\\/");
		
		if(localFileName == null || "".equals(localFileName))
		{
			// With no name given, the last URL segment up to ?v= is used, so .../game.apk?v=12
			// gives game.apk. That segment must contain ?v=, because lastIndexOf returns -1
			// otherwise and substring throws.
			localFileName = urlArrs[urlArrs.length-1].substring(0, urlArrs[urlArrs.length-1].lastIndexOf("?v="));
		}

		String localFilePath = StorageList.GetSDPath()+"/"+localFileName;
		
		Log.i("Unity", "Save Local File Path : "+localFilePath);
		if(isTargetFile(localFilePath))
		{
			downloadCallBack.DoneCallback(localFilePath,0);
		}
		else
		{
			// Removes a file whose MD5 did not match, so the download writes a new one.
			deleteTargetFile(localFilePath);
			HttpRequest.SendServerLog("Start Download File!");
			DownFileThread fdt = new DownFileThread(this,url,localFilePath);
			// run only queues the transfer, so this returns at once.
			activity.runOnUiThread(fdt);
		}
	}

	public void downloadCompleteProcess(String fileName)
	{
		//check file,and check md5
		HttpRequest.SendServerLog("Download File Complete!");
		//check file local existed
		if(isTargetFile(fileName))
		{
			HttpRequest.SendServerLog("Download File Complete Success!");
			downloadCallBack.DoneCallback(fileName,0);
		}
		else	
		{
			deleteTargetFile(fileName);
			deleteTargetFile(fileName + ".tmp");
			HttpRequest.SendServerLog("Download File Complete Error!");
			downloadCallBack.ErrorCallback("文件不存在，请重试!");
		}
	}
	private  void deleteTargetFile(String filePath) {
		File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
	}
	private boolean isTargetFile(String filePath)
	{
		boolean isTrue = false;
		File file = new File(filePath);
        if (file.exists()) {
            String md5 = MD5.MD5SumFile(filePath);
            // A null fileMD5 never matches, which forces a fresh download.
            if (md5.equals(this.fileMD5)) {
            	isTrue = true;
            }
        }
        return isTrue;
	}
	public String encodeGB(String string)    
	{   
		// GB2312-encode every path segment after the first
		   String[] ss = string.split("/");   
		   for(int i=1;i<ss.length;i++)   
		   {   
		     try {   
		       ss[i] = URLEncoder.encode(ss[i],"GB2312");   
		     } catch (UnsupportedEncodingException e) {   
		       e.printStackTrace();   
		     }   
		     ss[0] = ss[0] + "/" +ss[i];   
		   }   
		   ss[0] = ss[0].replaceAll("\\+", "%20");   
		   return ss[0];    
		}    
    public void UpdateProgress(int bytesDL,int fileSize)
    {
    	if(bytesDL == fileSize)
    		ToastLog.showToast("文件下载完毕,请稍候!", getActivity());
    	downloadCallBack.ProgressCallback(bytesDL, fileSize);
    }
    public void DownloadError(String msg)
    {
    	downloadCallBack.ErrorCallback(msg);
    }
    public Activity getActivity() {
		return activity;
	}

}
