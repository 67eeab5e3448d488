/*
 * Holds one dynamic-content entry for a seat, keyed by the int seat id and the begin time joined
 * with "|". getId and getEntityId build that key with Spring's StringUtils, and setId parses it
 * back into seatId and beginTime. The key therefore round-trips as long as the begin time holds no
 * "|". equals and hashCode use the commons-lang builders over all eight data fields, and toString
 * prints the fields by reflection in multi-line style.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ReflectionToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;
import org.springframework.util.StringUtils;

/**
 * 席位动态内容表.
 */
public class SeatDyncEntity implements Entity
{
    /**
     * 序列化Id
     */
    private static final long serialVersionUID = 5896388247608268595L;
    
    /**
     * 复合主键的分隔符.
     */
    private final String delimiter = "|";

    /**
     * 席位ID
     */
    private int seatId;
    
    /**
     * 表单开始时间
     */
    private String beginTime;
    
    /**
     * 表单结束时间
     */
    private String endTime;
    
    /**
     * 对应的内容ID
     */
    private String dyncContent;
    
    /**
     * 动态内容名称
     */
    private String dyncContentName;
    
    /**
     *  动态似乎logo url
     */
    private String logoUrl;
    
    /**
     * 海报信息url
     */
    private String posterUrl;
    
    /**
     * 说明
     */
    private String dyncDesc;


    /**
     * 获取id
     * 
     * @return string id 席位ID + 开始时间
     */
    @Override
    public String getEntityId() {
        // Produces the same string as getId. Seat 7 with begin time "0900" yields "7|0900", and a
        // null begin time is written as the text "null", giving "7|null".
        return StringUtils.arrayToDelimitedString(new String[] {String.valueOf(seatId), beginTime}, delimiter);
    }

     
    @Override
    public boolean equals(Object objSeatDyncContent) {
        if (objSeatDyncContent == null) return false;
        if (objSeatDyncContent == this) return true;
        if (objSeatDyncContent.getClass() != getClass()) {
          return false;
        }
        SeatDyncEntity rhs = (SeatDyncEntity) objSeatDyncContent;
        // Compares the eight data fields in order and is unequal at the first difference. The
        // delimiter field is not compared; it holds the same constant in every instance.
        return new EqualsBuilder()
                       .append(seatId, rhs.seatId)
                       .append(beginTime, rhs.beginTime)
                       .append(endTime, rhs.endTime)
                       .append(dyncContent, rhs.dyncContent)
                       .append(dyncContentName, rhs.dyncContentName)
                       .append(logoUrl, rhs.logoUrl)
                       .append(posterUrl, rhs.posterUrl)
                       .append(dyncDesc, rhs.getDyncDesc())
                       .isEquals();
    }
    
    
    @Override
    public int hashCode() {
        // Uses the same eight fields as equals, so equal objects share a hash. The builder runs
        // with its default seeds because no constructor arguments are passed.
        return new HashCodeBuilder()
        .append(seatId)
        .append(beginTime)
        .append(endTime)
        .append(dyncContent)
        .append(dyncContentName)
        .append(logoUrl)
        .append(posterUrl)
        .append(dyncDesc)
        .toHashCode();
    }
    
    @Override
    public String toString() {
        // Reflection also prints the delimiter, because it is an instance field rather than a
        // static one.
        return ReflectionToStringBuilder.toString(this,ToStringStyle.MULTI_LINE_STYLE);
    }

    /**
     * 获取复合主键id.
     * 
     * @return String 席位ID + 开始时间
     */
    public String getId() {
        return StringUtils.arrayToDelimitedString(new String[] {String.valueOf(seatId), beginTime}, delimiter);
    }

    /**
     * 设置id.
     * 
     * @param id 设置
     */
    public void setId(String id) {
        // Splits on "|" into one element per segment, so "7|0900" gives {"7","0900"}.
        String[] array = StringUtils.delimitedListToStringArray(id, delimiter);
        // getId() contains exactly one "|" when beginTime holds none, so the input must contain
        // exactly one as well. A null or delimiter-free id counts zero occurrences and "7|a|b"
        // counts two; both throw IllegalArgumentException.
        if (StringUtils.countOccurrencesOf(getId(), delimiter) != StringUtils.countOccurrencesOf(id, delimiter)) {
            throw new IllegalArgumentException("Id is invalid, SeatDyncEntity is composite id [seatId, beginTime]"
                    + ", but current id value is [" + id + "]");
        }

        //解决当id中存在多个null的时候，解析空的参数会多出一个"null"字符串
        for (int i = 0; i < array.length; i++) {
            // Turns the text "null" back into a real null so that a key written from a null field
            // round-trips. A genuine value spelled "null" also becomes null.
            if (array[i].equals("null")) {
                array[i] = null;
            }
        }
        // A "null" seat part keeps the current seatId. Any other text goes through
        // Integer.parseInt, so "x|0900" or "|0900" throws NumberFormatException, and beginTime is
        // then left unchanged.
        seatId = (null == array[0]) ? this.seatId : Integer.parseInt(array[0]);
        // The begin time is taken verbatim, or as null when the segment was "null".
        beginTime = array[1];
    }
    
    /**
     * 获取seatId.
     * 
     * @return int seatId
     */
    public int getSeatId() {
        return seatId;
    }

    /**
     * 设置seatId.
     * 
     * @param seatId 设置
     */
    public void setSeatId(int seatId) {
        this.seatId = seatId;
    }

    /**
     * 获取beginTime.
     * 
     * @return String beginTime
     */
    public String getBeginTime() {
        return beginTime;
    }

    /**
     * 设置beginTime.
     * 
     * @param beginTime 设置
     */
    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    /**
     * 获取endTime.
     * 
     * @return endTime endTime
     */
    public String getEndTime() {
        return endTime;
    }

    /**
     * 设置endTime.
     * 
     * @param endTime endTime
     */
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * 获取dyncContent.
     * 
     * @return String dyncContent
     */
    public String getDyncContent() {
        return dyncContent;
    }

    /**
     * 设置dyncContent.
     * 
     * @param dyncContent 设置
     */
    public void setDyncContent(String dyncContent) {
        this.dyncContent = dyncContent;
    }

    /**
     * 获取dyncContentName.
     * 
     * @return String dyncContentName
     */
    public String getDyncContentName() {
        return dyncContentName;
    }

    /**
     * 设置dyncContentName.
     * 
     * @param dyncContentName 设置
     */
    public void setDyncContentName(String dyncContentName) {
        this.dyncContentName = dyncContentName;
    }

    /**
     * 获取logoUrl.
     * 
     * @return String logoUrl
     */
    public String getLogoUrl() {
        return logoUrl;
    }

    /**
     * 设置logoUrl.
     * 
     * @param logoUrl 设置
     */
    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }


    /**
     * 获取posterUrl.
     * 
     * @return String posterUrl
     */
    public String getPosterUrl() {
        return posterUrl;
    }


    /**
     * 设置posterUrl.
     * 
     * @param posterUrl 设置
     */
    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }


    /**
     * 获取dyncDesc.
     * 
     * @return String dyncDesc
     */
    public String getDyncDesc() {
        return dyncDesc;
    }


    /**
     * 设置dyncDesc.
     * 
     * @param dyncDesc 设置
     */
    public void setDyncDesc(String dyncDesc) {
        this.dyncDesc = dyncDesc;
    }

}
