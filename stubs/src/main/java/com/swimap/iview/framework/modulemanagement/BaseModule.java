/* Stand-in for the outside Swing UI framework com.swimap (not available here): a plain Swing class with the members this project calls. */
package com.swimap.iview.framework.modulemanagement;

/** A module of the client, made for its manager. */
public class BaseModule
{
    protected final ModuleManager moduleManager;

    public BaseModule(ModuleManager moduleManager)
    {
        this.moduleManager = moduleManager;
    }
}
