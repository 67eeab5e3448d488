/*
 * Marker type that AdapterManager.getInstance(inf) sorts by subinterface.
 */
package com.huawei.iptvmw.adapter.common;

public interface AdapterInterface
{
}
