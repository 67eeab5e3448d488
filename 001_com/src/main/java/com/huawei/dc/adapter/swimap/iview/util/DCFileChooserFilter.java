package com.huawei.dc.adapter.swimap.iview.util;

import com.swimap.iview.util.FileChooserFilter;

/**
 * Extension and description are passed to FileChooserFilter unchanged.
 */
public class DCFileChooserFilter extends FileChooserFilter
{

	public DCFileChooserFilter(String strExtension, String strDescription) 
	{
		super(strExtension,strDescription);
	}
	
	

}
