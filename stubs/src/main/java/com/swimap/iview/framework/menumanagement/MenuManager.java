/* Stand-in for the outside Swing UI framework com.swimap (not available here): a plain Swing class with the members this project calls. */
package com.swimap.iview.framework.menumanagement;

/** The menus of one application. */
public class MenuManager
{
}
