/*
 * A pricing plan with an id, a price type and an order cycle, and its id doubles as the entity id.
 * equals and hashCode cover all three fields, with a null equal only to another null.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

/**
 * desc:计费方案信息,产品查询计费方案的fee字段和定价计费方案表的charge字段关联.
 */
public class PricePlan implements Entity
{

    private static final long serialVersionUID = -4639864755500223818L;

    /**
     * 计费方案id
     */
    private String pricePlanId;

    /**
     * 计费方式id
     */
    private Integer priceTypeId;

    /**
     * 订购周期
     */
    private Integer orderCycle;

    @Override
    public String getEntityId()
    {
        // Uses pricePlanId alone, so two plans with the same id but different type or cycle share
        // an entity id while being unequal. A plan with no id set returns null.
        return this.pricePlanId;
    }

    public String getPricePlanId()
    {
        return pricePlanId;
    }

    public void setPricePlanId(String pricePlanId)
    {
        this.pricePlanId = pricePlanId;
    }

    public Integer getPriceTypeId()
    {
        return priceTypeId;
    }

    public void setPriceTypeId(Integer priceTypeId)
    {
        this.priceTypeId = priceTypeId;
    }

    public Integer getOrderCycle()
    {
        return orderCycle;
    }

    public void setOrderCycle(Integer orderCycle)
    {
        this.orderCycle = orderCycle;
    }

    @Override
    public int hashCode()
    {
        // Folds orderCycle, pricePlanId and priceTypeId in that order with multiplier 31, and a
        // null field contributes 0. For example, with only orderCycle set to 1 the result is
        // (31*1+1)*31*31 = 30752.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((orderCycle == null) ? 0 : orderCycle.hashCode());
        result = prime * result + ((pricePlanId == null) ? 0 : pricePlanId.hashCode());
        result = prime * result + ((priceTypeId == null) ? 0 : priceTypeId.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        // Exact class match, so subclasses are never equal to a PricePlan.
        if (getClass() != obj.getClass())
        {
            return false;
        }
        PricePlan other = (PricePlan) obj;
        // Integer fields are compared with equals, not ==, so boxed values outside the
        // small-integer cache still match by value.
        if (orderCycle == null)
        {
            if (other.orderCycle != null)
            {
                return false;
            }
        }
        else if (!orderCycle.equals(other.orderCycle))
        {
            return false;
        }
        if (pricePlanId == null)
        {
            if (other.pricePlanId != null)
            {
                return false;
            }
        }
        else if (!pricePlanId.equals(other.pricePlanId))
        {
            return false;
        }
        if (priceTypeId == null)
        {
            if (other.priceTypeId != null)
            {
                return false;
            }
        }
        else if (!priceTypeId.equals(other.priceTypeId))
        {
            return false;
        }
        return true;
    }

    @Override
    public String toString()
    {
        // The text comes entirely from StringUtil.toString.
        return StringUtil.toString(this);
    }

}
