/*
 * Holds boot picture state in a lazily created singleton. The state is an areaid|stbtype keyed map
 * of logo and authentication file names, replaced whole by refreshBootInfoMap, plus two
 * advertisement page paths filled by setADBootPicInfoURL. getBootPicInfoURL reads the map to build
 * an EDS loadBootpic.jsp URL, falling back to the default area when the exact key is absent.
 * setADBootPicInfoURL fetches the advertisement page over HTTP through getClientGet4AD and stores
 * a rewritten path for the requested picture type.
 */
package com.huawei.iptvmw.epg.facade.service;

import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringUtil;

import java.io.IOException;
import java.net.ConnectException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;

public class BootPicInfoInstance
{

    private static BootPicInfoInstance instance = null;
    
    public static final byte PIC_TYPE_LOGO = 0;
    
    public static final byte PIC_TYPE_AUTHEN = 1;
    
    /**
     * replace PIC_TYPE_LOGO
     */
    private static final String LOGO_KEY = "LOGO";
    
    /**
     * replace PIC_TYPE_AUTHEN
     */
    private static final String AUTHEN_KEY = "AUTHEN";
    
    /**
     * Area id substituted when the map has no entry for the requested area.
     */
    private static final String DEFAULT_AREA = "9999";
    
    /**
     * 广告解析
     */
    private String ADBootPicInfo_LOGO = "null";
    
    /**
     * 广告解析
     */
    private String ADBootPicInfo_AUTH = "null";

    /**
     * 广告解析
     * 
     * @return
     */
    public String getADBootPicInfo_LOGO()
    {
        return ADBootPicInfo_LOGO;
    }

    /**
     * 广告解析
     * 
     * @return
     */
    public String getADBootPicInfo_AUTH()
    {
        return ADBootPicInfo_AUTH;
    }

    // key为 areaid|stbtype, 内层key为LOGO_KEY,AUTHEN_KEY
    Map<String, Map<String, String>> bootPicInfoMap = new HashMap<String, Map<String, String>>();

    /**
     * private constructor
     * 
     */
    private BootPicInfoInstance()
    {
    }

    /**
     * The class lock makes the null check and the creation one step, so concurrent first calls
     * share one instance.
     */
    public static BootPicInfoInstance getInstance()
    {
        synchronized (BootPicInfoInstance.class)
        {
            if (null == instance)
            {
                instance = new BootPicInfoInstance();
            }

        }
        return instance;
    }

    /**
     * 广告解析类型LOGO,AUTHEN
     * 
     * @param _picType
     * @param pageRequestURL
     * @param soltId
     */
    public void setADBootPicInfoURL(byte _picType, String pageRequestURL, String soltId)
    {

        // The slot id is appended directly to the page URL; the HTTP helper returns "" on any
        // caught failure.
        String tempURL = getClientGet4AD(pageRequestURL + soltId);

        // A null or "error" response becomes the literal "null". An empty response stays "" and,
        // like "null", is stored without the prefix.
        tempURL = (null != tempURL && !"error".equals(tempURL)) ? tempURL : "null";
        if (!"".equals(tempURL) && !"null".equals(tempURL))
        {
            // 前缀
            tempURL = "/EPG/jsp" + tempURL;
            // Parent steps are stripped after prefixing. For example, a response "../../ad/a.jsp"
            // becomes "/EPG/jsp../../ad/a.jsp" and then "/EPG/jsp/ad/a.jsp".
            tempURL = tempURL.replace("../..", "");
        }
        
        // Types other than logo and authen still fetch the page but store nothing.
        switch (_picType)
        {
            case PIC_TYPE_LOGO:
            {
                ADBootPicInfo_LOGO = tempURL;
                break;
            }
            case PIC_TYPE_AUTHEN:
            {
                ADBootPicInfo_AUTH = tempURL;
                break;
            }
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("setADBootPicInfoURL is : [" + tempURL + "],_picType[" + _picType
                    + "] + pageRequestURL [" + pageRequestURL + "],soltId[" + soltId + "]");
        }
    }

