/*
 * Computes the paging window for list pages that fetch rows in blocks of several pages at once. An
 * action first calls setPaginationParm, which puts a page form into the session under pageFormKey
 * or resets the stored one. It then writes into the filter the 1-based start row and row count of
 * a block that begins left_pages pages before the current page. After the query, setForm stores
 * the fetched rows under forwardName, derives the total page count, clamps the current page, and
 * records how many fetched pages lie left and right of it and the row offset where the current
 * page begins.
 */
package com.huawei.iptvmw.util;

import com.huawei.iptvmw.dbengine.FilterTDO;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public abstract class MultiPagesHelperOptimize
{

    /**
     * Session attribute name that both methods read and write the page form under.
     */
    protected String pageFormKey = "pagesBeanForm";

    /**
     * Pages fetched per block; 21 equals 2*10+1 for the default left_pages, and setLeft_pages
     * keeps that relation.
     */
    protected int usable_pages = 21;

    protected int left_pages = 10;

    public MultiPagesHelperOptimize()
    {
    
    }

    public  int getUsable_pages()
    {
        return usable_pages;
     
    }

    public int getLeft_pages()
    {
        return left_pages;
       
    }
    public  void setLeft_pages(int left_pages)
    {
        // Negative values are ignored and both fields stay unchanged; 5, for example, gives a
        // block of 11 pages.
        if (left_pages >= 0)
        {
            this.left_pages = left_pages;
           usable_pages = 2*left_pages+1;
        }
       
    }
    /**
     * Needs a page form already in the session under pageFormKey and a nonzero page size, since
     * both divisions below use it; the only return value is 0.
     */
    public  int setForm(HttpServletRequest request, Collection sessionList,
        SingleReturnExt slrs_ext, String forwardName)
    {
        HttpSession session = request.getSession();
        session.removeAttribute(forwardName);
        session.setAttribute(forwardName, sessionList);
        String actionName = request.getRequestURI();
        String sepstr = "/";
        // Keeps the last path segment with its leading slash, so "/app/list.do" becomes
        // "/list.do".
        int index = actionName.lastIndexOf(sepstr.charAt(0));
        actionName = actionName.substring(index);
        PagesBeanFormOptimize pagesBeanForm =
            (PagesBeanFormOptimize) session.getAttribute(pageFormKey);
        int allRows = slrs_ext.getRowsNum();
        int pageRows = pagesBeanForm.getPageRows();
        // Ceiling division: 45 rows at 10 per page give 4 full pages plus a partial one, so 5.
        int pages = allRows / pageRows;
        if (allRows % pageRows != 0)
        {
            pages++;
        }
        // With no rows the current page and jump page become 0; otherwise page 0 becomes 1 and a
        // page past the last is clamped to the last.
        if (pages == 0)
        {
            pagesBeanForm.setCurrentPage(0);
            pagesBeanForm.setJumpPage("0");
        }
        if (pages > 0 && pagesBeanForm.getCurrentPage() == 0)
        {
            pagesBeanForm.setCurrentPage(1);
        }
        if (pagesBeanForm.getCurrentPage() > pages)
        {
            pagesBeanForm.setCurrentPage(pages);
        }
        pagesBeanForm.setPageRows(pageRows);
        pagesBeanForm.setPages(pages);
        pagesBeanForm.setRows(allRows);
        // Pages actually present in the fetched block, by the same ceiling division over the list
        // size.
        int fechNum = sessionList.size();
        int usablePages = fechNum / pageRows;
        if (fechNum % pageRows != 0)
        {
            usablePages++;
        }
        // The block starts at page (startPos-1)/pageRows+1, so this counts fetched pages before
        // the current one: current page 15 at 10 rows with startPos 41 gives 15-1-4 = 10.
        int leftPages = 
            pagesBeanForm.getCurrentPage() - 1
                - ((slrs_ext.getStartPos() - 1) / pageRows);
        pagesBeanForm.setLeftPages(leftPages);
        // With 21 pages fetched and 10 to the left of the current page, 10 remain to its right.
        pagesBeanForm.setRightPages(usablePages - 1 - leftPages);
        int offset;
        // Row index in the fetched list where the current page begins, e.g. 10*10 = 100; with no
        // rows the left count is negative and the offset is floored at 0.
        offset = pagesBeanForm.getLeftPages() * pageRows;
        if (offset < 0)
        {
            offset = 0;
        }
        pagesBeanForm.setOffset(offset);
        pagesBeanForm.setJspPageName(forwardName);
        pagesBeanForm.setActionName(actionName);
        pagesBeanForm.setPageFormKey(pageFormKey);
        // With the flag cleared, the next setPaginationParm resets the form unless the request
        // carries back=true or the flag is set again.
        pagesBeanForm.setIsReQuery(false);
        session.setAttribute(pageFormKey, pagesBeanForm);
        // Also stored under the literal key, which differs from the line above only when
        // pageFormKey has been changed.
        session.setAttribute("pagesBeanForm", pagesBeanForm);
        return 0;
    }

  

    /**
     * 供Action使用，设置page查询必须的参数
     * 
     * @param request
     * @param filter
     * @param form
     */
    public void setPaginationParm(HttpServletRequest request,
        FilterTDO filter, PagesBeanFormOptimize form)
    {
        HttpSession session = request.getSession();
        request.removeAttribute("ISOPTIMIZE");
        PagesBeanFormOptimize pagesBeanForm = (PagesBeanFormOptimize) session
            .getAttribute(pageFormKey);
        // The first call in a session adopts the caller's form. Later calls keep the stored form,
        // resetting it and taking the caller's page size unless it is flagged as a re-query or the
        // request has back=true.
        if (null == pagesBeanForm)
        {
            // 第一次初始化当前分页表单
            form.setIsOptimize(true);
            session.setAttribute(pageFormKey, form);
            pagesBeanForm = form;
        }
        else
        {
            String back = request.getParameter("back");
            
            if (null == back)
            {
                back = "";
            }
            // 非重新查询且非返回时重置分页表单
            if (!pagesBeanForm.isReQuery()
                && !"true".equals(back))
            {
                pagesBeanForm.reset();
                pagesBeanForm.setPageRows(form.getPageRows());
            }
            pagesBeanForm.setIsOptimize(true);
        }

        int startPos = 1;
        // Pages up to left_pages start the block at row 1; beyond that, page 15 with 10 rows and
        // left_pages 10 gives 1+(15-1-10)*10 = 41.
        if (pagesBeanForm.getCurrentPage() > left_pages)
        {
            startPos += (pagesBeanForm.getCurrentPage() - 1 - left_pages)
                * pagesBeanForm.getPageRows();
        }

        // Covers usable_pages pages, e.g. 21*10 = 210 rows, so the block in the example above
        // spans pages 5 to 25.
        int fetchNum = usable_pages * pagesBeanForm.getPageRows(); 
        filter.setStartPos(startPos);
        filter.setFetchNum(fetchNum);
        filter.setPageRows(pagesBeanForm.getPageRows());
        filter.setOptimize(true);

    }
}
