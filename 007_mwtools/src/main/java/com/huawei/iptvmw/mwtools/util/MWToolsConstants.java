/*
 * Empty holder class for module-wide constants; it declares no members.
 */
package com.huawei.iptvmw.mwtools.util;

public class MWToolsConstants {

}
