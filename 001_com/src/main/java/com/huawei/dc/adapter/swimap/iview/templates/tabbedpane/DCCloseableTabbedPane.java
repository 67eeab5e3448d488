/*
 * Subclasses CloseableTabbedPane with a no-argument constructor that only calls the superclass.
 */
package com.huawei.dc.adapter.swimap.iview.templates.tabbedpane;

import com.swimap.iview.templates.tabbedpane.CloseableTabbedPane;

public class DCCloseableTabbedPane extends CloseableTabbedPane {
	
	public DCCloseableTabbedPane(){
		super();
	}

}
