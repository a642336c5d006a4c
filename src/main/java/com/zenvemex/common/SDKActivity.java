package com.zenvemex.common;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

public class SDKActivity extends UnityPlayerNativeActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 程序初始化
		com.testin.agent.common.a.a(this);
		super.onCreate(savedInstanceState);
	}
	
    @Override
    protected void onStart() {
            super.onStart();
            SDKAppState.OnStart();
    }
	
	@Override
	protected void onResume() {
		Log.e(JZWLConfig.TAG,"###############SDKActivity  onResume#####################");
		super.onResume();
		JPushInterface.onResume(this);
		SDKAppState.OnResume();
		if (SDK.Instance() != null) {
			SDK.Instance().OnResume();
			if(SDK.Instance().HasLogin())
			{
				SDK.Instance().ResumeFlostWindow();
			}
		}
	}

    @Override
    protected void onPause() {
    	Log.e(JZWLConfig.TAG,"###############SDKActivity  onPause#####################");
            super.onPause();
            JPushInterface.onPause(this);
            SDKAppState.OnPause();
    }
	
    @Override
    protected void onStop() {
        	super.onStop();
        	SDKAppState.OnStop();
        	if (SDK.Instance() != null) {
        		if(SDK.Instance().HasLogin())
			    {
        			SDK.Instance().CloseFloatWindow();
			    }
    		}
        	
    }
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
		SDKAppState.OnDestroy();
		if (SDK.Instance() != null) {
    		if(SDK.Instance().HasLogin())
		    {
    			SDK.Instance().CloseFloatWindow();
		    }
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if(SDK.Instance() != null)
		{
			SDK.Instance().Result(requestCode, resultCode, data);
		}
	}
}
