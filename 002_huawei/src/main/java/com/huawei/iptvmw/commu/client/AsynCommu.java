package com.huawei.iptvmw.commu.client;

import com.huawei.iptvmw.commu.client.util.ExceptionObserver;
import com.huawei.iptvmw.commu.client.util.MessageReciever;
import com.huawei.iptvmw.commu.client.util.RequestProcessTask;
import com.huawei.iptvmw.commu.client.util.ResponseReciever;
import com.huawei.iptvmw.commu.client.util.SubscribeMsgProcess;
import com.huawei.iptvmw.logger.AppLogger;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * This class is asynchronous communication service.
 * 
 * 
 */
public class AsynCommu implements Runnable {
	/**
	 * The first id handed out is 2, because getSessionID increments before it returns. Id 0 is
	 * never produced and is reserved for report messages.
	 */
	private static final int INITIAL_SESSION_ID = 1;

	private DataInputStream _in = null;

	private DataOutputStream _out = null;

	private ExceptionObserver observer = null;

	private boolean blRunning = false;

	private boolean serverRunning = false;

	private Map subscribeMap = new HashMap(); // <String,Set<MessageReciever>>

	private Map requestMap = new HashMap(); // <String,RequestProcessTask>

	private boolean blDestroyed = false;

	/**
	 * This field must stay declared before heartBeatTask. Field initializers run in order, and the
	 * heartbeat task schedules itself on this timer during construction. Request timeouts and the
	 * heartbeat share this one timer thread.
	 */
	private Timer tmr = new Timer();

	AsynHeartBeatTimerTask heartBeatTask = new AsynHeartBeatTimerTask(tmr);

	/**
	 * Constructor.
	 * 
	 * @param observer
	 *            exception observer
	 */
	public AsynCommu(ExceptionObserver observer) {
		// An instance built this way has no socket and both flags false. setSocket must be called
		// before messages flow. Until then, registrations are only stored locally.
		blRunning = false;
		serverRunning = false;
		this.observer = observer;
	}

	/**
	 * Send asynchronous request message to server.
	 * 
	 * @param msg
	 *            request message
	 * @param millis
	 *            the delay before the request times out
	 * @param rspReceiver
	 *            response receiver
	 * @param client_data
	 *            client context
	 * @return true if success, false if fail
	 */
	public boolean sendAsynRequest(Message msg, int millis,
			ResponseReciever rspReceiver, Object client_data) {
		DataOutputStream out = _out;
		if (null == msg || null == rspReceiver || null == out) {
			return false;
		}

		// The id and the map entry are created before scheduling, so a timeout that fires at once
		// still finds the session.
		int session_id = getSessionID();
		String strSessionKey = String.valueOf(session_id);
		AsynRequestTimerTask task = new AsynRequestTimerTask(strSessionKey);
		AsynSession session = new AsynSession(rspReceiver, client_data, task);
		// Whichever of the timeout task and doResponse removes this entry first handles the
		// session. The other one finds null and returns.
		sessionMap.put(strSessionKey, session);
		msg.setSession(session_id);

		try {
			tmr.schedule(task, millis);
		} catch (Exception ex) {

			sessionMap.remove(strSessionKey);
			session.destroy();

			AppLogger.warn("Schedule task failed.");
			return false;
		}

		// If the write fails, the socket is closed but the session stays in the map until its
		// timeout fires.
		synchronized (out) {
			if (!msg.writeTo(out)) {
				closeSocket();
				return false;
			}
			return true;
		}
	}

	/**
	 * Constructor of AsynCommu.
	 * 
	 * @param strHost
	 *            Host name
	 * @param port
	 *            Port
	 * @param observer
	 *            Observer
	 */
	public AsynCommu(String strHost, int port, ExceptionObserver observer) {
		try {

			_sck = new Socket(strHost, port);

			_in = new DataInputStream(_sck.getInputStream());
			_out = new DataOutputStream(_sck.getOutputStream());
			this.observer = observer;
			blRunning = true;
			serverRunning = true;
		} catch (Exception e) {
			AppLogger.fatal(e.getMessage());

			// shutdown also cancels the timer, which already holds the heartbeat task scheduled
			// during field initialization.
			shutdown(); // finally to destroy.
			throw new RuntimeException("Can't start AsynCommu thread.");
		}
	}

