/*
 * Maps one service id to a set of product ids, and the service id serves as the entity id. The
 * product-id set is exposed through getIndexedIDs for index lookups. equals and hashCode cover
 * both the service id and the whole set.
 */
package com.huawei.iptvmw.facade.bean.info;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * desc: 一个serviceId对应多个productId
 */
public class Product_ServiceId implements IndexedEntity
{

    private static final long serialVersionUID = 1L;

    /**
     * serviceId,主键id
     */
    private String serviceId;

    /**
     * Declared as HashSet, so only HashSet instances, or null, can be stored here.
     */
    private HashSet<String> productIdSet;

    /**
     * default constructor
     */
    public Product_ServiceId()
    {
    }

    @Override
    public String getEntityId()
    {
        return this.serviceId;
    }

    /**
     * The cast requires a HashSet or null. Any other Set implementation, such as a TreeSet, throws
     * ClassCastException. The set is stored by reference, not copied.
     */
    public void setProductIdSet(Set<String> productIdSet)
    {
        this.productIdSet = (HashSet<String>)productIdSet;
    }

    @Override
    public Set<String> getIndexedIDs()
    {
        // Returns the stored set itself, so callers adding or removing ids change this object's
        // equals and hashCode results.
        return productIdSet;
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // A HashSet hashes to the sum of its elements' hashes, so the order in which ids were
        // added does not matter.
        result = prime * result + ((productIdSet == null) ? 0 : productIdSet.hashCode());
        result = prime * result + ((serviceId == null) ? 0 : serviceId.hashCode());
        return result;
    }

    public Product_ServiceId(String serviceId)
    {
        super();
        this.serviceId = serviceId;
    }

    @Override
    public boolean equals(Object objProduct_ServiceId)
    {
        if (this == objProduct_ServiceId)
        {
            return true;
        }
        if (objProduct_ServiceId == null)
        {
            return false;
        }
        if (getClass() != objProduct_ServiceId.getClass())
        {
            return false;
        }
        Product_ServiceId other = (Product_ServiceId)objProduct_ServiceId;
        if (productIdSet == null)
        {
            if (other.productIdSet != null)
            {
                return false;
            }
        }
        else if (!productIdSet.equals(other.productIdSet))
        {
            return false;
        }
        if (serviceId == null)
        {
            if (other.serviceId != null)
            {
                return false;
            }
        }
        else if (!serviceId.equals(other.serviceId))
        {
            return false;
        }
        return true;
    }

    @Override
    public String toString()
    {
        // Reflection-based output that lists serviceId and productIdSet.
        return ToStringBuilder.reflectionToString(this);
    }

}
