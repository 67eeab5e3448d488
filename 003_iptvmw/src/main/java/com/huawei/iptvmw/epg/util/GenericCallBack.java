/*
 * One-method callback that turns an input of type T into a result of type E.
 */
package com.huawei.iptvmw.epg.util;

public interface GenericCallBack<T, E> {

	E invoke(final T t);

}
