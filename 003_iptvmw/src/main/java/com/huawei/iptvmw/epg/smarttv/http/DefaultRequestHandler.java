/*
 * Serves an Atom feed for one entity named in the request path, after checking that the caller is
 * a logged-in user. handleRequest sets UTF-8, then runs validate, which matches the UserID and
 * UserToken headers against the user's online sessions and stores the matched UserProfile as the
 * USER_PROFILE request attribute and in thread locals. It then runs processRequest, which takes
 * the id from the fourth path segment, loads the entity through the subclass's getEntityInfo and
 * has the injected AbderaBuilder write the feed. The finally block clears the attribute and thread
 * locals on every path. Both setters must be called before the first request.
 */
package com.huawei.iptvmw.epg.smarttv.http;

import com.huawei.iptvmw.epg.bean.func.OnlineUserRecord;
import com.huawei.iptvmw.epg.bean.func.OnlineUsersManager;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.filter.help.ThreadLocal4Filter;
import com.huawei.iptvmw.epg.smarttv.DesktopService;
import com.huawei.iptvmw.epg.smarttv.abdera.AbderaBuilder;
import com.huawei.iptvmw.epg.smarttv.abdera.AbderaUitls;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.abdera.factory.StreamBuilder;
import org.apache.abdera.model.Document;
import org.apache.abdera.model.Feed;
import org.apache.commons.collections.MapUtils;
import org.springframework.util.StringUtils;
import org.springframework.web.HttpRequestHandler;
import org.springframework.web.util.UrlPathHelper;

public abstract class DefaultRequestHandler<T> implements HttpRequestHandler {

    private static final String URL_DELIMITER = "/";

    private static final UrlPathHelper urlPathHelper = new UrlPathHelper();

    private static final String HEADER_USER_ID = "UserID";

    private static final String HEADER_USER_TOKEN = "UserToken";

    private AbderaBuilder<T> abderaBuilder;

    /**
     * Protected so that subclasses can load their entities from it in getEntityInfo.
     */
    protected DesktopService desktopService;

    public void setAbderaBuilder(AbderaBuilder<T> abderaBuilder) {
        this.abderaBuilder = abderaBuilder;
    }

    public void setDesktopService(DesktopService desktopService) {
        this.desktopService = desktopService;
    }

    @Override
    public void handleRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException,
        IOException {
        // Set before anything calls getWriter, since the servlet API applies the encoding only to
        // writers obtained afterwards.
        response.setCharacterEncoding("UTF-8");
        ThreadLocal4Filter threadLocals = new ThreadLocal4Filter();
        try {
            validate(request, threadLocals);
            processRequest(request, response);
        } catch (IllegalAccessError e) {
            // validate signals a rejected user with IllegalAccessError, which becomes a 401
            // carrying its message. Every other exception, including the ServletException from
            // assertNotNull, is wrapped in a new ServletException.
            response.sendError(HttpServletResponse.SC_UNAUTHORIZED, e.getMessage());
        } catch (Exception e) {
            throw new ServletException(e);
        } finally {
            // Runs even when validate failed, so no profile from this request stays on the request
            // or on the worker thread.
            request.removeAttribute("USER_PROFILE");
            threadLocals.afterRemoveThreadLocal();
        }
    }

    protected void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException,
        IOException {
        String reqEntityId = getCid(request);
        T entity = getEntityInfo(reqEntityId);
        assertNotNull(entity, "Cannot get Entity by [" + reqEntityId + "]");

        @SuppressWarnings("unchecked")
        StreamBuilder builder = AbderaUitls.newStreamWriter();
        abderaBuilder.buildAbdera(builder, entity, request);

        @SuppressWarnings("unchecked")
        Document<Feed> doc = builder.getBase();
        // The response is written in compact form. The pretty-printed copy below is rendered only
        // for the debug log, after the client already has its body.
        doc.writeTo(response.getWriter());

        if (EPGSysLogger.isDebug()) {
            StringWriter stringWriter = new StringWriter();
            AbderaUitls.getPrettyWriter().writeTo(doc, stringWriter);
            EPGSysLogger.debug("deskop response=\r\n" + stringWriter);
        }
    }

