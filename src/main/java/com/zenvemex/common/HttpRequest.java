package com.zenvemex.common;

import android.annotation.SuppressLint;
import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

@SuppressLint("NewApi")
public class HttpRequest {  
    static HttpRequest httpReq = null;  
    
    public void doPost(String url, List<NameValuePair> parameters) {
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(url);
		try {
			httppost.setEntity(new UrlEncodedFormEntity(parameters));
			httpClient.execute(httppost);
		} catch (Exception e) {
			JZWLLog.LogException(e);
		}
		finally
		{
		    if(httpClient != null && httpClient.getConnectionManager() != null)
		    {
		        httpClient.getConnectionManager().shutdown();
		    }
		}
    }

    public void doGet(String url, IHttpResponseCallBack callback) {
    	HttpParams myHttpParams = new BasicHttpParams();
	   	HttpConnectionParams.setConnectionTimeout(myHttpParams, 10000);
	   	HttpConnectionParams.setSoTimeout(myHttpParams, 10000);
		HttpClient httpClient = new DefaultHttpClient(myHttpParams);
		HttpGet httpGet = new HttpGet(url);
		try {
			HttpResponse httpResponse = httpClient.execute(httpGet);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				callback.SucCallback(inputStreamToString(httpResponse.getEntity().getContent()));
			} else {
				callback.ErrorCallback(inputStreamToString(httpResponse.getEntity().getContent()));
			}

		} catch (Exception exc) {
			callback.ErrorCallback("");
		}
		finally
		{
		    if(httpClient != null && httpClient.getConnectionManager() != null)
		    {
		        httpClient.getConnectionManager().shutdown();
		    }
		}		
    }
    
    private String inputStreamToString(InputStream is) {
    	String string = "";
    	InputStreamReader isr = null;
    	BufferedReader rd = null;
    	try {
			isr = new InputStreamReader(is);
			rd = new BufferedReader(isr);
			String line = "";
			while ((line = rd.readLine()) != null) {
				string += line;
			}
		} catch (IOException e) {
			JZWLLog.LogException(e);
		}
		finally
		{
			try
			{
    			if(rd != null)
    			{
    				rd.close();
    			}
    			if(isr != null)
       	    	{
        	       	isr.close();
            	} 
				if(is != null)
				{
					is.close();
				}
			}
			catch(Exception e)
			{
				
			}
		}
    	return string;
    }
    
    static public long mark = 0;
    
    public static void SendServerLog(final String msg)
    {
    	new Thread()
		{
			public void run()
			{
		    	try
		    	{
		        	httpReq = HttpRequest.get_instance(); 
		        	StringBuilder UrlBuilder = new StringBuilder();
		        	UrlBuilder.append("http://interface.gamelog.example/ms_web/game/client/error?game=XYTX&platform=JZWL&msg=");
		        	UrlBuilder.append(URLEncoder.encode(msg,"utf-8"));
		        	UrlBuilder.append("&deviceName=");
		        	UrlBuilder.append(URLEncoder.encode(Build.DEVICE + "_" + Build.MODEL + "_" + Build.MANUFACTURER, "utf-8"));
		        	UrlBuilder.append("&deviceId=" + Build.SERIAL + "_" + mark);
		        	
		        	Log.i(JZWLConfig.TAG, "SendServerLog : " + UrlBuilder.toString());
		        	httpReq.doGet(UrlBuilder.toString(),new IHttpResponseCallBack() 
		        	{
						@Override
						public void SucCallback(String data) 
						{
							Log.i(JZWLConfig.TAG, "Get SendServerLog SucCallback : " + data);
						}
						@Override
						public void ErrorCallback(String data)
						{
						}
					});
		    	}
		    	catch(Exception e)
		    	{
		    		Log.i(JZWLConfig.TAG,e.getMessage());
		    	}
			}
		}.start();
    }
    
	public static HttpRequest get_instance() {  
		if (httpReq == null) {  
		    synchronized ("lock") {  
		    	if (httpReq == null) {  
		    		httpReq = new HttpRequest();  
		    	}  
		    }  
		}  
		return httpReq;  
	}  
}
