/*
 * Empty subclass of ExtendedWindow that adds no members and inherits all its behaviour unchanged.
 */
package com.huawei.dc.adapter.swimap.mdi;

import com.swimap.mdi.ExtendedWindow;

public class DCExtendedWindow extends ExtendedWindow {
}
