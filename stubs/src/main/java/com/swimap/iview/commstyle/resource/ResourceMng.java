/* Stand-in for the outside Swing UI framework com.swimap (not available here): a plain Swing class with the members this project calls. */
package com.swimap.iview.commstyle.resource;

/** The framework's resource manager: one instance. */
public final class ResourceMng
{
    private static final ResourceMng INSTANCE = new ResourceMng();

    private ResourceMng()
    {
    }

    public static ResourceMng getInstance()
    {
        return INSTANCE;
    }
}
