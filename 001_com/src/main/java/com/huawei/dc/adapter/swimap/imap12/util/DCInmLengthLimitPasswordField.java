/*
 * Subclasses InmLengthLimitPasswordField and adds a constructor that passes the length limit
 * straight to the superclass.
 */
package com.huawei.dc.adapter.swimap.imap12.util;

import com.swimap.imap12.util.InmLengthLimitPasswordField;

public class DCInmLengthLimitPasswordField extends InmLengthLimitPasswordField
{

	public DCInmLengthLimitPasswordField(int nLength)
	{
		super(nLength);
	}
    
}