	/**
	 * Constructor.
	 * 
	 * @param sck
	 *            socket
	 */
	public AsynCommu(Socket sck) {

		if (null == sck) {
			throw new IllegalArgumentException("Socket is null.");
		}

		try {

			_sck = sck;

			_in = new DataInputStream(sck.getInputStream());
			_out = new DataOutputStream(sck.getOutputStream());

			blRunning = true;
			serverRunning = true;
		} catch (Exception e) {
			shutdown(); // finally to destroy.
			throw new RuntimeException("Can't initialize parameters.");
		}
	}

	/**
	 * Timer task that reports a response timeout for a pending asynchronous
	 * request.
	 * 
	 */
	class AsynRequestTimerTask extends TimerTask {

		String session_id = null;

		/**
		 * Constructor.
		 * 
		 * @param sessionID
		 *            session ID
		 */
		public AsynRequestTimerTask(String sessionID) {
			session_id = sessionID;
		}

		/**
		 * Remove the pending session and notify its receiver of the timeout.
		 * 
		 */
		public void run() {
			// The entry is removed rather than read, which claims the session. So responseTimeout
			// and responseRecieved are never both delivered for one id.
			AsynSession session = (AsynSession) sessionMap.remove(session_id);
			if (null == session) {
				return; // response already received
			}

			final ResponseReciever reciever = session.getResponseReciever();
			final Object clientData = session.getClientData();
			if (null != reciever) {

				// The callback runs on its own thread, so a slow receiver cannot stall the shared
				// timer thread.
				new Thread() {

					public void run() {
						reciever.responseTimeout(clientData);
					}
				}.start();
			}
			session.destroy();
		}
	}

	/**
	 * Deal with response message.
	 * 
	 * @param rspMsg
	 *            response message
	 */
	private void doResponse(final Message rspMsg) {
		final AsynSession session = (AsynSession) sessionMap.remove(String
				.valueOf(rspMsg.getSession()));

		if (null == session) {
			return; // timeout
		}

		TimerTask task = session.getTimerTask();
		if (null != task) {
			task.cancel(); // cancel this task.
		}

		final ResponseReciever reciever = session.getResponseReciever();
		final Object clientData = session.getClientData();
		if (null != reciever) {
			// The callback runs on its own thread, so the reader loop in run keeps reading while
			// the receiver works.
			new Thread() {
				public void run() {
					reciever.responseRecieved(rspMsg, clientData);
				}
			}.start();
		}
		session.destroy();
	}

	/**
	 * Deal with request message.
	 * 
	 * @param reqMsg
	 *            request message
	 */
	private void doRequest(final Message reqMsg) {
		final RequestProcessTask task;

		synchronized (requestMap) {
			task = (RequestProcessTask) requestMap.get(String.valueOf(reqMsg
					.getMsgType()));
		}
		if (null == task) {
			return; // do nothing...
		}

		new Thread() {

			public void run() {
				// This runs off the reader thread. If processTask returns null, sendResponse
				// returns false and writes nothing.
				Message rsp = task.processTask(reqMsg);

				sendResponse(rsp);
			}
		}.start();
	}

	/**
	 * Send response message.
	 * 
	 * @param rspMsg
	 *            response message
	 * @return true if success, false if fail
	 */
	public boolean sendResponse(Message rspMsg) {
		boolean blRet = false;
		DataOutputStream out = _out;
		if (null == rspMsg || null == out) {
			return blRet;
		}

		synchronized (out) {
			blRet = rspMsg.writeTo(out);
		}

		if (!blRet) {
			closeSocket();
		}
		return blRet;
	}

	/**
	 * Add request process task.
	 * 
	 * @param msgType
	 *            message type
	 * @param task
	 *            task
	 * @return true if success, false if fail
	 */
	public boolean addRequestProcessTask(int msgType, RequestProcessTask task) {
		if (null == task) {
			return false;
		}

		String strKey = String.valueOf(msgType);

		synchronized (requestMap) {
			// Only one task is allowed per message type. A second registration is refused and
			// sends nothing.
			if (requestMap.containsKey(strKey)) {
				return false;
			}

			requestMap.put(strKey, task);
		}

		// With no socket, the task is only stored. resubscribeAllMsg announces it once setSocket
		// is called.
		DataOutputStream out = _out;
		if (null == out) {
			return true;
		}

		Message msg = new Message(2, msgType);
		synchronized (out) {
			msg.writeTo(out);
		}
		return true;
	}

	/**
	 * Remove request process task.
	 * 
	 * @param msgType
	 *            message type
	 */
	public void removeRequestProcessTask(int msgType) {
		String strKey = String.valueOf(msgType);
		synchronized (requestMap) {
			requestMap.remove(strKey);
		}
		DataOutputStream out = _out;
		if (null == out) {
			return;
		}

		// Type 3 is written even when no task was registered for this type.
		Message msg = new Message(3, msgType);
		synchronized (out) {
			msg.writeTo(out);
		}
	}

