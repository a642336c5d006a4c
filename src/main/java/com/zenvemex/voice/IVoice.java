/*
 * Voice backend contract: start recording, stop and upload, play and stop playback, and close the
 * connection; the recording calls carry receiver object and function names.
 */
package com.zenvemex.voice;

public interface IVoice {

	/*
	 * 开始录音
	 */
	public void StartRecord(String reciveObj, String reciveFunc);
	
	/*
	 * 结束录音并上传
	 */
	public void StopRecord(String playID,String uploadPath, String reciveObj, String reciveFunc);
	
	/*
	 * 播放录音
	 */
	public void PlayRecord(String filePath,String soundValue);
	
	/*
	 * 停止播放录音
	 */
	public void StopPlayRecord();
	
	/*
	 * 关闭连接
	 */
	public void CloseConnection();
}
