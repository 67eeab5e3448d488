package com.huawei.xtvmw.flowcontrol;

/**
 * Supplies a value measured elsewhere, such as the number of online users.
 */
public interface DataFetcher<T>
{
    T getData();
}
