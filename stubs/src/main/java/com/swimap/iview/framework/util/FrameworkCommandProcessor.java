/* Stand-in for the outside Swing UI framework com.swimap (not available here): a plain Swing class with the members this project calls. */
package com.swimap.iview.framework.util;

/** Tells how the user's client is loaded: as applications or as modules. */
public class FrameworkCommandProcessor
{
    public enum LoadStyle
    {
        application, module
    }

    private static final FrameworkCommandProcessor INSTANCE = new FrameworkCommandProcessor();

    public static FrameworkCommandProcessor getInstance()
    {
        return INSTANCE;
    }

    public LoadStyle getUserLoadStyle()
    {
        return LoadStyle.application;
    }
}
