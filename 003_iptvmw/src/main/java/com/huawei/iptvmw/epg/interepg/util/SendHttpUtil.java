/*
 * Static helpers that each send one HTTP request through HttpURLConnection and reduce the outcome
 * to a String. That string is the response body read line by line with line breaks dropped, the
 * status code as text, or "" when an exception is caught, which is logged only at debug level.
 * getResult with a flow argument serves both the openApi and the ott variants. The instance method
 * sendHttpRequest returns null instead of a status code. Every path disconnects its connection in
 * a finally block.
 */
package com.huawei.iptvmw.epg.interepg.util;

import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.util.CommonUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;

public class SendHttpUtil
{

    /**
     * Sends action with the Authorization header and a JSON content type. For every method but
     * DELETE the body is param when non-empty, otherwise json when non-empty, otherwise nothing; a
     * null json with an empty param ends in the catch and returns "". The result is the body on
     * 200, the status code as text otherwise.
     */
    public static String sendPost(String url, String action,String head, String param, JSONObject json)
    {
        String result = "";
        PrintWriter out = null;
        HttpURLConnection httpConn = null;
        try
        {
            URL httpurl = new URL(url);
            httpConn = (HttpURLConnection) httpurl.openConnection();
            httpConn.setDoOutput(true);
            httpConn.setDoInput(true);
            // setRequestMethod accepts only standard HTTP method names; an unknown action throws
            // ProtocolException, which the catch turns into "".
            httpConn.setRequestMethod(action);
            httpConn.setRequestProperty("Authorization", head);
            httpConn.setRequestProperty("content-type", "application/json");
            // DELETE skips getOutputStream, so no body is sent.
            if (!action.equals("DELETE"))
            {
                out = new PrintWriter(httpConn.getOutputStream());
                if (StringUtils.isNotEmpty(param))
                {
                    out.print(param);
                }
                else if (!json.isEmpty())
                {
                    out.print(json.toString());
                }
                out.flush();
            }   
            // resonseCode
            if (Integer.parseInt("200") == httpConn.getResponseCode())
            {
                InputStream inStream = httpConn.getInputStream();
                InputStreamReader inreader = new InputStreamReader(inStream, "UTF-8");
                BufferedReader breader = new BufferedReader(inreader);
                String tmpstr = null;
                StringBuilder parmstr = new StringBuilder();
                while ((tmpstr = breader.readLine()) != null)
                {
                    parmstr.append(tmpstr);
                }
                 result = parmstr.toString();
                 // If readLine throws, these closes are skipped and only the finally block runs.
                 CommonUtils.closeQuietly(breader);
                 CommonUtils.closeQuietly(inreader);
            }
            else
            {  
                int returnCode = httpConn.getResponseCode();
                 result = String.valueOf(returnCode);
            }
        }
        catch (Exception e)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug(EPGUtil.getStackTrace(e));
            }
            // The finally block still runs after this return, disconnecting and closing the
            // writer.
            return result;
        }
        finally
        {
            if (httpConn != null)
            {
                httpConn.disconnect();
            }
            CommonUtils.closeQuietly(out);
        }  
        return result;
    }
    /**
     * 开放api临时请求
     * @param url
     * @param action
     * @param head
     * @param param
     * @return
     */
    public static String sendPost(String url, String action, String head, JSONObject param){
        // Has the same request shape as the other sendPost but sets no content-type header and
        // reads no response. The result is only the status code as text, or "" on an exception,
        // and param must be non-null unless action is DELETE.
        String result = "";
        HttpURLConnection httpConn = null;
        PrintWriter out = null;
        try
        {
            URL httpurl = new URL(url);
            httpConn = (HttpURLConnection) httpurl.openConnection();
            httpConn.setDoOutput(true);
            httpConn.setDoInput(true);
            httpConn.setRequestMethod(action);
            httpConn.setRequestProperty("Authorization", head);
            if(!action.equals("DELETE")){
                out = new PrintWriter(httpConn.getOutputStream());
                out.print(param.toString());
                out.flush();
            }
            int returnCode = httpConn.getResponseCode();
            result = String.valueOf(returnCode);
            
        }
        catch (Exception ex)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug(EPGUtil.getStackTrace(ex));
            }
            return result;
        }finally{
            if (httpConn != null)
            {
                httpConn.disconnect();
            }
            CommonUtils.closeQuietly(out);
        }
        return result;
    }
    /**
     * 
     * @param url
     * @param action
     * @param head
     * @param param
     * @return
     */
    public static String getPostResult(String url,String action,String head,JSONObject param){
        // Always writes param as the body and reads the body without checking the status;
        // getInputStream throws for codes of 400 and above, so those end in the catch and return
        // "".
        String result = "";
        HttpURLConnection httpConn = null;
        PrintWriter out = null;
        try
        {
            URL httpurl = new URL(url);
            httpConn = (HttpURLConnection) httpurl.openConnection();
            httpConn.setDoOutput(true);
            httpConn.setDoInput(true);
            httpConn.setRequestMethod(action);
            httpConn.setRequestProperty("Authorization", head);
            out = new PrintWriter(httpConn.getOutputStream());
            out.print(param.toString());
            out.flush();
            InputStream inStream = httpConn.getInputStream();
            InputStreamReader inreader = new InputStreamReader(inStream, "UTF-8");
            BufferedReader breader = new BufferedReader(inreader);
            String tmpstr = null;
            StringBuilder parmstr = new StringBuilder();
            while ((tmpstr = breader.readLine()) != null)
            {
                parmstr.append(tmpstr);
            }
             result = parmstr.toString();
             CommonUtils.closeQuietly(breader);
             CommonUtils.closeQuietly(inreader);
        }
        catch (Exception ex)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug(EPGUtil.getStackTrace(ex));
            }
            return result;
        }finally{
            if (httpConn != null)
            {
                httpConn.disconnect();
            }
            CommonUtils.closeQuietly(out);
        }
        return result;
    }
    /**
     * 临时账号token有效性获取
     * @param url
     * @param head
     * @param param
     * @return
     */
    public static String getResult(String url,String head,JSONObject param)
    {
        // The openApi flow sends the Authorization header and no body, so param is not sent.
        return getResult(url, head, param, "openApi");

    }
    /**
     * 普通账号需要关键字搜索
     * @param url
     * @param head
     * @param nickname
     * @param param
     * @return
     */
    public static String getResult(String url,String head,String nickname,JSONObject param)
    {
        try
        {
            // The URL must already carry a query string, since the keyword is appended with &;
            // URLEncoder turns a space into +, so "a b" becomes keyword=a+b.
            url += "&keyword="+URLEncoder.encode(nickname,"utf-8");
        }
        catch (UnsupportedEncodingException e)
        {
            // Only an unsupported charset name reaches here; "400" is returned in the slot where a
            // status code would be.
            return "400";
        }
        return getResult(url, head, param, "openApi");
        
    }
    /****
     * OTT请求，以Itv-userToken头发送POST
     * 
     * @param url
     * @param head
     * @param param
     * @return
     */
    public static String getOTTResult(String url,String head,JSONObject param)
    {
        return getResult(url, head, param, "ott");
    }
    /**
     * 登录验证方式
     * @param url
     * @param head
     * @param param
     * @return
     */
    public static String getAuResult(String url,String head,String param)
    {
        // Sends param as the body with the Authorization header and no explicit method; the result
        // is only the status code as text, or "" when an exception is caught. The writer is closed
        // before the status is read, so the whole body is written first.
        String result = "";
        HttpURLConnection httpConn = null;
        try
        {
            URL httpurl = new URL(url);
            httpConn = (HttpURLConnection) httpurl.openConnection();
            httpConn.setDoOutput(true);
            httpConn.setDoInput(true);
            httpConn.setRequestProperty("Authorization", head);
            PrintWriter out = new PrintWriter(httpConn.getOutputStream());
            out.print(param);
            out.flush();
            out.close();
            int returnCode = httpConn.getResponseCode();
            result = String.valueOf(returnCode);
        }
        catch (Exception ex)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug(EPGUtil.getStackTrace(ex));
            }
        }
        finally
        {
            if (httpConn != null)
            {
                httpConn.disconnect();
            }
        }

        return result;
    }
    /**
     * A flow of "ott" sends POST with the token in the Itv-userToken header and param as the body;
     * any other flow sends it as Authorization and leaves the method at its default, GET, without a
     * body.
     */
    public static String getResult(String url,String head,JSONObject param,String flow){
        String result = "";
        HttpURLConnection httpConn = null;
        try
        {
            URL httpurl = new URL(url);
            httpConn = (HttpURLConnection) httpurl.openConnection();
            httpConn.setDoOutput(true);
            httpConn.setDoInput(true);
            if ("ott".equals(flow)) {
                httpConn.setRequestMethod("POST");
                httpConn.setRequestProperty("Itv-userToken", head);
                PrintWriter out = new PrintWriter(httpConn.getOutputStream());
                out.print(param);
                out.flush();
                out.close();
            }else{
                httpConn.setRequestProperty("Authorization", head);
            }
            // Non-200 codes are returned as their text, for example "401" or "500"; only a 200
            // reaches the body read.
            if (401 == httpConn.getResponseCode()){
                return result = String.valueOf(401);
            }
            if (Integer.parseInt("200") != httpConn.getResponseCode())
            {  
                return result = String.valueOf(httpConn.getResponseCode());
            }
            InputStream inStream = httpConn.getInputStream();
            InputStreamReader inreader = new InputStreamReader(inStream, "UTF-8");
            BufferedReader breader = new BufferedReader(inreader);
            String tmpstr = null;
            StringBuilder parmstr = new StringBuilder();
            // Lines are joined without separators, so a two-line body "a" and "b" yields "ab".
            while (null != (tmpstr = breader.readLine()))
            {
                parmstr.append(tmpstr);
            }
             result = parmstr.toString();
             CommonUtils.closeQuietly(breader);
             CommonUtils.closeQuietly(inreader);
        }
        catch (Exception ex)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug(EPGUtil.getStackTrace(ex));
            }
            return result;
        }finally{
            if (httpConn != null)
            {
                httpConn.disconnect();
            }
        }
        return result;
    }
    
    /**
     * http请求
     * @param requestUrl
     * @return
     */
    public String sendHttpRequest(String requestUrl)
    {
        // Plain GET with a connect timeout of TimeUnit.SECONDS.toMillis(10) = 10000 ms and no
        // Authorization header. On 200 it returns the body with each line trimmed and blank lines
        // dropped; otherwise it logs at error level and returns null.
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("begin sendHttpRequest, requestUrl:" + requestUrl);
        }
        
        // Stays null for any non-200 status or exception, unlike the static helpers, which return
        // a code or "".
        String  resultStr = null;
        HttpURLConnection openConnection = null;
        BufferedReader reader = null;
        try
        {
            URL url = new URL(requestUrl);
            openConnection = (HttpURLConnection)url.openConnection();
            openConnection.setRequestMethod("GET");

            //连接10秒超时
            openConnection.setConnectTimeout((int)TimeUnit.SECONDS.toMillis(10));
            // connect opens the connection here, so a connect timeout surfaces from this call
            // rather than from getResponseCode.
            openConnection.connect();
            int responseCode = openConnection.getResponseCode();
            if (HttpURLConnection.HTTP_OK == responseCode)
            {
                // 得到输入流
                StringBuilder buffer = new StringBuilder();
                String str = null;
                reader = new BufferedReader(new InputStreamReader(
                        openConnection.getInputStream(), "UTF-8"));
                // Example: lines "  {a", "" and " b} " become "{ab}".
                while ((str = reader.readLine()) != null)
                {
                    if (StringUtils.isNotBlank(str))
                    {
                        buffer.append(str.trim());
                    }
                }
                resultStr = buffer.toString();
            }
            else
            {
                EPGSysLogger.error(-1,
                        "sendHttpRequest error, responseCode["
                                + responseCode + "]");
            }
        }
        catch (Exception e)
        {
            EPGSysLogger.error(-1,
                    "sendHttpRequest error,"
                            + "Exception:" + EPGUtil.getStackTrace(e));
        }finally{
            // closeSilent runs on every path, including after a failed connect.
            closeSilent(reader,openConnection);
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("end sendHttpRequest, resultStr:" + resultStr);
        }
        return resultStr;
    }
    
    
    /**
     * 关闭函数
     * @param reader BufferedReader
     * @param openConnection HttpURLConnection
     */
    private void closeSilent(BufferedReader reader, HttpURLConnection openConnection)
    {
        //关闭reader
        if (null != reader)
        {

            // A close failure is logged and swallowed so that the connection below is still
            // disconnected.
            try
            {
                reader.close();
            }
            catch (IOException e)
            {
                EPGSysLogger.error(-1, EPGUtil.getStackTrace(e));
            }
        }
        
        //关闭Connection
        if (null != openConnection)
        {
            // Throwable is caught so that an error from disconnect cannot escape the finally block
            // in sendHttpRequest.
            try
            {
                openConnection.disconnect();
            }
            catch (Throwable e)
            {
                EPGSysLogger.error(-1,"Disconnect error, URL["+openConnection.getURL()+"],"
                   + EPGUtil.getStackTrace(e));
            }
        }
    }
}