	/**
	 * Send report message.
	 * 
	 * @param rptMsg
	 *            report message
	 * @return true if success, false if fail
	 */
	public boolean sendReportMsg(Message rptMsg) {
		DataOutputStream out = _out;
		if (!serverRunning || !blRunning || null == rptMsg || null == out) {
			return false;

		}

		synchronized (out) {
			// Reports always carry session 0, which getSessionID never returns, so a report can
			// never match a pending request.
			rptMsg.setSession(0);

			if (!rptMsg.writeTo(out)) {
				closeSocket();
				return false;
			}
		}
		return true;
	}

	/**
	 * Add message reciever.
	 * 
	 * @param msgType
	 *            message type
	 * @param reciever
	 *            reciever
	 * @return true if success, false if fail
	 */
	public boolean subscribeMsg(int msgType, MessageReciever reciever) {

		if (null == reciever) {
			return false;
		}

		String strKey = String.valueOf(msgType);
		Set s = null;
		synchronized (subscribeMap) {
			s = (Set) subscribeMap.get(strKey);

			if (null == s) {
				s = new HashSet();
				subscribeMap.put(strKey, s);
			}

			synchronized (s) {
				// A HashSet ignores a receiver added twice, but the type 2 message is still written on
				// every call.
				s.add(reciever);
			}
		}

		DataOutputStream out = _out;
		if (null == out) {
			return true;
		}

		Message msg = new Message(2, msgType);
		synchronized (out) {
			msg.writeTo(out);
		}
		return true;
	}

	/**
	 * Remove message reciever.
	 * 
	 * @param msgType
	 *            message type
	 * @param reciever
	 *            reciever
	 * @return true if success, false if fail
	 */

	public boolean unsubscribeMsg(int msgType, MessageReciever reciever) {
		if (null == reciever) {
			return false;
		}

		String strKey = String.valueOf(msgType);
		Set s = null;
		synchronized (subscribeMap) {
			s = (Set) subscribeMap.get(strKey);
			if (null == s) {
				return true;
			}

			synchronized (s) {
				s.remove(reciever);

				// The type 3 message is written only when the last receiver for the type has been
				// removed.
				if (!s.isEmpty()) {
					return true;
				}

				subscribeMap.remove(strKey);
				DataOutputStream out = _out;
				if (null == out) {
					return true;
				}

				Message msg = new Message(3, msgType);
				synchronized (out) {
					if (!msg.writeTo(out)) {
						closeSocket();
					}
				}
			}
		}
		return true;
	}

	/**
	 * If it is running.
	 * 
	 * @return true if it is running, false if it can't run
	 */
	public boolean isRunning() {
		return blRunning;
	}

	/**
	 * If server is running.
	 * 
	 * @return true if it run,false if it can't
	 */
	public boolean isServerRunning() {
		return serverRunning;
	}

	/**
	 * Resubscribe all message type.
	 * 
	 */
	private void resubscribeAllMsg() {
		String strMsgType = null;
		int msgType = -1;
		DataOutputStream out = _out;
		if (null == out) {
			return;

		}
		synchronized (subscribeMap) {
			Iterator it = subscribeMap.keySet().iterator();

			while (it.hasNext()) {
				try {
					strMsgType = (String) it.next();
					// A key that does not parse is logged and skipped, and the remaining types are
					// still replayed.
					msgType = Integer.parseInt(strMsgType);

					Message msg = new Message(2, msgType);
					synchronized (out) {
						if (!msg.writeTo(out)) {
							// After a failed write, the socket is closed and this loop stops
							// replaying subscriptions.
							closeSocket();
							break;
						}
					}
				} catch (NumberFormatException e) {
					AppLogger.error("Error of resubscribeMsg: " + strMsgType);
				}
			}
		}

		synchronized (requestMap) {
			Iterator it = requestMap.keySet().iterator();

			while (it.hasNext()) {
				try {
					strMsgType = (String) it.next();
					msgType = Integer.parseInt(strMsgType);

					Message msg = new Message(2, msgType);
					synchronized (out) {
						if (!msg.writeTo(out)) {
							closeSocket();
							break;
						}
					}
				} catch (Exception e) {
					AppLogger.error("Error of resubscribeReq: " + strMsgType);
				}
			}
		}
	}

