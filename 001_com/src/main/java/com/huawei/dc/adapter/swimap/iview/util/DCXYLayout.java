/*
 * Subclasses XYLayout with a no-argument constructor that only calls the superclass.
 */
package com.huawei.dc.adapter.swimap.iview.util;

import com.swimap.iview.util.XYLayout;

public class DCXYLayout extends XYLayout
{
	public DCXYLayout()
	{
		super();
	}
}
