/*
 * Unity bridge that downloads an APK with MD5 verification and reports progress, errors and
 * completion to a Unity object as UnityMessage strings. It then opens the package installer on the
 * verified file. Init must be called first to name the receiving object and method.
 */
package com.zenvemex.download;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.unity3d.player.UnityPlayer;
import com.zenvemex.common.UnityMessage;

import java.io.File;

public class SDKAPKDownLoad {
	// 发给Unity的消息码
	private static final int MSG_PROGRESS = 2001;
	private static final int MSG_DONE = 2002;
	private static final int MSG_ERROR = 2003;
	private static String recObject = "";
	private static String recMethod = "";

	public static void Init(String notifyRecObject, String notifyRecMethod) {
		recObject = notifyRecObject;
		recMethod = notifyRecMethod;
	}
	public static void DownloadAPK(String url, String md5){
		final Activity activity = UnityPlayer.currentActivity;
		// A new bridge and callback are built for each call, and the callbacks keep the activity
		// captured here for starting the installer.
		DownloadBridge downloader = new DownloadBridge(activity, new IDownloadCallBack() {
			@Override
			public void ProgressCallback(int bytesDL, int fileSize) {
				UnityMessage msg = UnityMessage.Create(MSG_PROGRESS);
				msg.put("bytes", bytesDL);
				msg.put("size", fileSize);
				SendToUnity(msg);
			}

			@Override
			public void ErrorCallback(String error) {
				UnityMessage msg = UnityMessage.Create(MSG_ERROR);
				msg.put("error", error);
				SendToUnity(msg);
			}

			@Override
			public void DoneCallback(String filePath, long id) {
				UnityMessage msg = UnityMessage.Create(MSG_DONE);
				msg.put("path", filePath);
				SendToUnity(msg);
				// DoneCallback also fires when a matching file already exists, so the installer
				// can open with no download.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(intent);
			}
		});
		// An empty save name makes the bridge take the file name from the URL.
		downloader.StartDownload(url, md5, "", true);
	}
	private static void SendToUnity(UnityMessage msg) {
		UnityPlayer.UnitySendMessage(recObject, recMethod, msg.toString());
	}
}
