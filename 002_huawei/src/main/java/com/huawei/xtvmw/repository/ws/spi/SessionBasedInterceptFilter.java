/*
 * Caches whole page bodies per key, so repeated GETs of configured pages within the expiry are
 * served from memory. The configuration file is read in init through Digester, whose rules call
 * setExpireSeconds, addUrl and addSessionAttribute on this filter, so those lists are filled
 * before requests arrive. For each request doFilter asks doIntercept for a key. On a missing or
 * stale entry it runs the chain into a CapturingResponse, keeps the captured bytes only for a 200
 * answer, and then writes the captured body to the real response itself. The snapshots map is
 * shared by concurrent request threads.
 */
package com.huawei.xtvmw.repository.ws.spi;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;
import javax.servlet.http.HttpSession;

import org.apache.commons.digester.Digester;

/**
 * A page snapshot cache: a GET of a configured page is answered from the snapshot taken for the
 * same key, as long as the snapshot is younger than the expiry; otherwise the page is made and a
 * successful answer is kept. The key is what doIntercept gives: the page with its query and the
 * configured session attributes; null (no session, or a page not configured) means the request is
 * not cached.
 * <p>
 * The init-param "config" names the configuration file (in ${appserver.home}/config unless
 * absolute), read with Digester:
 * </p>
 *
 * <pre>
 * &lt;snapshot&gt;
 *   &lt;expire&gt;60&lt;/expire&gt;                       seconds a snapshot is used
 *   &lt;url&gt;/jsp/index\.jsp&lt;/url&gt;                a page (regular expression on the path in the context)
 *   &lt;session-attribute&gt;LANG&lt;/session-attribute&gt;  a session attribute of the key
 * &lt;/snapshot&gt;
 * </pre>
 */
public class SessionBasedInterceptFilter implements Filter
{
    /** the root of the configuration, the prefix of the Digester patterns */
    protected String perfix = "snapshot";

    /**
     * Patterns tried against the path within the context; one full match makes a page cacheable,
     * and while the list is empty no page is cached.
     */
    private final List<Pattern> urls = new ArrayList<Pattern>();

    /**
     * Session attribute names whose values go into the key, so sessions with different values get
     * different snapshots of the same page.
     */
    private final List<String> sessionAttributes = new ArrayList<String>();

    /**
     * Maps a key from doIntercept to its last successful capture; concurrent requests read and
     * write it without further locking.
     */
    private final Map<String, Snapshot> snapshots = new ConcurrentHashMap<String, Snapshot>();

    /**
     * Default of 60 seconds, used when the configuration has no expire element.
     */
    private long expireMillis = 60000L;

    public void init(FilterConfig config) throws ServletException
    {
        // Without this init-param no rules are read, so urls stays empty, doIntercept returns null
        // for every request and the filter only passes requests on.
        String name = config.getInitParameter("config");
        if (null == name)
        {
            return;
        }
        File file = new File(name);
        // A relative name such as snapshot.xml resolves to appserver.home/config/snapshot.xml, or
        // to ./config/snapshot.xml when the property is unset.
        if (!file.isAbsolute())
        {
            String home = System.getProperty("appserver.home");
            file = new File(new File(null == home ? "." : home.trim(), "config"), name);
        }
        Digester digester = new Digester();
        digester.setValidating(false);
        // The filter is the root of the Digester stack, so the call-method rules invoke its own
        // setters.
        digester.push(this);
        addRuleInstances(digester);
        try
        {
            digester.parse(file);
        }
        catch (Exception e)
        {
            // An unreadable or malformed file makes filter initialisation fail.
            throw new ServletException("cannot read the snapshot configuration " + file, e);
        }
    }

    /**
     * Adds the rules of the configuration; subclasses add their own elements under perfix.
     */
    public void addRuleInstances(Digester digester)
    {
        // A parameter count of 0 passes the element's body text, converted to Long here, as the
        // only argument.
        digester.addCallMethod(perfix + "/expire", "setExpireSeconds", 0, new Class<?>[] {Long.class});
        digester.addCallMethod(perfix + "/url", "addUrl", 0);
        digester.addCallMethod(perfix + "/session-attribute", "addSessionAttribute", 0);
    }

    public void setExpireSeconds(Long seconds)
    {
        // For example an expire of 60 gives 60000 ms.
        this.expireMillis = seconds * 1000L;
    }

    public void addUrl(String url)
    {
        urls.add(Pattern.compile(url.trim()));
    }

    public void addSessionAttribute(String attribute)
    {
        sessionAttributes.add(attribute.trim());
    }

