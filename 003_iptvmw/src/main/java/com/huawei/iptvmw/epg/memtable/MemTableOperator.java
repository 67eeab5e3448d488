/*
 * Declares an empty public class with no fields or methods.
 */
package com.huawei.iptvmw.epg.memtable;

public class MemTableOperator
{
}
