package com.huawei.xtvmw.condition;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Locale;

import com.huawei.xtvmw.commons.domain.Entity;

/**
 * One sort key of a {@link Criteria}. Subclasses compare two entities (or, for an external sort,
 * two entity ids) in compareEntity; the repository applies the keys in the order they were added,
 * reversing a key that is not ascending. As a Comparator (the EPG sorts its channel lists with the keys, ChannelComparator)
 * it compares two entities as compareEntities does.
 *
 * @param <T> the entity class, or String for an external sort over entity ids
 */
public abstract class CriteriaOrder<T> implements Serializable, Comparator<Object>
{
    private static final long serialVersionUID = 3904373004431446361L;

    private String propertyName;

    private boolean ascending = true;

    private SortType sortType;

    private Locale locale;

    private boolean externalSort;

    private Criteria<?> criteria;

    /**
     * @return negative, zero or positive as o1 sorts before, with or after o2 in ascending order
     */
    public abstract int compareEntity(T o1, T o2);

    /**
     * Compares two entities by this key, in its direction.
     */
    @SuppressWarnings("unchecked")
    public int compareEntities(Object o1, Object o2)
    {
        int result;
        if (externalSort)
        {
            result = compareEntity((T) ((Entity) o1).getEntityId(), (T) ((Entity) o2).getEntityId());
        }
        else
        {
            result = compareEntity((T) o1, (T) o2);
        }
        return ascending ? result : -result;
    }

    public int compare(Object o1, Object o2)
    {
        return compareEntities(o1, o2);
    }

    /**
     * @return the value the criteria this order belongs to requires for the property (an equal or
     *         in condition), or null
     */
    public Object getCriteriaPropertyValue(String property)
    {
        if (null == criteria || null == criteria.getCondition())
        {
            return null;
        }
        return criteria.getCondition().getPropertyValue(property);
    }

    void setCriteria(Criteria<?> criteria)
    {
        this.criteria = criteria;
    }

    public String getPropertyName()
    {
        return propertyName;
    }

    public void setPropertyName(String propertyName)
    {
        this.propertyName = propertyName;
    }

    public boolean isAscending()
    {
        return ascending;
    }

    public void setAscending(boolean ascending)
    {
        this.ascending = ascending;
    }

    public SortType getSortType()
    {
        return sortType;
    }

    public void setSortType(SortType sortType)
    {
        this.sortType = sortType;
    }

    public Locale getLocale()
    {
        return locale;
    }

    public CriteriaOrder<T> setLocale(Locale locale)
    {
        this.locale = locale;
        return this;
    }

    public boolean isExternalSort()
    {
        return externalSort;
    }

    public void setExternalSort(boolean externalSort)
    {
        this.externalSort = externalSort;
    }

    @Override
    public String toString()
    {
        return propertyName + (ascending ? " asc" : " desc");
    }
}
