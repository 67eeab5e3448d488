/*
 * Collects HTTP sessions from request handlers in a static queue and invalidates them later on one
 * background loop, so the caller never invalidates inline. addSession adds to the queue from any
 * thread, and run waits a minute, then every five seconds takes everything queued and invalidates
 * it. The unbounded LinkedBlockingQueue is the only state shared between callers and the loop.
 */
package com.huawei.iptvmw.epg.ott;

import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.concurrent.LinkedBlockingQueue;

import javax.servlet.http.HttpSession;

/**
 * Singleton worker that invalidates queued sessions in batches. Nothing here starts it, and run()
 * only returns when its thread is interrupted between rounds, so it must run on a thread of its own.
 */
public class OTTClearSessionThread implements Runnable
{
    /**
     * Static and unbounded, so offer only fails at Integer.MAX_VALUE entries and producers never
     * block.
     */
    private static final LinkedBlockingQueue<HttpSession> sessionQueue = new LinkedBlockingQueue<HttpSession>();
    
    private static OTTClearSessionThread instance = new OTTClearSessionThread();

    public static OTTClearSessionThread getInstance()
    {
        return instance;
    }

    private OTTClearSessionThread()
    {
        
    }

    /**
     * A null session, as from getSession(false) when no session exists, counts as success with
     * nothing queued.
     */
    public boolean addSession(HttpSession session)
    {
        if ( null == session )
        {
            return true;
        }
        boolean result = false;
        if(EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func addSessionId[OTTClearSessionThread]. sessionId=" + session.getId());
        }
        result = sessionQueue.offer(session);
        if(EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit func addSessionId[OTTClearSessionThread]. result=" + result);
        }
        return result;
    }

    public void run()
    {
        if(EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func run[OTTClearSessionThread]");
        }
        // This first delay happens once per run; a session queued meanwhile just waits in
        // sessionQueue.
        try
        {
            // 第一次等待一分钟
            Thread.sleep(60000);
        }
        catch(Exception ex)
        {
            EPGSysLogger.error(ex.getMessage());
        }
        HttpSession tempSeesion = null;
        LinkedBlockingQueue<HttpSession> tmpQueue = null;
        while(true)
        {
            // Each round drains the shared queue into a fresh local batch first, so sessions added
            // while the batch is being invalidated wait for the next round.
            tmpQueue = new LinkedBlockingQueue<HttpSession>();
            tempSeesion = sessionQueue.poll();
            while (null != tempSeesion)
            {
                tmpQueue.add(tempSeesion);
                tempSeesion = sessionQueue.poll();
            }
            HttpSession tmpSession = null;
            try
            {
                while(!tmpQueue.isEmpty())
                {
                    tmpSession = tmpQueue.poll();
                    if (tmpSession != null)
                    {
                        // Caught per session, so one session that is already invalid does not stop
                        // the rest of the batch.
                        try 
                        {
                            tmpSession.invalidate();
                        }
                        catch (java.lang.IllegalStateException ise)
                        {
                            EPGSysLogger.error("session invalidate failed,session already invalidated");
                        }
                    }
                }
            }
            catch(Throwable e)
            {
                // Catching Throwable around the batch keeps the loop alive; sessions left in
                // tmpQueue are then dropped with it.
                EPGSysLogger.error("Error occurred while run thread Catch exception:" + e.toString());
            }
            try
            {
                Thread.sleep(5000);
            }
            catch(Exception ex)
            {
                EPGSysLogger.error(ex.getMessage());
                // Interruption during this sleep is the only exit from the loop; the flag is set
                // again so the owner of the thread can see it.
                if (ex instanceof InterruptedException)
                {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }
}
