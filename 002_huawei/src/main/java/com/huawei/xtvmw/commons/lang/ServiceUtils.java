package com.huawei.xtvmw.commons.lang;

import java.util.Map;

import org.springframework.context.ApplicationContext;

/**
 * The services of the Spring root context by type. The context loader servlet puts the context
 * here once it is loaded.
 */
public final class ServiceUtils
{
    private static volatile ApplicationContext context;

    private ServiceUtils()
    {
    }

    public static void setApplicationContext(ApplicationContext applicationContext)
    {
        context = applicationContext;
    }

    /**
     * @return the context itself for ApplicationContext, else the one bean of the type
     * @throws IllegalStateException when no context is loaded, or the type has no single bean
     */
    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> type)
    {
        ApplicationContext current = context;
        if (null == current)
        {
            throw new IllegalStateException("no application context loaded");
        }
        if (type.isInstance(current))
        {
            return (T) current;
        }
        Map<String, T> beans = current.getBeansOfType(type);
        if (beans.size() != 1)
        {
            throw new IllegalStateException(beans.size() + " beans of " + type.getName() + " in the context");
        }
        return beans.values().iterator().next();
    }
}
