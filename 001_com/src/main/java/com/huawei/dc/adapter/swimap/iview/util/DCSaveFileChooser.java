/*
 * Subclasses SaveFileChooser with a constructor that passes the file name and directory flag to
 * the superclass.
 */
package com.huawei.dc.adapter.swimap.iview.util;

import com.swimap.iview.util.SaveFileChooser;


public class DCSaveFileChooser extends SaveFileChooser
{

	public DCSaveFileChooser(String strFileName,boolean bIsDir) 
	{
		super(strFileName,bIsDir);
	}


}
