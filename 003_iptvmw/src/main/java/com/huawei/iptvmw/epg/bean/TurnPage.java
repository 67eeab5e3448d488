/*
 * Keeps a per-session back-navigation history of EPG page URLs. The history is an ArrayList stored
 * in the HTTP session under TURNLIST, and its first entry is Category.jsp. A TurnPage is built per
 * request from the servlet request. addUrl() records the current page, and revisiting a page cuts
 * the list back to the earlier entry. go(), getLast() and getUrlByIndex() read entries and fall
 * back to Category.jsp. getTurnList() creates the list lazily, so every method works on the same
 * session-held list, and savcCurrFoucs() and getPreFoucs() carry list-focus positions in a
 * PREFOUCS query parameter.
 */
package com.huawei.iptvmw.epg.bean;

import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.facade.bean.info.User;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.util.StringUtils;

/**
 * 翻页处理
 *
 */
public final class TurnPage
{
    private static final String TURNLIST = "TURNLIST";
    
    private static final String FIRSTPAGE = "Category.jsp";
    
    private HttpSession session = null;
    
    /**
     * Path segment that addUrl() cuts the request URI after. It keeps this default unless the
     * constructor finds a user for the session's card id; then it takes the TemplateName session
     * attribute, which may be null.
     */
    private String template = "NOtEXISTS";
    
    private HttpServletRequest request;
    
    private TurnPage()
    {
        
    }
    
    public static void main(String[] args)
    {
        String requestUri = "/EPG/jsp/default/en/aa/bb/tt.jsp";
        // The regex drops everything through /EPG/jsp/ and the next two segments, plus one more
        // segment only if that segment is a single character; for this URI it leaves
        // "aa/bb/tt.jsp".
        String pageName1 = requestUri.replaceAll(".*/EPG/jsp/.*?/.*?/(./)?", "");
        
        String pageName2 = requestUri.substring(requestUri.lastIndexOf("/") + 1);
        // Same cut as addUrl() with "default" as the template: it keeps the text after the segment
        // that follows the template, which here is also "aa/bb/tt.jsp".
        int tmpIndex = requestUri.indexOf("default");
        if (tmpIndex >= 0)
        {
            int aidx = requestUri.indexOf('/', tmpIndex + 1);
            if (aidx > 0)
            {
                int bidex = requestUri.indexOf('/', aidx + 1);
                if (bidex > 0)
                {
                    
                    pageName2 = requestUri.substring(bidex + 1);
                }
            }
        }
        System.out.println(pageName1);
        System.out.println(pageName2);
        
        requestUri = "/EPG/jsp/serviceTest/tt.jsp";
        // With only one segment after /EPG/jsp/ the regex finds no match, so the whole URI is
        // printed, while the lastIndexOf cut gives "tt.jsp".
        pageName1 = requestUri.replaceAll(".*/EPG/jsp/.*?/.*?/(./)?", "");
        pageName2 = requestUri.substring(requestUri.lastIndexOf("/") + 1);
        
        System.out.println(pageName1);
        System.out.println(pageName2);
        
    }
    
    public TurnPage(HttpServletRequest req)
    {
        request = req;
        // getSession(true) creates a session when none exists, so the other methods can read the
        // session field without a null check.
        session = req.getSession(true);
        String uid = (String) session.getAttribute("USERID");
        String icid = (String) session.getAttribute("AUTHICCARD");
        
        if (icid != null)
        {
            // The user is looked up in the data source by the session's card id; only when that
            // user is found is its id set from the session and the template read.
            User user = (User) CommonUtil.getDataSource().getItem(icid, User.class);
            if (user != null)
            {
                user.setUserId(uid);
                template = (String) session.getAttribute("TemplateName");
            }
        }
        
    }
    
    /**
     * 翻页操作
     * @param step 步长, 负值后退，正值前进
     * @return 对应的Url路径
     */
    public String go(int step)
    {
        String rtnUrl = FIRSTPAGE;
        ArrayList turnList = this.getTurnList();
        // Counts back from the last entry: with 4 entries, step 0 gives index 3 (the current page)
        // and step -1 gives index 2. Index 0, out-of-range results and blank entries return
        // Category.jsp, which is also what getNewTurnList() stores at index 0.
        int inx = turnList.size() - 1 + step;
        
        if (inx > 0 && inx < turnList.size())
        {
            String aString = (String) turnList.get(inx);
            if (aString != null && aString.length() > 0)
            {
                rtnUrl = aString;
            }
        }
        return rtnUrl;
    }
    
