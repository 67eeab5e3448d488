package com.huawei.iptvmw.epg.filter;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.core.io.DefaultResourceLoader;
import org.springframework.core.io.Resource;
import org.springframework.util.StreamUtils;
import org.springframework.util.StringUtils;

/**
 * 将properties文件中配置的头信息追加到请求上，再以本地HTTP请求重新转发，并把响应写回
 */
public class HeaderAppendFilter implements Filter {

    /**
     * 请求头中的标志，用来区分已追加过头信息的转发请求，避免重复转发
     */
    private static final String APPEND = "_APPEND";

    /**
     * Header names and values read from the properties file. Each refresh clears this map and then
     * refills it. A request arriving in between may find it empty and go straight down the chain.
     */
    private ConcurrentHashMap propertyMap = new ConcurrentHashMap();

    /**
     * 存放头信息的properties文件路径
     */
    private String propPath;

    /**
     * 更新频率，单位：秒
     */
    private long interval = 10;

    /**
     * Monitor for the timed wait in sleepSomeTime. Nothing in this class notifies it, so each wait
     * lasts the full interval unless the thread is interrupted.
     */
    private final Object lockObj = new Object();

    /**
     * 是否替换头信息中的name相同的属性, true-是，false-否，默认为true
     */
    private boolean isOverride = true;

    /**
     * The thread that re-reads the properties file; destroy interrupts it, which ends its loop.
     */
    private Thread refreshThread;

    public void destroy() {
        refreshThread.interrupt();
    }

