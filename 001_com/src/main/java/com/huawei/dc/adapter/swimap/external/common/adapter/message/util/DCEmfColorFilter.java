/*
 * Subclasses EmfColorFilter and adds only a constructor that passes its four arguments unchanged
 * to the superclass.
 */
package com.huawei.dc.adapter.swimap.external.common.adapter.message.util;

import com.swimap.external.common.adapter.message.util.EmfColorFilter;

import java.awt.Color;

public class DCEmfColorFilter extends EmfColorFilter{

	public DCEmfColorFilter(boolean changeRGB, int nCount, double dwordRage,
			Color keyColor) {
		super(changeRGB, nCount, dwordRage, keyColor);
	}

}
