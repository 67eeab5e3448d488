/*
 * Contract for an object that reports a type value of T.
 */
package com.huawei.iptvmw.epg.oauth2.util;

public interface TypeConfig<T>
{
    T getType();
}
