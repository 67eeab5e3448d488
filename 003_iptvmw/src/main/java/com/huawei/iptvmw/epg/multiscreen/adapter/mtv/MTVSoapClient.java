/*
 * Static client for a remote SOAP service, plus a handler for that service's user-sync result
 * notifications. Each outgoing call follows the same path. It first gets a stub from getStub,
 * which points the shared locator at the MTV URL from the EPG parameters. It then stamps the
 * version constant on the request and invokes one stub operation. Failures are logged rather than
 * thrown, so callers get either null or a response whose result marks failure, depending on the
 * method. URSyncNotify downloads a per-user result file into MTV_BACK under the app server home,
 * parses it and pushes each status to the account services registered for the correlate ID.
 */
package com.huawei.iptvmw.epg.multiscreen.adapter.mtv;

import com.huawei.iptvmw.epg.mem4mtv.bean.URSyncNotifyReq;
import com.huawei.iptvmw.epg.mem4mtv.bean.URSyncNotifyResp;
import com.huawei.iptvmw.epg.mtv4mem.soap.MTV4MEMServiceLocator;
import com.huawei.iptvmw.epg.mtv4mem.soap.MTV4MEMSoapBindingStub;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.BookmarkRevReq;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.BookmarkRevResp;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.CRSyncReq;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.CRSyncResp;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.FavoriteUpdateRevReq;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.FavoriteUpdateRevResp;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.FriendshareRevReq;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.FriendshareRevResp;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.PRSyncReq;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.PRSyncResp;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.PositionRevReq;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.PositionRevResp;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.ReminderList;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.ReminderRevReq;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.ReminderRevResp;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.URSyncReq;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.URSyncResp;
import com.huawei.iptvmw.epg.multiscreen.adapter.FtpInfo;
import com.huawei.iptvmw.epg.multiscreen.service.AccountService;
import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.util.CommonUtils;
import com.huawei.iptvmw.util.MEMFTPUtil;
import com.huawei.xtvmw.commons.util.StringUtil;
import com.huawei.xtvmw.commons.xml.XMLDom4jUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;

public class MTVSoapClient
{
    
    /**
     * Terminal type codes; within this class only TERMINAL_PC is used, as a reminder entry's
     * source terminal.
     */
    public static final String TERMINAL_STB = "STB";
    
    public static final String TERMINAL_PC = "PC";
    
    public static final String TERMINAL_MP = "MP";
    
    public static final String TERMINAL_IPAD = "IPAD";
    
    /**
     * Stamped onto each request before it is sent, and onto the response built by URSyncNotify.
     */
    public static final String version = "V001R002C87B001";
    
    /**
     * Shared by every method; getStub resets its endpoint address on each call, so the stub always
     * targets the URL currently held in the EPG parameters.
     */
    private static MTV4MEMServiceLocator serviceLocator = new MTV4MEMServiceLocator();
    
    /**
     * Builds a stub for the current endpoint: reads the MTV URL from the repository's EPG
     * parameters, sets it on the shared locator, then asks the locator for the port. Returns null
     * if creating the stub throws, after logging the message, exception and stack trace; every
     * caller in this class checks for null before use.
     */
    private static MTV4MEMSoapBindingStub getStub() {
        
        EPGParam epgParam = RepositoryFactory.factory().getEpgParam();
        
        String url = epgParam.getMTVUrl();
        
        serviceLocator.setMTV4MEMEndpointAddress(url);
        
        MTV4MEMSoapBindingStub stub = null;
        try
        {
            stub = (MTV4MEMSoapBindingStub) serviceLocator.getMTV4MEM();
        }
        catch (Exception ex)
        {
            EPGSysLogger.error("error occurred while init MTV4MEMServiceLocator Client!");
            EPGSysLogger.error(ex.toString());
            EPGSysLogger.error(EPGUtil.getStackTrace(ex));
        }
        return stub;
    }
    
