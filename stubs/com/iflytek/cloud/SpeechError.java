// Stand-in for iFlytek speech (com.iflytek.cloud): an error of the recogniser.
package com.iflytek.cloud;

public class SpeechError extends Exception {
	public SpeechError(String description) {
		super(description);
	}

	public String getErrorDescription() {
		return getMessage();
	}
}
