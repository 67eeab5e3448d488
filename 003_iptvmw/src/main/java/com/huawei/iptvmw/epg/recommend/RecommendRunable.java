/*
 * Fetches one personalised recommendation from the PRS over HTTP and records the outcome on the
 * user profile. run builds the request URL, which sets the profile flag to 1, then POSTs with up
 * to three connect attempts. On a 200 reply it parses the JSON body into a RecommendInfo for
 * FetchRecommendAction.visit, which sets flag 2. A non-200 reply or any exception sets flag 3 and
 * raises fault alarm 602010207; the exception path first pauses about a second, and the reader and
 * connection are released in finally.
 */
package com.huawei.iptvmw.epg.recommend;

import com.huawei.iptvmw.epg.interepg.util.InternetEPGUtil;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.uoa.bean.EPGUOAProxy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import net.sf.json.JSONObject;

import org.springframework.util.StringUtils;

public class RecommendRunable implements Runnable {
    
    private FetchRecommendAction action = null;
    
    public RecommendRunable(FetchRecommendAction action) {
        this.action = action;
    }
    
    @Override
    public void run() {
        HttpURLConnection openConnection = null;
        URL url = null;
        BufferedReader reader = null;
        EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();
        String prsUrl = epgParam.getPrsUrl();
        // The URL is built before the try, so flag 1 is written even when the connection later
        // fails.
        String tmpUrl = setProperty4RequestTmp( action ,  epgParam.getDynamicRecommendSize() , prsUrl);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("prsUrl:" + tmpUrl);
        }
        try {
            url = new URL(tmpUrl);
            openConnection = (HttpURLConnection) url.openConnection();
            openConnection.setRequestMethod("POST");

            // Bounds the connect phase at 10 s per attempt, so the three attempts in
            // retryConnect can take about 30 s. Each read is bounded at 10 s as well.
            openConnection.setConnectTimeout((int) TimeUnit.SECONDS.toMillis(10));
            openConnection.setReadTimeout((int) TimeUnit.SECONDS.toMillis(10));
            retryConnect(openConnection);
            
            int responseCode = openConnection.getResponseCode();
            
            if(200 == responseCode){
                String line = null;
                StringBuilder buffer = new StringBuilder();
                reader = new BufferedReader(new InputStreamReader(openConnection.getInputStream()));
                // Blank lines are skipped and each kept line is trimmed and joined with no
                // separator, so the JSON must not rely on line breaks inside string values.
                while ((line = reader.readLine()) != null) {
                    if (StringUtils.hasText(line)) {
                        buffer.append(line.trim());
                    }
                }
                JSONObject jsonObject = JSONObject.fromObject(buffer.toString()); // 反序列化为RecommendInfo对象
                // JSON fields are mapped by name onto the RecommendInfo bean properties.
                RecommendInfo bean = (RecommendInfo) JSONObject.toBean(jsonObject, RecommendInfo.class); 
                action.visit(bean);
            }else{
                EPGSysLogger.error("Fetch recommend content error, responseCode[" + responseCode + "]," + action + ",URL:" + prsUrl);
                if(null != action.getContentId()){
                    action.getProfile().setDynamicRecFlag(3);
                }else{
                    action.getProfile().setStaticRecFlag(3);
                }
                EPGUOAProxy.getDevUoaProxy().faultAlarm(602010207L);
            }
        } catch (Exception e) {
            // error handle
            EPGSysLogger.error("Fetch recommend content error," + action + ",URL:" + prsUrl + "," + EPGUtil.getStackTrace(e)); 
            if(null != action.getContentId()){
                action.getProfile().setDynamicRecFlag(3);
            }else{
                action.getProfile().setStaticRecFlag(3);
            }
            sleepSomeTime();
            EPGUOAProxy.getDevUoaProxy().faultAlarm(602010207L);
        } finally {
            closeReaderSilent(reader);
            disConnectionSilent(openConnection);
        }
    }
    
    /**
     * Calls connect up to three times, logging each failure; the third failure is wrapped in
     * PrsRuntimeException and thrown, and run's catch treats it as a failed fetch. A success on
     * any attempt stops the loop.
     */
    private static void retryConnect(HttpURLConnection openConnection) throws Exception {
        int times = 0;
        while (times < 3) {
            try {
                openConnection.connect();
                break;
            } catch (Exception e) {
                times++;
                EPGSysLogger.error("Connection Error", EPGUtil.getStackTrace(e)); 
                if (times == 3) {
                    Exception prsException = new PrsRuntimeException(e.getMessage(), e);
                    throw prsException;
                }
            } 
        }
    }
    
    /**
     * Example: base B, user u1, content c9, type 0, size 10 gives
     * B?userId=u1&action=UserDynamicRecommendAction&contentId=c9&recType=0&returnNum=10; without a
     * content id the action is UserStaticRecommendAction and contentId is omitted. returnNum is
     * the dynamic recommend size in both cases.
     */
    private String setProperty4RequestTmp(FetchRecommendAction recommendAction, int dynamicRecommendSize , String prsUrl){
        StringBuffer buffer = new StringBuffer(64);
        buffer.append(prsUrl).append("?userId=").append(recommendAction.getUserId());
        // Reads the action field rather than recommendAction; run passes the field, so both are
        // the same object.
        if(null != action.getContentId()){
            action.getProfile().setDynamicRecFlag(1);
            buffer.append("&action=").append("UserDynamicRecommendAction").append("&contentId=").append(contentIdOrCode(action.getContentId()));
        }else{
            action.getProfile().setStaticRecFlag(1);
            buffer.append("&action=").append("UserStaticRecommendAction");
        }
       
        buffer.append("&recType=").append(String.valueOf(action.getType())).append("&returnNum=").append(String.valueOf(dynamicRecommendSize));
        prsUrl = buffer.toString();
        return prsUrl;
    }
    
    /**
     * Failures on disconnect are logged and swallowed so the finally block cannot throw.
     */
    private void disConnectionSilent(HttpURLConnection openConnection) {
        try {
            if (null != openConnection) {
                openConnection.disconnect();
            }
        } catch (Throwable e) {
            EPGSysLogger.error("Disconnect error, URL[" + openConnection.getURL() + "]," + EPGUtil.getStackTrace(e));
        }
    }
    
    /**
     * Waits on this runnable's monitor for at most one second; the loop body runs once, and an
     * interrupt is logged rather than rethrown.
     */
    private void sleepSomeTime() {
            //等待一段时间
        synchronized (this) {
            try {
                boolean isSleeped = true;
                while (isSleeped) {
                    this.wait(1000L);
                    isSleeped = false;
                }
            } catch (Throwable e) {
                EPGSysLogger.error("Sleep error," + EPGUtil.getStackTrace(e));
            }
        }
    }
    
    private void closeReaderSilent(BufferedReader reader) {
        if(null != reader){
            try {
                reader.close();
            } catch (IOException e) {
                EPGSysLogger.error(EPGUtil.getStackTrace(e));
            }
        }
    }
    /**
     * Null or blank ids pass through. On a third-party search platform the id is looked up and
     * replaced by the content's code when found; otherwise the id itself is sent.
     */
    private String contentIdOrCode(String conentId) {
        if (!StringUtils.hasText(conentId)) {
            return conentId;
        }
        
        if (InternetEPGUtil.isThirdPartSearchPlatform()) {
            Content content = EPGUtil.getContentById(conentId, 0);
            if (null != content) {
                return content.getCode();
            }
        }
        return conentId;
    }
}
