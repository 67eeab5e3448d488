/*
 * The four operations an ITV item's operate field can carry.
 */
package com.huawei.iptvmw.datarelay.itv;

public enum ItvOperation
{
    ADD, DELETE, UPDATE, CLEAR
}
