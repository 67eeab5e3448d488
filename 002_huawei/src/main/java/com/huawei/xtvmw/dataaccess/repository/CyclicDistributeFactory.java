package com.huawei.xtvmw.dataaccess.repository;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The distribution handlers by manage address ("host:port").
 */
public final class CyclicDistributeFactory
{
    private static final Map<String, CyclicDistributeHandler> HANDLERS = new ConcurrentHashMap<String, CyclicDistributeHandler>();

    private CyclicDistributeFactory()
    {
    }

    public static void register(CyclicDistributeHandler handler)
    {
        HANDLERS.put(handler.getAddress(), handler);
    }

    /**
     * @return the handler of the address, or null when the address has none
     */
    public static CyclicDistributeHandler getHandler(String address)
    {
        return null == address ? null : HANDLERS.get(address);
    }
}
