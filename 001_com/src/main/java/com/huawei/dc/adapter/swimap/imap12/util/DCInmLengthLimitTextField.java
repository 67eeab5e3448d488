/*
 * Subclasses InmLengthLimitTextField and adds a constructor that passes the length limit straight
 * to the superclass.
 */
package com.huawei.dc.adapter.swimap.imap12.util;

import com.swimap.imap12.util.InmLengthLimitTextField;

public class DCInmLengthLimitTextField extends InmLengthLimitTextField
{

	public DCInmLengthLimitTextField(int nLength)
	{
		super(nLength);
	}
    
}
