package com.huawei.iptvmw.epg.biz;

/**
 * Business Interface
 * 
 * @param <T> result type
 * @param <K> parameter type
 */
public interface BusinessCommand<T, K>
{
    /**
     * Command Interface for Business Logic
     * 
     * @return T
     */
    public T execute( K param );

    /**
     * Command Interface for param validation
     * 
     * @param param parameter to validate
     * @return true if the command can be executed with the parameter
     */
    public boolean canExceute( K param );
}
