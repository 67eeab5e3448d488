package com.huawei.iptvmw.dbengine;

/**
 * This exception is thrown when a requested object was not found.
 *
 */
public class DAONotFoundException extends DAOSystemException
{
    /**
     * 默认构造函数
     */
    public DAONotFoundException() {
    }
    
    /**
     * @param msg
     */
    public DAONotFoundException(String msg) {
        // A subclass of DAOSystemException, so handlers for DAOSystemException also receive it.
        super(msg);
    }
    
    /**
     * @param message
     * @param cause
     */
    public DAONotFoundException(String message, Throwable cause) {
        // The message and the cause are passed on to the superclass unchanged.
        super(message, cause);
    }

    /**
     * @param cause
     */
    public DAONotFoundException(Throwable cause) {
        super(cause);
    }

    
}
