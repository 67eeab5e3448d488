package com.huawei.iptvmw.util;

/**
 * Class loading through the context class loader (the web app's), else this class's loader.
 */
public final class ReflectHelper
{
    private ReflectHelper()
    {
    }

    public static Class classForName(String name) throws ClassNotFoundException
    {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (null != loader)
        {
            try
            {
                return Class.forName(name, true, loader);
            }
            catch (ClassNotFoundException e)
            {
                // falls through to this class's loader
            }
        }
        return Class.forName(name);
    }
}
