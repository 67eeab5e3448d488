package com.huawei.iptvmw.util;

public interface PagesBeanFormOptimize
{
    public String getActionName();

    public void setActionName(String actionName);
    /**
     * 
     * <p>
     * Description:isReQuery(). <br>
     * When do data of a page of new query, then set the <code>true</code> , else 
     * set <code>false</code>。
     * </p>
     *
     * <p>
     * return 
     * <ul>
     * <li><code>true</code> 表示重新查询</li>
     * <li><code>false</code> 表示处于分页或返回中</li> 
     * </ul>
     * </p>
     */
    public boolean isReQuery();
    
    public void setIsReQuery(boolean isReQuery);
    
    public int getLeftPages();

    public void setLeftPages(int leftPages);

    public int getRightPages();

    public void setRightPages(int rightPages);

    public int getPageRows();

    public int getRows();

    public int getCurrentPage();

    public int getPages();

    public String getJumpPage();

    public int getOffset();
    
    public String getJspPageName();
    public boolean isOptimize();

    public void setPageRows(int pageRows);

    public void setRows(int rows);

    public void setCurrentPage(int currentPage);

    public void setPages(int pages);

    public void setJumpPage(String jumpPage);

    public void setOffset(int offset);

    public void setJspPageName(String jspPageName);

    public Object getResult();

    public void setResult(Object pagesList);

    public void reset();
    
    public void setPageFormKey(String pageFormKey);
    public void setIsOptimize(boolean isoptimize);

  
}
