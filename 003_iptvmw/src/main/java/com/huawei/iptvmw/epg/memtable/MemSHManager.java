/*
 * Declares an empty public class with no members.
 */
package com.huawei.iptvmw.epg.memtable;

public class MemSHManager
{
}
