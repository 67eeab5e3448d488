/*
 * Holds one subscription record as plain mutable state with no validation: user, product, service
 * and content identifiers, operation time and time window as strings, fee, renewal flag and order
 * type. Each field is read and written only through its own getter and setter, and the
 * relationship id doubles as the entity identifier. Equality and hashing both cover every instance
 * field, the same nineteen in each, so two records match only when all of them are equal,
 * including the identifier.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;

import org.apache.commons.lang.builder.EqualsBuilder;

/**
 * 订购信息
 *
 */
public class OrderInfo implements Entity {
	private static final long serialVersionUID = -9073087306707662482L;

	private String userId;
	private int operateId;
	private String productId;
	/**
	 * Times are kept as raw strings, so no format or ordering is checked here, and equals compares
	 * operateTime, startTime and endTime as text only.
	 */
	private String operateTime;
	private int productTypeId;
	private String serviceId;
	/**
	 * 点播节目栏目Code
	 */
	private String contentCode;
	/**
	 * 内容类型
	 */
	private int contentType;
	/**
	 * 合作组织和频道化组织ID字段
	 */
	private int businessId;
	
	/**
	 * 订购时间段起始时间
	 */
	private String startTime;
	/**
	 * 订购时间段截止时间
	 */
	private String endTime;
	/**
	 * 包月包年资费
	 */
	private int orderFee;
	
	/**
	 * The two content names and two product names are stored independently of contentCode and
	 * productId; nothing here keeps them in step with those identifiers.
	 */
	private String contentName1;
	private String contentName2;
	private String productName1;
	private String productName2;
	/**
	 * 是否自动续订 0不自动续订；1自动续订
	 */
	private int continueFlag;
	/**
	 * 订购关系ID
	 */
	private String id;
	//订购类型
	//0: 按次，1:套餐，2点播栏目，3点播节目，4频道业务
	private int ordertype;
	
	/**
	 * Return the unique identifier of this object.
	 * @return the unique identifier of this object
	 */
	public String getEntityId() {
	    // Returns the same field as getId, so changing the relationship id through setId also
	    // changes the entity identifier; a record with no id yields null.
	    return id;
	}
	