    public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain filterChain)
            throws IOException, ServletException {

        HttpServletRequest request = (HttpServletRequest) servletRequest;
        HttpServletResponse response = (HttpServletResponse) servletResponse;

        // Requests carrying the _APPEND header are the loopback copies this filter sent itself.
        // Passing them on stops them from being forwarded again without end.
        if (null == propertyMap || propertyMap.isEmpty() || null != request.getHeader(APPEND)) {
            filterChain.doFilter(servletRequest, servletResponse);
            return;
        }

        // The copy goes to this same server's local address and port with the same URI; the URL
        // below puts an IPv6 address in brackets.
        StringBuilder sb = new StringBuilder(request.getRequestURI());

        // Each parameter keeps only the first value from getParameter and is re-encoded as UTF-8,
        // e.g. a=1 and b="x y" become "a=1&b=x+y". Form parameters, read from a POST body too,
        // travel in the query string.
        Enumeration enums = request.getParameterNames();
        List<String> paramsList = new ArrayList<String>();

        while (enums.hasMoreElements()) {
            Object key = enums.nextElement();
            String name = String.valueOf(key);
            String value = String.valueOf(request.getParameter(name));
            paramsList.add(URLEncoder.encode(name, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8"));
        }

        // The "?" is always added, so a request without parameters yields a URL ending in "?".
        sb.append("?").append(StringUtils.collectionToDelimitedString(paramsList, "&"));

        URL url = new URL("http", request.getLocalAddr(), request.getLocalPort(), sb.toString());

        HttpURLConnection openConnection = null;
        InputStream inputStream = null;

        try {

            openConnection = (HttpURLConnection) url.openConnection();
            // Only the connect timeout is set; reading the response uses the connection's default
            // read timeout.
            openConnection.setConnectTimeout((int) (TimeUnit.SECONDS.toMillis(10)));
            openConnection.addRequestProperty(APPEND, APPEND);
            // A redirect goes back to the client with its Location instead of being followed here.
            openConnection.setInstanceFollowRedirects(false);

            // The original request's headers go on the copy first (the connection leaves out those it
            // sets itself, such as Host and Content-Length), so overriding replaces a request header
            // that has a configured name.
            for (String headerName : Collections.list(request.getHeaderNames())) {
                for (String headerValue : Collections.list(request.getHeaders(headerName))) {
                    openConnection.addRequestProperty(headerName, headerValue);
                }
            }

            for (Object propNameObj : propertyMap.keySet()) {

                // 如果头信息中的属性名相同，是否进行替换
                if (isOverride) {
                    openConnection.setRequestProperty(String.valueOf(propNameObj), String.valueOf(propertyMap
                            .get(propNameObj)));
                    continue;
                }

                /**
                 * 不替换时追加同名属性
                 */
                openConnection.addRequestProperty(String.valueOf(propNameObj), String.valueOf(propertyMap
                        .get(propNameObj)));
            }

            // The copy keeps the method; a POST or PUT sends on its body, which is empty once the
            // parameters above have read a form body.
            openConnection.setRequestMethod(request.getMethod());
            if ("POST".equals(request.getMethod()) || "PUT".equals(request.getMethod())) {
                openConnection.setDoOutput(true);
                StreamUtils.copy(request.getInputStream(), openConnection.getOutputStream());
            }

            openConnection.connect();

            int responseCode = openConnection.getResponseCode();

            // 转发响应码
            response.setStatus(responseCode);

            // 转发响应头: all after the status line (field 0), but those of the local connection
            // itself, which this server sets for its own connection and the bytes it writes.
            for (int i = 1; null != openConnection.getHeaderFieldKey(i); i++) {
                String headerName = openConnection.getHeaderFieldKey(i);
                if (!"Transfer-Encoding".equalsIgnoreCase(headerName) && !"Connection".equalsIgnoreCase(headerName)
                        && !"Keep-Alive".equalsIgnoreCase(headerName)) {
                    response.addHeader(headerName, openConnection.getHeaderField(i));
                }
            }

            // The body of an error status (400 and above) is in the error stream, null if it has none.
            inputStream = responseCode < HttpURLConnection.HTTP_BAD_REQUEST ? openConnection.getInputStream()
                    : openConnection.getErrorStream();
            if (null != inputStream) {

                // 转发内容: the bytes as received, so the body keeps its charset and its line breaks
                StreamUtils.copy(inputStream, response.getOutputStream());
            }

        } finally {

            if (null != inputStream) {
                inputStream.close();
            }

            if (null != openConnection) {
                openConnection.disconnect();
            }
        }
    }

    /**
     * An absent or non-numeric refreshInterval leaves interval at 10 seconds. isOverride is true
     * only when the parameter equals "true" ignoring case; if absent it becomes false despite the
     * field default.
     */
    public void init(FilterConfig filterConfig) throws ServletException {

        /**
         * 存放<HttpHeader>信息的properties文件
         */
        propPath = filterConfig.getInitParameter("header.properties");

        /**
         * 更新频率，单位：秒
         */
        String initParameter = filterConfig.getInitParameter("refreshInterval");
        try {
            interval = Long.parseLong(initParameter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        isOverride = "true".equalsIgnoreCase(filterConfig.getInitParameter("isOverride"));

        // This refresh thread loops until destroy interrupts it.
        refreshThread = new Thread() {

            @Override
            public void run() {

                while (!isInterrupted()) {

                    try {

                        // The refresh runs before the first sleep, so headers load right after
                        // start. A failure still sleeps, so a failing refresh is retried once per
                        // interval rather than in a tight loop.
                        refreshProperties();
                        sleepSomeTime();

                    } catch (Exception e) {

                        e.printStackTrace();
                        sleepSomeTime();
                    }
                }
            }
        };
        refreshThread.start();
    }

    /**
     * Waits interval seconds, e.g. 10 gives 10000 ms. An interval of 0 becomes wait(0), which
     * blocks until notified. A negative interval makes wait throw IllegalArgumentException.
     */
    private void sleepSomeTime() {

        synchronized (lockObj) {

            boolean flag = true;

            try {

                while (flag) {
                    flag = false;
                    lockObj.wait(TimeUnit.SECONDS.toMillis(interval));
                }

            } catch (InterruptedException e) {

                // destroy interrupted the wait: keep the flag so that the refresh loop ends
                Thread.currentThread().interrupt();
            }
        }
    }

    private void refreshProperties() {

        DefaultResourceLoader defaultResourceLoader = new DefaultResourceLoader();
        // DefaultResourceLoader accepts "classpath:" prefixes, URLs or plain paths. A null path
        // makes getResource throw, which the refresh thread catches and logs.
        Resource resource = defaultResourceLoader.getResource(propPath);
        Properties properties = new Properties();
        InputStream inputStream = null;

        try {

            // The map is cleared before the file is opened. If loading fails, it stays empty and
            // every request passes through unchanged until a later refresh succeeds.
            propertyMap.clear();
            inputStream = resource.getInputStream();
            properties.load(inputStream);

            for (Map.Entry<Object, Object> entry : properties.entrySet()) {
                propertyMap.put(entry.getKey(), entry.getValue());
            }

        } catch (IOException e) {

            e.printStackTrace();

        } finally {

            try {

                if (null != inputStream) {
                    inputStream.close();
                }

            } catch (IOException e) {

                e.printStackTrace();
            }
        }
    }
}
