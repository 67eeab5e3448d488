/*
 * Accepts a bookmark XML document posted to the servlet and merges its entries into the bookmark
 * lists of users who are currently online. doGet and doPost both hand off to process(request,
 * response). That method builds a SAX parser with external entities switched off, parses the
 * request body through ProcessBookmarkHandler, and passes the resulting map of user id to bookmark
 * list to process(Map). The client gets back one plain-text line: "OK" after the merge, or an
 * error line when parser setup or parsing fails.
 */
package com.huawei.iptvmw.epg.servlet;

import com.huawei.iptvmw.epg.adapter.iptv3a.ProcessBookmarkHandler;
import com.huawei.iptvmw.epg.bean.func.OnlineUserRecord;
import com.huawei.iptvmw.epg.bean.func.OnlineUsersManager;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.epg.util.UserBookmarkUtil;
import com.huawei.iptvmw.facade.bean.info.BookmarkItem;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

/**
 * 书签处理
 */

public class ProcessBookMarkServlet extends HttpServlet {
	/**
	 * 销毁方法
	 */
	public void destroy() {		
		super.destroy();
	}

	/**
	 * doget方法
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		process(request, response);
	}

	/**                                                                                                                                                   
	 * dopost方法                                                                                                                                               
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		process(request, response);
	}
	/**    
	 * SAX方式XML解析
	 * @param request
	 * @param response
	 */
	private void process(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		SAXParser parser = null;
		// The writer is fetched before any parsing so that every failure branch below can report
		// its one-line error on the same response and return early.
		PrintWriter writer = response.getWriter();
		try {
			// 禁止解析外部实体
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// If either feature cannot be set, the SAXException branch answers the client without
			// parsing, so the request body is never read.
			parser = factory.newSAXParser();
		} catch (ParserConfigurationException e1) {
			if (EPGSysLogger.isWarn()) {
				EPGSysLogger.warn(-1, "Parser configuration exception occurs,"
						+ ("e1=" + EPGUtil.getStackTrace(e1)));
			}
			writer.println("Parser configuration exception occurs");
			writer.flush();
			return;
		} catch (SAXException e1) {
			if (EPGSysLogger.isWarn()) {
				EPGSysLogger.warn(-1, "SAXException occurs,"
						+ ("e1=" + EPGUtil.getStackTrace(e1)));
			}
			writer.println("SAXException occurs");
			writer.flush();
			return;
		}
		ProcessBookmarkHandler handler = new ProcessBookmarkHandler();
		try {
			// An IOException while reading the body is not caught here; it leaves through the
			// throws clause and no "OK" is written.
			parser.parse(request.getInputStream(), handler);
		} catch (SAXException e) {
			if (EPGSysLogger.isWarn()) {
				EPGSysLogger.warn(-1,
						"SAXException occurs,"
								+ ("e1=" + EPGUtil.getStackTrace(e)));
			}
			writer.println("SAXException occurs");
			writer.flush();
			return;
		}
		Map<String, List<BookmarkItem>> bookmarkMap = handler.getBookMarkMap();
		// The merge runs before "OK" is written, and users who are offline or skipped still lead
		// to "OK", so the reply only means that the XML parsed.
		process(bookmarkMap);
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Parse result:" + bookmarkMap);
		}
		writer.println("OK");
		writer.flush();
	}

	/**
	 * 初始化方法
	 */
	public void init() throws ServletException {
	}

    /**
     * 处理逻辑
     *
     * @param bookMarkMap
     *            Map &lt; userid, List &lt;bookmarkitem&gt; &gt;
     */
    private void process (Map<String, List<BookmarkItem>> bookMarkMap)
    {
        // A null or empty map means the document held no bookmarks, so no profile is touched.
        if ( (null == bookMarkMap) || bookMarkMap.isEmpty() )
        {
            return;
        }

        Iterator iter = bookMarkMap.entrySet().iterator();

        @SuppressWarnings("unused")
		String userId = "";
        List<BookmarkItem> bookMarkList = null;
        OnlineUserRecord userRecord;
        List<BookmarkItem> userList = null;
        UserProfile profile = null;

        Map.Entry entry = null;
        while ( (null != iter) && iter.hasNext() )
        {
            entry = (Map.Entry)iter.next();
            userId = (String)entry.getKey();
            bookMarkList = (List<BookmarkItem>)entry.getValue();

            userRecord = OnlineUsersManager.getInstance().getUserRecord(userId);
            // Bookmarks for users with no online record are dropped, since there is no session to
            // build a profile from; an empty incoming list is skipped as well.
            if ( (null == userRecord) || (null == bookMarkList || bookMarkList.isEmpty()) )
            {
                continue;
            }

            profile = new UserProfile(userRecord.getSession());

            // For any flag value other than 1 the incoming items for this user are discarded and
            // only getBookmark is called.
            if (1 != profile.getBookmarkFlag() )
            {
                // 暂不处理,get操作会把用户书签缺省初始化
                profile.getBookmark(); // 本地没有用户书签的处理
                continue;
            }

            userList = profile.getBookmark();

            // Null and empty existing lists both start from a fresh list, so the de-duplication
            // call only runs when there is something to compare against.
            if ( (null == userList) || (userList.isEmpty()) )
            {
                userList = new ArrayList<BookmarkItem>();
            }
            else
            {
                // 1,删除userList以及bookMarkList重复内容
                UserBookmarkUtil.delBookmarkListByContentid(bookMarkList, userList);
            }
            // 2,将bookMarkList加入userList
            for (BookmarkItem item : bookMarkList) {
                userList.add(item);
            }
            // 3,重写会用户IUserProfile
            profile.setBookmark(userList);

        }
    }
}
