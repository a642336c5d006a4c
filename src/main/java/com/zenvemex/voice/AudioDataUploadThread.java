/*
 * Runnable that converts a recorded PCM file to AMR, uploads it by HTTP POST and hands the
 * server's reply to Unity. run calls compressFile to write a temporary .amr file under getPath().
 * It then posts that file as binary/octet-stream to uploadPath, with playerId and a hashed flag in
 * the query string. On status 200 it sends the body to the receiver object and function given at
 * construction. Whatever the outcome, the finally block deletes the source PCM and the AMR temp
 * file when they are set and shuts down the HTTP client. The static getPath helpers choose a
 * kingjoy directory on external storage and create it if needed.
 */
package com.zenvemex.voice;

import android.media.AmrInputStream;
import android.os.Environment;
import android.util.Log;

import com.zenvemex.common.MD5;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 
* @ClassName: AudioDataUploadThread 
* @Description: 上传语音数据。
* 主要思想为根据传入的文件路径，生成amr格式文件;
* 通过http POST调用将生成的文件上传至服务器；
* 通知unity exe返回的上传结果。
 */
public class AudioDataUploadThread implements Runnable {

	private byte[] baiduData;
	private String uploadPath;
	private String playerID;
	private String reciveObj;
	private String reciveFunc;
	/**
	 * Set by the path constructor; compressFile reads it as the PCM source, and run deletes that
	 * file afterwards.
	 */
	private String filePath;

	/**
	 * Kept in a field so the finally block in run can delete the converted file even when the
	 * upload fails.
	 */
	private File mRecAudioFile;

	public AudioDataUploadThread(byte[] data, String playerID,
			String uploadPath, String reciveObj, String reciveFunc) {
		this.baiduData = data;
		this.uploadPath = uploadPath;
		this.playerID = playerID;
		this.reciveObj = reciveObj;
		this.reciveFunc = reciveFunc;
	}
	
	
	public AudioDataUploadThread(String path, String playerID,
			String uploadPath, String reciveObj, String reciveFunc) {
		this.filePath = path;
		this.uploadPath = uploadPath;
		this.playerID = playerID;
		this.reciveObj = reciveObj;
		this.reciveFunc = reciveFunc;
	}

	public void run() {
		HttpClient httpClient = new DefaultHttpClient();
		try {

			// Conversion happens on this worker thread, before the request is built.
			mRecAudioFile = compressFile();
			FileEntity fileBody = new FileEntity(mRecAudioFile,
					"binary/octet-stream");
			StringBuilder curUrl = new StringBuilder(uploadPath);
			// The flag is MD5.encodeMD5String of playerID followed by a fixed suffix. The query is
			// appended after '?', so uploadPath must not already carry a query string; for
			// playerID 42 the URL becomes uploadPath?playerId=42&flag= followed by that hash.
			String encryp = MD5.encodeMD5String(playerID + "YOUR_UPLOAD_SALT");
			curUrl.append("?playerId=" + playerID + "&flag=" + encryp);
			HttpPost httppost = new HttpPost(curUrl.toString());
			httppost.setEntity(fileBody);

			HttpResponse response = httpClient.execute(httppost);
			// The body is read before the status is checked, so it is consumed even for error
			// responses; a read failure gives an empty string.
			String serverReply = GetParams(response);

			int resultCode = response.getStatusLine().getStatusCode();
			if (resultCode == HttpStatus.SC_OK) {
				// Unity receives the raw reply, including the line separators GetParams appends.
				UnityPlayer.UnitySendMessage(reciveObj, reciveFunc, serverReply);
				Log.i("vic_test", serverReply);
			} else {

				// A non-200 status becomes an exception so it shares the single logging path in
				// the catch below; Unity is not notified of failures.
				throw new Exception("上传文件" + curUrl.toString()
						+ "失败.错误代码是：" + resultCode + ";原因描述是："
						+ response.getStatusLine().getReasonPhrase());
			}
		} catch (Exception e) {
			Log.e("voice", e.getLocalizedMessage());
		} finally {
			if (filePath != null) {
				// The source PCM is removed whether or not the upload succeeded, so it cannot be
				// uploaded again afterwards.
				new File(filePath).delete();
			}
			if (mRecAudioFile != null) {
				mRecAudioFile.delete();
			}
			if (httpClient != null) {
				if (httpClient.getConnectionManager() != null) {
					httpClient.getConnectionManager().shutdown();
				}
			}
		}
	}

	/*
	 * 将pcm文件转码为amr格式文件
	 */
	public File compressFile() {

		File file = null;
		OutputStream outStream = null;
		AmrInputStream inStream = null;
		try {
		/*开始进行文件转码 */
			file = File.createTempFile("recaudio_", ".amr",
					new File(getPath()));
			// AmrInputStream encodes the PCM at filePath to AMR frames as it is read.
			File rawFile = new File(filePath);
			FileInputStream fis = new FileInputStream(rawFile);
			inStream = new AmrInputStream(fis);

			byte[] buffer = new byte[1024];
			outStream = new FileOutputStream(file);
			int len;
			// AMR 文件头 "#!AMR\n"
			outStream.write(35);
			outStream.write(33);
			outStream.write(65);
			outStream.write(77);
			outStream.write(82);
			outStream.write(10);
			// Copies encoded chunks until read returns 0 or -1; the header written above must come
			// first for the output to be an AMR file.
			while ((len = inStream.read(buffer)) > 0) {
				outStream.write(buffer, 0, len);
			}
		} catch (Exception e) {
			// On any failure the method still returns file: null if the temp file was never
			// created, otherwise whatever was written before the error.
			e.printStackTrace();
		} finally {
			if (outStream != null) {
				try {
					outStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return file;
	}

	
	
	/**
	 * Returns the kingjoy directory path with a trailing separator when external storage is
	 * mounted, creating the directory if it is absent; otherwise it returns an empty string.
	 */
	public static String getPath() {
		String path = "";
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		String fileName = "kingjoy";
		if (sdCardExist) {
			path = Environment.getExternalStorageDirectory().getAbsolutePath()
					+ File.separator + fileName + File.separator;
			File file = new File(path);
			if (!file.exists()) {
				file.mkdirs();
			}
		}
		return path;
	}
	
	/**
	 * Creates an empty temp file named preFix, a generated part and surFix inside getPath(), and
	 * returns its absolute path; the caller is responsible for deleting it.
	 */
	public static String getPath(String preFix, String surFix) throws Exception {
        String path = getPath();

        File file = new File(path);
        File temp = File.createTempFile(preFix, surFix, file);
        
        return temp.getAbsolutePath();
    }
	
	/**
	 * Writes data to a new recaudio_*.pcm temp file and returns it. Write errors are only printed,
	 * so the returned file may be empty or short.
	 */
	public File saveFile(byte[] data) throws Exception {
		BufferedOutputStream bos = null; 
        FileOutputStream fos = null;
        File file = new File(getPath());
        File mRecAudioFile = File.createTempFile("recaudio_", ".pcm", file);
		try {
			fos = new FileOutputStream(mRecAudioFile); 
			bos = new BufferedOutputStream(fos);
			bos.write(data);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
		return mRecAudioFile;
	}

	/**
	 * Joins all response lines, each followed by the platform line separator, so a one-line body
	 * "ok" comes back as "ok\n". Any read error returns an empty string, because result is
	 * assigned only after the loop finishes.
	 */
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
