/*
 * Forwards account changes to the MTV side, either for one account or for a batch of accounts.
 * handle first decides whether a sync is needed. For a single account it then refreshes the local
 * profile data. It serializes the object to XML, writes that XML to a local file named by a fresh
 * correlate ID, and stores the affected UIUIDs under that ID in hangUids. It then sends an MTV
 * SOAP request pointing at the file under ftpUrl. The shared instance is only set once Spring
 * calls afterPropertiesSet.
 */
package com.huawei.iptvmw.epg.multiscreen.adapter.mtv;

import com.huawei.iptvmw.datarelay.multiscreen.AccountObject;
import com.huawei.iptvmw.datarelay.multiscreen.BatchAccountObject;
import com.huawei.iptvmw.datarelay.multiscreen.MutliScreenObject;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.URSyncReq;
import com.huawei.iptvmw.epg.multiscreen.adapter.AccountMutualHandler;
import com.huawei.iptvmw.epg.multiscreen.adapter.MutualHandler;
import com.huawei.iptvmw.epg.multiscreen.adapter.RemoteProxyFactory;
import com.huawei.iptvmw.epg.multiscreen.util.MultiScreenConstants;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.InitializingBean;

/**
 * Spring-managed bean: afterPropertiesSet publishes it through getInstance, and the hangUids map
 * lets later code find which UIUIDs belong to a sync request by its correlate ID.
 */
