/*
 * Holds one monthly subscription record: a product, its service IDs, the order time and the
 * service window, a renewal flag, an extra code, a day count and two user identifiers. Its Entity
 * identity is a composite key made of userId, productId and serBeginTime joined by "|". getId
 * builds that key, setId parses it back into those three fields, and getEntityId returns it.
 * equals and hashCode still compare every field, so two items with the same key but different
 * times or flags are not equal.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

import java.util.Arrays;

import org.springframework.util.StringUtils;

/**
 * 包月信息.
 * 
 */
public class MonthInfoItem implements Entity {
    private static final long serialVersionUID = -901039457429198332L;
    
    /**
     * Key separator; Spring's delimitedListToStringArray matches it as a literal string rather
     * than a regex, so "|" needs no escaping.
     */
    private static final String delimiter = "|";
    
    /** 产品ID */
    private String productId;
    
    /** 服务ID */
    private String[] serviceIds;
    
    /** 订购时间 */
    private String serOrderTime;
    
    /** 服务开始时间 */
    private String serBeginTime;
    
    /** 服务结束时间 */
    private String serEndTime;
    
    
   /** 扩展字段 */
    private String code;
    
    private String userId;
     
    /** 是否自动续订标记位 */
    private int continueflag;
    
    
    /** TVOD连看天数 */
    private int tvodLayoutDay;
    
    /** 账号AuthID */
    private String authUserId;
    
    
    
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getContinueflag() {
        return continueflag;
    }

    public void setContinueflag(int continueflag) {
        this.continueflag = continueflag;
    }

    public String getSerBeginTime() {
        return serBeginTime;
    }

    public void setSerBeginTime(String serBeginTime) {
        this.serBeginTime = serBeginTime;
    }

    public String getSerEndTime() {
        return serEndTime;
    }

    public void setSerEndTime(String serEndTime) {
        this.serEndTime = serEndTime;
    }

    public String getSerOrderTime() {
        return serOrderTime;
    }

    public void setSerOrderTime(String serOrderTime) {
        this.serOrderTime = serOrderTime;
    }

    /**
     * Joins the fields in the fixed order userId, productId, serBeginTime, and setId relies on
     * that order. Each element is appended as an object, so a null field becomes the text "null":
     * userId "u1", productId null and serBeginTime "20200101" give "u1|null|20200101".
     */
    public String getId(){
    	return StringUtils.arrayToDelimitedString(new String[]{userId,productId,serBeginTime}, delimiter);
    }
    
	public String getUserId() {
		return userId;
	}
	
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((code == null) ? 0 : code.hashCode());
		result = prime * result + continueflag;
		result = prime * result
				+ ((productId == null) ? 0 : productId.hashCode());
		result = prime * result
				+ ((serBeginTime == null) ? 0 : serBeginTime.hashCode());
		result = prime * result
				+ ((serEndTime == null) ? 0 : serEndTime.hashCode());
		result = prime * result
				+ ((serOrderTime == null) ? 0 : serOrderTime.hashCode());
		// Arrays.hashCode hashes the array contents, matching the Arrays.equals comparison in
		// equals.
		result = prime * result + ((serviceIds == null) ? 0 : Arrays.hashCode(serviceIds));
		result = prime * result + tvodLayoutDay;
		result = prime * result + ((userId == null) ? 0 : userId.hashCode());
		result = prime * result + ((authUserId == null) ? 0 : authUserId.hashCode());
		return result;
	}


	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setId(String id){
		// A null, empty or whitespace-only id is ignored, and the current fields stay as they are.
		if(!StringUtils.hasText(id)) return;
		
		String[] array = StringUtils.delimitedListToStringArray(id, delimiter);
		// getId joins three elements, so it holds two separators unless a stored field itself
		// contains "|". The incoming id must have the same count, which rejects "a|b" or "a|b|c|d"
		// before the array is indexed.
		if(StringUtils.countOccurrencesOf(getId(), delimiter) != StringUtils.countOccurrencesOf(id, delimiter))
		throw new IllegalArgumentException("Id is invalid, monthinfo is composite id [userid, productid, serbegintime], id:[" + id + "]");
		
        //replace "null" with null
        for(int i = 0; i<array.length; i++){
            // Reverses the "null" text that getId writes, so getId followed by setId restores null
            // fields. A real value spelled "null" also becomes null, while an empty segment such
            // as the middle of "a||c" stays "".
            if(array[i].equals("null")){
                 array[i] = null; 
            }
        }
		
		// Only the three key fields are assigned; serviceIds, the times, code, the flags and
		// authUserId keep their values.
		this.userId = array[0];
		this.productId = array[1];
		this.serBeginTime = array[2];
	}
	
	
	@Override
	public boolean equals(Object monthInfoItem) {
		// The exact class match below means an instance of a subclass never equals a
		// MonthInfoItem.
		if (this == monthInfoItem)
			return true;
		if (monthInfoItem == null) {
			return false;
		} else if (getClass() != monthInfoItem.getClass()) {
			return false;
		}
		MonthInfoItem other = (MonthInfoItem) monthInfoItem;
		
		if (code == null) {
			if (other.code != null) {
				return false;
			}
		} else if (!code.equals(other.code)) {
			return false;
		}
		
		if (continueflag != other.continueflag) {
			return false;
		}
		
		if (productId == null) {
			if (other.productId != null) {
				return false;
			}
		} else if (!productId.equals(other.productId)) {
			return false;
		}
		
		if (serBeginTime == null) {
			if (other.serBeginTime != null) {
				return false;
			}
		} else if (!serBeginTime.equals(other.serBeginTime)) {
			return false;
		}
		
		if (serEndTime == null) {
			if (other.serEndTime != null) {
				return false;
			}
		} else if (!serEndTime.equals(other.serEndTime)) {
			return false;
		}
		
		if (serOrderTime == null) {
			if (other.serOrderTime != null) {
				return false;
			}
		} else if (!serOrderTime.equals(other.serOrderTime)) {
			return false;
		}
		
		// The arrays are compared element by element, and two null arrays count as equal.
		if (!Arrays.equals(serviceIds, other.serviceIds)) {
			return false;
		}
		
		if (tvodLayoutDay != other.tvodLayoutDay) {
			return false;
		}
		
		if (userId == null) {
			if (other.userId != null) {
				return false;
			}
		} else if (!userId.equals(other.userId)) {
			return false;
		}

		if (authUserId == null) {
			if (other.authUserId != null) {
				return false;
			}
		} else if (!authUserId.equals(other.authUserId)) {
			return false;
		}
		return true;
	}

	@Override
    public String toString() {
        return StringUtil.toString(this);
    }

    public int getTvodLayoutDay() {
        return tvodLayoutDay;
    }

    public void setTvodLayoutDay(int tvodLayoutDay) {
        this.tvodLayoutDay = tvodLayoutDay;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String[] getServiceIds() {
        return serviceIds;
    }

    public void setServiceIds(String[] serviceIds) {
        this.serviceIds = serviceIds;
    }

    public String getAuthUserId() {
        return authUserId;
    }

    public void setAuthUserId(String authUserId) {
        this.authUserId = authUserId;
    }

    /**
     * Entity identity follows only the three key fields, whereas equals uses all of them.
     */
    @Override
    public String getEntityId() {
        return getId();
    }

}
