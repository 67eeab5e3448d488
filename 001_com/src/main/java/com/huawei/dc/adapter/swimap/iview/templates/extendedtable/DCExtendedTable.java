/*
 * Subclasses ExtendedTable and adds a constructor that passes the given SortableTableModel
 * straight to the superclass.
 */
package com.huawei.dc.adapter.swimap.iview.templates.extendedtable;

import com.swimap.iview.templates.extendedtable.ExtendedTable;
import com.swimap.iview.templates.extendedtable.SortableTableModel;

public class DCExtendedTable extends ExtendedTable
{

	private static final long serialVersionUID = -1619314802880082590L;

	public DCExtendedTable(SortableTableModel sortableTableModel)
	{
		super(sortableTableModel);
	}

}
