/*
 * Links a product id to a fee value and a second product id, all kept as strings. The first
 * product id is the entity id. equals and hashCode both use all three fields, so the fee text also
 * takes part in equality.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

public class TopFee implements Entity {

    private static final long serialVersionUID = 8402830972542973074L;
    private String productId;
    
    private String topFee;
    
    private String serProductId;
    

    /**
     * Returns productId, which stays null until setProductId runs.
     */
    public String getEntityId() {
        return this.productId;
    }

    public String getProductId() {
        return productId;
    }

    public String getTopFee() {
        return topFee;
    }

    public String getSerProductId() {
        return serProductId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setTopFee(String topFee) {
        this.topFee = topFee;
    }

    public void setSerProductId(String serProductId) {
        this.serProductId = serProductId;
    }

    /**
     * Each null field adds 0, so a TopFee with all three fields null hashes to 29791, which is 31
     * cubed.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((productId == null) ? 0 : productId.hashCode());
        result = prime * result + ((serProductId == null) ? 0 : serProductId.hashCode());
        result = prime * result + ((topFee == null) ? 0 : topFee.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        TopFee other = (TopFee) obj;
        if (productId == null) {
            if (other.productId != null)
                return false;
        } else if (!productId.equals(other.productId))
            return false;
        if (serProductId == null) {
            if (other.serProductId != null)
                return false;
        } else if (!serProductId.equals(other.serProductId))
            return false;
        // The fee is compared as text, so values that differ only in format, such as "10" and
        // "10.0", count as different.
        if (topFee == null) {
            if (other.topFee != null)
                return false;
        } else if (!topFee.equals(other.topFee))
            return false;
        return true;
    }

    @Override
    public String toString() {
        return StringUtil.toString(this);
    }

    
}
