/*
 * Subclasses BaseModule and adds only a constructor that hands the given ModuleManager to the
 * superclass, with no other behaviour.
 */
package com.huawei.dc.adapter.swimap.iview.framework.modulemanagement;

import com.swimap.iview.framework.modulemanagement.BaseModule;
import com.swimap.iview.framework.modulemanagement.ModuleManager;


public class DCBaseModule extends BaseModule
{
    public DCBaseModule (ModuleManager moduleManager)
    {
        super(moduleManager);
    }

}
