/*
 * Subclasses XYConstraints with a constructor that passes position and size to the superclass.
 */
package com.huawei.dc.adapter.swimap.iview.util;

import com.swimap.iview.util.XYConstraints;


public class DCXYConstraints extends XYConstraints
{
	
	public DCXYConstraints(int x, int y, int width, int height)
	{
		super(x,y,width,height);
	}
	
	
	
}