	/**
	 * Replace the socket and resubscribe all message types on it.
	 * 
	 * @param sck
	 *            new socket
	 * @return true if success, false if fail
	 */
	public boolean setSocket(Socket sck) {
		if (blDestroyed) {
			throw new IllegalStateException("It has been destroyed...");
		}

		// The old socket is closed first, so a null argument still leaves the object disconnected
		// and returns false.
		closeSocket();

		if (null == sck) {
			return false;
		}

		boolean blRet = true;
		try {
			_sck = sck;

			_in = new DataInputStream(_sck.getInputStream());
			_out = new DataOutputStream(_sck.getOutputStream());

			resubscribeAllMsg();

			blRunning = true;
			serverRunning = true;
			// A write failure in the replay closes the socket. false is returned, and run (with
			// blRunning set) reports the lost link to the observer, which reconnects.
			if (null == _out) {
				serverRunning = false;
				blRet = false;
			}

		} catch (IOException e) {
			AppLogger.error(e.getMessage());
			closeSocket();
			blRet = false;
		}
		return blRet;
	}

	/**
	 * Socket close.
	 * 
	 */
	public void closeSocket() {
		if (_in != null) {
			try {
				_in.close();
			} catch (IOException e) {
				AppLogger.warn("Close InputStream of Socket failed.");
			} finally {
				// Each field is nulled in finally even when close throws. The send methods then
				// see null and return false.
				_in = null;
			}
		}

		if (_out != null) {
			try {
				_out.close();
			} catch (IOException e) {
				AppLogger.warn("Close OutputStream of Socket failed.");
			} finally {
				_out = null;
			}
		}

		if (_sck != null) {
			try {
				_sck.close();
			} catch (IOException e) {
				AppLogger.warn("Close socket failed.");
			} finally {
				_sck = null;
			}
		}
	}

	/**
	 * Destroy this object.
	 * 
	 */
	public void shutdown() {
		// This is set first, so setSocket refuses to reconnect once shutdown has begun.
		blDestroyed = true;

		// blRunning is cleared before the socket closes, so when the read in run fails, the loop
		// exits without notifying the observer.
		blRunning = false;

		if (null != _out) {
			// This must run before closeSocket, because the type 3 messages need _out.
			unsubscribeAllMsg();
		}

		if (null != subscribeMap) {
			subscribeMap.clear();
			subscribeMap = null;
		}

		if (null != requestMap) {
			requestMap.clear();
			requestMap = null;
		}

		closeSocket();

		observer = null;
		tmr.cancel();
	}

	/**
	 * Unsubscribe all message receivers.
	 * 
	 */
	public void unsubscribeAllMsg() {

		Set subMsgSet = null;

		synchronized (subscribeMap) {
			subMsgSet = subscribeMap.entrySet(); // subscribed message types

			if (subMsgSet != null && !subMsgSet.isEmpty()) {

				String strKey = null;
				Set valueSet = null;
				Map.Entry entry = null;
				for (Iterator itSet = subMsgSet.iterator(); itSet.hasNext();) {
					entry = (Map.Entry) itSet.next();
					valueSet = (Set) entry.getValue();
					if (valueSet != null) {
						valueSet.clear();
					}
					strKey = (String) entry.getKey();
					DataOutputStream out = _out;
					if (null == out) {
						continue;
					}

					Message msg = new Message(3, Integer.parseInt(strKey));
					synchronized (out) {
						msg.writeTo(out);
					}
				}
			}
			subscribeMap.clear();
		}

		synchronized (requestMap) {
			subMsgSet = requestMap.keySet();

			if (subMsgSet != null && !subMsgSet.isEmpty()) {

				String strType = null;
				for (Iterator itSet = subMsgSet.iterator(); itSet.hasNext();) {
					strType = (String) itSet.next();
					DataOutputStream out = _out;
					if (null == out) {
						continue;
					}

					Message msg = new Message(3, Integer.parseInt(strType));
					synchronized (out) {
						msg.writeTo(out);
					}
				}
			}
			requestMap.clear();
		}
	}

	private Map sessionMap = Collections.synchronizedMap(new HashMap());

	private Object sessionLock = new Object();

	private Socket _sck = null;

	private int sessionID = INITIAL_SESSION_ID;

	/**
	 * Get next session ID.
	 * 
	 * @return session ID
	 */
	private int getSessionID() {
		synchronized (sessionLock) {
			// The id wraps from Integer.MAX_VALUE back to 1, so it stays positive and never
			// reaches 0. For example, after 2147483647 the next id is 1.
			sessionID = (Integer.MAX_VALUE == sessionID ? INITIAL_SESSION_ID
					: sessionID + 1);
			return sessionID;
		}
	}

