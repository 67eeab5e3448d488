/*
 * Runs a blocking request/response exchange with the backend server over one socket. sendRequest
 * gives each request a fresh session id, registers a SyncSession under it, writes the message and
 * waits on that session. run, executed on its own thread, reads replies and hands each one to the
 * session with the matching id, which wakes the waiter; type-4 messages go to the heartbeat task
 * instead. A Timer-driven task probes the link and closes the socket when the server stops
 * answering, and shutdown ends everything for good.
 */
package com.huawei.iptvmw.commu.client;

import com.huawei.iptvmw.commu.client.util.ExceptionObserver;
import com.huawei.iptvmw.logger.AppLogger;
import com.huawei.iptvmw.util.ResourceUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

//与后台逻辑服务器之间的通信类
public class SyncCommu implements Runnable
{

    private Socket _sck = null;
	private DataInputStream in  = null;
	private DataOutputStream out = null;
	
	private boolean blRunning = false;
	private boolean serverOK     = false;
	
	private int gSessionID = 1;
    /**
     * Holds pending requests keyed by the decimal string of their session id; sendRequest adds
     * entries, and both sendRequest and run remove them.
     */
    private Map  sessionMap = Collections.synchronizedMap(new HashMap());
    
    private ExceptionObserver observer = null;
    private Object lock = new Object();
    
    private Timer		        tmr = new Timer();
    private boolean blDestroyed = false;
    /**
     * Created with the object, so heartbeats are scheduled even before a socket exists; each probe
     * is skipped until blRunning and serverOK are both true.
     */
    SyncHeartBeatTimerTask  heartBeatTask = new SyncHeartBeatTimerTask(tmr);
    
    public SyncCommu( String strHost,int port,ExceptionObserver observer)
    {
        try
        {
            _sck = new Socket(strHost,port);
            
            in  = new DataInputStream(_sck.getInputStream());
            out = new DataOutputStream(_sck.getOutputStream());

            this.observer  = observer;
            blRunning      = true;
            serverOK       = true;
        }
        catch(Exception e)
        {
        	if (AppLogger.isError()) {
        		AppLogger.error(e.toString());
        	}
            shutdown();
            throw new RuntimeException("Can't start SyncCommu thread.");
        }
    }
    
    public SyncCommu(ExceptionObserver observer)
    {
        blRunning = false;
        serverOK     = false;
        this.observer = observer;
    }

    /**
     * Closes the input stream, the output stream and the socket independently, and nulls each
     * field even if its close fails, so a repeated call finds nothing left to close.
     */
    public void closeSocket() {

		if(in != null) {
			try {
				in.close();
			} catch (IOException ex) {
				AppLogger.warn("Close InputStream of Socket failed.");
			}finally {
				in = null;
			}
		}
		
		if(out != null) {
			try {
				out.close();
			} catch (IOException ex) {
				AppLogger.warn("Close OutputStream of Socket failed.");
			}finally {
				out = null;
			}
		}
		
		if(_sck != null) {
			try {
				_sck.close();
			} catch (IOException ex) {
				AppLogger.warn("Close socket failed.");
			}finally {
				_sck = null;
			}
		}
    }
    
    /**
     * Throws after shutdown; otherwise closes the current connection first, then returns false
     * with nothing open if sck is null or its streams cannot be obtained.
     */
    public boolean setSocket( Socket sck )
    {
		if(blDestroyed) {
			throw new IllegalStateException("It has been destroyed...");
		}
		
		closeSocket();
		
		if( null == sck )
			return false;
		
		boolean blRet = true;

		_sck = sck;
        
        try
        {
			in  = new DataInputStream(_sck.getInputStream());
            out = new DataOutputStream(_sck.getOutputStream());

            blRunning = true;
            serverOK  = true;
        }
        catch(Exception e)
        {
        	if (AppLogger.isError()) {
        		AppLogger.error(e.toString());
        	}
            closeSocket();
            blRet = false;
        }
        
        return blRet;
    
    }
    
    
    /**
     * Loops until a read fails, which marks the server down; a reply whose session is no longer
     * registered (for example one that arrives after its request timed out) is only logged.
     */
    public void run()
    {
        while(blRunning)
        {   
            Message msg = new Message();
            boolean blRet = msg.readMsg(in); 
            
            if( !blRet )
            {
                serverOK    = false;
                break;
            }
            
            //心跳响应
            if(4 == msg.getMsgType()){
            	
            	heartBeatTask.setResponse();
            	continue;
            }
            
			String sessionID = String.valueOf(msg.getSession());
			SyncSession session = (SyncSession) sessionMap.remove(sessionID);
			if (null != session) {
				session.setResponse(msg);
			} else {
				AppLogger.error("Cant't find " + msg.getSession());
			}
        }

        // blRunning is still true only when the loss did not come from shutdown, so a deliberate
        // close notifies no one; the callback runs on a new thread so that it cannot block this
        // one.
        if( blRunning && null != observer )
        {
        	new Thread() {
            	public void run(){
                	//通知错误,主动断连时,不通知, 否则为被动断连,通知上层
        			observer.notification(ExceptionObserver.SYNCH_COMMU);
        		}
        	}.start();
        }
    }
    
