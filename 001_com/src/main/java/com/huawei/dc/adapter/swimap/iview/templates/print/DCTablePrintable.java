/*
 * Subclasses TablePrintable with two constructors that pass their arguments in the same order to
 * the superclass. One takes a header and rows; the other takes title, label and data fields with a
 * row count and a row-title flag.
 */
package com.huawei.dc.adapter.swimap.iview.templates.print;

import com.swimap.iview.templates.print.tools.TablePrintable;

import java.util.Collection;
import java.util.Vector;


public class DCTablePrintable extends TablePrintable
{

	public DCTablePrintable(String[] header, Collection rows)
	{
		super(header, rows);
	}
	
	public DCTablePrintable(String strTitle, String strDeviceNameK, String strFaultSource,
            String[] vctLabel, Vector vctData, int nRowNum, boolean bRowTitle)
	{
		super(strTitle, strDeviceNameK, strFaultSource,
				vctLabel, vctData, nRowNum, bRowTitle);
	}
}
