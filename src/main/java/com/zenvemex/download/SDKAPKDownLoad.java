package com.zenvemex.download;

public class SDKAPKDownLoad {
	public static void Init(String notifyRecObject, String notifyRecMethod) {
	}
	public static void DownloadAPK(String url, String md5){
	}
}
