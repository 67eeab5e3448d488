package com.huawei.xtvmw.commons.lang;

import java.util.Collection;

/**
 * Collection helpers.
 */
public final class XtvCollectionUtils
{
    private XtvCollectionUtils()
    {
    }

    /**
     * @return true when the collection holds at least two elements
     */
    public static boolean containsTwoElement(Collection<?> collection)
    {
        return null != collection && collection.size() >= 2;
    }
}
