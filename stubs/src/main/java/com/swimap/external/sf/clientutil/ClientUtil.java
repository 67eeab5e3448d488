/* Stand-in for the outside Swing UI framework com.swimap (not available here): a plain Swing class with the members this project calls. */
package com.swimap.external.sf.clientutil;

/** Component rights of the signed-in client: every component is enabled here. */
public final class ClientUtil
{
    private ClientUtil()
    {
    }

    public static boolean isComponentEnable(String componentName, int nHostType) throws Exception
    {
        return true;
    }
}
