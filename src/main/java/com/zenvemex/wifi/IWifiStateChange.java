/*
 * Single-method callback run when an available network is detected.
 */
package com.zenvemex.wifi;

public interface IWifiStateChange {

	void ConnectCallback();

}
