/*
 * Subclasses TextAreaCellRenderer with a no-argument constructor that only calls the superclass
 * constructor.
 */
package com.huawei.dc.adapter.swimap.iview.templates.extendedtable;

import com.swimap.iview.templates.extendedtable.TextAreaCellRenderer;

public class DCTextAreaCellRenderer extends TextAreaCellRenderer 
{
	
	public DCTextAreaCellRenderer()
	{
	    super();
	}
}
