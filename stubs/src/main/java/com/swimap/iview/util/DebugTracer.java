/* Stand-in for the outside Swing UI framework com.swimap (not available here): a plain Swing class with the members this project calls. */
package com.swimap.iview.util;

/** Debug trace to standard error, on when the system property "debug" is true. */
public final class DebugTracer
{
    private DebugTracer()
    {
    }

    public static boolean isEnableDebug()
    {
        return Boolean.getBoolean("debug");
    }

    public static void trace(String str)
    {
        if (isEnableDebug())
        {
            System.err.println(str);
        }
    }

    public static void trace(Throwable e)
    {
        if (isEnableDebug())
        {
            e.printStackTrace();
        }
    }

    public static void traceError(String str)
    {
        System.err.println(str);
    }
}
