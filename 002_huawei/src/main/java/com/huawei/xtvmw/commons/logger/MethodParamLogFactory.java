/*
 * Caches one MethodParamLogBuilder per class in a concurrent map, so every caller that asks with
 * the same class gets the same builder instead of a new one on each call.
 */
package com.huawei.xtvmw.commons.logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Gives the method log builder of a class (one per class).
 */
public final class MethodParamLogFactory
{
    private static final Map<Class<?>, MethodParamLogBuilder> BUILDERS = new ConcurrentHashMap<Class<?>, MethodParamLogBuilder>();

    private MethodParamLogFactory()
    {
    }

    public static MethodParamLogBuilder getLogBuilder(Class<?> klass)
    {
        MethodParamLogBuilder builder = BUILDERS.get(klass);
        if (null == builder)
        {
            builder = new MethodParamLogBuilder(klass);
            BUILDERS.put(klass, builder);
        }
        return builder;
    }
}
