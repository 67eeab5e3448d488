/*
 * Stores an int topFee for one user, product and month as a mutable bean. The entity identifier
 * joins the three keys with underscores, while equals and hashCode also take topFee into account.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The fee ceiling of a user for a product in a month.
 */
public class UserTopFee implements Entity
{
    private static final long serialVersionUID = 1L;

    private String userId;

    private String productId;

    private String month;

    /**
     * An int, 0 until set; no unit or range is applied here.
     */
    private int topFee;

    /**
     * String concatenation turns nulls into the text "null": userId "u1", productId "p2" and month
     * "m3" give "u1_p2_m3", and a fresh object gives "null_null_null".
     */
    public String getEntityId()
    {
        return userId + "_" + productId + "_" + month;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public String getProductId()
    {
        return productId;
    }

    public void setProductId(String productId)
    {
        this.productId = productId;
    }

    public String getMonth()
    {
        return month;
    }

    public void setMonth(String month)
    {
        this.month = month;
    }

    public int getTopFee()
    {
        return topFee;
    }

    public void setTopFee(int topFee)
    {
        this.topFee = topFee;
    }

    @Override
    public int hashCode()
    {
        return new HashCodeBuilder()
            .append(userId)
            .append(productId)
            .append(month)
            .append(topFee).toHashCode();
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (null == obj || getClass() != obj.getClass())
        {
            return false;
        }
        // Because topFee is compared too, two records with the same entity identifier but
        // different fees are not equal.
        UserTopFee other = (UserTopFee) obj;
        return new EqualsBuilder()
            .append(userId, other.userId)
            .append(productId, other.productId)
            .append(month, other.month)
            .append(topFee, other.topFee).isEquals();
    }

    @Override
    public String toString()
    {
        return StringUtil.toString(this);
    }
}