    /**
     * 根据索引获取对应的Url路径
     * @param inx 要获取的index值
     * @return 对应的Url路径
     */
    public String getUrlByIndex(int inx)
    {
        String rtnUrl = FIRSTPAGE;
        ArrayList turnList = this.getTurnList();
        
        // Only the upper bound is checked, so callers must pass a non-negative index; a missing or
        // empty entry gives Category.jsp.
        if (inx < turnList.size())
        {
            String aString = (String) turnList.get(inx);
            if (aString != null && aString.length() > 0)
            {
                rtnUrl = aString;
            }
        }
        return rtnUrl;
    }
    
    /**
     * 获取最后一条纪录
     * @return 获取的Url路径
     */
    public String getLast()
    {
        String rtnUrl = FIRSTPAGE;
        ArrayList turnList = this.getTurnList();
        
        if (null != turnList && !turnList.isEmpty())
        {
            // Reads without removing; an empty list or a blank last entry gives Category.jsp.
            String aString = (String) turnList.get(turnList.size() - 1);
            if (aString != null && aString.length() > 0)
            {
                rtnUrl = aString;
            }
        }
        return rtnUrl;
    }
    
    /**
     * 添加一条列表信息
     */
    public void addUrl()
    {
        String requestURI = request.getRequestURI();
        String pageName = requestURI;
        int tmpIndex = -1;
        // Without a template the whole URI is kept as the page name.
        if (StringUtils.hasText(template))
        {
            tmpIndex = requestURI.indexOf(template);
        }
        if (tmpIndex >= 0)
        {
            // Skips the template segment and the one after it: with template "default",
            // "/EPG/jsp/default/en/aa/tt.jsp" becomes "aa/tt.jsp".
            int aidx = requestURI.indexOf('/', tmpIndex + 1);
            if (aidx > 0)
            {
                int bidex = requestURI.indexOf('/', aidx + 1);
                if (bidex > 0)
                {
                    
                    pageName = requestURI.substring(bidex + 1);
                }
            }
        }
        // add queryString
        String url = pageName + "?" + request.getQueryString();
        try
        {
            // With no query string the servlet API returns null, so the entry ends in "?null". The
            // string is rebuilt by reading its ISO-8859-1 bytes as UTF-8; if that throws, the url
            // as first built is stored.
            url = new String(url.getBytes("ISO-8859-1"), "UTF-8");
        }
        catch (Exception e)
        {
            EPGSysLogger.error(e.getMessage());
        }
        this.addUrl(url);
    }
    
    /**
     * 添加一条新纪录
     * @param url 新的URL
     */
    public void addUrl(String url)
    {
        ArrayList turnList = this.getTurnList();
        // A URL already in the list is not added again; instead the list is cut back so that entry
        // is last. For example, [Category.jsp, a, b, c] plus "b" gives [Category.jsp, a, b].
        if (turnList.contains(url))
        {
            this.removeUrl(url);
        }
        else
        {
            turnList.add(url);
        }
    }
    
    /**
     * 移除翻页的URL
     * @param url 指定的URL
     */
    public void removeUrl(String url)
    {
        ArrayList turnList = this.getTurnList();
        int inx = turnList.indexOf(url);
        // An entry at index 0 fails inx > 0, so revisiting Category.jsp leaves the list unchanged.
        if (inx > 0)
        {
            // Removes from the end downward so the indices still to be visited stay valid while
            // deleting.
            for (int i = turnList.size() - 1; i > inx; i--)
            {
                turnList.remove(i);
            }
        }
    }
    
    /**
     * 删除最后一个纪录
     */
    public void removeLast()
    {
        ArrayList turnList = this.getTurnList();
        int listSize = turnList.size();
        // The first entry is never removed, so the list always keeps at least one entry.
        if (listSize > 1)
        {
            turnList.remove(listSize - 1);
        }
    }
    
