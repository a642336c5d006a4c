package com.zenvemex.common;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class Base64Util
{
	/**
	 * 字符串(UTF-8)的Base64，一行
	 */
	public static String getBASE64(String str) throws UnsupportedEncodingException
	{
		return Base64.encodeToString(str.getBytes("utf-8"), Base64.NO_WRAP);
	}
}
