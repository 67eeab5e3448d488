package com.huawei.iptvmw.util;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Java可能出现NullPointerException的地方很多，但如果不出现空指针，我们应该检查null，而这
 * 种检查是出奇的繁琐。这个辅助类支持以一种简单的方式进行统一的null对象检查。
 */
public final class NullUtil {
	/**
	 * 防止创建NullUtil对象，它只是一个对象检查的工具类。
	 */
	private NullUtil() {
		// 实现什么也不做
	}

	/**
	 * 判断指定字符串是否为null，或为零长度。
	 * 
	 * <p>
	 * 
	 * @param str
	 *            要检查的字符串。
	 * @return 字符串为null或零长度,则返回true，否则为false。
	 */
	public static boolean isNull(String str) {
		return (str == null || str.length() == 0);
	}
	
	/**
	 * 判断指定字符串在去除无效字符后是否为null，或为零长度。
	 * <p>
	 * 
	 * @param str
	 *            要检查的字符串。
	 * @return 字符串在去除无效字符后是否为null或为零长度,则返回true，否则为false。
	 */
	public static boolean isNullAfterTrim(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 判断是否为null，或为零列表。
	 * 
	 * @param col
	 *            要检查的集合对象。
	 * @return 集合为null或零长度,则返回true，否则为false。
	 */
	public static boolean isNull(Collection col) {
		return col == null || col.isEmpty();
	}

	/**
	 * 判断是否为null，或为零列表。
	 * @param col
	 *            要检查的集合对象。
	 * @return 集合为null或零长度,则返回true，否则为false。
	 */
	public static boolean isNull(List col) {
		return col == null || col.isEmpty();
	}

	/**
	 * 判断是否不为null，亦不为零列表。
	 * @param col
	 *            要检查的列表对象。
	 * @return 列表为null或零长度,则返回false，否则为true。
	 */
	public static boolean isNotNull(List col) {
		return !isNull(col);
	}
	/**
	 * 判断是否为null，或为零长度。
	 * 
	 * @param ary
	 *            要检查的字节数组。
	 * @return 数组为null或零长度,则返回true，否则为false。
	 */
	public static boolean isNull(byte[] ary) {
		return ary == null || ary.length == 0;
	}

	/**
	 * 判断是否为null，或为零长度。
	 * 
	 * @param ary
	 *            要检查的字符数组。
	 * @return 数组为null或零长度,则返回true，否则为false。
	 */
	public static boolean isNull(char[] ary) {
		return ary == null || ary.length == 0;
	}

	/**
	 * 判断是否为null，或为零长度。
	 * 
	 * @param ary
	 *            要检查的短整型数组。
	 * @return 数组为null或零长度,则返回true，否则为false。
	 */
	public static boolean isNull(short[] ary) {
		return ary == null || ary.length == 0;
	}

	/**
	 * 判断是否为null，或为零长度。
	 * 
	 * @param ary
	 *            要检查的整型数组。
	 * @return 数组为null或零长度,则返回true，否则为false。
	 */
	public static boolean isNull(int[] ary) {
		return ary == null || ary.length == 0;
	}

	/**
	 * 判断是否为null，或为零长度。
	 * 
	 * @param ary
	 *            要检查的长整型数组。
	 * @return 数组为null或零长度,则返回true，否则为false。
	 */
	public static boolean isNull(long[] ary) {
		return ary == null || ary.length == 0;
	}

	/**
	 * 判断是否为null，或为零长度。
	 * 
	 * @param ary
	 *            要检查的浮点型数组。
	 * @return 数组为null或零长度,则返回true，否则为false。
	 */
	public static boolean isNull(float[] ary) {
		return ary == null || ary.length == 0;
	}

	/**
	 * 判断是否为null，或为零长度。
	 * 
	 * @param ary
	 *            要检查的双精度型数组。
	 * @return 数组为null或零长度,则返回true，否则为false。
	 */
	public static boolean isNull(double[] ary) {
		return ary == null || ary.length == 0;
	}

	/**
	 * 判断是否为null或为零长度。
	 * 
	 * @param ary
	 *            要检查的对象数组。
	 * @return 数组为null或零长度,则返回true，否则为false。
	 */
	public static boolean isNull(Object[] ary) {
		return ary == null || ary.length == 0;
	}
	
	/**
	 * 判断指定Map是否为null，或为零长度。
	 * <p>
	 * 
	 * @param map
	 *            要检查的Map。
	 * @return Map为null或为零长度,则返回true，否则为false。
	 */
	public static boolean isNull(Map map) {
		return (map == null || map.isEmpty());
	}
	
	/**
	 * 判断指定Map是否不为null且不为零长度。
	 * <p>
	 * 
	 * @param map
	 *            要检查的Map。
	 * @return Map不为null且不为零长度,则返回true，否则为false。
	 */
	public static boolean isNotNull(Map map) {
		return !isNull(map);
	}

	/**
	 * 判断指定字符串是否不为null，亦不为零长度。
	 * 
	 * <p>
	 * 
	 * @param str
	 *            要检查的字符串。
	 * @return 字符串为null或零长度,则返回false，否则为true。
	 */
	public static boolean isNotNull(String str) {
		return !isNull(str);
	}
	
	/**
	 * 判断指定字符串在去除无效字符后是否不为null，或不为零长度。
	 * <p>
	 * 
	 * @param str
	 *            要检查的字符串。
	 * @return 字符串在去除无效字符后是否不为null或不为零长度,则返回true，否则为false。
	 */
	public static boolean isNotNullAfterTrim(String str) {
		return !isNullAfterTrim(str);
	}

	/**
	 * 判断是否为null，亦不为零列表。
	 * 
	 * @param col
	 *            要检查的集合对象。
	 * @return 集合为null或零长度,则返回false，否则为true。
	 */
	public static boolean isNotNull(Collection col) {
		return !isNull(col);
	}

	/**
	 * 判断是否为null，亦不为零长度。
	 * 
	 * @param ary
	 *            要检查的字节数组。
	 * @return 数组为null或零长度,则返回false，否则为true。
	 */
	public static boolean isNotNull(byte[] ary) {
		return !isNull(ary);
	}

	/**
	 * 判断是否为null，亦不为零长度。
	 * 
	 * @param ary
	 *            要检查的字符数组。
	 * @return 数组为null或零长度,则返回false，否则为true。
	 */
	public static boolean isNotNull(char[] ary) {
		return !isNull(ary);
	}

	/**
	 * 判断是否为null，亦不为零长度。
	 * 
	 * @param ary
	 *            要检查的短整型数组。
	 * @return 数组为null或零长度,则返回false，否则为true。
	 */
	public static boolean isNotNull(short[] ary) {
		return !isNull(ary);
	}

	/**
	 * 判断是否为null，亦不为零长度。
	 * 
	 * @param ary
	 *            要检查的整型数组。
	 * @return 数组为null或零长度,则返回false，否则为true。
	 */
	public static boolean isNotNull(int[] ary) {
		return !isNull(ary);
	}

	/**
	 * 判断是否为null，亦不为零长度。
	 * 
	 * @param ary
	 *            要检查的长整型数组。
	 * @return 数组为null或零长度,则返回false，否则为true。
	 */
	public static boolean isNotNull(long[] ary) {
		return !isNull(ary);
	}

	/**
	 * 判断是否为null，亦不为零长度。
	 * 
	 * @param ary
	 *            要检查的浮点型数组。
	 * @return 数组为null或零长度,则返回false，否则为true。
	 */
	public static boolean isNotNull(float[] ary) {
		return !isNull(ary);
	}

	/**
	 * 判断是否为null，亦不为零长度。
	 * 
	 * @param ary
	 *            要检查的双精度型数组。
	 * @return 数组为null或零长度,则返回false，否则为true。
	 */
	public static boolean isNotNull(double[] ary) {
		return !isNull(ary);
	}

	/**
	 * 判断是否为null，亦不为零长度。
	 * 
	 * @param ary
	 *            要检查的对象数组。
	 * @return 数组为null或零长度,则返回false，否则为true。
	 */
	public static boolean isNotNull(Object[] ary) {
		return !isNull(ary);
	}
}
