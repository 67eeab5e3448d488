package com.huawei.iptvmw.util;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 通用返回类SingleReturn. <br/>
 * 
 */
public class SingleReturn implements Serializable
{

    /**
     * SingleReturn构造函数默认实现
     */
    public SingleReturn()
    {
        super();
    }

    /**
     * SingleReturn构造函数
     * @param bResult boolean 表示执行成功与否
     * @param nCode int 表示返回或处理结果
     */
    public SingleReturn(boolean bResult, int nCode)
    {
        super();
        _successOrFail = bResult;
        _retCode = nCode;
    }

    /**
     * 带附加信息的SingleReturn构造函数
     * @param bResult boolean 表示执行成功与否
     * @param nCode int 表示返回或处理结果
     * @param strMessage String:属性Message的值
     */
    public SingleReturn(boolean bResult, int nCode, String strMessage)
    {
        super();
        _successOrFail = bResult;
        _retCode = nCode;
        _message = strMessage;
    }

    /**
     * 带返回结果的SingleReturn构造函数
     * @param bResult boolean 表示执行成功与否
     * @param nCode int 表示返回或处理结果
     * @param listResultSet ArrayList: 属性ResultSet的值
     */
    public SingleReturn(boolean bResult, int nCode, ArrayList listResultSet)
    {
        super();
        _successOrFail = bResult;
        _retCode = nCode;

        // Copies into a fresh list so later changes to the caller's list do not alter this result.
        // A null list leaves the result set null rather than empty.
        if(null != listResultSet)
        {
        	_resultSet = new ArrayList();
        	_resultSet.addAll(listResultSet);
        }

	}

    /**
     * 带附加信息和返回结果的SingleReturn构造函数
     * @param bResult boolean 表示执行成功与否
     * @param nCode int 表示返回或处理结果
     * @param strMessage String:属性Message的值
     * @param listResultSet ArrayList: 属性ResultSet的值
     */
    public SingleReturn(boolean bResult, int nCode, String strMessage,
                        ArrayList listResultSet)
    {
        super();
        _successOrFail = bResult;
        _retCode = nCode;
        _message = strMessage;

        // Same copy rule as the three-argument list constructor: a fresh copy, or null when no
        // list is given.
        if(null != listResultSet)
        {
        	_resultSet = new ArrayList();
        	_resultSet.addAll(listResultSet);
        }

    }

    /**
     * 获得属性successOrFail的值
     * @return boolean ：属性successOrFail的值
     */
    public final boolean isSuccessOrFail()
    {
        return _successOrFail;
    }

    /**
     * 获得属性retCode的值
     * @return int ：属性retCode的值
     */
    public final int getRetCode()
    {
        return _retCode;
    }

    /**
     * 获得属性message的值
     * @return String ：属性message的值
     */
    public final String getMessage()
    {
        return _message;
    }

    /**
     * 获得属性ResultSet的值
     * @return ArrayList ：属性ResultSet的值
     */
    public final ArrayList getResultSet()
    {
        // Returns the held list itself, so changes made through it show in this object.
        return _resultSet;
    }

    /**
     * 设置属性successOrFail 的值
     * @param bResult boolean : 设置 属性successOrFail的值
     */
    public final void setSuccessOrFail(boolean bResult)
    {
        _successOrFail = bResult;
    }

    /**
     * 设置属性retCode 的值
     * @param n int : 设置  属性retCode的值
     */
    public final void setRetCode(int n)
    {
        _retCode = n;
    }

    /**
     * 设置属性ResultSet 的值
     * @param listResultSet ArrayList : 设置属性ResultSet 的值
     */
    public final void setResultSet(ArrayList listResultSet)
    {
        // Stores the given list without copying, unlike the constructors, and accepts null.
        _resultSet = listResultSet;
    }

    /**
     * 设置属性message 的值
     * @param strMessage String : 设置属性message 的值
     */
    public final void setMessage(String strMessage)
    {
        _message = strMessage;
    }

    /**
     * toString方法主要用于输出反馈的信息
     * @return String ：反馈信息
     */
    public String toString()
    {
        StringBuffer retBuf = new StringBuffer("This operation result is ");

        // Only a successful result reports the result set. A failed one always prints the message,
        // showing "null" when none is set.
        if (isSuccessOrFail())
        {
            retBuf.append("successful! ");
            // The code is printed in hexadecimal, so the default -1 appears as "ffffffff" and 16
            // as "10".
            retBuf.append("RetCode:" + Integer.toHexString(getRetCode()));

            // On success, a null or whitespace-only message is left out.
            if ((null != _message)
                && (!"".equals(_message.trim())))
            {
                retBuf.append("; Message:" + _message);
            }

            if (getResultSet() != null)
            {
                retBuf.append(";ResultSet Size:" + getResultSet().size());
            }
            else
            {
                retBuf.append(";ResultSet:null");
            }
        }
        else
        {
            retBuf.append("unsuccessful! RetCode:"
                          + Integer.toHexString(getRetCode()) + "; message:"
                          + _message);
        }

        return retBuf.toString();
    }

    /**
     * 主函数main打印返回结果的信息
     * @param args String[] : 输入参数
     */
    public static void main(String[] args)
    {
        // Prints "This operation result is successful! RetCode:ffffffff;
        // Message:a;ResultSet:null", since the code keeps its default of -1.
        SingleReturn ret = new SingleReturn();
        ret.setSuccessOrFail(true);
        ret.setMessage("a");
        System.out.println(ret);
    }

    private boolean   _successOrFail = false;

    /**
     * Until set, the code is -1 and there is no message or result set.
     */
    private int	      _retCode = -1;

    private String    _message = null;

    private ArrayList _resultSet = null;
    private int		  rowsNum = 0;
    private int		  fetchNum = -1;
    private int       startPos=1;

	/**
	 * @return the fetchNum
	 */
	public int getFetchNum() {
		return fetchNum;
	}

	/**
	 * @param fetchNum the fetchNum to set
	 */
	public void setFetchNum(int fetchNum) {
		this.fetchNum = fetchNum;
	}

	/**
	 * @return the rowsNum
	 */
	public int getRowsNum() {
		return rowsNum;
	}

	/**
	 * @param rowsNum the rowsNum to set
	 */
	public void setRowsNum(int rowsNum) {
		this.rowsNum = rowsNum;
	}

	/**
	 * @return the startPos
	 */
	public int getStartPos() {
		return startPos;
	}

	/**
	 * @param startPos the startPos to set
	 */
	public void setStartPos(int startPos) {
		this.startPos = startPos;
	}

    /**
     * True both when no result set is held and when it holds no entries.
     */
    public final boolean isEmptyResult()
    {
        return _resultSet == null || _resultSet.isEmpty();
    }

}
