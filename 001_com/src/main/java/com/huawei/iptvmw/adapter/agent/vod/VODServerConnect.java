/*
 * Sends a request to a VOD server through java.net.URLConnection and returns the whole response
 * body as the message of an OperateResult with code 0. get only reads, while post writes the
 * content first; both hand the input stream to receiveMessage, which reads every line and then
 * calls closeServer to close the streams held in instance fields. Failures become results with
 * code -1 and fixed text, with the exception text logged; an IOException in get also sends a fault
 * alarm through AlarmMsgHandler. Calls on one instance overwrite the same stream fields.
 */
package com.huawei.iptvmw.adapter.agent.vod;

import com.huawei.iptvmw.adapter.service.bean.OperateResult;
import com.huawei.iptvmw.adapter.utility.AlarmMsgHandler;
import com.huawei.iptvmw.logger.AdpSysLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Handle connection with a VOD server.
 * 
 */
public class VODServerConnect
{
    /**
     * Set by get or post and closed by closeServer after receiveMessage has read it.
     */
    private InputStream in;

    /**
     * Assigned only in post; closeServer tests it against null to decide whether to close it too.
     */
    private OutputStream out;

    /**
     * Recreated by each receiveMessage call and closed in closeServer.
     */
    private InputStreamReader responseReader;

    private BufferedReader responseBufferReader;

    /**
     * Get message from a server.
     * 
     * @param urlString String
     * @return OperateResult
     */
    public OperateResult get(String urlString)
    {
        OperateResult ret = null;

        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("Enter Func:[VODServerConnect.get].");
        }

        try
        {
            // A string with no known protocol makes the URL constructor throw
            // MalformedURLException, which is turned into a -1 result below.
            URL url = new URL(urlString);
            URLConnection urlConn = url.openConnection();

            // These settings must precede the connect that getInputStream performs; setting them
            // on an already connected URLConnection throws IllegalStateException, caught below.
            urlConn.setDoInput(true);
            urlConn.setDoOutput(true);
            urlConn.setUseCaches(false);
            urlConn.setDefaultUseCaches(false);
            urlConn.setRequestProperty("Content-type", "text/xml");
            in = urlConn.getInputStream();

            ret = receiveMessage(in);
        }
        catch (MalformedURLException e)
        {
            AdpSysLogger.warn("Unknown protocal in URL! " + e.getMessage());
            ret = new OperateResult(-1, "Unknown protocal in URL! ");
        }
        catch (IOException e)
        {
            // Only get raises the fault alarm for an IOException; post just logs and returns -1.
            AdpSysLogger.warn("Open URL connection error! " + e.getMessage());
            // alarm message to UOA
            AlarmMsgHandler.sendFaultAlarm2UOA();

            ret = new OperateResult(-1, "Open URL connection error! ");
        }
        catch (IllegalStateException e)
        {
            AdpSysLogger.warn("State can not be set while URL connection set! " + e.getMessage());
            ret = new OperateResult(-1, "State can not be set while URL connection set! ");
        }
        catch (NullPointerException e)
        {
            AdpSysLogger.warn("Null request property set! " + e.getMessage());
            ret = new OperateResult(-1, "Null request property set! ");
        }

        return ret;
    }

    /**
     * Post a message to a server.
     * 
     * @param urlString String
     * @param content String
     * @return OperateResult
     */
    public OperateResult post(String urlString, String content)
    {
        OperateResult ret = null;

        try
        {
            URL url = new URL(urlString);
            URLConnection urlConn = url.openConnection();

            urlConn.setDoInput(true);
            urlConn.setDoOutput(true);
            urlConn.setUseCaches(false);
            urlConn.setDefaultUseCaches(false);
            urlConn.setRequestProperty("Content-type", "text/xml");

            out = urlConn.getOutputStream();

            // getBytes uses the platform default charset; a null content throws
            // NullPointerException here and ends in the "Null request property set!" result.
            byte[] bArr = content.getBytes();
            out.write(bArr);
            out.flush();

            // If reading the response fails, out is closed before rethrowing so the outer
            // IOException handler reports it; in is left unassigned in that case.
            try
            {
                in = urlConn.getInputStream();
            }
            catch (IOException e)
            {
                out.close();
                throw e;
            }

            ret = receiveMessage(in);

        }
        catch (MalformedURLException e)
        {
            AdpSysLogger.warn("Unknown protocal in URL! " + e.getMessage());
            ret = new OperateResult(-1, "Unknown protocal in URL! ");
        }
        catch (IOException e)
        {
            AdpSysLogger.warn("Open URL connection error! " + e.getMessage());

            ret = new OperateResult(-1, "Open URL connection error! ");
        }
        catch (IllegalStateException e)
        {
            AdpSysLogger.warn("State can not be set while URL connection set! " + e.getMessage());
            ret = new OperateResult(-1, "State can not be set while URL connection set! ");
        }
        catch (NullPointerException e)
        {
            AdpSysLogger.warn("Null request property set! " + e.getMessage());
            ret = new OperateResult(-1, "Null request property set! ");
        }

        return ret;
    }

    /**
     * Read the response, and put its content into an OperateResult object.
     * 
     * @param receiver InputStream
     * @return OperateResult
     * @throws IOException ioException
     */
    private OperateResult receiveMessage(InputStream receiver) throws IOException
    {
        // The reader wrappers are kept in fields so closeServer can close them along with the raw
        // streams.
        responseReader = new InputStreamReader(receiver);
        responseBufferReader = new BufferedReader(responseReader);

        StringBuffer sBuf = new StringBuffer();

        String message;

        try
        {
            message = responseBufferReader.readLine();
        }
        catch (IOException e)
        {
            closeServer();
            throw e;
        }

        // A response with no lines at all counts as a failure with code -1, even though the
        // connection itself succeeded.
        if (null == message)
        {
            closeServer();
            OperateResult ret = new OperateResult(-1, "Null input read!");
            return ret;
        }

        AdpSysLogger.debug("first message :" + message);
        // readLine strips line terminators, so each line gets "\n" back; a body "a\r\nb" becomes
        // "a\nb\n".
        sBuf.append(message + "\n");

        try
        {
            message = responseBufferReader.readLine();
            while (null != message)
            {
                sBuf.append(message + "\n");
                message = responseBufferReader.readLine();
            }
        }
        catch (IOException e)
        {
            closeServer();
            throw e;
        }

        // Streams are closed only after the whole body is read; each IOException path above also
        // closes them before rethrowing.
        closeServer();

        AdpSysLogger.debug("message content:" + sBuf.toString());

        int returnCode = 0;
        OperateResult ret = new OperateResult(returnCode, sBuf.toString());

        return ret;
    }

    private void closeServer()
    {
        // Branches on whether post opened an output stream. Inside each try, the first close that
        // throws skips the remaining closes, and the exception is only logged, never passed to the
        // caller.
        if (out == null)
        {
            try
            {
                in.close();
                responseReader.close();
                responseBufferReader.close();
            }
            catch (IOException e)
            {
                AdpSysLogger.warn(e.getMessage());
            }
        }
        else
        {
            try
            {
                in.close();
                out.close();
                responseReader.close();
                responseBufferReader.close();
            }
            catch (IOException e)
            {
                AdpSysLogger.warn(e.getMessage());
            }
        }
    }
}
