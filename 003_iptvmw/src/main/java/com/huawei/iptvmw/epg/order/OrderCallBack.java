package com.huawei.iptvmw.epg.order;

import java.io.Serializable;

/**
 * 回调.
 * 
 * @param <T> 获取值所在的对象类型
 */
interface OrderCallBack<T> extends Serializable
{
    /**
     * 获取属性值
     * @param object 获取值所在的对象
     * @return 对象对应的属性
     */
    Comparable getPropertyValue(T object);
}
