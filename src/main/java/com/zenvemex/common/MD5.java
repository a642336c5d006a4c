package com.zenvemex.common;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public class MD5
{
	/**
	 * 文件的MD5(小写十六进制)，读取失败时返回""
	 */
	public static String MD5SumFile(String filePath)
	{
		InputStream in = null;
		try
		{
			MessageDigest digest = MessageDigest.getInstance("MD5");
			in = new FileInputStream(filePath);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1)
			{
				digest.update(buffer, 0, len);
			}
			return toHex(digest.digest());
		}
		catch (Exception e)
		{
			JZWLLog.LogException(e);
			return "";
		}
		finally
		{
			try
			{
				if (in != null)
				{
					in.close();
				}
			}
			catch (IOException e)
			{
			}
		}
	}

	/**
	 * 字符串(UTF-8)的MD5(小写十六进制)
	 */
	public static String encodeMD5String(String str)
	{
		try
		{
			return toHex(MessageDigest.getInstance("MD5").digest(str.getBytes("utf-8")));
		}
		catch (Exception e)
		{
			JZWLLog.LogException(e);
			return "";
		}
	}

	private static String toHex(byte[] bytes)
	{
		StringBuilder builder = new StringBuilder();
		for (byte b : bytes)
		{
			builder.append(String.format("%02x", b & 0xff));
		}
		return builder.toString();
	}
}
