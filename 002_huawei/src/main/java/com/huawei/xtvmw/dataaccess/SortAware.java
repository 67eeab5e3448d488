package com.huawei.xtvmw.dataaccess;

/**
 * Gives the value a content sorts by within a category.
 */
public interface SortAware
{
    /**
     * @param propertyName the sort property ("publishorderindex" for the order index of the
     *            publication in the category)
     * @param categoryId the category
     * @return the value as text, or null
     */
    String getSortField(String propertyName, String categoryId);
}
