/* Stand-in for the outside Swing UI framework com.swimap (not available here): a plain Swing class with the members this project calls. */
package com.swimap.iview.framework.applicationmanagement;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.swimap.iview.framework.menumanagement.MenuManager;
import com.swimap.iview.framework.toolbarmanagement.ToolbarManager;

/** Keeps the launched applications and each one's menu and tool bar. */
public final class ApplicationManager
{
    private static final ApplicationManager INSTANCE = new ApplicationManager();

    private final Set<String> launched = new HashSet<String>();

    private final Map<String, MenuManager> menus = new HashMap<String, MenuManager>();

    private final Map<String, ToolbarManager> toolbars = new HashMap<String, ToolbarManager>();

    private ApplicationManager()
    {
    }

    public static ApplicationManager getInstance()
    {
        return INSTANCE;
    }

    public synchronized MenuManager getAppMenuManager(String appId)
    {
        if (!menus.containsKey(appId))
        {
            menus.put(appId, new MenuManager());
        }
        return menus.get(appId);
    }

    public synchronized ToolbarManager getAppToolbarManager(String appId)
    {
        if (!toolbars.containsKey(appId))
        {
            toolbars.put(appId, new ToolbarManager());
        }
        return toolbars.get(appId);
    }

    public void launchApplication(String appId) throws InvalidApplicationException
    {
        launchApplication(appId, false);
    }

    public synchronized void launchApplication(String appId, boolean bIsCmd) throws InvalidApplicationException
    {
        if (appId == null || appId.length() == 0)
        {
            throw new InvalidApplicationException("no application id");
        }
        launched.add(appId);
    }

    public synchronized boolean isApplcationLaunched(String appId)
    {
        return launched.contains(appId);
    }
}
