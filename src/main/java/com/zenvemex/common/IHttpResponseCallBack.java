package com.zenvemex.common;

public interface IHttpResponseCallBack{  
    void SucCallback(String data);
    void ErrorCallback(String data);
}
