/*
 * Describes a product by a string id and a name, plus an int count of display days. getEntityId
 * returns the product id, while equals and hashCode use all three fields. The same id with a
 * different name or day count is therefore a different value.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

public class TvodProduct implements Entity {

    private static final long serialVersionUID = 4427430911121828715L;
    private String tvodProductId;
    private String tvodProductName;
    /**
     * Defaults to 0 when never set, and 0 takes part in equality like any other count.
     */
    private int displaydays;

    public String getTvodProductId() {
        return tvodProductId;
    }

    public void setTvodProductId(String tvodProductId) {
        this.tvodProductId = tvodProductId;
    }

    public String getTvodProductName() {
        return tvodProductName;
    }

    public void setTvodProductName(String tvodProductName) {
        this.tvodProductName = tvodProductName;
    }

    public int getDisplaydays() {
        return displaydays;
    }

    /**
     * Starts from the day count, then the id, then the name. With days 0 and both strings null the
     * result is 29791; with days 1 it is 30752, since the first term becomes 32.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + displaydays;
        result = prime * result + ((tvodProductId == null) ? 0 : tvodProductId.hashCode());
        result = prime * result + ((tvodProductName == null) ? 0 : tvodProductName.hashCode());
        return result;
    }

    public void setDisplaydays(int displaydays) {
        this.displaydays = displaydays;
    }

    @Override
    public boolean equals(Object objTvodProduct) {
        if (this == objTvodProduct) {
            return true;
        }
        if (objTvodProduct == null) {
            return false;
        }
        if (getClass() != objTvodProduct.getClass()) {
            return false;
        }
        TvodProduct other = (TvodProduct) objTvodProduct;
        // The int field is checked first, a cheap test before the string comparisons.
        if (displaydays != other.displaydays) {
            return false;
        }
        if (tvodProductId == null) {
            if (other.tvodProductId != null) {
                return false;
            }
        } else if (!tvodProductId.equals(other.tvodProductId)) {
            return false;
        }
        if (tvodProductName == null) {
            if (other.tvodProductName != null) {
                return false;
            }
        } else if (!tvodProductName.equals(other.tvodProductName)) {
            return false;
        }
        return true;
    }

    public String getEntityId() {
        return this.tvodProductId;
    }

    @Override
    public String toString() {
        return StringUtil.toString(this);
    }

    
}
