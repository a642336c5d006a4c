/*
 * Works out a writable app directory on external storage and keeps it, with a success flag, in
 * static fields that the static accessors read. A StorageList must be constructed before GetSDPath
 * or getSDFreeSize give useful results. Until then the path is "" and IsMounted is false. Progress
 * and errors are reported through HttpRequest.SendServerLog.
 */
package com.zenvemex.common;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.util.Log;

import java.io.File;

public class StorageList
{
	public static boolean isMounted = false;

	public static String mountedPathString = "";

	public StorageList(Activity mActivity)
	{
		try {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				// When media is mounted, uses the app-specific external files directory.
				mountedPathString = mActivity.getExternalFilesDir(null).getPath();
			} else {
				HttpRequest.SendServerLog( "SD Card State ERROR : " + Environment.getExternalStorageState());
			}
			HttpRequest.SendServerLog("1111111111111StorageList Init getExternalFilesDir : " + mountedPathString);
		}
		catch (Exception e) {
			HttpRequest.SendServerLog(e.getMessage());
		}
		finally{
			try {
				// Runs inside finally, so this fallback also applies when the first attempt threw
				// before setting a path.
				if ("".equals(mountedPathString)) {
					StorageManager storageManager = (StorageManager)mActivity.getSystemService(Context.STORAGE_SERVICE);
					// Calls StorageManager's getVolumePaths by reflection and builds the app's
					// files directory under the first volume.
					String[] paths = (String[])storageManager.getClass().getMethod("getVolumePaths").invoke(storageManager);
					if (paths.length > 0) {
						mountedPathString = paths[0] + "/Android/data/" + mActivity.getPackageName() + "/files";
						Log.i("Unity", "StorageList getVolumePaths : " + mountedPathString);
						HttpRequest.SendServerLog("222222222222222StorageList Init getVolumePaths : " + mountedPathString);
					}
					else {
						mountedPathString = Environment.getExternalStorageDirectory() + "/Android/data/" + mActivity.getPackageName() + "/files";
						Log.i("Unity", "StorageList getExternalStorageDirectory : " + mountedPathString);
						HttpRequest.SendServerLog("333333333333333StorageList Init getExternalStorageDirectory : " + mountedPathString);
					}
					File targetFile = new File(mountedPathString);
					// Succeeds only if the directory already exists or can be created.
					isMounted = targetFile.exists() || targetFile.mkdirs();
				}
				else {
					isMounted = true;
				}
			} catch (Exception e) {
				HttpRequest.SendServerLog( "StorageList Get SDCard Path Error: " + e.getMessage());
			}
		}
		Log.i("Unity", "StorageList Init mountedPathString : " + mountedPathString);
		Log.i("Unity", "StorageList isMounted : " + isMounted);
	}
	
	public static String GetSDPath()
	{
		return mountedPathString;
	}
	
	public static long getSDFreeSize()
	{
		// Returned unchanged if the path cannot be queried.
		long SDFreeSize = 1024;
		try {
			File path = new File(GetSDPath());
			StatFs sf = new StatFs(path.getPath());
			long blockSize = sf.getBlockSize();
			long freeBlocks = sf.getAvailableBlocks();
			// Converts bytes to MB with integer division, e.g. 2,000,000 free blocks of 4096 bytes
			// gives 8,192,000,000 bytes, which is 7812 MB.
			SDFreeSize = freeBlocks * blockSize / 1024 / 1024;
		} catch (Exception e) {
			HttpRequest.SendServerLog( "GetSDFreeSize Error!");
		}
		return SDFreeSize;
	}

	public static boolean IsMounted()
	{
		return isMounted;
	}
}
