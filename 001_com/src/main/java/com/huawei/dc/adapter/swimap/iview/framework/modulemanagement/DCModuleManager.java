/*
 * Subclasses ModuleManager with an empty no-argument constructor, which still runs the superclass
 * no-argument constructor implicitly.
 */
package com.huawei.dc.adapter.swimap.iview.framework.modulemanagement;

import com.swimap.iview.framework.modulemanagement.ModuleManager;


public class DCModuleManager extends ModuleManager
{   
    
    public DCModuleManager()
    {
    	
    }

    
}
