/*
 * Sends an ad placement request to the ad decision server and parses its reply.
 * getPlacementResponse() opens a connection to the URL held in the EPG parameters and writes the
 * request marshalled to XML with Castor. It then buffers the reply in memory without blank lines
 * and unmarshals it into a PlacementResponse. Any exception is logged and becomes a null result,
 * and the streams and connection are closed in the finally block.
 */
package com.huawei.iptvmw.epg.bean.ad;

import com.huawei.iptvmw.adc.bean.adm.PlacementRequest;
import com.huawei.iptvmw.adc.bean.adm.PlacementResponse;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;

public class ADMClient
{
    public PlacementResponse getPlacementResponse(PlacementRequest request)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func:[getPlacementResponse]");
        }
        PlacementResponse response = null;
        HttpURLConnection httpConn = null;
        OutputStream os = null;
        InputStream is = null;
        try
        {
            httpConn = (HttpURLConnection) getHttpURLConnection();
            // Both timeouts are 5000 ms, so a slow server ends in an exception and a null result
            // rather than an unbounded wait.
            httpConn.setConnectTimeout(5000);
            httpConn.setReadTimeout(5000);
            
            // The body must be written before getInputStream(), which sends the request and waits
            // for the reply; asking an HttpURLConnection for its output stream makes it use POST.
            os = httpConn.getOutputStream();
            byte[] bArr = convertRequestToXml(request);
            os.write(bArr);
            os.flush();
            is = httpConn.getInputStream();
            InputStream copyIn = copy(is);
            
            response = convertXmlToResponse(copyIn);
            
        }
        catch (MarshalException e)
        {
            EPGSysLogger.error(e.getMessage());
            // Returning from a catch block still runs the finally block, so resources are released
            // on failure as well.
            return null;
        }
        catch (ValidationException e)
        {
            EPGSysLogger.error(e.getMessage());
            return null;
        }
        catch (Exception e)
        {
            EPGSysLogger.error(e.getMessage());
            return null;
        }
        finally
        {
            try
            {
                if (null != is)
                {
                    is.close();
                }
                if (null != os)
                {
                    os.close();
                }
                if (null != httpConn)
                {
                    httpConn.disconnect();
                }
            }
            catch (IOException e)
            {
                EPGSysLogger.error(e.getMessage());
            }
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func:[getPlacementResponse]");
        }
        return response;
    }
    
    private URLConnection getHttpURLConnection() throws IOException
    {
        String advertisementAddr = CommonUtil.getDataSource().getEpgParam().getAdPublicStrategyUrl();
        URL url = new URL(advertisementAddr);
        URLConnection urlConn = url.openConnection();
        urlConn.setDoInput(true);
        // Output must be enabled, or getOutputStream() throws.
        urlConn.setDoOutput(true);
        urlConn.setUseCaches(false);
        urlConn.setDefaultUseCaches(false);
        
        urlConn.setRequestProperty("Content-type", "text/xml");
        
        return urlConn;
        
    }
    
    private byte[] convertRequestToXml(PlacementRequest request) throws MarshalException, ValidationException
    {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        
        // No charset is given, so the XML bytes use the platform default encoding.
        OutputStreamWriter writer = new OutputStreamWriter(outputStream);
        
        request.marshal(writer);
        
        return outputStream.toByteArray();
    }
    
    public PlacementResponse convertXmlToResponse(InputStream is) throws MarshalException, ValidationException
    {
        
        InputStreamReader reader = new InputStreamReader(is);
        return (PlacementResponse) PlacementResponse.unmarshal(reader);
    }
    
    /**
     * Drops empty lines and ends each kept line with EPGConstants.LINE_SEPARATOR. The text is
     * decoded and re-encoded with the platform default charset, and the whole reply is held in
     * memory.
     */
    private static InputStream copy(InputStream inputStream) throws IOException
    {
        BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder sb = new StringBuilder();
        for (String str = null; (str = in.readLine()) != null; )
        {
            if (!"".equals(str))
            {
                sb.append(str).append(EPGConstants.LINE_SEPARATOR);
            }
        }
        return new ByteArrayInputStream(sb.toString().getBytes());
    }
    
}
