/*
 * Subclasses PrintSupportor with a constructor that only calls the superclass.
 */
package com.huawei.dc.adapter.swimap.iview.templates.print;

import com.swimap.iview.templates.print.PrintSupportor;

public class DCPrintSupportor extends PrintSupportor
{
    
	
	public DCPrintSupportor()
	{
		super();
	}
}
