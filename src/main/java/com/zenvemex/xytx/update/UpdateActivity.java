/*
 * Launch screen that checks external storage, fetches a JSON server config and then either
 * installs a newer APK, downloads and unzips code assets, or goes straight to UCActivity. onCreate
 * stops at an exit dialog when storage is missing. Otherwise the WifiStateChecker callback, or a
 * failure to build it, calls GetServerConfig, which falls back to GetServerConfigAgagin on the
 * backup URL. Both paths funnel into successCallback, which the in-memory and persisted config
 * marks let run only once. Progress and dialogs go through mHandler, and restartApplication lets
 * the exiting error dialog be queued at most once.
 */
package com.zenvemex.xytx.update;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.zenvemex.common.FileUtil;
import com.zenvemex.common.HttpRequest;
import com.zenvemex.common.JZWLConfigTool;
import com.zenvemex.common.ServerInfo;
import com.zenvemex.common.StorageList;
import com.zenvemex.download.DownloadBridge;
import com.zenvemex.download.IDownloadCallBack;
import com.zenvemex.download.Netroid;
import com.zenvemex.wifi.IWifiStateChange;
import com.zenvemex.wifi.WifiStateChecker;
import com.ixvelio.xytx.uc.R;
import com.ixvelio.yysctl.uc.UCActivity;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateActivity extends Activity{

	/**
	 * Set from the config's needUpdate flag. When true, code-asset failures stop at the error
	 * dialog; when false, they fall through to launching the game activity.
	 */
	private Boolean isNeedUpdate = true;
	/**
	 * Guard so restartApplication queues at most one error dialog.
	 */
	private Boolean isShowRestartPanel = false;
	private String curConfigVersion = "";

	private DownloadBridge downloader;
	private SharedPreferences prefs;
	private WifiStateChecker wifiState;

	/**
	 * Counter bumped on each retry and each successCallback entry; it feeds only the server log
	 * lines.
	 */
	private volatile int count = 1;
	/**
	 * In-memory one-shot gate for successCallback: it starts at 1 and becomes 2 on the first
	 * accepted config.
	 */
	private AtomicInteger getConfigCompedMark = new AtomicInteger(1);
	/**
	 * Preferences copy of the gate, reset to 1 in each onCreate, so a later successCallback in
	 * this launch sees 2 and is ignored.
	 */
	private SharedPreferences configMarkSetting;

	/**
	 * Dispatches UI work by msg.what: 1 is progress, 2 an error dialog whose button exits, 3 a
	 * missing-storage dialog that exits, 4 a low-space warning that only closes. Other values,
	 * such as the 0 sent after each config request, match no branch and change nothing.
	 */
	Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if (msg.what == 1)
			{
				ProgressBar progressBar = (ProgressBar)UpdateActivity.this.findViewById(R.id.progressBar1);
				if (progressBar != null)
				{
					// arg2 carries total bytes and arg1 bytes so far, both set in the download
					// ProgressCallback.
					progressBar.setMax(msg.arg2);
					progressBar.setProgress(msg.arg1);
				}
				else
				{
					Log.i("Unity", "localProgressBar   null");
				}
				TextView textView = (TextView)UpdateActivity.this.findViewById(R.id.textView1);
				if (textView != null)
				{
					// Negative counts are shown as 0.
					textView.setText("数据下载中:   " + (msg.arg1 > 0 ? msg.arg1 : 0) + "," + (msg.arg2 > 0 ? msg.arg2 : 0));
				}
				else
				{
					Log.i("Unity", "localTextView   null");
				}
			}
			else if (msg.what == 2) {
				AlertDialog.Builder builder = new AlertDialog.Builder(UpdateActivity.this);  
				builder.setTitle("提示");
				// msg.obj holds the string passed to restartApplication.
				builder.setMessage(msg.obj.toString()+"\n  请联系客服QQ:123456789");
				HttpRequest.SendServerLog("Show Error Panel: " + msg.obj.toString());
				builder.setPositiveButton("重试", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int whichButton) {						
						// Ends the process, so any retry means launching the app again.
						System.exit(0);
					}
				});
				builder.show();
			}
			else if (msg.what == 3) {
				AlertDialog.Builder builder = new AlertDialog.Builder(UpdateActivity.this);  
				builder.setTitle("提示");
				builder.setMessage("未找到SD卡!");
				HttpRequest.SendServerLog("Show Error Panel: 未找到SD卡!");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int whichButton) {						
						System.exit(0);
					}
				});
				builder.show();
			}
			else if (msg.what == 4) {
				// Confirming does nothing, so after the low-space warning onCreate carries on with
				// the update flow.
				AlertDialog.Builder builder = new AlertDialog.Builder(UpdateActivity.this);  
				builder.setTitle("提示");
				builder.setMessage("设备存储空间不足!");
				HttpRequest.SendServerLog("Show Error Panel: 设备存储空间不足!");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int whichButton) {						
						
					}
				});
				builder.show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// The download client must be set up before any config or file request.
		Netroid.init(UpdateActivity.this);
		configMarkSetting = getSharedPreferences("settingConfigMark", MODE_PRIVATE);
		// Resets the persisted gate to 1 for this launch; successCallback reads it.
		configMarkSetting.edit().putInt("settingConfigMark", getConfigCompedMark.get()).commit();
		HttpRequest.mark = System.currentTimeMillis();
		HttpRequest.SendServerLog("onCreate");
		new StorageList(UpdateActivity.this);
		// Without mounted storage, only the exit dialog is queued: no layout is set and no config
		// is fetched.
		if(!StorageList.IsMounted()){
			Message msg = new Message();
			msg.what = 3;
			mHandler.sendMessage(msg);
			HttpRequest.SendServerLog("sdcard not found!");
		}else{
			Log.i("Unity",  "StorageList getSDFreeSize : "+StorageList.getSDFreeSize());
			// Below the threshold a warning is shown, but the flow continues.
			if(StorageList.getSDFreeSize() < 20){
				Message msg = new Message();
				msg.what = 4;
				mHandler.sendMessage(msg);
				HttpRequest.SendServerLog("sdcard Size low! : "+StorageList.getSDFreeSize());
			}
			
			prefs = PreferenceManager.getDefaultSharedPreferences(this);
			// Window features must be requested before setContentView, otherwise Android throws.
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_update);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);				
			try{					
				// The callback starts the config request; if building the checker throws, the
				// request is made directly instead.
				wifiState = new WifiStateChecker(UpdateActivity.this,new IWifiStateChange(){					
					@Override
					public void ConnectCallback() {
						GetServerConfig();
					}
	
				});				
			}catch (Exception e) {
				HttpRequest.SendServerLog("wifiState check Error : " +e.getMessage());
				this.GetServerConfig();
				Log.i("Unity", "WifiStateChecker Init Error : " +e.getMessage());
			}		
		}		
	}
	
	
	private String getUrl(boolean isBack) {
		// isBack selects the backup config URL.
		return isBack ? ServerInfo.GetBakServerConfigURL(this) : ServerInfo.GetServerConfigURL(this);
	}

	private String buildUrl() {
		return buildUrl(false);
	}

	private String buildBakUrl() {
		return buildUrl(true);
	}

	/**
	 * Appends the URL-encoded package name as sign, then the version code. Example: package a.b at
	 * version 5 gives base?sign=a.b&version=5. If encoding fails, sign is left empty.
	 */
	private String buildUrl(boolean isBack) {
		StringBuilder UrlBuilder = new StringBuilder(getUrl(isBack));
		UrlBuilder.append("?sign=");		
		String packageName = "";
		try{
			packageName = URLEncoder.encode(getPackageName(),"utf-8");
		}catch (UnsupportedEncodingException e1) {
			HttpRequest.SendServerLog("encode package name Error: "+e1.getMessage());
		}
		UrlBuilder.append(packageName);
		UrlBuilder.append("&version=");

		UrlBuilder.append(JZWLConfigTool.getVersionCode(this));

		Log.i("Unity", "UrlBuilder : " + UrlBuilder.toString());
		HttpRequest.SendServerLog("GetServerConfig_url");
		return UrlBuilder.toString();
	}

	/**
	 * Second and last config attempt, on the backup URL. An error here ends at the error dialog. A
	 * null body still reaches successCallback, which then launches the game activity directly.
	 */
	private void GetServerConfigAgagin(){
		Log.i("Unity", "GetServerConfigAgagin");
		Netroid.serverConfigDownload(buildBakUrl(), new Listener<JSONObject>() {

			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				HttpRequest.SendServerLog("GetServerConfigAgagin ErrorCallback: " + error.getLocalizedMessage());
				Log.i("Unity", "GetServerConfigAgagin:onError,url:" + buildBakUrl());
				restartApplication("配置加载失败！请检查网络后重试！");
			}

			@Override
			public void onRetry() {
				HttpRequest.SendServerLog(count+"   GetServerConfigAgagin onRetry: " + wifiState.checkNetworkState());

				count++;					
			}

			@Override
			public void onSuccess(JSONObject configJsonObj) {
				Log.i("Unity", "GetServerConfigAgagin:onSuccess,url:" + (configJsonObj==null  ? "" : configJsonObj.toString()));
				successCallback(configJsonObj);		
			}
		});
		mHandler.sendEmptyMessage(0);
	}

	/**
	 * First config attempt, on the main URL. An error or a null body moves straight on to the
	 * backup URL without another main attempt.
	 */
	private void GetServerConfig(){
		Log.i("Unity", "GetServerConfig");
		Netroid.serverConfigDownload(buildUrl(), new Listener<JSONObject>() {

			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				HttpRequest.SendServerLog("GetServerConfig ErrorCallback: " + error.getLocalizedMessage());
				Log.i("Unity", "GetServerConfig:onError,url:" + buildUrl());
				GetServerConfigAgagin();
			}

			@Override
			public void onRetry() {
				HttpRequest.SendServerLog(count+"   GetServerConfig onRetry: " + wifiState.checkNetworkState());
				count++;				
			}

			@Override
			public void onSuccess(JSONObject configJsonObj) {
				Log.i("Unity", "GetServerConfig:onSuccess,url:" + (configJsonObj==null ? "" : configJsonObj.toString()));
				if(configJsonObj==null){
					GetServerConfigAgagin();
				}else{
					successCallback(configJsonObj);					
				}	
			}
		});
		mHandler.sendEmptyMessage(0);
	}

	/**
	 * Runs its body only while both the in-memory and persisted marks are at most 1, then raises
	 * both to 2. So if callbacks repeat, only the first decides the flow. Any JSON key that is
	 * missing or of the wrong type throws and ends at the error dialog.
	 */
	private void successCallback(JSONObject configJsonObj) {		
		// Logged before the gate check, so ignored duplicate calls still leave a trace.
		HttpRequest.SendServerLog(configMarkSetting.getInt("settingConfigMark", 0) + "    GetServerConfig_Suc count: "+getConfigCompedMark.get() + ",time:"+System.currentTimeMillis() + ",count:"+(count++));
		if(getConfigCompedMark.get() <= 1 && configMarkSetting.getInt("settingConfigMark", 0) <= 1){					
			getConfigCompedMark.incrementAndGet();
			configMarkSetting.edit().putInt("settingConfigMark", getConfigCompedMark.get()).commit();
			try{
				if(configJsonObj==null){
					StartUnityActivity();
				}else{
					Log.i("Unity", "Get ServerConfig SucCallback : "+configJsonObj.toString());
					// A state other than 1 skips the version checks and launches the game
					// activity.
					if(configJsonObj.getInt("state") == 1){
						// Only the exact string 1 counts as true.
						isNeedUpdate = configJsonObj.getString("needUpdate").equals("1");								
						Log.i("Unity", "isNeedUpdate: " + isNeedUpdate);
	
						curConfigVersion = configJsonObj.getString("configVersion");
						Log.i("Unity", "curConfigVersion : " + curConfigVersion);
	
						JSONArray jsonArray = configJsonObj.getJSONArray("config");
						// Hands the whole config array to ServerInfo before the version entries
						// are read from it.
						ServerInfo.InitServerInfo(UpdateActivity.this, jsonArray);
						Log.i("Unity", "jsonObject Array : " + jsonArray.length());
						JSONObject jsonObj = null;
						int apkVersion = 0;
						int codeVersion = 0;
						String apkUrl = "";
						String codeUrl = "";
						
						// Each entry pairs urlName with url. Unknown names are skipped, and a
						// repeated name keeps its last value. Versions absent from the array stay
						// 0 and URLs stay empty.
						for (int i = 0; i < jsonArray.length(); i++) {
						    jsonObj = jsonArray.getJSONObject(i);
						    if("APKVersion".equals(jsonObj.getString("urlName") ) ){
						    	apkVersion = jsonObj.getInt("url");
						    }else if("CodeVersion".equals(jsonObj.getString("urlName") ) ){
						    	codeVersion = jsonObj.getInt("url");
						    }else if("APKUrl".equals(jsonObj.getString("urlName") ) ){
						    	apkUrl = jsonObj.getString("url");
						    }else if("CodeUrl".equals(jsonObj.getString("urlName") ) ){
						    	codeUrl = jsonObj.getString("url");
						    }
						}		
						
						Log.i("Unity", "webApkVersion : "+apkVersion);
						Log.i("Unity", "webCodeVersion : "+codeVersion);
						Log.i("Unity", "apkUrl : "+apkUrl);
						Log.i("Unity", "codeUrl : "+codeUrl);
						
						Log.i("Unity", "codeUrl : "+codeUrl);
						
						// The local APK version is the installed version code.
						int localApkVersion = JZWLConfigTool.getVersionCode(UpdateActivity.this);
						// Code version bundled with this build
						int localCodeVersion = 12;
						// A server code version equal to the bundled one deletes the assembly and
						// res files from storage.
						if(codeVersion == localCodeVersion){
							DeleteLocalAssembly();
						}
						// An APK update takes priority over a code update. Example: server APK 6
						// against local 5 downloads the APK. Server APK 5, local 5 and server code
						// 13 downloads code assets. If both match, the game launches directly.
						if(apkVersion > localApkVersion){
							UpdateAPK(apkUrl);
						}else if(localCodeVersion != codeVersion){
							UpdateCodeAssets(codeUrl);
						}else{
							StartUnityActivity();
						}
						
					}else{
						StartUnityActivity();
					}				
				}
			}
			catch (Exception e) {
				HttpRequest.SendServerLog("GetServerConfig config phrase Error: "+e.getMessage());
				restartApplication("配置解析失败！");
			}
		}
	}

	private void UpdateCodeAssets(String Url)
	{
		// The MD5 is the text after the last '=', e.g. f.zip?md5=abc gives abc. With no '=',
		// lastIndexOf gives -1, so the whole URL is used.
		String md5 = Url.substring(Url.lastIndexOf("=") + 1);
		// Without a network, nothing is started and only a log line is sent.
		if (wifiState.checkNetworkState()) {			
			HttpRequest.SendServerLog("UpdateCodeAssets");
			downloader = new DownloadBridge(UpdateActivity.this,
					new IDownloadCallBack() {
						@Override
						public void ProgressCallback(int curBytes, int totalBytes) {
							try {
								Message msg = new Message();
								msg.what = 1;
								msg.arg1 = curBytes;
								msg.arg2 = totalBytes;
								mHandler.sendMessage(msg);

							} catch (Exception e) {
								Log.i("Unity",
										"ProgressCallback Error:  " + e.getMessage());

							}

						}

						@Override
						public void ErrorCallback(String msg) {
							HttpRequest.SendServerLog("UpdateCodeAssets ErrorCallback: "+msg);
							// A failure only blocks the game when the config demanded the update.
							if(isNeedUpdate){
								restartApplication("文件下载出错！");
							}else{
								StartUnityActivity();
							}
						}

						@Override
						public void DoneCallback(String filePath, long time) {
							HttpRequest.SendServerLog("DoneCallback_SUC");
							try {
								// Old assets are removed before the archive is unzipped into its
								// own directory; the game activity starts afterwards.
								DeleteLocalAssembly();
								File rawfile = new File(filePath);
								FileUtil.unZipFiles(filePath, rawfile
										.getParentFile().getPath() + "/");
								
								StartUnityActivity();
							} catch (IOException e) {
								HttpRequest.SendServerLog("UpdateCodeAssets DoneCallback unzip error : "+e.getMessage());
								if(isNeedUpdate){
									restartApplication("文件解压失败！");
								}else{
									StartUnityActivity();
								}
							}

						}
					});
			try {
				downloader.StartDownload(Url, md5, "", false);
			} catch (Exception e) {
				HttpRequest.SendServerLog("UpdateCodeAssets StartDownload error : "+e.getMessage());
				if(isNeedUpdate){
					restartApplication("文件下载异常!");
				}else{
					StartUnityActivity();
				}
				Log.i("Unity", "StartDownload Error：  " + e.getMessage());
			}
		} else {
			HttpRequest.SendServerLog("UpdateCodeAssets Wifi State Error!!!!!!");
		}
	}

	private void UpdateAPK(String Url)
	{
		// Same MD5 extraction as UpdateCodeAssets.
		String md5 = Url.substring(Url.lastIndexOf("=") + 1);
		Log.i("Unity", "UpdateAPK  md5: "+md5);
		if (wifiState.checkNetworkState()) {
			downloader = new DownloadBridge(UpdateActivity.this,
					new IDownloadCallBack() {
						@Override
						public void ProgressCallback(int curBytes, int totalBytes) {
							try {
								Message msg = new Message();
								msg.what = 1;
								msg.arg1 = curBytes;
								msg.arg2 = totalBytes;
								mHandler.sendMessage(msg);

							} catch (Exception e) {
								Log.i("Unity",
										"ProgressCallback Error:  " + e.getMessage());

							}

						}

						@Override
						public void ErrorCallback(String msg) {
							// APK download errors always show the error dialog, whatever
							// needUpdate says.
							restartApplication("文件下载出错！");
						}

						@SuppressLint("NewApi")
						@Override
						public void DoneCallback(String filePath,long time) {
							Log.i("Unity", "DoneCallback");
							File file = new File(filePath);	
					        if (file.exists()) {  
					        	Intent intent = new Intent(Intent.ACTION_VIEW);    
					        	// Hands the downloaded file to the system package installer in a
					        	// new task. This activity is not finished, so the game is not
					        	// launched on this path.
					        	intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");  
					        	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
					        	UpdateActivity.this.startActivity(intent);  
					        }  
						}
					});
			try {
				downloader.StartDownload(Url, md5, "", true);
			} catch (Exception e) {
				HttpRequest.SendServerLog("UpdateAPK StartDownload error : "+e.getMessage());
				restartApplication("文件下载异常！");
				Log.i("Unity","StartDownload Error：  " + e.getMessage());
			}
		}
	}

	/**
	 * CLEAR_TOP plus finish removes this screen, so Back does not return to it. A launch failure
	 * shows the error dialog.
	 */
	private void StartUnityActivity()
	{
		Log.i("Unity", "StartUnityActivity");
		HttpRequest.SendServerLog("StartUnityActivity");
		try{
			Intent intent = new Intent(this, UCActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			UpdateActivity.this.startActivity(intent);
			UpdateActivity.this.finish();  
		}catch (Exception e) {
			HttpRequest.SendServerLog("StartUnityActivity error : "+e.getMessage());
			restartApplication("游戏启动失败！");
			Log.i("Unity", "StartUnityActivity Error!!!");
			e.printStackTrace();
		}
	}

	/**
	 * Only the first call queues a dialog; later messages are dropped even if they differ.
	 */
	private void restartApplication(String msg)
	{

		if (isShowRestartPanel == false) {
			isShowRestartPanel = true;
		
			Message message = new Message();
			message.what = 2;
			message.obj = msg;
			mHandler.sendMessage(message);
		}

	}

	/**
	 * Removes the assembly file and the res directory under the SD path.
	 */
	private void DeleteLocalAssembly() {
		deleteFile(new File(StorageList.GetSDPath() + "/Assembly-CSharp.bytes"));
		deleteFile(new File(StorageList.GetSDPath() + "/res/"));
	}	

	/**
	 * Deletes recursively: files directly, directories after their children. Exceptions are logged
	 * and swallowed, so callers are not told about a partial delete.
	 */
	public void deleteFile(File file) {
		try{
			if (file.exists()) {
				if (file.isFile()) {
					file.delete();
				} else if (file.isDirectory()) {
					File files[] = file.listFiles();
					for (int i = 0; i < files.length; i++) {
						this.deleteFile(files[i]);
					}
				}
				file.delete();
			}
		}catch (Exception e) {
			HttpRequest.SendServerLog("deleteFile_error: "+e.getMessage());
		}
	}
}
