/*
 * Subclasses HeaderListener with two constructors that forward their arguments unchanged to the
 * matching superclass constructors.
 */
package com.huawei.dc.adapter.swimap.iview.templates.extendedtable;

import com.swimap.iview.templates.extendedtable.HeaderListener;
import com.swimap.iview.templates.extendedtable.SortButtonRenderer;

import javax.swing.table.JTableHeader;

public class DCHeaderListener extends HeaderListener
{

	public DCHeaderListener(JTableHeader jTableHeaderHeader, SortButtonRenderer sortButtonRenderer) 
	{
		super(jTableHeaderHeader,sortButtonRenderer);
	}
	
	/**
	 * Accepts only a DCSortButtonRenderer as its renderer, unlike the first constructor, and
	 * forwards the model index as well.
	 */
	public DCHeaderListener(JTableHeader jTableHeaderHeader,DCSortButtonRenderer btnRenderer,int modelIndex)
	{
		super(jTableHeaderHeader,btnRenderer,modelIndex);
	}

}
