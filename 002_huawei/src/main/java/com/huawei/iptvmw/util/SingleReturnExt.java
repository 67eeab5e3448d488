package com.huawei.iptvmw.util;

/**
 * 扩展通用返回类SingleReturnExt.
 * 
 * 
 */
public class SingleReturnExt extends SingleReturn 
{
	private static final long serialVersionUID = 6076290722174032064L;
	/**
	 * These fields hide those of the same name in SingleReturn. The accessors below override the
	 * parent's and use only these, so the parent's copies keep their defaults.
	 */
	private int   rowsNum = 0;
	private int   fetchNum = -1;
    private int   startPos=1;

	/**
	 * @return the fetchNum
	 */
	public int getFetchNum() 
	{
		return fetchNum;
	}
	
	/**
	 * @param fetchNum the fetchNum to set
	 */
	public void setFetchNum(int fetchNum) 
	{
		this.fetchNum = fetchNum;
	}
	
	/**
	 * @return the rowsNum
	 */
	public int getRowsNum() 
	{
		return rowsNum;
	}
	
	/**
	 * @param rowsNum the rowsNum to set
	 */
	public void setRowsNum(int rowsNum) 
	{
		this.rowsNum = rowsNum;
	}
	
	/**
	 * @return the startPos
	 */
	public int getStartPos()
	{
		return startPos;
	}
	
	/**
	 * @param startPos the startPos to set
	 */
	public void setStartPos(int startPos) 
	{
		this.startPos = startPos;
	}
}
