/*
 * Pairs an enabled flag, false by default, with a message string, null by default.
 */
package com.testin.agent.entry;

public final class StatusInfo {
	private boolean enabled;
	private String message;

	private boolean isEnabled() {
		return enabled;
	}

	private void setEnabled(boolean flag) {
		this.enabled = flag;
	}

	private String getMessage() {
		return message;
	}

	private void setMessage(String msg) {
		this.message = msg;
	}
}
