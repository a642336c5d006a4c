/*
 * Two-step update UI over the Unity activity. A prompt with a single button opens a horizontal
 * progress dialog, which starts a DownloadThread and reacts to its messages. Static fields carry
 * the state between the steps, so Show must set _downloadInfo before the button is pressed.
 * Handler message 1 copies the thread's progress into the dialog, and message 2 launches the
 * installer.
 */
package com.zenvemex.download;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.unity3d.player.UnityPlayer;

import java.io.File;

public class SDKDownloadDialog {
	private static ProgressDialog _progressDlg = null;
	private static DownloadThread _downloadThread = null;
	private static Handler _handler;
	private static DownloadInfo _downloadInfo = null;
	public static void Show(String name, String url, String fileName){
		_downloadInfo = new DownloadInfo(name, url, fileName);
	    final AlertDialog.Builder builder = new AlertDialog.Builder(UnityPlayer.currentActivity);
	    builder.setTitle("提示");
	    builder.setMessage("检测到新版本，点击确定下载更新");
	    builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
	    	@Override
	    	public void onClick(DialogInterface dlg, int which) {
	    		dlg.dismiss();
	    		_showDownloadDialog();
	    	}
	    });
	    // The builder is filled on the calling thread, but the dialog is created and shown on the
	    // UI thread.
	    UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
		 	     Dialog noticeDialog = builder.create();
			     noticeDialog.setCancelable(false);	// 不允许使用返回键
			     noticeDialog.show();
			}
	    });
	}
	private static void _showDownloadDialog() {
	    _progressDlg = new ProgressDialog(UnityPlayer.currentActivity);
	    _progressDlg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	    _progressDlg.setTitle(_downloadInfo.getName());
	    _progressDlg.setMessage("正在更新,请勿取消...");
	    // The maximum is 100, so progress values from the thread are shown out of 100.
	    _progressDlg.setMax(100);
	    _progressDlg.setProgress(0);
	    _progressDlg.setButton(DialogInterface.BUTTON_POSITIVE, "取消", new DialogInterface.OnClickListener() {
	    	public void onClick(DialogInterface dlg, int which)
		    {
	    		// Cancel marks the thread as canceled and then ends the whole process.
	    		SDKDownloadDialog._downloadThread.canceled = true;
	    		dlg.dismiss();
	    		System.exit(0);
		    }
	    });
	    _progressDlg.setIndeterminate(false);
	    _progressDlg.setCancelable(false);
	    _progressDlg.show();
	    _downloadApk();
	}
	private static void HandleMsg(){
		// The handler is created once and reused. The no-argument Handler binds to the looper of
		// the calling thread, which here is the UI thread, reached through the button click.
		if(_handler == null)
		{
	    	_handler = new Handler() {
	    		public void handleMessage(Message msg) {
	    			switch (msg.what) {
		    			case 1:
		    				_progressDlg.setProgress(_downloadThread.progress);
	    					break;
	    				case 2:
	    					SDKDownloadDialog._installApk();
	    					break;
	    				default:
	    					break;
	    			}
	    			super.handleMessage(msg);
	    		}
	    	};
		}
	}
	private static void _installApk() {
		_progressDlg.dismiss();
	    File apkfile = new File(_downloadThread.savePath, _downloadInfo.getFileName());
	    // The progress dialog is already dismissed at this point, so a missing file returns with
	    // no feedback.
	    if (!apkfile.exists()) {
	    	return;
	    }
	    Intent i = new Intent(Intent.ACTION_VIEW);
	    i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
	    UnityPlayer.currentActivity.startActivity(i);
	}
	private static void _downloadApk() {
		HandleMsg();
	    _downloadThread = new DownloadThread(_handler, _downloadInfo);
	    _downloadThread.start();	
	}
}
