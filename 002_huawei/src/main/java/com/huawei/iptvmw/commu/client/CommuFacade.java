package com.huawei.iptvmw.commu.client;

import com.huawei.iptvmw.commu.client.util.MessageReciever;
import com.huawei.iptvmw.commu.client.util.ResponseReciever;

/**
 * The control sending and receiving messages(Facade pattern).
 * 
 * 
 */
public class CommuFacade {

	private AsynCommu asynCommu = null;

	private SyncCommu syncCommu = null;

	public CommuFacade() {

	}

	/**
	 * Set the asynCommu
	 * 
	 * @param asynCommu
	 *            asynCommu
	 */
	public void setAsynCommu(AsynCommu asynCommu) {
		this.asynCommu = asynCommu;
	}

	/**
	 * Check whether the asynCommu is working
	 * 
	 * @return true if asynCommu is normal,false if asynCommu is abnormal
	 */
	public boolean isAsynCommuOK() {
		boolean blRet = false;
		if (null != asynCommu) {
			// Both the local running flag and the server flag must be true.
			blRet = asynCommu.isRunning() && asynCommu.isServerRunning();
		}
		return blRet;
	}

	/**
	 * Check whether the syncCommu is working
	 * 
	 * @return true if syncCommu is normal,false if syncCommu is abnormal
	 */
	public boolean isSyncCommuOK() {
		boolean blRet = false;
		if (null != syncCommu) {
			blRet = syncCommu.isRunning() && syncCommu.isServerOK();
		}
		return blRet;
	}

	/**
	 * Set the syncCommu
	 * 
	 * @param syncCommu
	 *            syncCommu
	 */
	public void setSyncCommu(SyncCommu syncCommu) {
		this.syncCommu = syncCommu;
	}

	/**
	 * Subscribe the message based on the message type and receiver
	 * 
	 * @param msgType
	 *            message type
	 * @param reciever
	 *            receiver
	 * @return true if asynCommu is set,false otherwise
	 */
	public boolean subscribeMsg(int msgType, MessageReciever reciever) {
		if (null == asynCommu) {
			return false;
		}
		// This returns true whenever asynCommu is set. The result of asynCommu.subscribeMsg, which
		// is false for a null receiver, is not passed on.
		asynCommu.subscribeMsg(msgType, reciever);
		return true;

	}

	/**
	 * Send report
	 * 
	 * @param msg
	 *            message object send by asynCommu
	 * @return true if success,false if failed
	 */
	public boolean sendReport(Message msg) {
		if (null == asynCommu) {
			return false;
		}
		return asynCommu.sendReportMsg(msg);

	}

	/**
	 * Responsed to the asynchronously request
	 * 
	 * @param req
	 *            the request
	 * @param rsp
	 *            the response
	 * @return true if success,false if failed
	 */
	public boolean sendResponse(Message req, Message rsp) {
		if (null == rsp || null == req) {
			return false;
		}

		// The receiver id and session are copied from the request so the reply matches it. rsp is
		// changed even when false is then returned for a missing asynCommu.
		rsp.setRecieverID(req.getSenderID());
		rsp.setSession(req.getSession());

		if (null == asynCommu) {
			return false;
		}
		return asynCommu.sendResponse(rsp);
	}

	/**
	 * Sends the synchronous request.
	 * 
	 * @param req
	 *            the request
	 * @param millis
	 *            the timeout
	 * @return response the response
	 */
	public Message sendSyncRequest(Message req, int millis) {
		if (null == syncCommu) {
			// With no syncCommu set, the caller gets null.
			return null;
		}

		return syncCommu.sendRequest(req, millis);
	}

	/**
	 * Sends the asynchronous request
	 * 
	 * @param req
	 *            the request
	 * @param rspReceiver
	 *            receiver of the response
	 * @param client_data
	 *            object data
	 * @param millis
	 *            the timeout
	 * @return true if success,false if failed
	 */
	public boolean sendAsynRequest(Message req, ResponseReciever rspReceiver,
			Object client_data, int millis) {
		if (null == asynCommu) {
			return false;
		}
		// The argument order differs: millis comes last here but second in
		// AsynCommu.sendAsynRequest.
		return asynCommu.sendAsynRequest(req, millis, rspReceiver, client_data);

	}
}
