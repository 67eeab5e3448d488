package com.huawei.xtvmw.repository.exception;

/**
 * A repository operation failed.
 */
public class RepositoryException extends Exception
{
    private static final long serialVersionUID = -2469713512186960574L;

    /** the operation was given bad arguments */
    public static final int ERR_ARGUMENT = 1;

    /** the repository is not loaded yet */
    public static final int ERR_NOT_READY = 2;

    /** the central repository could not be read */
    public static final int ERR_CENTER = 3;

    /** a transaction callback failed; nothing of it was applied */
    public static final int ERR_TRANSACTION = 4;

    private final int errCode;

    public RepositoryException(int errCode, String message)
    {
        super(message);
        this.errCode = errCode;
    }

    public RepositoryException(int errCode, String message, Throwable cause)
    {
        super(message, cause);
        this.errCode = errCode;
    }

    public int getErrCode()
    {
        return errCode;
    }
}
