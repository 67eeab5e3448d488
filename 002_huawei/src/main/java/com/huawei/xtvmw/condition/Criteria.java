package com.huawei.xtvmw.condition;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.huawei.xtvmw.commons.domain.IndexAble;
import com.huawei.xtvmw.commons.filter.DmcCompassQueryFilter;

/**
 * A repository query: the entity class, a condition on the entity properties, an optional filter
 * and the sort keys.
 * <p>
 * With polymorphic set (the second constructor argument) entities of subclasses of the class are
 * searched too. Without wildCardSearch an entity that is {@link IndexAble} and not indexable yet
 * (its start time is still to come) is left out.
 * </p>
 *
 * @param <T> the entity class
 */
public class Criteria<T> implements Serializable
{
    private static final long serialVersionUID = -4585458640209473036L;

    private final TypeInfo<T> typeInfo = new TypeInfo<T>();

    private Condition condition;

    private DmcCompassQueryFilter<?> filter;

    private List<CriteriaOrder<?>> orders = new ArrayList<CriteriaOrder<?>>();

    private boolean wildCardSearch;

    public Criteria()
    {
    }

    public Criteria(Class<T> klass)
    {
        this(klass, false);
    }

    public Criteria(Class<T> klass, boolean polymorphic)
    {
        typeInfo.klass = klass;
        typeInfo.polymorphic = polymorphic;
    }

    public TypeInfo<T> getTypeInfo()
    {
        return typeInfo;
    }

    public void setKlass(Class<T> klass)
    {
        typeInfo.klass = klass;
    }

    public Condition getCondition()
    {
        return condition;
    }

    public void setCondition(Condition condition)
    {
        this.condition = condition;
    }

    public DmcCompassQueryFilter<?> getFilter()
    {
        return filter;
    }

    public void setFilter(DmcCompassQueryFilter<?> filter)
    {
        this.filter = filter;
    }

    public void addCriteriaOrder(CriteriaOrder<?> order)
    {
        if (null != order)
        {
            order.setCriteria(this);
            orders.add(order);
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void setCriteriaOrder(List orders)
    {
        this.orders = new ArrayList<CriteriaOrder<?>>();
        if (null != orders)
        {
            for (Object order : orders)
            {
                addCriteriaOrder((CriteriaOrder<?>) order);
            }
        }
    }

    public List<CriteriaOrder<?>> getCriteriaOrder()
    {
        return Collections.unmodifiableList(orders);
    }

    public boolean isWildCardSearch()
    {
        return wildCardSearch;
    }

    public void setWildCardSearch(boolean wildCardSearch)
    {
        this.wildCardSearch = wildCardSearch;
    }

    /**
     * @return true when the entity class is searched by this criteria
     */
    public boolean acceptsClass(Class<?> candidate)
    {
        Class<T> klass = typeInfo.klass;
        if (null == klass)
        {
            return false;
        }
        return typeInfo.polymorphic ? klass.isAssignableFrom(candidate) : klass.equals(candidate);
    }

    /**
     * @return true when the entity meets the condition, the filter and the index rule
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public boolean accept(Object entity)
    {
        if (null == entity)
        {
            return false;
        }
        if (!wildCardSearch && entity instanceof IndexAble && !((IndexAble) entity).indexable())
        {
            return false;
        }
        if (null != condition && !condition.matches(entity))
        {
            return false;
        }
        if (null != filter)
        {
            Class<?> root = filter.getRootClass();
            if (null == root || root.isInstance(entity))
            {
                return ((DmcCompassQueryFilter) filter).accept(entity);
            }
        }
        return true;
    }

    /**
     * Sorts the entities by the sort keys; entities equal on all keys keep their order.
     */
    public void sort(List<? extends Object> entities)
    {
        if (orders.isEmpty() || entities.size() < 2)
        {
            return;
        }
        Collections.sort(entities, new Comparator<Object>()
        {
            public int compare(Object o1, Object o2)
            {
                for (CriteriaOrder<?> order : orders)
                {
                    int result = order.compareEntities(o1, o2);
                    if (0 != result)
                    {
                        return result;
                    }
                }
                return 0;
            }
        });
    }

    /**
     * @return the value an equal (or in) condition of this criteria requires for the property
     */
    public Object getCriteriaPropertyValue(String property)
    {
        return null == condition ? null : condition.getPropertyValue(property);
    }

    @Override
    public String toString()
    {
        return "Criteria[class=" + (null == typeInfo.klass ? null : typeInfo.klass.getName()) + ", polymorphic="
            + typeInfo.polymorphic + ", condition=" + condition + ", filter=" + filter + ", orders=" + orders
            + ", wildCardSearch=" + wildCardSearch + "]";
    }

    /**
     * The entity class a criteria searches.
     */
    public static class TypeInfo<T> implements Serializable
    {
        private static final long serialVersionUID = 6042520839302498427L;

        private Class<T> klass;

        private boolean polymorphic;

        public Class<T> getKlass()
        {
            return klass;
        }

        public boolean isPolymorphic()
        {
            return polymorphic;
        }
    }
}
