/*
 * Drains PES notification messages on one background thread and turns them into CA status updates
 * through the CIS adapter. Callers get the single started instance from getInstance and hand over
 * batches with addMsgToList. run wakes on each batch and, under lockObject, swaps the filled list
 * with an empty spare. It then processes the taken list outside the lock, so producers are never
 * blocked while updates run. Each PESMessage yields one updateCAStatus call per recognised to-do
 * item and, when its code is 1, one more per FTP item.
 */
package com.huawei.iptvmw.adapter.irdetoca.pes;

import com.huawei.iptvmw.adapter.common.AdapterManagerHelper;
import com.huawei.iptvmw.adapter.common.CISAdapterInterface;
import com.huawei.iptvmw.adapter.utility.AdapterTool;
import com.huawei.iptvmw.logger.AdpSysLogger;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * Process PES's Notify message.
 * 
 */
public class NotifyMsgThread extends Thread
{    
    /**
     * Monitor for the pending list and the swap; addMsgToList notifies on it and run waits on it.
     */
    private Object lockObject = new Object();
    
    /**
     * Created lazily and started inside the synchronized getInstance, so only one worker thread is
     * ever started.
     */
    private static NotifyMsgThread notifyMsgThread;
    
    /**
     * Pending list that addMsgToList appends to; after each swap it is the list emptied in the
     * previous batch.
     */
    private static ArrayList notifyMsgList;
    
    /**
     * Looked up once when the singleton is built and used for every status update it sends.
     */
    CISAdapterInterface cisAdapter = AdapterManagerHelper.getCISAdapter(); 
    
    /**
     * Batch taken by run; it is drained from the head until empty before the next swap makes it
     * the pending list again.
     */
    private static ArrayList msgBackUpList;

    private NotifyMsgThread()
    {
        notifyMsgList = new ArrayList();
        msgBackUpList = new ArrayList();
    }
    
    /**
     * get NotifyMsgThread instance
     * @return NotifyMsgThread singletion instance.
     */
    public static synchronized NotifyMsgThread getInstance()
    {
        if (notifyMsgThread != null) 
            return notifyMsgThread;
        notifyMsgThread = new NotifyMsgThread();        
        // Started here, so the worker is already waiting when the first caller receives the
        // instance.
        notifyMsgThread.start();
        return notifyMsgThread;
    }
    
    /**
     * Add  notify message to  list.
     * @param msgList 
     */
    public void addMsgToList(ArrayList msgList)
    {
        AdpSysLogger.debug("Add Notify Msg to List.");
        synchronized(lockObject)
        {              
            // A null argument makes addAll throw before any notify. An empty list still wakes the
            // worker, which finds nothing and waits again.
            notifyMsgList.addAll(msgList);
            lockObject.notifyAll();          
        }
    }

    /**
     *  This method is called by starting this thread.
     *  It maintains notifyMsgList, list of messages which need to be processed.
     *  When this list isn't empty, every PESMessage in it is taken out and
     *  its to-do and FTP items are reported as CA status updates.
     */
    public void run()
    {
        while (true)
        {
            synchronized(lockObject)
            {
               // The size is rechecked after every wake, so a spurious wakeup or an interrupt
               // leads back to waiting; an interrupt is only logged.
               while(notifyMsgList.size()==0)
               {
                   try
                   {
                       lockObject.wait();
                   }
                   catch(InterruptedException e)
                   {
                       AdapterTool.logException(e);
                       AdpSysLogger.debug("InterruptedException occurs while wating  Notify Mesaages!!!");
                   }
               }
               /*
                * Should process backUoresousList firstly,othrewise,  
                * the response Message maybe changed while processing response message.
                */          
               ArrayList tmpList = notifyMsgList ;
               // After the swap, producers append to the empty spare while the full list is
               // processed below without holding the lock.
               notifyMsgList=msgBackUpList;
               msgBackUpList = tmpList;
               tmpList = null;
            }
            PESMessage value ;
            if (msgBackUpList != null )
            {
                // The size is read once and remove(0) takes the head on each pass, so exactly this
                // batch is consumed in arrival order and the list ends empty for the next swap.
                int size = msgBackUpList.size();
                for (int i = 0;i < size;i ++)
                {
                    Object obj =  msgBackUpList.remove(0) ;   
                    // Entries that are not PESMessage are removed and ignored.
                    if (obj instanceof PESMessage)
                    {
                        value =(PESMessage) obj;
                        ArrayList todoList = value.getToDolistitem();
                        if (todoList != null && todoList.size() > 0)
                        {
                            for (int j = 0 ; j < todoList.size(); j++)
                            {
                                // Each to-do item is a map read only through its AssetName and
                                // Status keys.
                                HashMap statusMap = (HashMap)todoList.get(j) ;
                                AdpSysLogger.debug("Begin execute toDoList notify msg : " 
                                    + statusMap);
                                String assetId = (String)statusMap.get("AssetName" ) ;
                                String statusStr = (String)statusMap.get("Status" ) ;
                                // map the PES asset status to the CA status code
                                int status = -1 ;
                                // Status is matched ignoring case. For example, {AssetName=A1,
                                // Status=retry} gives updateCAStatus("A1", 5). A missing or other
                                // status leaves -1, and the item is skipped.
                                if ("New".equalsIgnoreCase(statusStr))
                                {
                                    status = 3 ;
                                }
                                else if ("Retry".equalsIgnoreCase(statusStr))
                                {
                                    status = 5 ;
                                }
                                else if ("SCRAMBLED".equalsIgnoreCase(statusStr))
                                {
                                    status = 6 ;
                                }
                                
                                if (status != -1 )
                                {
                                    cisAdapter.updateCAStatus(assetId,status);
                                }
                            }
                        }
                        
                        /*
                         * only the command sucess should handle FTPItem 
                         */
                        if (value.getCode()== 1)
                        {
                            // Each FTP item map contributes only its AssetName, which is reported
                            // with status 2 whatever else the map holds.
                            ArrayList ftpItemList = value.getFtpItem();
                            if (ftpItemList != null && ftpItemList.size() > 0)
                            {
                                for (int j = 0 ; j < ftpItemList.size(); j++)
                                {
                                    HashMap ftpItem = (HashMap)ftpItemList.get(j);
                                    AdpSysLogger.debug("Begin execute toDoList notify msg :" 
                                        + ftpItem);
                                    String vodId = (String)ftpItem.get("AssetName");
                                    
                                    cisAdapter.updateCAStatus(vodId,2);
                                }
                            }
                        }                       
                    }
                }
            }
        }
    }
}
