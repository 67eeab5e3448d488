package com.huawei.iptvmw.dbengine;

/**
 * A database system failure: no data source, no connection, or a failed close. Unchecked, so it
 * passes through methods that do not declare it.
 */
public class DAOSystemException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public DAOSystemException()
    {
        super();
    }

    public DAOSystemException(String msg)
    {
        super(msg);
    }

    public DAOSystemException(String msg, Throwable cause)
    {
        super(msg, cause);
    }

    public DAOSystemException(Throwable cause)
    {
        super(cause);
    }
}