public class AccountHandler extends AccountMutualHandler
        implements
            MutualHandler,
            InitializingBean {

    /**
     * Prefix of the URL sent to MTV; the generated file name plus ".xml" is appended to it, so it
     * must end where the file name should begin.
     */
    private String ftpUrl = MultiScreenConstants.getRemoteCmdPath();

    /**
     * Static handle set in afterPropertiesSet; getInstance returns null until Spring has
     * initialized this bean.
     */
    private static AccountHandler instance;

    // Key为CorrelateID,Value为UIUID列表;
    private ConcurrentHashMap<String, List<String>> hangUids = new ConcurrentHashMap<String, List<String>>();

    public static AccountHandler getInstance() {
        return instance;
    }

    @Override
    protected UserProfile getUserProfile(MutliScreenObject object) {
        // Looks the profile up by the object's UIUID, which is why handle copies the account into
        // the UIUID before refreshing.
        return MultiScreenService.getInstance().getUserProfile(
                object.getUiuid());
    }

    @Override
    public void handle(MutliScreenObject msObject) {

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format("Enter handle(%s).",
                    String.valueOf(msObject)));
        }

       String xmlStr =null;
       List<String> hangIds = new ArrayList<String>();
       
       // Batch objects always pass this check; a single account that has no profile, or that is
       // outside biz domain "1", ends handle with no file and no request.
       if (!checkIsNeedSycn2MTV(msObject)){
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("do not need Sycn user to MTV");
            }
            return;  
        }
        if (msObject instanceof AccountObject) {
            // The account is copied into the UIUID before the refresh because getUserProfile looks
            // the profile up by UIUID. A failure here is logged and nothing is written or sent.
            try{
                msObject.setUiuid(((AccountObject) msObject).getAccount());
                refreshUserProfile(msObject);
                xmlStr = ((AccountObject) msObject).toXMLString();
                hangIds.add(msObject.getUiuid());
            } catch (Exception e) {
                EPGSysLogger.error(" Failed, exception: "
                        + StringUtil.getStackTrace(e));
                return;
            }

        } else {

            // Every object that is not an AccountObject is cast here, so any other
            // MutliScreenObject type would throw ClassCastException; batch accounts are not
            // refreshed locally, only their UIUIDs are collected.
            BatchAccountObject ao = (BatchAccountObject) msObject;
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug(String.format("Enter handle(%s).", ao.toXMLString()));
            }
            xmlStr =  ao.toXMLString();
            
            List<AccountObject> accs = ao.getAccounts();
            
            for(AccountObject aao : accs){
                hangIds.add(aao.getUiuid());
            }
        }

       // A null name means the directory or file write failed. In that case the UIUIDs are not
       // stored and no request is sent, so nothing is registered under any correlate ID.
       String fileName = generateXMLFile(xmlStr);
        if (fileName!=null){
            hangUids.put(fileName, hangIds);
            
            URSyncReq req  =new URSyncReq();
            req.setCorrelateID(fileName);
            // For example, a correlate ID of 123456789 gives ftpUrl + "123456789.xml", which is
            // the same name generateXMLFile wrote under the local MTV directory.
            req.setURXMLURL(ftpUrl + fileName + ".xml");
            MTVSoapClient.rsycnUser(req);
        }
 
    }

    
    private String generateXMLFile(String xmlStr){
        
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format("Enter generateXMLFile(%s).", xmlStr));
        } 
        
        // Files are written under the appserver.home system property plus "/MTV"; the directory is
        // created if absent, and the method returns null if that path is not a directory.
        String localFilePath = System.getProperty("appserver.home")+"/MTV";

        File dir = new File(localFilePath);
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                EPGSysLogger.error("mkdir [" + localFilePath + "] failed.");
                return null;
            }
        } else {
            if (!dir.isDirectory()) {
                EPGSysLogger.error("path [" + localFilePath
                        + "] already exists, but not a directory.");
                return null;
            }
        }

        FileOutputStream outStream = null;
        OutputStreamWriter outWriter = null;

        // The nanosecond timer value serves as both the file name and the correlate ID returned to
        // handle, so two calls in the same nanosecond would share one file name.
        String correlateID = String.valueOf(System.nanoTime());
        
        try {
            File cmdFile = new File(dir, correlateID+ ".xml");

            outStream = new FileOutputStream(cmdFile);
            outWriter = new OutputStreamWriter(outStream, "UTF-8");
            // The XML declaration is prepended here, so toXMLString output is expected to carry
            // none of its own; the writer encodes as UTF-8 to match it.
            xmlStr="<?xml version=\"1.0\" encoding=\"UTF-8\"?>"+xmlStr;
            outWriter.write(xmlStr);
            outWriter.flush();
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit generateXMLFile.correlateID="+correlateID);
            } 
            // Returning inside try still runs finally, so both streams are closed on success as
            // well as on failure; a write exception falls through to return null.
            return correlateID;
        } catch (Exception e) {
            EPGSysLogger.error("generateXmlComandFile failed, exception: "
                        + StringUtil.getStackTrace(e));
        } finally {

            if (outWriter != null) {
                try {
                    outWriter.close();
                } catch (IOException e) {

                    e.printStackTrace();
                }
            }
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit generateXMLFile.return null");
        }
        return null;
        
    }

     @Override
    public void afterPropertiesSet() throws Exception {
        // Publishing the instance must happen during Spring initialization, before any caller uses
        // getInstance.
        inisInstance();
        
        RemoteProxyFactory.getDatarelayService();
        
    }

     private void inisInstance(){
         instance = this;
     }

     public ConcurrentHashMap<String, List<String>> getHangUids() {
        return hangUids;
    }
     
    /**
     * Never returns null: an unknown correlate ID gets an empty list stored and returned. The
     * stored list itself is returned, so changes made by the caller show up in the map.
     */
    public List<String> getHangUids(String correlateID){
           
        List<String> hangIds =hangUids.get(correlateID);
        if (hangIds == null) {
            hangUids.put(correlateID, new ArrayList<String>());
        }
        return hangUids.get(correlateID);
    }
    

    
    protected void refreshUserProfile(MutliScreenObject object) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format("Enter handle(%s).", String.valueOf(object)));
        }
        if (object instanceof AccountObject) {
            AccountObject ao = (AccountObject) object;


            UserProfile userProfile = getUserProfile(ao);

            // Stops without changes when the profile is missing or its account ID is "-1";
            // otherwise getAccountInfo must be non-null or this line throws.
            if (null == userProfile
                    || "-1".equals(userProfile.getAccountInfo().getAccountId())) {
                EPGSysLogger.error("mutual account does not exists.");
                return;
            }
            // Also stops when the object's account equals the profile's account ID; only a
            // differing ID reaches the operation switch.
            if (ao.getAccount().equals(userProfile.getAccountInfo().getAccountId())) {
                EPGSysLogger.error("mutual account does not exists.");
                return;
            }

            // Operation codes map 1 to add, 2 to delete and 3 to update; any other code is only
            // logged.
            switch (ao.getOperate()) {
                case 1: {
                    addAccount(ao, userProfile);
                    break;
                }
                case 2: {
                    delAccount(ao, userProfile);
                    break;
                }
                case 3: {
                    updAccount(ao, userProfile);
                    break;
                }
                default:
                    EPGSysLogger.error("operate error " + ao.getOperate());
                    break;
            }
        }
    }

    
    /**
     * Batch objects are always synced; single accounts only when their user is in biz domain "1".
     */
    private boolean checkIsNeedSycn2MTV(MutliScreenObject msObject) {
        // The profile is looked up by the object's account rather than its UIUID, because handle
        // runs this check before it copies the account into the UIUID.
        boolean isSend = false;

        if (msObject instanceof AccountObject) {
            AccountObject ao = (AccountObject) msObject;
            MultiScreenService multiScreenService= MultiScreenService.getInstance();
            UserProfile userProfile = multiScreenService.getUserProfile(ao.getAccount());
            
            if (null != userProfile && "1".equals(userProfile.getBizDomain())) {
                isSend = true;
            }

        } else {
            isSend = true;
        }
        return isSend;
    }

}
