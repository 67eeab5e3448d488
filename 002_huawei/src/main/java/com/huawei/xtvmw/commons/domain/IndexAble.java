package com.huawei.xtvmw.commons.domain;

/**
 * An entity that decides itself whether it may be put into the full-text index now.
 */
public interface IndexAble
{
    /**
     * @return true when the entity may be indexed at this moment
     */
    boolean indexable();
}
