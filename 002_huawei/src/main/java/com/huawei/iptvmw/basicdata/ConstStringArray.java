/*
 * Read-only wrapper around a non-null String array.
 */
package com.huawei.iptvmw.basicdata;

public class  ConstStringArray {
	private String[] arr = null;

	/**
	 * Rejects null, but keeps the caller's array rather than a copy.
	 */
	public ConstStringArray(String[] strarr) throws IllegalArgumentException {
		if (null == strarr) {
			String msg = "arr can't be null";
			throw new IllegalArgumentException(msg);
		} else {
			arr = strarr;
		}
	}

	/**
	 * An index outside 0 to length-1 throws ArrayIndexOutOfBoundsException.
	 */
	public String get(int index)  {
		return arr[index];
	}

	public int getLength() {
		return arr.length;
	}

	/**
	 * Returns a clone, so changing the result does not change the stored array.
	 */
	public String[] getStringArrayCopy()  {
		return arr.clone();
	}
}