	public String getContentName1() {
		return contentName1;
	}
	public void setContentName1(String contentName1) {
		this.contentName1 = contentName1;
	}
	public String getContentName2() {
		return contentName2;
	}
	public void setContentName2(String contentName2) {
		this.contentName2 = contentName2;
	}
	public String getProductName1() {
		return productName1;
	}
	public void setProductName1(String productName1) {
		this.productName1 = productName1;
	}
	public String getProductName2() {
		return productName2;
	}
	public void setProductName2(String productName2) {
		this.productName2 = productName2;
	}
	public int getContinueFlag() {
		return continueFlag;
	}
	public void setContinueFlag(int continueFlag) {
		this.continueFlag = continueFlag;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public int getOperateId() {
		return operateId;
	}
	public void setOperateId(int operateId) {
		this.operateId = operateId;
	}
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getOperateTime() {
		return operateTime;
	}
	public void setOperateTime(String operateTime) {
		this.operateTime = operateTime;
	}
	public int getProductTypeId() {
		return productTypeId;
	}
	public void setProductTypeId(int productTypeId) {
		this.productTypeId = productTypeId;
	}
	public String getServiceId() {
		return serviceId;
	}
	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}
	public int getContentType() {
		return contentType;
	}
	public void setContentType(int contentType) {
		this.contentType = contentType;
	}
	public int getBusinessId() {
		return businessId;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public void setBusinessId(int businessId) {
		this.businessId = businessId;
	}
	public String getStartTime() {
		return startTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public int getOrderFee() {
		return orderFee;
	}
	public void setOrderFee(int orderFee) {
		this.orderFee = orderFee;
	}
	public String getContentCode() {
		return contentCode;
	}
	public void setContentCode(String contentCode) {
		this.contentCode = contentCode;
	}	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	/**
     * Returns the hash code value for this instance.
     * @return the hash code value
     */
    @Override
    public int hashCode() {
        // Accumulates the hash starting at 1. Each step multiplies the running value by 31 and
        // adds the next field's contribution, with null strings contributing 0 and int fields
        // added as they are. For example, with businessId 2 the first step gives 31 * 1 + 2 = 33,
        // and the next step gives 31 * 33 plus the contentCode hash. Overflow simply wraps in int
        // arithmetic.
        final int prime = 31;
        int result = 1;
        result = prime * result + this.businessId;
        result = prime
			* result
			+ (null == contentCode ? 0 : this.contentCode.hashCode());
        result = prime * result
			+ (null == contentName1 ? 0 : this.contentName1.hashCode());
        result = prime * result
			+ (null == contentName2 ? 0 : this.contentName2.hashCode());
        result = prime * result + this.contentType;
        result = prime * result + this.continueFlag;
        result = prime * result
            + ((endTime == null) ? 0 : endTime.hashCode());
        result = prime * result
            + ((id == null) ? 0 : id.hashCode());
        // Field order here differs from equals, and only the set of fields has to match. Every
        // field hashed here is also compared in equals, so equal records always get equal hashes.
        result = prime * result + this.operateId;
        result = prime * result
			+ (null == operateTime ? 0 : this.operateTime.hashCode());
        result = prime * result + this.orderFee;
        result = prime * result
			+ (null == productId ? 0 : this.productId.hashCode());
        result = prime * result
			+ (null == productName1 ? 0 : this.productName1.hashCode());
        result = prime * result
			+ (null == productName2 ? 0 : this.productName2.hashCode());
        result = prime * result + this.productTypeId;
        result = prime * result
	        + (serviceId == null ? 0 : serviceId.hashCode());
        result = prime * result
            + ((startTime == null) ? 0 : startTime.hashCode());
        result = prime * result
            + ((userId == null) ? 0 : userId.hashCode());
        // ordertype is folded in last. A field added to equals but not here still keeps hashes
        // consistent. A field added here but not to equals would let equal records hash
        // differently.
        result = prime * result + this.ordertype;
        return result;
    }

	public int getOrdertype() {
		return ordertype;
	}
	public void setOrdertype(int ordertype) {
		this.ordertype = ordertype;
	}
	/**
     * Indicates whether some other object is "equal to" this one.
     * @param objOrderInfo the reference object
     *            with which to compare
     * @return {@code true} if this object is the same as the obj argument;
     *         {@code false} otherwise
     */
    @Override
    public boolean equals(Object objOrderInfo) {
        // The identity check skips all field comparison when both references point to the same
        // object.
        if (this == objOrderInfo) {
            return true;
        }
        if (objOrderInfo == null) {
            return false;
        }
        // Uses an exact class match rather than instanceof, so a subclass instance never equals an
        // OrderInfo even with identical fields, which keeps equals symmetric.
        if (getClass() != objOrderInfo.getClass()) {
            return false;
        }
        
        OrderInfo other = (OrderInfo) objOrderInfo;
        // EqualsBuilder compares the String fields null-safely with equals and the int fields by
        // value, and isEquals reports false once any pair differs. For example, two records that
        // match in everything except orderFee, 100 versus 120, compare unequal.
        return new EqualsBuilder().append(
        		this.userId, other.userId).append(
        		this.operateId, other.operateId).append(
        		this.productId, other.productId).append(			
			this.operateTime, other.operateTime).append(
			this.productTypeId, other.productTypeId).append(
			this.serviceId, other.serviceId).append(
			this.contentCode, other.contentCode).append(
			this.contentType, other.contentType).append(
			this.businessId, other.businessId).append(	
        	this.startTime, other.startTime).append(
        	this.endTime, other.endTime).append(
        	this.orderFee, other.orderFee).append(
        	this.contentName1, other.contentName1).append(
        	this.contentName2, other.contentName2).append(
        	this.productName1, other.productName1).append(
        	this.productName2, other.productName2).append(
        	this.continueFlag, other.continueFlag).append(
            this.id, other.id).append(
            this.ordertype, other.ordertype).isEquals();
    }
}
