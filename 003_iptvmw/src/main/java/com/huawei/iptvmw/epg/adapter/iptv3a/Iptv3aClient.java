/*
 * Sends one bookmark (content ID plus begin position) for a user token to a SOAP bookmark service,
 * whose HTTP endpoint is built once at construction from the Boss record in the repository. Each
 * call to addBookMark2Iptv3a points the shared locator at that endpoint, obtains a fresh stub and
 * sends the request. It returns the service's result code as a string, or "-2" when the stub
 * cannot be created, the call throws, or no response comes back.
 */
package com.huawei.iptvmw.epg.adapter.iptv3a;

import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.facade.bean.info.Boss;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.shtel.iptv3a.webservice.bookmark.BookmarkReqVO;
import com.shtel.iptv3a.webservice.bookmark.BookmarkRespVO;
import com.shtel.iptv3a.webservice.bookmark.BookmarkServiceLocator;
import com.shtel.iptv3a.webservice.bookmark.BookmarkSoapBindingStub;

import org.apache.commons.lang.exception.ExceptionUtils;

public class Iptv3aClient
{
    private String soapAddr = null;

    /**
     * Replaced on every call by the stub just obtained from the locator; it holds no state between
     * calls that the method relies on.
     */
    private BookmarkSoapBindingStub soapBindingStub = null;

    /**
     * One locator per client; its endpoint address is set again on every call before a stub is
     * requested.
     */
    private BookmarkServiceLocator locator = new BookmarkServiceLocator();

    public Iptv3aClient()
    {
        // The Boss record is looked up under key "9"; if the repository returns null, the next
        // getter call throws and the constructor fails with a NullPointerException.
        Boss boss = (Boss)RepositoryFactory.factory().getItem("9", Boss.class);
        StringBuffer sb = new StringBuffer(128);
        sb.append("http://").append(boss.getBossIp()).append(":").append(boss.getBossPort()).append(
            boss.getSoapAddr());
        this.soapAddr = sb.toString();
    }

    /**
     * Returns String.valueOf of the response's result on success, and "-2" for every failure path,
     * so callers cannot tell a stub-creation failure from a call failure by the return value
     * alone.
     */
    public String addBookMark2Iptv3a(String code, String beginTime, String userToken)
    {
        if(EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [syncBookMark2Iptv3a] : code:").append(code);
            sb.append(" beginTime : ").append(beginTime).append(" userToken : ").append(userToken);
            EPGSysLogger.debug(sb.toString());
        }
        BookmarkReqVO req = new BookmarkReqVO();
        // The begin time travels in the request's contentBM field and the code in its contentID
        // field.
        req.setContentBM(beginTime);
        req.setContentID(code);
        req.setUserToken(userToken);

        BookmarkRespVO resp = null;
     
        //建立链接
        try
        {
            // The address must be set before getBookmark, because the stub takes its target from
            // the locator at creation time.
            locator.setBookmarkEndpointAddress(this.soapAddr);
            if(EPGSysLogger.isDebug()){
            	EPGSysLogger.debug("[Iptv3aClient]SoapAddr = "+this.soapAddr);
            }
            // A stub of another class fails this cast; the exception is caught below and the
            // method returns "-2" without calling the service.
            soapBindingStub = (BookmarkSoapBindingStub)locator.getBookmark();
        }
        catch (Exception ex)
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error("error occurred while init syncBookMark2Iptv3a Client!");
                EPGSysLogger.error(ex.toString());
                EPGSysLogger.error(ExceptionUtils.getStackTrace(ex));
            }
            if(EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit Func [syncBookMark2Iptv3a]");
            }
            return "-2";
        }
        
        //调用接口
        try
        {
            if(EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit Func [syncBookMark2Iptv3a]");
            }
            resp = soapBindingStub.bookmark(req);
        }
        catch (Exception ex)
        {
            // A failure whose message contains 10001 gets its own log line;
            // every failure path still returns "-2".
            if (ex.getMessage() != null && ex.getMessage().indexOf(String.valueOf(10001)) != -1)
            {
                if (EPGSysLogger.isError())
                {
                    EPGSysLogger.error("UserToken" + " " + "was be simultaneout limit . "
                        + 10001);
                }
            }
            else
            {
                //其他错误
                if (EPGSysLogger.isError())
                {
                    EPGSysLogger.error("Error Occurred while syncBookMark2Iptv3a :" + req.toString());
                    EPGSysLogger.error(ex.toString());
                }
                if(EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Exit Func [syncBookMark2Iptv3a]");
                }
            }
            return "-2";
        }
    
        //resp为空
        if (resp == null)
        {
            if(EPGSysLogger.isError()){
                EPGSysLogger.error("resp is null!!");
            }
            return "-2";
        }
        
        //调用成功
        return String.valueOf(resp.getResult());
    }
}
