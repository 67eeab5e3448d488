package com.huawei.xtvmw.condition;

/**
 * How order values are compared.
 */
public enum SortType
{
    INT, FLOAT, STRING
}
