/*
 * Read-only, serializable view of an operator: ID, password and an untyped list of operator info
 * as Strings and a list, with the area ID as an int.
 */
package com.huawei.iptvmw.basicdata;

import java.util.ArrayList;

public interface OperatorInfoI
	extends java.io.Serializable 
{
	public String getOprID();

	public int getOprAreaID();

	public String getOprPasswd();

	public ArrayList getOprOpInfo();
}
