// Stand-in for iFlytek speech (com.iflytek.cloud): the answer of the recogniser's start-up.
package com.iflytek.cloud;

public interface InitListener {
	void onInit(int code);
}