    /**
     * 根据stb_type,areaid获取bootPic的快照
     * 
     * @param edsHttpPath
     * @param _areaid
     * @param _stbType
     * @param _picType, 0-logo ; 1-authen
     * @return
     */
    public String getBootPicInfoURL(String edsHttpPath, String _areaid, String _stbType,
            byte _picType)
    {
        String nullString = "null";
        String PIC_TYPE = null;

        switch (_picType)
        {
            case PIC_TYPE_LOGO:
            {
                PIC_TYPE = LOGO_KEY;
                break;
            }
            case PIC_TYPE_AUTHEN:
            {
                PIC_TYPE = AUTHEN_KEY;
                break;
            }
        }

        if (null == PIC_TYPE)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("invalid paramter picType [" + _picType + "].not in ["
                        + PIC_TYPE_LOGO + "," + PIC_TYPE_AUTHEN + "]");
            }
            return nullString;
        }

        // Example key: area "12" with STB type "S1" gives "12|S1", and if that key is absent
        // "9999|S1" is tried. A present key with an empty inner map does not fall back and returns
        // "null".
        String tempKey = _areaid + "|" + _stbType;
        if (!bootPicInfoMap.containsKey(tempKey))
        {
            // 匹配默认areaid
            tempKey = DEFAULT_AREA + "|" + _stbType;
        }

        Map<String, String> valueMap = bootPicInfoMap.get(tempKey);
        if (null == valueMap || valueMap.isEmpty())
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("get [" + PIC_TYPE + "] url is null,returned");
            }
            return nullString;
        }

        String fileName = valueMap.get(PIC_TYPE);
        if (StringUtil.isNullString(fileName))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("get fileName is null from picType [" + PIC_TYPE + "]");
            }
            return nullString;
        }

        // The URL is built only when a file name exists and carries no user, policy or MD5
        // parameters.
        String returnUrl = edsHttpPath + "/EDS/jsp/loadBootpic.jsp?STBType=" + _stbType
                + "&areaid=" + _areaid + "&PicType=" + PIC_TYPE + "&FILENAME=" + fileName;

        return returnUrl;
    }

    /**
     * 刷新init的bootPicInfoMap
     * 
     * @param _map
     */
    public void refreshBootInfoMap(Map<String, Map<String, String>> _map)
    {
        // A null or empty map is ignored so the previous entries stay in force. Otherwise the
        // given map object replaces the old one without merging.
        if (null == _map || _map.isEmpty())
        {

            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger
                        .debug("refreshBootInfoMap parameter _map is null or isEmpty,don't refresh bootPicInfoMap");
            }
            return;
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("refresh bootPicInfoMap infos:" + _map);
        }
        this.bootPicInfoMap = _map;
    }

    /**
     * 提供外部对bootPicInfoMap的访问
     * 
     * @return
     */
    public Map<String, Map<String, String>> getBootPicInfoMap()
    {
        // Returns the held map itself, so changes made by the caller affect later lookups.
        return bootPicInfoMap;
    }

    /**
     * 获取广告页面，编码以utf-8为标准。
     * 
     * @param url
     * @return
     */
    private String getClientGet4AD(String url)
    {
        String reXml = "";
        HttpClient httpClient = new HttpClient();
        GetMethod getMethod = new GetMethod(url);
        try
        {
            // Failed requests are retried through the library's default retry handler.
            getMethod.getParams().setParameter(HttpMethodParams.RETRY_HANDLER,
                    new DefaultHttpMethodRetryHandler());
            // Both waits are 1000 ms: the wait for a connection from the manager and the socket
            // read timeout.
            httpClient.getParams().setConnectionManagerTimeout(1000L);
            getMethod.getParams().setSoTimeout(1000);

            int statusCode = httpClient.executeMethod(getMethod);

            // A non-200 status is only printed; the body is still read and decoded as UTF-8.
            if (statusCode != HttpStatus.SC_OK)
            {
                System.err.println("Method failed: " + getMethod.getStatusLine());
            }

            byte[] responseBody = getMethod.getResponseBody();

            reXml = new String(responseBody, "UTF-8");

        }
        catch (HttpException e)
        {
            EPGSysLogger.error("Please check your provided http address!"
                    + " msg:" + e.getMessage());
            reXml = "";
        }
        catch (ConnectException e)
        {
            reXml = "";
            EPGSysLogger.error("java.net.ConnectException,msg:" + e.getMessage());
        }
        catch (IOException e)
        {
            reXml = "";
            EPGSysLogger.error("IOException,msg:" + e.getMessage());
        }
        finally
        {
            // Runs on success and on every caught or uncaught failure, returning the connection to
            // the client.
            getMethod.releaseConnection();
        }
        return reXml;
    }

}
