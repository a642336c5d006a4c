package com.zenvemex.common;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SDK 
{
	private static final String TAG = "Unity";
	private static SDK _instance = null;
	private static String _callBackObject = "";
	private static String _callBackMethod = "";
	private static String CLASS_NAME = "";

	private boolean hasLogin = false;
	private boolean isLoginning = false;
	public void Loginning()
	{
		isLoginning = true;
	}
	public boolean IsLoginning()
	{
		return isLoginning;
	}
	
	public void OnResume()
	{
		if(isLoginning)
		{
			UnityMessage msg = UnityMessage.Create(1000);
			SendToUnity(msg);
			isLoginning = false;
		}
	}
	/**
	 * 获取SDK实例
	 */
	public static SDK Instance()
	{
		if(_instance == null)
		{
			_instance = CreateSDK();
		}
		return _instance;
	}
	private static SDK CreateSDK()
	{
		SDK instance = null;
		Log.i(JZWLConfig.TAG,"CreateSDK:" + CLASS_NAME);
		if(CLASS_NAME.length() != 0)
		{
			Class<?> sdk = null;
			try
			{
				Log.i(JZWLConfig.TAG,"CreateSDK1:" + CLASS_NAME);
				sdk = Class.forName(CLASS_NAME);
			}
			catch(Exception e)
			{
				Log.i(JZWLConfig.TAG,"CreateSDK2");
				Log.w(JZWLConfig.TAG, e.getMessage());
				e.printStackTrace();
				Log.i(JZWLConfig.TAG,"CreateSDK3");
				return instance;
			}
			Log.i(JZWLConfig.TAG,"CreateSDK4");
			if(sdk == null)
			{
				Log.i(JZWLConfig.TAG,"CreateSDK5");
			}
			else
			{
				Log.i(JZWLConfig.TAG,"CreateSDK6");
				 instance = null;
				try
				{
					Log.i(JZWLConfig.TAG,"CreateSDK7");
					instance = (SDK) sdk.newInstance();
				}
				catch (InstantiationException e)
				{
					Log.i(JZWLConfig.TAG,"CreateSDK8");
					Log.w(JZWLConfig.TAG, e.getMessage());
					e.printStackTrace();
				}
				catch (IllegalAccessException e)
				{
					Log.i(JZWLConfig.TAG,"CreateSDK9");
					Log.w(JZWLConfig.TAG, e.getMessage());
					e.printStackTrace();
				}
				if(instance == null)
				{
					Log.i(JZWLConfig.TAG,"CreateSDK10");
				}
				Log.i(JZWLConfig.TAG,"CreateSDK11");
			}
		}
		return instance;
	}
	public static void SetClassName(String className)
	{
		if(className.length() != 0)
		{
			Log.i(JZWLConfig.TAG,"SetClassName:" + className);
			CLASS_NAME = className;
		}
	}
	public static void SDKInit(String msg) throws JSONException
	{
		JSONObject jobj = new JSONObject(msg);
		if(Instance() != null)
		{
			Instance().Init(jobj);
		}
	}
	public static void OpenFloatWindow(String msg) throws JSONException
	{
		JSONObject jobj = new JSONObject(msg);
		if(Instance() != null)
		{
			Instance().OpenFloatWindow(jobj);
		}
	}
	public static void OpenLoginWindow(String msg) throws JSONException
	{
		JSONObject jobj = new JSONObject(msg);
		_callBackObject = jobj.getString("CallbackObject");
		_callBackMethod = jobj.getString("CallbackMethod"); 
		if(Instance() != null)
		{
			Instance().Login(jobj,UnityPlayer.currentActivity);
			Instance().Loginning();
		}
	}
	public static void OpenPay(String msg) throws JSONException
	{
		JSONObject jobj = new JSONObject(msg);
		if(Instance() != null)
		{
			Instance().Pay(jobj.getInt("Amount"), 
					jobj.getInt("ServerID"),
					jobj.getString("Platform"),
					jobj.getLong("PlayerID"),
					jobj,
					UnityPlayer.currentActivity);
		}
	}
	public static String GetAgentID()
	{
		return Instance() == null ? "" : Instance().GetSDKAgentID();
	}
	public static void Exit()
	{
		if(Instance() != null)
		{
			Instance().OnExit();
		}
	}
	/**
	 * onActivityResult回调
	 */
	public void Result(int requestCode, int resultCode, Intent data)
	{ 
		if(data != null && Instance() != null)
		{
			UnityMessage result = Instance().OnResult(requestCode, resultCode, data);
			if(result != null)
			{
				SendToUnity(result);
			}
		}
	}
	protected void SendToUnity(UnityMessage msg)
	{
		UnityPlayer.UnitySendMessage(_callBackObject, _callBackMethod, msg.toString());
	}
	protected String GetExInfo(JSONObject jobj) throws JSONException, UnsupportedEncodingException
	{
		JSONObject resultObj = new JSONObject();
		resultObj.put("game", jobj.getString("Game"));
		resultObj.put("plat", jobj.getString("Platform"));
		resultObj.put("server", jobj.getString("ServerID"));
		resultObj.put("goodsType", jobj.getString("RechargeType"));
		resultObj.put("order", jobj.getString("OrderID"));
		resultObj.put("un", jobj.getString("AccountName"));
		resultObj.put("roleId", jobj.getString("PlayerID"));
		resultObj.put("roleName", jobj.getString("PlayerName"));
		resultObj.put("amount", jobj.getString("Amount"));
		resultObj.put("amountType", jobj.getString("AmountType"));
		String result = URLEncoder.encode(Base64Util.getBASE64(resultObj.toString()),"utf8");
		return result;
	}
	public abstract void Init(JSONObject jobj) throws JSONException;
	public abstract void CloseFloatWindow();
	public abstract void ResumeFlostWindow();
	public abstract void OpenFloatWindow(JSONObject jobj) throws JSONException;
	public abstract void Login(JSONObject jobj,Activity activity) throws JSONException;
	public void LoginComplete()
	{
		hasLogin = true;
	}
	public boolean HasLogin()
	{
		return hasLogin;
	}
	public abstract void Pay(int amount,int serverID,String platform,long playerID, JSONObject jobj,Activity activity) throws JSONException;
	public abstract String GetSDKAgentID();
	public abstract void OnExit();
	public abstract UnityMessage OnResult(int requestCode, int resultCode, Intent data);
	
	protected int FenToYuan(int money)
	{
		return (int)(money * 1.0f / 100);
	}
	protected double FenToDoubleYuan(int money)
	{
		return money * 1.0 / 100;
	}
	protected int FenToYuan(String money)
	{
		return FenToYuan((int)Float.parseFloat(money));
	}
	
	public class ExInfo
	{
	}
}
