package com.huawei.xtvmw.commons.callback;

/**
 * Supplies the key under which a caller stores a value.
 */
public interface KeyCallBack
{
    String getKey();
}