    /**
     * 获取记录纪录集合
     * @return 纪录集合
     */
    public ArrayList getTurnList()
    {
        // Any non-ArrayList value under TURNLIST, including no value at all, leads to a fresh list
        // being stored.
        ArrayList rtnList = null;
        // 从属性总获取翻页列表
        Object objTemp = session.getAttribute(TURNLIST);
        // 判断翻页列表是否存在
        if (objTemp instanceof ArrayList)
        {
            // 存在则获取为回退列表信息
            rtnList = (ArrayList) objTemp;
        }
        else
        {
            // 如果翻页列表不存在则生成新的列表
            rtnList = getNewTurnList();
        }
        return rtnList;
    }
    
    /**
     * 产生新的翻页列表
     * @return 产生新的翻页列表
     */
    public ArrayList getNewTurnList()
    {
        // 从属性总获取翻页列表
        Object objTemp = session.getAttribute(TURNLIST);
        // 判断翻页列表是否存在
        if (objTemp instanceof ArrayList)
        {
            // 存在则删除该列表信息
            ArrayList aList = (ArrayList) objTemp;
            // Clears the old list in place, so any other reference to it also sees it empty before
            // the new list is stored.
            aList.clear();
            aList = null;
        }
        // A new history always starts as [Category.jsp]; 5 is only the initial capacity.
        ArrayList turnList = new ArrayList(5);
        turnList.add(FIRSTPAGE);
        session.setAttribute(TURNLIST, turnList);
        return turnList;
    }
    
    /**
     * 替换列表中某一个Url
     * @param step 步伐
     * @param url 后续的一个Url
     */
    public void replaceUrl(int step, String url)
    {
        ArrayList turnList = this.getTurnList();
        // Uses the same index arithmetic and range as go(). Inserting at inx and then removing inx
        // + 1 overwrites that one entry and leaves the size unchanged.
        int inx = turnList.size() - 1 + step;
        if (inx > 0 && inx < turnList.size())
        {
            turnList.add(inx, url);
            turnList.remove(inx + 1);
        }
    }
    
    /**
     * Rewrites the current (last) history entry so its query carries PREFOUCS=currFoucs, which
     * lets a later return restore the focus; null input does nothing.
     */
    public void savcCurrFoucs(String currFoucs)
    {
        if (currFoucs != null)
        {
            String tmp = getLast();
            // Category.jsp gets "?null" so the appended parameter follows a query mark, matching
            // the entries addUrl() builds when there is no query string.
            if(tmp.equalsIgnoreCase("category.jsp"))
            {
                tmp = tmp+"?null";
            }
            int index = tmp.indexOf("PREFOUCS");
            if (index != -1)
            {
                // Cuts at PREFOUCS, keeping the separator before it and dropping that parameter and
                // any later ones. "a.jsp?x=1&PREFOUCS=2" with focus "5" gives "a.jsp?x=1&PREFOUCS=5".
                tmp = tmp.substring(0, index) + "PREFOUCS=" + currFoucs;
            }
            else
            {
                tmp = tmp + "&PREFOUCS=" + currFoucs;
            }
            
            // The last entry is removed before addUrl(), so the rewritten URL takes its place.
            // With only [Category.jsp], removeLast() does nothing and focus "3" gives
            // [Category.jsp, Category.jsp?null&PREFOUCS=3]. If the rewritten URL is already in the
            // list, addUrl() cuts back to it instead.
            removeLast();
            addUrl(tmp);
            
        }
    }
    
    /**
     * 获取返回时，选中焦点所在列表项
     * 
     * @return String[] 返回的焦点
     */
    public String[] getPreFoucs()
    {
        String[] result = null;
        String url = request.getQueryString();
        
        // Returns null when the raw query string lacks PREFOUCS; otherwise the parameter is split
        // on commas, so "2,5" gives ["2", "5"].
        if (url != null && url.indexOf("PREFOUCS") != -1)
        {
            String preFoucs = request.getParameter("PREFOUCS");
            result = preFoucs.split(",");
        }
        return result;
    }
    
}
