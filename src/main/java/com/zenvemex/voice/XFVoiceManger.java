/*
 * Runs one iFlytek speech recognition session per recording, then sends the recognised text to
 * Unity as JSON and uploads the saved audio. StartRecord creates a fresh recognizer and configures
 * it through setParam, which also picks the .pcm path where audio is saved; it then starts
 * listening. onBeginOfSpeech reports the start code to the first receiver. StopRecord supplies the
 * upload target and the second receiver. It then either stops listening or replays a final result
 * or error that arrived while stopped was still false. The final text is handed to
 * AudioDataUploadThread on a single-thread executor.
 */
package com.zenvemex.voice;

import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.zenvemex.common.JZWLLog;
import com.unity3d.player.UnityPlayer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
* @ClassName: XFVoiceManger 
* @Description: 科大讯飞语音服务类。该类功能主要包括：
* 1. 初始化科大讯飞服务
* 2. 开始进行语音识别以及保存pcm语音文件
* 3. 转化语音文件至amr格式;
* 4. 上传文件至服务器并获取反馈信息
* 5. 反馈上传结果到Unity Exe中
 */
public class XFVoiceManger implements IVoice {
	
	
	/**
	 * Created lazily on first use; every caller shares this instance and its per-session state.
	 */
	private static XFVoiceManger _instance;
	
	public static XFVoiceManger instance(){
		if(_instance == null){
			_instance = new XFVoiceManger();
		}
		
		return _instance;
	}
	
	private static String TAG = "vic_test";
	/**
	 * Values of the result field from bulidJsonResult: RESULT_SUCCESS goes with recognised text,
	 * RESULT_FAIL with an error description.
	 */
	private static String RESULT_SUCCESS = "1";
	private static String RESULT_FAIL = "0";
	
	/**
	 * A single thread, so uploads from consecutive sessions run one after another in submit order.
	 */
	ExecutorService threadPool = Executors.newSingleThreadExecutor();
	private SpeechRecognizer mIat;
	 /**
	  * The startListening return code, which onBeginOfSpeech sends to Unity as a decimal string.
	  */
	 int ret = 0;
	 
	private String aduioInitObj;
	private String aduioInitFun;
	/**
	 * The final receiver is set only by StopRecord, which is why any outcome that arrives earlier
	 * is held until it runs.
	 */
	private String audioComObj;
	private String audioComFun;
	private String savedFilePath;
	private String uploadPath;
	private String playerID; 
	/**
	 * False while listening; StopRecord sets it true so the listener knows the receivers and the
	 * upload target are in place.
	 */
	private boolean stopped;
	// 识别先于StopRecord结束(静音检测或出错)时的结果，等StopRecord给出接收者后再发
	private RecognizerResult lastResult;
	private SpeechError lastError;
	
	@Override
	public void StartRecord(final String reciveObj, final String reciveFunc) {
		// Clearing the held result and error stops a previous session's outcome from being
		// replayed by the next StopRecord.
		stopped = false;
		lastResult = null;
		lastError = null;
		aduioInitObj = reciveObj;
		aduioInitFun = reciveFunc;
		// The utility and the recognizer are created afresh on each StartRecord; mInitListener
		// only logs a non-zero init code.
		SpeechUtility.createUtility(UnityPlayer.currentActivity, "appid=YOUR_XUNFEI_APPID");
		mIat = SpeechRecognizer.createRecognizer(UnityPlayer.currentActivity, mInitListener);
		Log.i(TAG, mIat.toString());
		// setParam must run before startListening so that the audio path and silence settings
		// apply to this session.
		setParam();
		
		ret = mIat.startListening(recognizerListener);
		
		Log.i(TAG, "启动code is :" + ret);	
	}

	@Override
	public void StopRecord(String playerID,String uploadPath, String reciveObj, String reciveFunc) {
		this.playerID = playerID;
		this.uploadPath = uploadPath;
		audioComObj = reciveObj;
		audioComFun = reciveFunc;
		stopped = true;
		if (lastResult != null) {
			// Replaying through the listener now that stopped is true sends the held outcome to
			// the receivers just set; a held result takes priority over a held error.
			recognizerListener.onResult(lastResult, true);
		} else if (lastError != null) {
			recognizerListener.onError(lastError);
		} else {
			// The recognizer is still listening; its later final onResult or onError finds stopped
			// true and is delivered directly.
			mIat.stopListening();
			Log.i(TAG, "stopListening" + mIat.toString());
		}
	}

	@Override
	public void PlayRecord(String filePath, String soundValue) {
		
	}

	@Override
	public void StopPlayRecord() {
		
	}

	@Override
	public void CloseConnection() {
		// Also called after an error has been reported; exceptions from cancel or destroy are only
		// logged.
		if(mIat != null){
			try {
				mIat.cancel();
				mIat.destroy();
			} catch (Exception e) {
				JZWLLog.LogException(e);
			}
		}
	}
	
