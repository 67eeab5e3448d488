/*
 * Holds one pending asynchronous request: its response receiver, the caller's context object and
 * its timeout task, read back through getters.
 */
package com.huawei.iptvmw.commu.client;

import com.huawei.iptvmw.commu.client.util.ResponseReciever;

/**
 * Sesssion in asynchronous communication.
 * 
 * 
 */
class AsynSession {

	private ResponseReciever response = null;

	private Object clientData = null;

	private java.util.TimerTask task = null;

	AsynSession(ResponseReciever responseReciever, Object client_data,
			java.util.TimerTask task) {
		response = responseReciever;
		clientData = client_data;
		this.task = task;
	}

	/**
	 * Nulls all three references, so later getters return null; the timeout task is not cancelled
	 * here.
	 */
	public void destroy() {
		response = null;
		clientData = null;
		task = null;
	}

	public ResponseReciever getResponseReciever() {
		return response;
	}

	public Object getClientData() {
		return clientData;
	}

	public java.util.TimerTask getTimerTask() {
		return task;
	}
}
