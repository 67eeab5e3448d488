/*
 * Subclasses SyncCommand with a call() that does nothing and always returns null.
 */
package com.huawei.dc.adapter.swimap.iview.util;

import com.swimap.iview.util.SyncCommand;

public class DCSyncCommand extends SyncCommand 
{
	public Object call() throws Exception{
	    return null;
	}
}
