/*
 * Holds one RequestQueue and one FileDownloader in static fields, built lazily by init and shared
 * by every caller. init must run before addFileDownload or serverConfigDownload, because both
 * dereference those fields. File downloads and JSON config requests go through the same started
 * queue.
 */
package com.zenvemex.download;

import android.content.Context;

import com.duowan.mobile.netroid.DefaultRetryPolicy;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.Network;
import com.duowan.mobile.netroid.RequestQueue;
import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.duowan.mobile.netroid.stack.HurlStack;
import com.duowan.mobile.netroid.toolbox.BasicNetwork;
import com.duowan.mobile.netroid.toolbox.FileDownloader;
import com.zenvemex.common.HttpRequest;

import org.json.JSONObject;

public class Netroid {
    /**
     * private constuctor can prevent this class to be extended
     */
    private Netroid() {
    }

    /**
     * These cache sizes work out to 2,097,152 and 52,428,800 bytes.
     */
    public class Const {
        public static final String USER_AGENT = "netroid.cn";
        public static final String HTTP_DISK_CACHE_DIR_NAME = "netroid";
        /**
         * 内存缓存大小:2M
         */
        public static final int HTTP_MEMORY_CACHE_SIZE = 2 * 1024 * 1024;
        /**
         * 硬盘缓存大小:50M
         */
        public static final int HTTP_DISK_CACHE_SIZE = 50 * 1024 * 1024;
    }

    private static RequestQueue mRequestQueue;

    private static FileDownloader mFileDownloader;

    /**
     * 初始化RequestQueue
     */
    public static void init(Context ctx) {

        // The null check makes later calls no-ops, so one queue serves every DownloadBridge.
        if (mRequestQueue == null) {
	    	HurlStack stack = new HurlStack("netroid.cn", null);
	        Network network = new BasicNetwork(stack, "UTF-8");
	        mRequestQueue = new RequestQueue(network,4,null);
	        mFileDownloader = new FileDownloader(mRequestQueue ,1);
	        // The queue is started once here, and later adds reuse it.
	        mRequestQueue.start();
        }
    }
    
    public static FileDownloader.DownloadController addFileDownload(String storeFilePath, String url, Listener<Void> reqCallBack) {
    	// The returned controller is what DownFileThread keeps so it can discard the task.
    	return mFileDownloader.add(storeFilePath, url, reqCallBack);
    }
    
    // server config download
    public static void serverConfigDownload(String url, Listener<JSONObject> reqCallBack){
    	HttpRequest.SendServerLog("serverConfigDownload:" + reqCallBack);
    	JsonObjectRequest jsonObjectGetRequest = new JsonObjectRequest(url, null, reqCallBack);
    	// timeout 20s, up to 100 retries
    	jsonObjectGetRequest.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 100 , 1.0f));
    	mRequestQueue.add(jsonObjectGetRequest);
    }

}