    public boolean isServerOK()
    {
        return serverOK;
    }
    
    
    public boolean isRunning(){
    	
    	return blRunning;
    }
    
    /**
     * The counter starts at 1, so ids run 2, 3, ... up to Integer.MAX_VALUE and then wrap back to
     * 1; heartbeats draw their ids from the same sequence.
     */
    private int getSession()
    {
        synchronized(lock){
            gSessionID = (gSessionID==Integer.MAX_VALUE) ? 1 : gSessionID+1;
            return gSessionID;
        }
    }
    
    public Message sendRequest(Message reqMsg,int timeout)
    {
        if( null == reqMsg)
        {
            return null;
        }
        
        int sess = getSession();
        boolean blRet = false;
        
        reqMsg.setSession(sess);
        
        String sessKey = String.valueOf(sess);
        SyncSession session = new SyncSession(sessKey);
        
        DataOutputStream os = out;
        if( null == os )
        {
            AppLogger.error("Send Request failed.");
            session.destroy();
            return null;
        }
        
        // Registered before writing so that a reply arriving before the wait begins still finds
        // its session.
        sessionMap.put(sessKey,session);
        
        // Writes lock the output stream, which the heartbeat sender shares, so messages from
        // different threads are not interleaved on the wire.
        synchronized( os )
        {
            blRet = reqMsg.writeTo(os);
            if(!blRet)
            {
                serverOK = false;
                closeSocket();
                AppLogger.error("Send Request failed.");
                sessionMap.remove(sessKey);
                session.destroy();
                return null;
            }
        }
        
        Message rsp = null;
        synchronized(session)
        {
            try
            {
                // The check under the session lock covers a reply stored before the wait; a
                // timeout of 0 waits with no limit, and on timeout the response stays null.
                if( null == session.getResponse() )
                    session.wait(timeout);
            }catch( InterruptedException ex )
            {
                ResourceUtil.printStack(ex);
                Thread.currentThread().interrupt();
            }
            //remove this session.
            rsp = session.getResponse();
            sessionMap.remove(session.getSession());
            session.destroy();
        }
        return rsp;
    }
    
    /**
     * Clearing blRunning before closing the socket lets run see an intentional stop; blDestroyed
     * makes later setSocket calls throw, and cancelling the timer stops the heartbeats.
     */
    public void shutdown()
    {
    	blDestroyed = true;
        blRunning = false;
        closeSocket();
        observer  = null;

		tmr.cancel();
    }
    
    private void sendHeartBeat(){
    	
		int msgSession = getSession();
		Message msg = new Message(4, msgSession);

		msg.setSession(msgSession);

		if (blRunning && serverOK && null != out) {
			try {
				AppLogger.debug("Send syncCommu heartBeat.");
				synchronized (out) {
					if (!msg.writeTo(out)) {
						closeSocket();
					}
				}
			} catch (Exception ex) {
				AppLogger.warn("Catch Exception:" + ex.toString());
			}
			
        }
    }
    
    private class SyncHeartBeatTimerTask extends TimerTask{

    	private final int RSP_WAITTIME = 10 * 1000;		//10s
    	public static final int HEART_PERIOD = 60 * 1000;	//60s
    	
    	private static final int MAX_PERIOD = 3;
    	
    	private boolean hasBeatResponse = false;
    	
    	/**
    	 * The first probe comes 30 s after creation (half of HEART_PERIOD), then one every 60 s.
    	 */
    	SyncHeartBeatTimerTask(Timer tmr){
    		
    		tmr.schedule(this, 
    				(long)(0.5 * HEART_PERIOD),
    				(long)(HEART_PERIOD));
    	}

		public void run() {

			if(blRunning && serverOK) {
				doHeartBeat();
			}
		}
		
		/**
		 * Sends up to MAX_PERIOD (3) heartbeats and waits up to 10 s after each one for
		 * setResponse; if all three go unanswered, roughly 30 s in total, the socket is closed.
		 */
		void doHeartBeat() {
			
			int i = 0;
			hasBeatResponse = false;
			while( i < MAX_PERIOD && !hasBeatResponse) {
				
				sendHeartBeat();
				
				try {
					synchronized(this) {
						//尚未得到心跳响应,则进行等待
						if(!hasBeatResponse) {
							this.wait(RSP_WAITTIME);
						}
					}
				} catch (Exception ex) {
					AppLogger.warn("Catch exception : " + ex.toString());
				} 
					
				i++;
			}
			
			if( (MAX_PERIOD <= i) && !hasBeatResponse ) {
				AppLogger.info("syncCommu heartBeat timeout.");
				closeSocket();
			}
		}

		public synchronized void setResponse() {

			hasBeatResponse = true;
			notifyAll();
		}
	}    
}