	/**
	 * Process message.
	 * 
	 */
	public void run() {
		for (;;) {
			if (!blRunning) {
				break;
			}

			Message msg = new Message();
			if (!msg.readMsg(_in)) {
				serverRunning = false;
				closeSocket();
				// The observer is notified only while blRunning is still true, that is, when the
				// read failed without a shutdown. It is notified on a new thread.
				if (null != observer && blRunning) {
					// connection lost while still running: notify the observer
					new Thread() {
						public void run() {
							observer.notification(1);
						}
					}.start();
				}
				break; // end Loop
			}

			// Type 4 is checked first, so heartbeat replies never reach subscribers, request tasks
			// or sessions.
			try {
				// heartbeat response
				if (4 == msg.getMsgType()) {
					heartBeatTask.setResponse();
					continue; // 过滤掉不必要的心跳包
				}
				if (msg.isNotice()) {

					synchronized (subscribeMap) {
						Set setTmp = (Set) subscribeMap.get(String.valueOf(msg
								.getMsgType()));

						if (null == setTmp || setTmp.isEmpty()) {
							continue;
						}

						synchronized (setTmp) {
							// Receivers are handed a copy of the set, so subscriptions changed
							// during processing do not affect this dispatch.
							Set set = new HashSet();
							set.addAll(setTmp);

							new SubscribeMsgProcess(msg, set).process();
						}
					}

				} else if (msg.isRequest()) {

					// request message...
					doRequest(msg);

					continue;

				} else if (msg.isResponse()) {

					doResponse(msg);

					continue; // 该报文已解析

				}
			} catch (Exception e) {

				// A failure while dispatching one message is only logged at debug level, and the
				// loop goes on to read the next message.
				if (AppLogger.isDebug()) {
					AppLogger.debug(e.toString());
				}
			}
		}
	}

	/********************************heartBeat*********************************/
	class AsynHeartBeatTimerTask extends TimerTask {
		/**
		 * In the worst case, 3 attempts × 10000 ms = 30000 ms pass without a reply before the
		 * socket is closed. This is within the 60000 ms period.
		 */
		private final int RSP_WAITTIME = 10000;

		public static final int HEART_PERIOD = 60000;

		private static final int MAX_PERIOD = 3;// 心跳请求最大发送次数

		private boolean hasBeatResponse = false;

		AsynHeartBeatTimerTask(Timer tmr) {
			// The first beat runs after 30000 ms, then every 60000 ms. While a beat waits for its
			// reply, request timeouts on the same timer thread can fire up to 30 s late.
			tmr.schedule(this, 30000, HEART_PERIOD);
		}

		public void run() {
			if (!blRunning || !serverRunning) {
				return;
			}

			doHeartBeat();
		}

		void doHeartBeat() {
			int i = 0;
			hasBeatResponse = false;

			for (; i < MAX_PERIOD; i++) {

				if (hasBeatResponse) {
					break;
				}

				sendHeartBeat();

				try {
					synchronized (this) {
						// The flag is checked under the monitor, so a reply that arrives before
						// wait starts is not missed.
						if (!hasBeatResponse) {
							wait(RSP_WAITTIME);
						}
					}
				} catch (Exception ex) {
					AppLogger.warn("Catch exception : " + ex.toString());
				}
			}
			// 心跳包3次无回则关闭该socket connection.
			if (MAX_PERIOD <= i && !hasBeatResponse) {
				AppLogger.info("asynCommu heartBeat timeout.");
				// Only the socket is closed here. blRunning and serverRunning are left unchanged.
				closeSocket();
			}

		}

		/**
		 * Set response.
		 * 
		 */
		public synchronized void setResponse() {

			hasBeatResponse = true;
			notifyAll();
		}
	}

	/**
	 * Send heart beat.
	 * 
	 */
	private void sendHeartBeat() {
		// Heartbeat ids come from the same counter as requests, so they never collide with a
		// pending request id.
		int msgSession = getSessionID();
		Message msg = new Message(4, msgSession);
		msg.setSession(msgSession);
		// This check comes after an id is taken, so a skipped beat still uses up one id.
		if (!blRunning || !serverRunning || null == _out) {
			return;
		}
		try {
			AppLogger.debug("Send asynCommu heartBeat.");
			synchronized (_out) {
				if (!msg.writeTo(_out)) {
					closeSocket();
				}
			}
		} catch (Exception ex) {
			AppLogger.warn("Catch exception:" + ex.toString());
		}
	}

	/********************************heartBeat*********************************/
}
