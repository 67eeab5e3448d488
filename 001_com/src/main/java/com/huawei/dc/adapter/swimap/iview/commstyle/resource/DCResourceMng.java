/*
 * Static pass-through that returns whatever ResourceMng.getInstance() returns, with no state of
 * its own.
 */
package com.huawei.dc.adapter.swimap.iview.commstyle.resource;

import com.swimap.iview.commstyle.resource.ResourceMng;

public class DCResourceMng
{
	public static ResourceMng getInstance()
	{
		return ResourceMng.getInstance();
	}
}
