/*
 * Subclasses FrameworkUtilities without adding or overriding any members.
 */
package com.huawei.dc.adapter.swimap.iview.framework.util;

import com.swimap.iview.framework.util.FrameworkUtilities;


public class DCFrameworkUtilities extends FrameworkUtilities
{
   
}
