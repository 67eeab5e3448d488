/*
 * Delivers one pushed message to every MessageReciever in a set, each receiver on its own new
 * thread.
 */
package com.huawei.iptvmw.commu.client.util;

import com.huawei.iptvmw.commu.client.Message;
import com.huawei.iptvmw.logger.AppLogger;
import com.huawei.iptvmw.util.ResourceUtil;

import java.util.Iterator;
import java.util.Set;

//订阅消息的处理类,每个接收者在单独线程中处理
public class SubscribeMsgProcess
{
    private Message _msg = null;
    private Set     _set = null;
    
    public SubscribeMsgProcess(Message msg,Set set)
    {
        _msg = msg;
        _set = set;
    }
    
    /**
     * Single use: after delivery, the set passed to the constructor is cleared and dropped, so a
     * second call returns early without delivering anything.
     */
    public void process()
    { 
        if( null == _msg || null == _set )
        {
            if( AppLogger.isDebug() )
            {
                AppLogger.debug("_msg is " + _msg);
                AppLogger.debug("_set is " + _set);
                
            }
            return;
        }
            
        
        
        // An element that is not a MessageReciever throws ClassCastException, which is caught
        // below; the remaining elements are skipped, but the set is still cleared.
        try
        {
            Iterator it = _set.iterator();
            
            while(it.hasNext())
            {
                final MessageReciever msgReceiver = (MessageReciever)it.next();
                
                if( null == msgReceiver )
                    continue;

                // The threads are started and never joined, so process returns while receivers may
                // still be running, and all of them share the same Message object.
                new Thread()
                {
                    public void run()
                    {
                        msgReceiver.messageReceived(_msg);
                    }
                }.start();
            }
            
        }catch(Exception ex )
        {
            ResourceUtil.printStack(ex);
        }
        
        _set.clear();
        _set = null;
    }
}
