/*
 * Adds no criteria of its own and only inherits the content sort criteria.
 */
package com.huawei.iptvmw.epg.order;

/**
 * VAS服务.
 */
public class VasOrderService extends ContentOrderService
{
    protected VasOrderService()
    {

    }
}
