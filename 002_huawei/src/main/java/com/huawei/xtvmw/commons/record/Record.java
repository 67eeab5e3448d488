package com.huawei.xtvmw.commons.record;

/**
 * Somewhere records are written to, one line each.
 */
public interface Record
{
    void write(String record);
}
