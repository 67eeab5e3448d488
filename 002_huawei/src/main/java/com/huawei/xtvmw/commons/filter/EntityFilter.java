package com.huawei.xtvmw.commons.filter;

/**
 * A filter over entities, applied by the code that holds it.
 *
 * @param <T> the entity class
 */
public interface EntityFilter<T>
{
    boolean accept(T entity);
}
