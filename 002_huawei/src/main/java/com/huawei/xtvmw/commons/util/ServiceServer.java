package com.huawei.xtvmw.commons.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The services of this process by name. A name not registered is taken as a class name: the
 * class is made once with its public no-argument constructor and kept.
 */
public final class ServiceServer
{
    private static final Map<String, Object> SERVICES = new ConcurrentHashMap<String, Object>();

    private ServiceServer()
    {
    }

    public static void register(String name, Object service)
    {
        SERVICES.put(name, service);
    }

    /**
     * @return the service of the name
     * @throws IllegalArgumentException when there is none and the name is no class that can be made
     */
    public static Object getInstance(String name)
    {
        Object service = SERVICES.get(name);
        if (null != service)
        {
            return service;
        }
        synchronized (SERVICES)
        {
            service = SERVICES.get(name);
            if (null == service)
            {
                try
                {
                    ClassLoader loader = Thread.currentThread().getContextClassLoader();
                    Class<?> klass = Class.forName(name, true, null == loader ? ServiceServer.class.getClassLoader() : loader);
                    service = klass.newInstance();
                }
                catch (Exception e)
                {
                    throw new IllegalArgumentException("no service " + name, e);
                }
                SERVICES.put(name, service);
            }
            return service;
        }
    }
}
