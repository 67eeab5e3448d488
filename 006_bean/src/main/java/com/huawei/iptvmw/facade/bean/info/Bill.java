package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

/**
 * The id used as entity id comes from GenericBill. Hashing and equality build on the parent's
 * methods.
 */
public class Bill extends GenericBill implements Entity {

	private static final long serialVersionUID = 8460698160494749004L;
	
	private int cdrType;
	
	private int feetype;
	
	private String orderTime;
	
	private String productName1;
	
	private String productName2;
	
	private int productType;
	
	private String serviceid;

	/**
	 * Getter method for cdrType.
	 * 
	 * @return the cdrType
	 */
	public int getCdrType() {
		return cdrType;
	}
	
	/**
	 * Returns the inherited id as is, so it is null when the parent's id was never set.
	 */
	public String getEntityId() {
		return this.id;
	}

	/**
	 * Getter method for feetype.
	 * 
	 * @return the feetype
	 */
	public int getFeetype() {
		return feetype;
	}

	/**
	 * Getter method for orderTime.
	 * 
	 * @return the orderTime
	 */
	public String getOrderTime() {
		return orderTime;
	}

	/**
	 * Getter method for productName1.
	 * 
	 * @return the productName1
	 */
	public String getProductName1() {
		return productName1;
	}

	/**
	 * Getter method for productName2.
	 * 
	 * @return the productName2
	 */
	public String getProductName2() {
		return productName2;
	}

	/**
	 * Getter method for productType.
	 * 
	 * @return the productType
	 */
	public int getProductType() {
		return productType;
	}

	/**
	 * Getter method for serviceid.
	 * 
	 * @return the serviceid
	 */
	public String getServiceid() {
		return serviceid;
	}

	/**
	 * Setter method for cdrType.
	 * 
	 * @param cdrType the cdrType to set
	 */
	public void setCdrType(int cdrType) {
		this.cdrType = cdrType;
	}

	/**
	 * Setter method for feetype.
	 * 
	 * @param feetype the feetype to set
	 */
	public void setFeetype(int feetype) {
		this.feetype = feetype;
	}

	/**
	 * Setter method for orderTime.
	 * 
	 * @param orderTime the orderTime to set
	 */
	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	/**
	 * Setter method for productName1.
	 * 
	 * @param productName1 the productName1 to set
	 */
	public void setProductName1(String productName1) {
		this.productName1 = productName1;
	}

	/**
	 * Setter method for productName2.
	 * 
	 * @param productName2 the productName2 to set
	 */
	public void setProductName2(String productName2) {
		this.productName2 = productName2;
	}

	/**
	 * Setter method for productType.
	 * 
	 * @param productType the productType to set
	 */
	public void setProductType(int productType) {
		this.productType = productType;
	}

	/**
	 * Setter method for serviceid.
	 * 
	 * @param serviceid the serviceid to set
	 */
	public void setServiceid(String serviceid) {
		this.serviceid = serviceid;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		// Seeded with super.hashCode(), so the GenericBill fields count toward the hash. Any
		// change in the parent's hashing changes every Bill hash.
		int result = super.hashCode();
		result = prime * result + this.cdrType;
		result = prime * result + this.feetype;
		result = prime * result + (this.orderTime == null ? 0 : this.orderTime.hashCode());
		result = prime * result + (this.productName1 == null ? 0 : this.productName1.hashCode());
		result = prime * result + (this.productName2 == null ? 0 : this.productName2.hashCode());
		result = prime * result + this.productType;
		result = prime * result + (this.serviceid == null ? 0 : this.serviceid.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return StringUtil.toString(this);
	}

	@Override
	public boolean equals(Object objBill) {
		if (this == objBill) {
			return true;
		}
		// 父类不等，此对象不等
		if (!super.equals(objBill)) {
			return false;
		}
		// Exact class match, so a subclass instance never equals a Bill even when all fields
		// agree.
		if (getClass() != objBill.getClass()) {
			return false;
		}
		Bill other = (Bill) objBill;
		// Checks the same seven own fields that hashCode mixes in. String fields are null-safe:
		// null matches only null.
		if (this.cdrType != other.cdrType) {
			return false;
		}
		if (this.feetype != other.feetype) {
			return false;
		}
		if (this.orderTime == null) {
			if (other.orderTime != null) {
				return false;
			}
		} else if (!this.orderTime.equals(other.orderTime)) {
			return false;
		}
		if (this.productName1 == null) {
			if (other.productName1 != null) {
				return false;
			}
		} else if (!this.productName1.equals(other.productName1)) {
			return false;
		}
		if (this.productName2 == null) {
			if (other.productName2 != null) {
				return false;
			}
		} else if (!this.productName2.equals(other.productName2)) {
			return false;
		}
		if (this.productType != other.productType) {
			return false;
		}
		if (this.serviceid == null) {
			if (other.serviceid != null) {
				return false;
			}
		} else if (!this.serviceid.equals(other.serviceid)) {
			return false;
		}
		return true;
	}
}
