/*
 * Lets a caller block until PES answers one command: PESClient hands the reply to onReceive, which
 * stores it and wakes waitResponse.
 */
package com.huawei.iptvmw.adapter.irdetoca.pes;

import com.huawei.iptvmw.adapter.utility.ResMgr;

public class PESReceiver
{
    private Object syncObj=new Object();
    
    private PESMessage response;
    
    /**
     * Timeout in milliseconds for wait, read from the Adapter configuration.
     */
    private static final int WAIT_TIMEOUT = ResMgr.getCfgValue("Adapter", "IrdeotoCATcpTimeOut");
 
    private PESClient pesClient = PESClient.getInstance();
    /*
     * Wait for the PES's response
     */
    public PESMessage waitResponse()
    {        
        if(response == null)
        {
            try
            {
                synchronized(syncObj)
                {
                    // Rechecked under the lock so that a reply arriving between the first check
                    // and the wait is not missed.
                    if(response == null) syncObj.wait(WAIT_TIMEOUT);
                }
            }
            catch(InterruptedException e)
            {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }
        }
        /*
         * Delete this Receiver from the PESClient's receiver list.
         */
        if (response == null ) pesClient.deleteReceiver();
        // Null means the wait timed out and the head of the client's receiver list was dropped.
        return  response;       
    }

    public void onReceive(PESMessage msg)
    {
        if (msg != null)
        {
            synchronized(syncObj)
            {
                response = msg; 
                syncObj.notifyAll();          
            }
        }    
    }

    public PESMessage getResponse()
    {
        return response;
    }
}
