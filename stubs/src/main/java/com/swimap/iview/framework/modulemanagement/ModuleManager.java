/* Stand-in for the outside Swing UI framework com.swimap (not available here): a plain Swing class with the members this project calls. */
package com.swimap.iview.framework.modulemanagement;

/** Holds the modules of the client. */
public class ModuleManager
{
}
