package com.zenvemex.common;

import android.util.Log;

public class JZWLLog
{
	public static void LogException(Exception e)
	{
		StringBuilder builder = new StringBuilder();
		StackTraceElement[] stacks = e.getStackTrace();
		StackTraceElement stack;
		for(int i=0;i<stacks.length;i++)
		{
			stack = stacks[i];
			builder.append("ClassName:").append(stack.getClassName()).append(",")
			.append("FileName:").append(stack.getFileName()).append(",")
			.append("Method:").append(stack.getMethodName()).append(",")
			.append("LineNum:").append(stack.getLineNumber()).append("\n");
		}
		Log.w(JZWLConfig.TAG, "Message:" + e.getMessage() + ",StackTrace:" + builder.toString());
	}
}
