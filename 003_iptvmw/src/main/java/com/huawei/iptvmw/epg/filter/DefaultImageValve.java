/*
 * Tomcat valve that lets the rest of the pipeline handle the request first. When an image request
 * ends in 404, it replaces the error with a fixed default GIF sent with status 200.
 */
package com.huawei.iptvmw.epg.filter;

import com.huawei.xtvmw.commons.util.CommonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.servlet.ServletException;

import org.apache.catalina.connector.Request;
import org.apache.catalina.connector.Response;
import org.apache.catalina.valves.ValveBase;

/**
 * 不存在的图片处理
 */
public class DefaultImageValve extends ValveBase {

    /**
     * Resolved once per valve from the appserver.home system property as
     * appserver.home/../webapps/EPG/jsp/images/title_img.gif; if the file is missing,
     * FileInputStream throws during invoke.
     */
    private File defaultImg = new File(System.getProperty("appserver.home") + System.getProperty("file.separator")
            + ".." + System.getProperty("file.separator") + "webapps" + System.getProperty("file.separator") + "EPG"
            + System.getProperty("file.separator") + "jsp" + System.getProperty("file.separator") + "images"
            + System.getProperty("file.separator") + "title_img.gif");

    /**
     * 请求的图片不存在（404）时返回默认图片
     * 
     * @param request org.apache.catalina.connector.Request
     * @param response org.apache.catalina.connector.Response
     * @throws IOException
     * @throws ServletException
     * @see org.apache.catalina.Valve#invoke(org.apache.catalina.connector.Request,
     * org.apache.catalina.connector.Response)
     */
    @Override
    public void invoke(Request request, Response response) throws IOException, ServletException {
        getNext().invoke(request, response);
        String uri = request.getRequestURI();
        // Only the exact suffixes jpeg, JPEG, jpg, gif and GIF are checked. The status is known
        // only after the downstream invoke, so this check has to come after it.
        if ((uri.endsWith("jpeg") || uri.endsWith("JPEG") || uri.endsWith("jpg") || uri.endsWith("gif") || uri
                .endsWith("GIF")) && response.getStatus() == 404) {
            FileInputStream fs = null;
            try {
                // the 404 came with sendError, which suspends the response and leaves an error to report
                response.resetError();
                response.setSuspended(false);
                response.setStatus(200);
                response.setContentType("image/gif");
                fs = new FileInputStream(defaultImg);
                int bb = -1;
                // Copies one byte per read call; the content type is image/gif whatever extension
                // was requested.
                while ((bb = fs.read()) != -1) {
                    response.getOutputStream().write(bb);
                }
                response.getOutputStream().flush();
            } finally {
                CommonUtils.closeQuietly(fs);
            }

        }
    }

}
