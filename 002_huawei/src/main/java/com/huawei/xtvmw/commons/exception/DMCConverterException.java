package com.huawei.xtvmw.commons.exception;

/**
 * Data of the central repository could not be turned into an entity.
 */
public class DMCConverterException extends RuntimeException
{
    private static final long serialVersionUID = 6497797094735373571L;

    public DMCConverterException(String message)
    {
        super(message);
    }

    public DMCConverterException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