    /**
     * Subclasses map the path id to their entity; returning null ends the request with a
     * ServletException naming the id.
     */
    protected abstract T getEntityInfo(String entityId);

    protected String getCid(HttpServletRequest request) {
        // The URI still includes the context path, and it is split on slashes with empty tokens
        // dropped, so /a/b/c/42 gives "42". A URI with fewer than four segments throws
        // ArrayIndexOutOfBoundsException, which handleRequest wraps in a ServletException.
        return StringUtils.tokenizeToStringArray(urlPathHelper.getRequestUri(request), URL_DELIMITER)[3];
    }

    /**
     * 校验用户合法性
     * 
     * @param request
     *            HTTP请求
     * @throws IllegalAccessError
     *             在用户非法的情况下抛出异常
     */
    protected void validate(HttpServletRequest request, ThreadLocal4Filter threadLocals) {
        String userId = request.getHeader(HEADER_USER_ID);
        String userToken = request.getHeader(HEADER_USER_TOKEN);
        if (org.apache.commons.lang.StringUtils.isEmpty(userId)
            || org.apache.commons.lang.StringUtils.isEmpty(userToken)) {
            throw new IllegalAccessError("invalid request[UserID or UserToken] is empty.");
        }

        // The online table maps a user id to that user's sessions, keyed by session id.
        Map<String, OnlineUserRecord> usrs = getOnlineUserRecords(userId);
        if (MapUtils.isEmpty(usrs)) {
            throw new IllegalAccessError("invalid request[User not login].");
        }

        boolean isTokenFound = false;
        Iterator<String> sessionIter = usrs.keySet().iterator();
        while (sessionIter.hasNext()) {
            String sessionId = sessionIter.next();
            // Sessions still listed in the table but no longer returned by the manager are skipped
            // rather than rejected.
            HttpSession session = OnlineUsersManager.getInstance().getSession(userId, sessionId);

            if (null == session) {
                continue;
            }

            UserProfile userProfile = new UserProfile(session);
            String token = userProfile.getUserToken();
            // The first session whose stored token equals the header wins, and the loop stops
            // there, so at most one profile is stored.
            if (token.equals(userToken)) {
                isTokenFound = true;

                // 如果存在一个session信息与session匹配就可以
                // 设置当前处理线程的
                request.setAttribute("USER_PROFILE", userProfile);

                // /如果有后续的处理需要UserProfile信息，那么此处需要把UserProfile信息保存到当前线程内部
                threadLocals.beforeSetThreadLocal(request, userProfile);
                break;
            }
        }

        if (!isTokenFound) {
            throw new IllegalAccessError("invalid request[Token not found].");
        }
    }

    /**
     * /获取用户的所有session信息
     */
    @SuppressWarnings("unchecked")
    protected Map<String, OnlineUserRecord> getOnlineUserTable(String userId) {
        // Returns the same result as getOnlineUserRecords; a subclass that overrides one does not
        // change the other.
        return getOnlineUserRecords(userId);
    }

    @SuppressWarnings("unchecked")
    protected Map<String, OnlineUserRecord> getOnlineUserRecords(String userId) {
        Map onlineUserTable = OnlineUsersManager.getInstance().getOnlineUserTable();
        // Unchecked cast of the per-user entry. It is null when the user id has no entry, which
        // validate treats as not logged in.
        Map<String, OnlineUserRecord> usrs = (Map<String, OnlineUserRecord>) onlineUserTable.get(userId);
        return usrs;
    }

    private void assertNotNull(Object obj, String message) throws ServletException {
        if (null == obj) {
            throw new ServletException(message);
        }
    }

}
