/*
 * Holds one row linking a layout, at a display position, to a content item within a domain and SP,
 * with an order index. equals compares every field. hashCode mixes every field except
 * layoutSearchStr. The entity id is the layout id alone. A semicolon-joined search string can
 * either be set directly or be built on demand from layout type, position and domain.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.springframework.util.StringUtils;

public class LayoutContentRelation implements Entity
{
	private static final long serialVersionUID = -1170369489579651083L;
	private String layoutId;// 当前Entity对应的表 的字段 布局的编码
	private String layoutType;// 当前Entity对应的表 的字段 布局的类型
	private String position;// 当前Entity对应的表 的字段 显示位置
	private String contentId;// 当前Entity对应的表 的字段 内容的ID
	private String contentType;// 当前Entity对应的表 的字段 内容的类型
	private String bizDomain;// 当前Entity对应的表 的字段 域
	/**
	 * Stored as given by its setter and compared in equals, but left out of hashCode;
	 * getLayoutSearchStr2 never reads it.
	 */
	private String layoutSearchStr;// 布局查询串
	private String spID;// 当前Entity对应的表 的字段SPID
	private int orderIndex;// 当前Entity对应的表 的字段对应LayoutContent中的orderIndex
	
	
	
	
	public String getSpID() {
		return spID;
	}

	public void setSpID(String spID) {
		this.spID = spID;
	}

	public String getBizDomain() {
		return bizDomain;
	}

	public void setBizDomain(String bizDomain) {
		this.bizDomain = bizDomain;
	}

	public String getContentId() {
		return contentId;
	}
	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getLayoutId() {
		return layoutId;
	}

	public void setLayoutId(String layoutId) {
		this.layoutId = layoutId;
	}

	public String getLayoutType()
	{
		return layoutType;
	}

	public void setContentId(String contentId)
	{
		this.contentId = contentId;
	}

	public void setLayoutType(String layoutType)
	{
		this.layoutType = layoutType;
	}

	public int getOrderIndex() {
		return orderIndex;
	}

	public void setOrderIndex(int orderIndex) {
		this.orderIndex = orderIndex;
	}

	public String getPosition()
	{
		return position;
	}

	public void setPosition(String position)
	{
		this.position = position;
	}

	public String getLayoutSearchStr() {
		return layoutSearchStr;
	}

	/**
	 * Folds the fields in a fixed order with multiplier 31, and a null string adds 0. Leaving out
	 * layoutSearchStr still keeps equal objects on equal hashes, because equals checks a superset
	 * of these fields.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((bizDomain == null) ? 0 : bizDomain.hashCode());
		result = prime * result
				+ ((contentId == null) ? 0 : contentId.hashCode());
		result = prime * result
				+ ((contentType == null) ? 0 : contentType.hashCode());
		result = prime * result
				+ ((layoutId == null) ? 0 : layoutId.hashCode());
		result = prime * result
				+ ((layoutType == null) ? 0 : layoutType.hashCode());
		result = prime * result + orderIndex;
		result = prime * result
				+ ((position == null) ? 0 : position.hashCode());
		result = prime * result + ((spID == null) ? 0 : spID.hashCode());
		return result;
	}

	public void setLayoutSearchStr(String layoutSearchStr) {
		this.layoutSearchStr = layoutSearchStr;
	}
	/**
	 * Builds the string afresh on each call with Spring's joiner, apart from the layoutSearchStr
	 * field: layoutType "EPG", position "1" and bizDomain "0" yield "EPG;1;0".
	 */
	public String getLayoutSearchStr2() {
		return StringUtils.arrayToDelimitedString(new String[]{layoutType,position,bizDomain}, ";");
	}

	@Override
	public boolean equals(Object layoutContentRelation) {	
		if (this == layoutContentRelation)
			return true;
		if (layoutContentRelation == null)
			return false;
		if (getClass() != layoutContentRelation.getClass())
			return false;
		LayoutContentRelation other = (LayoutContentRelation) layoutContentRelation;
		// EqualsBuilder compares each appended pair with null-safe equality and the int by value,
		// and the first mismatch makes isEquals false.
		return new EqualsBuilder()
		 		.append(layoutId, other.layoutId)
		 		.append(layoutType, other.layoutType)
		 		.append(position, other.position)
		 		.append(contentId, other.contentId)
		 		.append(contentType, other.contentType)
		 		.append(bizDomain, other.bizDomain)
		 		.append(layoutSearchStr, other.layoutSearchStr)
		 		.append(spID, other.spID)
		 		.append(orderIndex, other.orderIndex)
		 		.isEquals();
	}

	@Override
	public String toString()
	{
		return StringUtil.toString(this);
	}
	
	/**
	 * Only layoutId is returned, so relations that differ in any other field report the same
	 * entity id.
	 */
	@Override
	public String getEntityId()
	{
		return layoutId;
	}
	
	

}
