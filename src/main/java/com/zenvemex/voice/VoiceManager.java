/*
 * Plays recorded audio through one shared MediaPlayer held by a singleton created when the class
 * loads. PlayRecord first resets the player, then sets the source and volume and prepares and
 * starts synchronously. A completion listener resets the player again, so the next call starts
 * from the idle state. StopPlayRecord performs that same reset. ResetMediaRecord stops, resets and
 * releases the recorder, and logs each step's failure separately, so a failed stop does not skip
 * the release.
 */
package com.zenvemex.voice;

import android.media.MediaPlayer;
import android.media.MediaRecorder;

import com.zenvemex.common.JZWLLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;

public class VoiceManager implements IVoice{

	/**
	 * Created at class load; getInstance returns this same object to every caller.
	 */
	private static VoiceManager voiceBridge = new VoiceManager();
	/**
	 * One player is reused for every clip; between plays it is reset, never released.
	 */
	private MediaPlayer mp = new MediaPlayer();
	private File mRecAudioFile ;
 	private MediaRecorder mMediaRecorder ;
 	private String asrResult;
 	private String audioFilePath;
	public void setAsrResult(String result){
		asrResult = result;
	}
	
	ExecutorService threadPool = Executors.newSingleThreadExecutor();
	
	public static VoiceManager getInstance(){
		if(voiceBridge ==null){
			voiceBridge = new VoiceManager();
		}
		return voiceBridge;
	}
	
	public void StartRecord(String reciveObj, String reciveFunc){
		
	}
	
	
	private void ResetMediaRecord(){
		if(mMediaRecorder!=null){
			 try {
				 mMediaRecorder.stop();
			 } catch (Exception e) {
					JZWLLog.LogException(e);
			 }
			 try {
				 mMediaRecorder.reset();
			 } catch (Exception e) {
					JZWLLog.LogException(e);
				} 
					try {
						mMediaRecorder.release();
					} catch (Exception e) {
						JZWLLog.LogException(e);
					}
			 // Cleared so that a second call does nothing.
			 mMediaRecorder = null;
		}
	};
	
	public void StopRecord(String playerID, String uploadPath ,
			String reciveObj, String reciveFunc) {
		
		ResetMediaRecord();
		
		FileInputStream fin=null;
		
		try {			
		} finally{
			if(fin!=null){
				try {
					fin.close();
				} catch (IOException e) {
					JZWLLog.LogException(e);
				}
			}
		}
		
		
 	}

	
	public void PlayRecord(String path,String soundValue){
		// Resetting first puts the player in the idle state that setDataSource requires; without
		// it, a second clip would fail with IllegalStateException.
		StopPlayRecord();
		if(mp!=null)
        {
            try
            {
                if(mp.isPlaying())
                    return;
                mp.setDataSource(path);
                // soundValue is parsed as a float and applied to both channels, so "0.5" gives
                // half volume on left and right. A non-numeric string throws
                // NumberFormatException, a subclass of IllegalArgumentException, so it is logged
                // below and playback is skipped.
                mp.setVolume(Float.valueOf(soundValue), Float.valueOf(soundValue));
				mp.prepare();
				mp.start();
            }
            catch (IllegalArgumentException e)
            {
                 JZWLLog.LogException(e);
            }
            catch (IllegalStateException e)
            {
            	 JZWLLog.LogException(e);	
            }
            catch (IOException e)
            {
            	JZWLLog.LogException(e);
            }
            // Registered even if starting failed. On completion the shared player is reset so that
            // PlayRecord can set a new source; VoiceManager.this.mp is needed because the
            // parameter shadows the field.
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {

				@Override
				public void onCompletion(MediaPlayer mp)
				{
					VoiceManager.this.mp.reset();
				}  
            });
        }
	}
	
	
	public void StopPlayRecord(){
		if(mp != null){
			try {
				// reset also stops a clip in progress and returns the player to idle.
				mp.reset();			
			} catch (Exception e) {
				JZWLLog.LogException(e);
			}
		}
	}
	
	public void CloseConnection(){
		
	}
	
	
	private String GetParams(HttpResponse response) {
		String result = "";
		try {
			BufferedReader rd = new BufferedReader(new InputStreamReader(
                    response.getEntity().getContent()));
         
			StringBuffer buffer = new StringBuffer("");

			String line = null;
			String lineSep = System.getProperty("line.separator");
			while ((line = rd.readLine()) != null) {
				buffer.append(line + lineSep);
			}
			result = buffer.toString();
		} catch (Exception e) {
			
        }
        
        return result;
	}
	
}
