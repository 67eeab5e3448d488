/*
 * Lets one request thread block until the reply for its frame number arrives or a timeout passes.
 * The sender registers a receiver and then calls waitResponse, and another thread hands the reply
 * to onReceive, which stores it and wakes the waiter under syncObj. If no reply came in time,
 * waitResponse builds an error reply and removes the receiver from the session map.
 */
package com.huawei.iptvmw.adapter.irdetoca.ipsm;

import com.huawei.iptvmw.adapter.utility.ResMgr;
import com.huawei.iptvmw.util.SingleReturn;

/**
 * IP Scramble Manager接收服务器端返回消息的Receiver
 * 
 */
public class IPSMReceiver {

    private SingleReturn response;
    private Object syncObj = new Object();
    
    
    /**
     * 客户端等待的超时时长(毫秒)
     */
    private static final int WAIT_TIMEOUT = ResMgr.getCfgValue("Adapter", 
                                                       "IrdeotoCATcpTimeOut");
    
    
    /**
     *分帧数据帧号
     */
    private byte frameNumber;

    /**
     * 阻塞当前,等待接收信息
     * 
     * @return SingleReturn
     */    
    public SingleReturn waitResponse() {
        
        // 等待返回
        if (response == null) {
            try {
                synchronized (syncObj) {
                    // Checked again inside the lock so that a reply stored between the first check
                    // and taking the lock is not missed, which would otherwise cost the full
                    // timeout.
                    if (response == null) {
                        // A timeout of 0 makes wait block until notified, with no limit.
                        syncObj.wait(WAIT_TIMEOUT);
                    }
                }
            } 
            catch (InterruptedException e) {
                e.printStackTrace();
                // Restores the interrupt flag for the caller; with no reply yet, the timeout reply
                // below is returned.
                Thread.currentThread().interrupt();
            }

        }
        
        // Reached after a timeout, an interrupt or a wake-up without a reply.
        if (response == null) {
            response = new SingleReturn();
            response.setRetCode(33488901);
            response.setMessage(ResMgr.getErrorMessage(33488901));  
            
            // Removes the entry under this receiver's frame number so the session map does not
            // hold a receiver that is no longer waiting.
            deleteReceiver();         
        }
        return response;
    }
    /**
     * 无阻塞地接收返回信息
     * 
     * @param msg SingleReturn
     */    
    public void onReceive(SingleReturn msg) {
        
        // A null message is ignored, so the waiter keeps waiting until its timeout.
        if (msg != null) {
            synchronized (syncObj) {
                response = msg;
                syncObj.notifyAll();
            }
        }
    }
    
    /**
     * 删除Receiver信息
     * 
     */
    public void deleteReceiver() {
        IPSMTCPSession ipsmTcpSession = IPSMTCPSession.getInstance();
        ipsmTcpSession.deleteReceiverMap(frameNumber);
    }

    /**
     * SingleReturn Getter方法
     * 
     * @return SingleReturn
     */
    public SingleReturn getResponse() {
        return response;
    }

	/**
	 * frameNumber Getter
     *
     * @return frameNumber
     */
	public byte getFrameNumber() {
		return frameNumber;
	}

	/**
	 * frameNumber Setter
     *
     * @param frameNumber    byte类型
     */
	public void setFrameNumber(byte frameNumber) {
		this.frameNumber = frameNumber;
	}

}