    /**
     * Manual check against a local endpoint: builds a stub and an UPDATE reminder request holding
     * one ADD entry for a PC terminal.
     */
    public static void main(String[] args)
    {
        serviceLocator.setMTV4MEMEndpointAddress("http://127.0.0.1:8080/wsdl/services/MTV4MEM");
        try
        {
            MTV4MEMSoapBindingStub stub = (MTV4MEMSoapBindingStub) serviceLocator.getMTV4MEM();
            ReminderRevReq req = new ReminderRevReq();
            req.setVersion(version);
            req.setAction("UPDATE");
            req.setUIUID("123");
            req.setSOP("IPTV");
            ReminderList list = new ReminderList();
            list.setProgrameName("cctv");
            list.setProgrameTime("201023123456");
            list.setSrcTerminal(TERMINAL_PC);
            list.setUICID("123");
            list.setUpdateAction("ADD");
            List<ReminderList> list2 = new ArrayList<ReminderList>();
            list2.add(list);
            req.setUpdateList(list2.toArray(new ReminderList[list2.size()]));
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        
    }
    
    /**
     * Sends a reminder request. Returns null when no stub could be built, when req is null, or
     * when the call throws; any Throwable is caught and logged, so callers must treat null as
     * failure.
     */
    public static ReminderRevResp timedReminder(ReminderRevReq req)
    {
        
        MTV4MEMSoapBindingStub stub = getStub();
        
        if (null == stub || null == req)
        {
            EPGSysLogger.error("timedReminder stb is null or ReminderRevReq is null");
            return null;
        }
        ReminderRevResp resp = null;
        
        req.setVersion(version);
        try
        {
            resp = stub.reminderRev(req);
        }
        catch (Throwable e)
        {
            EPGSysLogger.error("ReminderRevReq to MTV ERROR:" + StringUtil.getStackTrace(e));
            
        }
        return resp;
    }
    
    /**
     * Sends a product sync request. Although declared to throw Exception, any Throwable from the
     * stub call is caught and logged, so it returns null on a missing stub, a null req or a failed
     * call.
     */
    public static PRSyncResp rsycnProuct(PRSyncReq req)
        throws Exception
    {
        
        MTV4MEMSoapBindingStub stub = getStub();
        PRSyncResp resp = null;
        if (null != stub && null != req)
        {
            req.setVersion(version);
            
            try
            {
                resp = stub.PRSync(req);
            }
            catch (Throwable e)
            {
                EPGSysLogger.error("Sent crConent to MTV ERROR:" + StringUtil.getStackTrace(e));
            }
        }
        else
        {
            EPGSysLogger.error("rsycnProuct stb is null or rsycnProuct is null");
            
        }
        
        return resp;
    }
    
    public static void operateXXX()
    {
        
    }
    
    /**
     * Sends a friend-share request and returns null on a missing stub, a null req or a failed
     * call. On failure it also logs the whole request through CommonUtil.toString. Only Exception
     * is caught here, so an Error from the call propagates.
     */
    public static FriendshareRevResp friendshare(FriendshareRevReq req)
    {
        MTV4MEMSoapBindingStub stub = getStub();
        FriendshareRevResp resp = null;
        if (null != stub && null != req)
        {
            req.setVersion(version);
            try
            {
                resp = stub.friendshareRev(req);
                
            }
            catch (Exception e)
            {
                
                EPGSysLogger.error("ReminderRevReq to MTV ERROR:" + StringUtil.getStackTrace(e));
                EPGSysLogger.error("friendshare req is: "
                    + CommonUtil.toString(req, EPGConstants.LINE_SEPARATOR));
            }
            // The null check is needed because resp stays null when the call threw.
            if (EPGSysLogger.isDebug() && null != resp)
            {
                EPGSysLogger.debug("friendshare over. result is " + resp.getResult()
                    + " desc is " + resp.getDescription());
            }
        }
        else
        {
            EPGSysLogger.error("timedReminder stb is null or ReminderRevReq is null");
            return null;
        }
        
        return resp;
    }
    
    /**
     * Sends a position request. req must be non-null, since only the stub is checked before
     * setVersion. Returns null when no stub is available or the call throws an Exception.
     */
    public static PositionRevResp shiftBookMark(PositionRevReq req)
    {
        MTV4MEMSoapBindingStub stub = getStub();
        PositionRevResp resp = null;
        if (stub == null)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit Func [shiftBookMark]");
            }
            return resp;
        }
        req.setVersion(version);
        try
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Enter Func [shiftBookMark]");
            }
            resp = stub.positionRev(req);
        }
        catch (Exception ex)
        {
            EPGSysLogger.error("Error Occurred while shiftBookMark with MTV:" + req.toString());
            EPGSysLogger.error(ex.toString());
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit Func [addUserContents]");
            }
        }
        
        return resp;
    }
    
    /**
     * Handles a notice that user-sync results are ready. It downloads the file named after the
     * correlate ID, then maps each user element's uiuid to its integer result. It then calls
     * synStatus on the account service of each hang ID recorded for that correlate ID. The
     * response starts at result 0 and is set to 1 only after every step succeeds; each early exit
     * keeps 0 and explains itself in the description.
     */
    public static URSyncNotifyResp URSyncNotify(URSyncNotifyReq req)
    {
        URSyncNotifyResp resp = new URSyncNotifyResp();
        resp.setResult(0);
        resp.setVersion(version);
        String correlateID = req.getCorrelateID();
        String resultFileURL = req.getResultFileURL();
        
        FtpInfo ftpinfo = FtpInfo.getFtpinfo(resultFileURL);
        // Requires the appserver.home system property; home.trim() throws if it is unset.
        String home = System.getProperty("appserver.home");
        StringBuffer absolutePath = new StringBuffer(home.trim());
        absolutePath.append(EPGConstants.FILE_SEPARATOR);
        absolutePath.append("MTV_BACK");
        String fileName = correlateID + ".xml";
        String localName = absolutePath.toString() + System.getProperty("file.separator")
            + fileName;
        // The correlate ID becomes part of a file path, so the canonical local path must stay
        // inside MTV_BACK; for example an ID of "../x" resolves to a sibling of MTV_BACK and is
        // rejected before any download.
        if (!isInFolder(new File(absolutePath.toString()), new File(localName)))
        {
            EPGSysLogger.error("invalid correlateID :" + correlateID);
            resp.setDescription("invalid correlateID :" + correlateID);
            return resp;
        }
        int fetchResult = 0;
        String ftpType = MEMFTPUtil.getInstance().getFtpType();
        
        // ftp type "0" uses plain FTP, anything else uses SFTP
        if ("0".equals(ftpType))
        {
            fetchResult = MultiContentHolder.ftpMtvFile(fileName, absolutePath.toString(), ftpinfo);
        }
        else
        {
            fetchResult = MultiContentHolder.sftpMtvFile(correlateID, resultFileURL);
        }
        // Only a fetch result of 1 counts as success; any other value returns with result 0.
        if (fetchResult != 1)
        {
            resp.setDescription("cannot get notity from MTV FTP");
            return resp;
        }
        File file = new File(localName);
        // Checked again after a successful fetch, because the parse below opens this exact path.
        if (!file.exists())
        {
            EPGSysLogger.error("can not load xml file :" + correlateID);
            resp.setDescription("can not load xml file :" + correlateID);
            return resp;
        }
        Map<String, Integer> statusMap = new HashMap<String, Integer>();
        Document fromXML = null;
        FileInputStream fileInputStream = null;
        try
        {
            fileInputStream = new FileInputStream(file);
            fromXML = XMLDom4jUtils.fromXML(fileInputStream, "utf-8");
            Element rootElement = fromXML.getRootElement();
            List<?> children = XMLDom4jUtils.children(rootElement, "user");
            // Each user element yields one map entry keyed by its uiuid text, so a repeated uiuid
            // overwrites the earlier entry. A non-numeric result makes Integer.valueOf throw, and
            // the catch turns that into a parse-failure response.
            for (Object element : children)
            {
                Element element2 = (Element) element;
                Element uipid = XMLDom4jUtils.child(element2, "uiuid");
                Element result = XMLDom4jUtils.child(element2, "result");
                String content2 = XMLDom4jUtils.getContent(uipid, true);
                String content3 = XMLDom4jUtils.getContent(result, true);
                statusMap.put(content2, Integer.valueOf(content3));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            resp.setDescription("can not parse xml file :" + correlateID);
            return resp;
        }
        finally
        {
            CommonUtils.closeQuietly(fileInputStream);
        }
        // statusMap.get below returns null for a hang ID that has no user element in the file.
        List<String> hangIds =
            AccountHandler.getInstance().getHangUids(correlateID);
        if (hangIds.size() > 0)
        {
            for (String hangId : hangIds)
            {
                AccountService service =
                    MultiScreenService.getInstance().getAccountService(hangId);
                if (service != null)
                {
                    service.synStatus(statusMap.get(hangId));
                }
                else
                {
                    EPGSysLogger.error("record status to iptv error");
                }
            }
        }
        // Set even when some account services were missing; those cases are only logged.
        resp.setResult(1);
        return resp;
    }
    
    /**
     * Compares canonical paths, which resolve ".." and symbolic links, so "/h/MTV_BACK/../a.xml"
     * becomes "/h/a.xml" and fails the prefix test. A trailing separator is added so a sibling
     * such as "MTV_BACK2" cannot pass a plain startsWith. Any IOException while resolving counts
     * as outside.
     */
    private static boolean isInFolder(File base, File target)
    {
        try
        {
            String basePath = base.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return targetPath.startsWith(prefix);
        }
        catch (IOException e)
        {
            return false;
        }
    }
    
    /**
     * Sends a user sync request with SOP forced to "MTV". If the call throws, the fresh response
     * is kept with result 0. Any result of 0, from a failure or from the server, sets status 2 on
     * every hang account for this correlate ID. A missing stub or null req returns result 0
     * without touching accounts.
     */
    public static URSyncResp rsycnUser(URSyncReq req)
    {
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(String.format("Enter rsycnUser(%s).", req));
        }
        MTV4MEMSoapBindingStub stub = getStub();
        // Created up front so that the failure paths still return a non-null response.
        URSyncResp resp = new URSyncResp();
        if (null != stub && null != req)
        {
            req.setSOP("MTV");
            req.setVersion(version);
            try
            {
                resp = stub.URSync(req);
            }
            catch (Throwable e)
            {
                resp.setResult(0);
                EPGSysLogger.error("Sent crConent to MTV ERROR:" + StringUtil.getStackTrace(e));
            }
            if (0 == resp.getResult())
            {
                EPGSysLogger.error("rsycnUser to MTV ERROR");
                List<String> hangIds =
                    AccountHandler.getInstance().getHangUids(req.getCorrelateID());
                if (hangIds.size() > 0)
                {
                    for (String hangId : hangIds)
                    {
                        AccountService service =
                            MultiScreenService.getInstance().getAccountService(hangId);
                        if (service != null)
                        {
                            service.synStatus(2);
                        }
                        else
                        {
                            EPGSysLogger.error("record status to iptv error");
                        }
                    }
                }
            }
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit rsycnUser.The response is " + resp);
            }
        }
        else
        {
            EPGSysLogger.error("rsycnUser stb is null or rsycnUser is null");
            resp.setResult(0);
        }
        return resp;
    }
    
    /**
     * Sends a content sync request. When the stub or req is null, it returns a fresh CRSyncResp
     * with result 0. If the call throws, it returns the fresh response built here without setting
     * its result.
     */
    public static CRSyncResp rsycnContent(CRSyncReq req)
    {
        
        MTV4MEMSoapBindingStub stub = getStub();
        CRSyncResp resp = new CRSyncResp();
        if (null != stub && null != req)
        {
            req.setVersion(version);
            try
            {
                resp = stub.CRSync(req);
            }
            catch (Throwable e)
            {
                EPGSysLogger.error("Sent crConent to MTV ERROR:" + StringUtil.getStackTrace(e));
            }
        }
        else
        {
            EPGSysLogger.error("rsycnContent stb is null or rsycnContent is null");
            resp.setResult(0);
        }
        
        return resp;
    }
    
    /**
     * Sends a bookmark request. The default response with result 0 is returned when no stub is
     * available or the call throws an Exception. req must be non-null, because setVersion runs
     * before the stub check.
     */
    public static BookmarkRevResp bookMarkRev(BookmarkRevReq req)
    {
        MTV4MEMSoapBindingStub stub = getStub();
        BookmarkRevResp resp = new BookmarkRevResp();
        resp.setResult(0);
        req.setVersion(version);
        if (stub == null)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit Func [bookMarkRev]");
            }
            return resp;
        }
        try
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Enter Func [bookMarkRev]");
            }
            
            resp = stub.bookmarkRev(req);
        }
        catch (Exception ex)
        {
            EPGSysLogger.error("Error Occurred while bookMarkRev with MTV:" + req.toString());
            EPGSysLogger.error(ex.toString());
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit Func [bookMarkRev]");
            }
        }
        
        return resp;
    }
    
    /**
     * Same pattern as bookMarkRev for favorite updates: the default result is 0, and req must be
     * non-null because setVersion runs before the stub check.
     */
    public static FavoriteUpdateRevResp favoriteUpdateRev(FavoriteUpdateRevReq req)
    {
        MTV4MEMSoapBindingStub stub = getStub();
        FavoriteUpdateRevResp resp = new FavoriteUpdateRevResp();
        resp.setResult(0);
        req.setVersion(version);
        if (stub == null)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit Func [favoriteUpdateRev]");
            }
            return resp;
        }
        try
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Enter Func [favoriteUpdateRev]");
            }
            resp = stub.favoriteUpdateRev(req);
        }
        catch (Exception ex)
        {
            EPGSysLogger.error("Error Occurred while favoriteUpdateRev with MTV:"
                + req.toString());
            EPGSysLogger.error(ex.toString());
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit Func [favoriteUpdateRev]");
            }
        }
        
        return resp;
    }
}
