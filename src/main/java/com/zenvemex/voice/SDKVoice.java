/*
 * Static entry points that route recording to the XFVoiceManger singleton and playback to the
 * VoiceManager singleton. Recording start and stop are posted to the UI thread of
 * UnityPlayer.currentActivity, so they run there in call order. Playback and CloseConnection run
 * on the caller's thread.
 */
package com.zenvemex.voice;

import com.unity3d.player.UnityPlayer;

/**
 * 
* @ClassName: SDKVoice 
* @Description: 主要用来制作通道，语音入口。
 */
public class SDKVoice {

	/*
	 * 开始录音
	 */
	public static void StartRecord(final String reciveObj, final String reciveFunc){
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			
			public void run() {
				XFVoiceManger.instance().StartRecord(reciveObj, reciveFunc);
				
			}
		});
    	
    }
	
	/*
	 * 结束录音并上传
	 */
	public static void StopRecord(final String playerID, final String uploadPath ,final String reciveObj, final String reciveFunc){
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			
			public void run() {
				XFVoiceManger.instance().StopRecord(playerID,uploadPath,reciveObj,reciveFunc);
			}
		});
    }
	
	/*
	 * 播放录音
	 */
	public static void PlayRecord(String path, String soundValue){
		VoiceManager.getInstance().PlayRecord(path,soundValue);
	}
	
	/*
	 * 停止播放录音
	 */
	public static void StopPlayRecord(){
		VoiceManager.getInstance().StopPlayRecord();
	}
	
	public static void CloseConnection(){
		XFVoiceManger.instance().CloseConnection();
	}
}
