/*
 * Subclasses FrameworkCommandProcessor without adding or overriding any members.
 */
package com.huawei.dc.adapter.swimap.iview.templates.extendedtable;

import com.swimap.iview.framework.util.FrameworkCommandProcessor;

public class DCFrameworkCommandProcessor extends FrameworkCommandProcessor
{
	
}
