package com.huawei.xtvmw.commons.filter;

import java.io.Serializable;

/**
 * A query filter the repository applies to each candidate of a search, after the conditions.
 *
 * @param <T> the entity class the filter looks at
 */
public interface DmcCompassQueryFilter<T> extends Serializable
{
    /**
     * @return true to keep the entity in the result
     */
    boolean accept(T entity);

    /**
     * @return the class the filter applies to; entities of other classes pass untouched
     */
    Class<T> getRootClass();
}