    /**
     * @return the snapshot key of the request, or null when it is not cached
     */
    protected String doIntercept(HttpServletRequest request)
    {
        // getSession(false) creates no session, so requests without one are never cached.
        HttpSession session = request.getSession(false);
        if (null == session || !"GET".equals(request.getMethod()))
        {
            return null;
        }
        // For URI /app/jsp/index.jsp with context /app this gives /jsp/index.jsp, which the
        // pattern /jsp/index\.jsp matches.
        String path = request.getRequestURI().substring(request.getContextPath().length());
        boolean configured = false;
        for (Pattern url : urls)
        {
            if (url.matcher(path).matches())
            {
                configured = true;
                break;
            }
        }
        if (!configured)
        {
            return null;
        }
        StringBuilder key = new StringBuilder();
        for (String attribute : sessionAttributes)
        {
            // Each attribute adds name:value^ and an unset attribute appears as null; with LANG
            // set to en and query id=3 the key becomes LANG:en^/jsp/index.jsp?id=3.
            key.append(attribute).append(':').append(session.getAttribute(attribute)).append('^');
        }
        key.append(path);
        if (null != request.getQueryString())
        {
            // The query string is part of the key, so the same page with other parameters is
            // cached separately.
            key.append('?').append(request.getQueryString());
        }
        return key.toString();
    }

    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException,
        ServletException
    {
        // Non-HTTP requests bypass the cache.
        if (!(request instanceof HttpServletRequest))
        {
            chain.doFilter(request, response);
            return;
        }
        String key = doIntercept((HttpServletRequest) request);
        if (null == key)
        {
            chain.doFilter(request, response);
            return;
        }
        Snapshot snapshot = snapshots.get(key);
        long now = System.currentTimeMillis();
        // A snapshot is reused while now minus takenAt is at most expireMillis: with 60000, one
        // taken at t is still served at t+60000 and remade at t+60001.
        if (null == snapshot || now - snapshot.takenAt > expireMillis)
        {
            // Each miss also sweeps out expired entries of every key, so snapshots of keys no
            // longer requested leave the map.
            for (Iterator<Snapshot> it = snapshots.values().iterator(); it.hasNext();)
            {
                if (now - it.next().takenAt > expireMillis)
                {
                    it.remove();
                }
            }
            // The chain writes into the capture, not to the client; the bytes reach the client
            // only through the write at the end of this method.
            CapturingResponse capture = new CapturingResponse((HttpServletResponse) response);
            chain.doFilter(request, capture);
            // The snapshot is stamped with the time read before the chain ran, so a slow page ages
            // from the start of its request.
            snapshot = capture.toSnapshot(now);
            // Only a 200 is kept; an error or redirect is still answered from this capture but
            // also removes any older snapshot of the key.
            if (HttpServletResponse.SC_OK == capture.status)
            {
                snapshots.put(key, snapshot);
            }
            else
            {
                snapshots.remove(key);
            }
        }
        // Only content type and length are set from the snapshot; other headers the page set are
        // not stored.
        if (null != snapshot.contentType)
        {
            response.setContentType(snapshot.contentType);
        }
        response.setContentLength(snapshot.body.length);
        response.getOutputStream().write(snapshot.body);
    }

    public void destroy()
    {
        snapshots.clear();
    }

    /**
     * A captured answer, shared by every hit on its key until it expires.
     */
    private static final class Snapshot
    {
        private final String contentType;

        private final byte[] body;

        private final long takenAt;

        Snapshot(String contentType, byte[] body, long takenAt)
        {
            this.contentType = contentType;
            this.body = body;
            this.takenAt = takenAt;
        }
    }

    /**
     * Keeps the body of the answer instead of sending it.
     */
    private static final class CapturingResponse extends HttpServletResponseWrapper
    {
        private final ByteArrayOutputStream body = new ByteArrayOutputStream();

        /**
         * Starts at 200 because a page that never sets a status is answered with 200.
         */
        private int status = SC_OK;

        private PrintWriter writer;

        private ServletOutputStream stream;

        CapturingResponse(HttpServletResponse response)
        {
            super(response);
        }

        /**
         * Status changes are recorded for the caching decision in doFilter and still passed on to
         * the real response.
         */
        @Override
        public void setStatus(int status)
        {
            this.status = status;
            super.setStatus(status);
        }

        @Override
        public void sendError(int status) throws IOException
        {
            this.status = status;
            super.sendError(status);
        }

        @Override
        public void sendError(int status, String message) throws IOException
        {
            this.status = status;
            super.sendError(status, message);
        }

        /**
         * A redirect counts as 302, so it is never cached.
         */
        @Override
        public void sendRedirect(String location) throws IOException
        {
            this.status = SC_FOUND;
            super.sendRedirect(location);
        }

        @Override
        public ServletOutputStream getOutputStream()
        {
            // The stream is made once, so every call returns an output that writes into the same
            // buffer.
            if (null == stream)
            {
                stream = new ServletOutputStream()
                {
                    @Override
                    public void write(int b)
                    {
                        body.write(b);
                    }

                    @Override
                    public boolean isReady()
                    {
                        return true;
                    }

                    @Override
                    public void setWriteListener(WriteListener listener)
                    {
                        // Only blocking writes are supported by this buffer.
                        throw new UnsupportedOperationException("no asynchronous output");
                    }
                };
            }
            return stream;
        }

        @Override
        public PrintWriter getWriter() throws IOException
        {
            if (null == writer)
            {
                // Text is encoded with the response encoding in effect when the writer is first
                // requested.
                writer = new PrintWriter(new OutputStreamWriter(body, getCharacterEncoding()));
            }
            return writer;
        }

        @Override
        public void flushBuffer()
        {
            // Only the writer needs flushing; bytes from the output stream go straight into the
            // buffer.
            if (null != writer)
            {
                writer.flush();
            }
        }

        Snapshot toSnapshot(long now)
        {
            // Flushing first moves text still held in the PrintWriter into body; without it output
            // written through getWriter could be missing from the snapshot.
            flushBuffer();
            return new Snapshot(getContentType(), body.toByteArray(), now);
        }
    }
}