	/**
	 * 语音识别监听器
	 */
	private RecognizerListener recognizerListener = new RecognizerListener() {
		// Accumulates partial texts across onResult calls and is cleared after the final one; it
		// belongs to this single listener, so it carries over into the next session if no final
		// result arrives.
		private StringBuffer buffer = new StringBuffer();
		
		@Override
		public void onVolumeChanged(int volume) {
			
		}

		@Override
		public void onBeginOfSpeech() {
			// 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
			Log.i(TAG, "onBeginOfSpeech :" + aduioInitObj + "," + aduioInitFun);
			// Sends ret to the start receiver, for example "0" when startListening returned 0.
			UnityPlayer.UnitySendMessage(aduioInitObj,aduioInitFun,Integer.toString(ret));
			Log.i(TAG, "onBeginOfSpeech end :");
		}

		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			// A final result that arrives before StopRecord is stored unparsed and replayed later;
			// partial results are still appended as soon as they arrive.
			if (isLast && !stopped) {
				lastResult = results;
				return;
			}
			String text = JsonParser.parseIatResult(results.getResultString());
			
			buffer.append(text);
            Log.i(TAG,buffer.toString());
			// If parseIatResult yields "ab" and then "cd", Unity gets result "1" and value "abcd"
			// in a single message.
			if (isLast) {
				Log.i(TAG, "is last: " + audioComObj + "," + audioComFun +","+ bulidJsonResult(RESULT_SUCCESS, buffer.toString()) );
				
				//将最终识别的文本信息发送至Unity
				UnityPlayer.UnitySendMessage(audioComObj, audioComFun, bulidJsonResult(RESULT_SUCCESS, buffer.toString()));
				// 清空StringBuffer
				buffer.setLength(0);	
				// The upload is queued after the text message and uses the pcm path setParam chose
				// for this session.
				uploadAndRecoAudioFile(playerID, uploadPath, audioComObj, audioComFun);
			}
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

		}

		@Override
		public void onEndOfSpeech() {
			
		}

		@Override
		public void onError(SpeechError error) {
			// An error before StopRecord is held because audioComObj and audioComFun are not known
			// yet.
			if (!stopped) {
				lastError = error;
				return;
			}
			if(error!=null){
				UnityPlayer.UnitySendMessage(audioComObj, audioComFun, bulidJsonResult(RESULT_FAIL, error.getErrorDescription()));
				// After the failure is reported, the recognizer is cancelled and destroyed, and
				// nothing is uploaded for this session.
				CloseConnection();
				Log.e(TAG, error.getErrorDescription());
			}		
			else
				JZWLLog.LogException(new NullPointerException("语音异常，异常结果为空！"));
		}
	};
	

/**
 * 初始化监听器。
 * 
 */
private		InitListener mInitListener = new InitListener() {
@Override
public void onInit(int code) {
	if (code != 0) {
		Log.e(TAG, "初始化引擎失败：" + code );
	}        
}
};

/**
 * 参数设置
 */
private void setParam() {
	mIat.setParameter("language", "zh_cn");
	//设置语言区域
	mIat.setParameter("accent", "mandarin");  
	//设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
	mIat.setParameter("vad_bos", "4000");
	//设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
	mIat.setParameter("vad_eos", "2000");
	//设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
	mIat.setParameter("asr_ptt", "1");
	//设置采样率
	mIat.setParameter("sample_rate","8000");
	mIat.setParameter("volume","88");
	//设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
	try {
		// If this fails, savedFilePath keeps its previous value (null in the first session), and
		// the error is only logged.
		savedFilePath = AudioDataUploadThread.getPath("audio_temp_", ".pcm");
	} catch (Exception e) {
		JZWLLog.LogException(e);
	}
	
	mIat.setParameter("asr_audio_path", savedFilePath);
}

/**
 * 将amr文件转存至服务器
 * @param playerID 用户ID
 * @param uploadPath 服务器地址
 * @param reciveObj 反馈Unity过程中收到结果后发送事件的GameObject
 * @param reciveFunc 反馈的函数名
 * 
 * @return none
 */
private void uploadAndRecoAudioFile(String playerID,String uploadPath, String reciveObj, String reciveFunc){
	// Submitted rather than run, so the listener callback returns at once; the worker deletes the
	// pcm file when it finishes.
	threadPool.submit(new AudioDataUploadThread(savedFilePath,playerID,uploadPath,reciveObj,reciveFunc));
}


/**
 *表信息转化为Json格式
 * @param value 结果信息
 * @return Json格式的信息
 */
private String bulidJsonResult(String result,String value){
	// A JSONException is logged, and the fields put before it are still returned.
	JSONObject json = new JSONObject();
	try {
		json.put("result", result);
		json.put("value", value);
		json.put("type", "specch");
	} catch (JSONException e) {
		JZWLLog.LogException(e);
	}	
	return json.toString();		
	
}

}
