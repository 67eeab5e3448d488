/*
 * Sends one HTTP GET to the EDS save-cookies address given at construction and logs the outcome;
 * each run call makes a single attempt with no retry. A missing address returns before any
 * connection is opened, and a non-200 response is logged as an error. Any Exception or Error is
 * logged and swallowed, and finally disconnects any connection that was opened.
 */
package com.huawei.iptvmw.epg.thread;

import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringUtil;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

/**
 * 访问EDS的SaveCookies地址以刷新cookie
 * 
 */
public class SaveCookiesRunnable implements Runnable
{
    private String path4EDSSaveCookies = null;
    
    public SaveCookiesRunnable(String path4EDSSaveCookies)
    {
        this.path4EDSSaveCookies = path4EDSSaveCookies;
    }
    
    @Override
    public void run()
    {
        saveCookiesForEDS();
    }
    
    private void saveCookiesForEDS()
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("saveCookiesForEDS begin at:" + new Date());
        }
        if (StringUtil.isNullString(path4EDSSaveCookies))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("while save cookies thread running,path4EDSSaveCookies is null.returned.");
            }
            return;
        }
        URL url = null;
        HttpURLConnection conn = null;
        try
        {
            url = new URL(path4EDSSaveCookies);
            conn = (HttpURLConnection)url.openConnection();
            conn.setRequestMethod("GET");
            // getResponseCode sends the request and reads the status line; only 200 counts as
            // success.
            int rst = conn.getResponseCode();
            if (rst != 200)
            {
                EPGSysLogger.error(path4EDSSaveCookies + " existing exception when eds saveCookies 's reponse code is :"
                    + rst);
            }
            else
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("save cookies reponse is ok.");
                }
            }
        }
        catch (Error e)
        {
            EPGSysLogger.error(path4EDSSaveCookies + " existing exception when eds saveCookies,and exception is : "
                + e.toString());
            return;
        }
        catch (Exception e)
        {
            EPGSysLogger.error(path4EDSSaveCookies + " existing exception when eds saveCookies,and exception is : "
                + e.toString());
            return;
        }
        finally
        {
            if (null != conn)
            {
                conn.disconnect();
            }
        }
        // Reached only when nothing was thrown, which includes a non-200 reply.
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("saveCookiesForEDS end at:" + new Date());
        }
    }
    
}
