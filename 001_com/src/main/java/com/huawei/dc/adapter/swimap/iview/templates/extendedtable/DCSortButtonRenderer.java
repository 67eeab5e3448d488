/*
 * Subclasses SortButtonRenderer with a no-argument constructor that only calls the superclass
 * constructor.
 */
package com.huawei.dc.adapter.swimap.iview.templates.extendedtable;

import com.swimap.iview.templates.extendedtable.SortButtonRenderer;

public class DCSortButtonRenderer extends SortButtonRenderer
{
	public DCSortButtonRenderer()
	{
	   super();
	}
}
