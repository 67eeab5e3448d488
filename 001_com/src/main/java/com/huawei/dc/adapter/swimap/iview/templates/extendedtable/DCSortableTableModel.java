/*
 * Subclasses SortableTableModel with three constructors that forward unchanged to the superclass:
 * column titles with a row limit, no arguments, or row data with column names.
 */
package com.huawei.dc.adapter.swimap.iview.templates.extendedtable;

import com.swimap.iview.templates.extendedtable.SortableTableModel;

public class DCSortableTableModel extends SortableTableModel
{

	private static final long serialVersionUID = 1L;

	public DCSortableTableModel(Object[] columnTitles, int maxRows)
	{
		super(columnTitles, maxRows);
	}
	
	public DCSortableTableModel()
	{
		super();
	}
	public DCSortableTableModel(String[][] rowData, String[] columnNames)
	{
		super(rowData,columnNames);
	}
}
