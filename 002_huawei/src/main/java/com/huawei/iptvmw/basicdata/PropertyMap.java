/*
 * Serializable String-to-String property store whose keys ignore case.
 */
package com.huawei.iptvmw.basicdata;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class PropertyMap
	implements Serializable
{
	private Map	map;

	public PropertyMap()
	{
		this(new HashMap());
	}

	public PropertyMap(Map map)
	{
		// Wraps the given map, so it also sees every later put made through this object.
		this.map = Collections.synchronizedMap(map);
	}

	public void setProperty(String propertyName, String propertyValue)
	{
		// Stores the key in lower case, so "Title" and "TITLE" refer to one entry. A null name
		// throws NullPointerException.
		map.put(propertyName.toLowerCase(), propertyValue);
	}

	public String getPropertyValue(String propertyName)
	{
		if (propertyName == null)
		{
			return null;
		}
		// Lower-cases the name the same way setProperty does. A value that is not a String, placed
		// in the map passed to the constructor, throws ClassCastException.
		Object propertyValue = map.get(propertyName.toLowerCase());
		return (propertyValue == null ? null : (String) propertyValue);
	}

}
