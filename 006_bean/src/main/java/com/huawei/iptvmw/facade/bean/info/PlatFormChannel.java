/*
 * Describes one channel as offered on a platform: ids, name, live and time-shift URLs, channel
 * type, FEC port, SDP format, business domains, an optional logo record, a physical content id and
 * a user group id. Beyond storage, its main work is toString, which renders the fields as a flat
 * list of key="value", pairs through perFieldToString. That method takes the logo position and
 * timing from the attached PlatFormChannelLogo when one is set and writes empty values when it is
 * not. equals and hashCode cover the same fourteen fields, comparing the domain array element by
 * element and the logo through its own equals. clone produces a shallow copy that shares the array
 * and logo with the original.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;

import java.util.Arrays;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.springframework.util.StringUtils;

/**
 * 平台频道信息.
 */

public class PlatFormChannel implements Entity ,Cloneable {
    private static final long serialVersionUID = 1L;

    /**
     * Separator for the composite entity id. As a per-instance final constant, it is the same "|"
     * in every object, and equals and hashCode ignore it.
     */
    private final String delimiter = "|";

    private int platFormId;

    private int channelId;

    private String channelName;

    private int userChnnaleId;

    private String channelUrl;

    private int timeShift;

    private String timeShiftUrl;
    
    //1: 直播;2:时移;3:准点时移
    private int channelType;
    //组播源号，大于0有效，<=0无效
    private int channelFECPort;
    //频道SDP下发格式
    private String channelSDP;

    /**
     * The setter stores the array reference as given and the getter returns it as is, so callers
     * and this object see the same elements.
     */
    private String[] bizDomians;

    /**
     * Optional. When null, toString writes empty values for all six logo keys and hashCode counts
     * it as 0.
     */
    private PlatFormChannelLogo platFormChannelLogo;

    private String physicalContentId;
    
    /**
     * 包月包年情况下的domain映射Id，非包月包年情况不填
     */
    private String userGroupID;

    public String getEntityId() {
	// Joins platform id, channel id and user group id with "|". String.valueOf turns a missing
	// user group into the text "null", so platform 3, channel 101 with no group gives
	// "3|101|null", and with group "G1" gives "3|101|G1". Two channels that differ only in user
	// group therefore get distinct entity ids.
	return StringUtils.arrayToDelimitedString(new String[] {
		String.valueOf(this.platFormId),
		String.valueOf(this.channelId),
		String.valueOf(this.userGroupID)}, delimiter);
    }
    /**
     * 以 字段="值", 的形式拼接各字段，含台标信息
     */
    @Override
    public String toString() {
	StringBuffer sbf = new StringBuffer();
	// The output opens with a single quote and every pair ends with a comma, for example
	// 'ChannelID="101",ChannelName="News",…, with a comma after the last pair as well.
	sbf.append("\'");
        sbf.append(perFieldToString("ChannelID", String.valueOf(channelId)));
        sbf.append(perFieldToString("ChannelName", channelName));
        sbf.append(perFieldToString("UserChannelID", String.valueOf(userChnnaleId)));
        // String.valueOf turns a null channelUrl into the text "null", which perFieldToString then
        // writes as an empty value, the same as a direct null.
        sbf.append(perFieldToString("ChannelURL", String.valueOf(channelUrl)));
	sbf.append(perFieldToString("TimeShift", String.valueOf(timeShift)));
	sbf.append(perFieldToString("ChannelSDP", channelSDP));
	sbf.append(perFieldToString("TimeShiftURL", timeShiftUrl));
	sbf.append(perFieldToString("ChannelLogURL", null == platFormChannelLogo ? null : platFormChannelLogo.getLogoUrl()));
        // When a logo exists, the int logo getters are boxed, so positions and times print as
        // decimal numbers, including 0; only a missing logo yields an empty value.
        sbf.append(perFieldToString("PositionX", null == platFormChannelLogo ? null : platFormChannelLogo.getLogoLocationX()));
        sbf.append(perFieldToString("PositionY", null == platFormChannelLogo ? null : platFormChannelLogo.getLogoLocationY()));
	sbf.append(perFieldToString("BeginTime", null == platFormChannelLogo ? null : platFormChannelLogo.getLogoBeginTime()));
	sbf.append(perFieldToString("Interval", null == platFormChannelLogo ? null : platFormChannelLogo.getInterval()));
	sbf.append(perFieldToString("Lasting", null == platFormChannelLogo ? null : platFormChannelLogo.getLasting()));
        sbf.append(perFieldToString("ChannelType", String.valueOf(channelType)));
	sbf.append(perFieldToString("physicalContentId", physicalContentId));
	// Only ports 1 through 65535 are printed. Zero, negatives and larger values all produce
	// ChannelFECPort="",. For example, 5004 prints as "5004", while 70000 prints as an empty
	// value.
	if(channelFECPort > 0 && channelFECPort <= 65535){
		sbf.append(perFieldToString("ChannelFECPort", String.valueOf(channelFECPort)));
	}else{
		sbf.append(perFieldToString("ChannelFECPort", null));
	}
	sbf.append(perFieldToString("userGroupID", userGroupID));
	return sbf.toString();
    }


    /**
     * hashCode
     * 
     * @return int
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Ints are added directly, while null strings and a null logo add 0. Arrays.hashCode
        // hashes the domain array element by element, giving 0 for a null array, which matches the
        // element-wise array comparison in equals.
        result = prime * result + this.platFormId;
        result = prime * result + this.channelId;
        result = prime * result + this.userChnnaleId;
        result = prime * result + this.timeShift;
        result = prime * result + this.channelType;
        result = prime * result + this.channelFECPort;
	result = prime * result
		+ ((channelName == null) ? 0 : channelName.hashCode());
	result = prime * result
		+ ((channelUrl == null) ? 0 : channelUrl.hashCode());
	result = prime * result
		+ ((timeShiftUrl == null) ? 0 : timeShiftUrl.hashCode());
	result = prime * result
		+ ((channelSDP == null) ? 0 : channelSDP.hashCode());
	result = prime * result + Arrays.hashCode(bizDomians);
	result = prime
		* result
		+ ((platFormChannelLogo == null) ? 0 : platFormChannelLogo
			.hashCode());
	result = prime * result + ((physicalContentId == null) ?  0 : physicalContentId.hashCode());
	result = prime * result + (this.userGroupID == null ? 0 : this.userGroupID.hashCode());
        return result;
    }

    /**
     * @return the platFormId
     */
    public int getPlatFormId() {
        return platFormId;
    }

    /**
     * @param platFormId
     *            the platFormId to set
     */
    public void setPlatFormId(int platFormId) {
        this.platFormId = platFormId;
    }


    /**
     * @param objPlatFormChannel the object to compare with
     * @return boolean
     */
    @Override
    public boolean equals(Object objPlatFormChannel) {
        if (this == objPlatFormChannel) {
            return true;
        }
        if (objPlatFormChannel == null) {
            return false;
        }
        if (getClass() != objPlatFormChannel.getClass()) {
            return false;
        }

        PlatFormChannel other = (PlatFormChannel) objPlatFormChannel;
        // EqualsBuilder compares the String[] domains element by element rather than by reference,
        // so two channels with separately built but identical arrays are equal. The logo is
        // compared through PlatFormChannelLogo.equals.
        return new EqualsBuilder().append(
                this.platFormId, other.platFormId).append(
                this.channelId, other.channelId).append(
                this.channelName, other.channelName).append(
                this.userChnnaleId, other.userChnnaleId).append(
                this.channelUrl, other.channelUrl).append(
                this.timeShift, other.timeShift).append(
                this.timeShiftUrl, other.timeShiftUrl).append(
		this.channelType, other.channelType).append(
		this.channelFECPort, other.channelFECPort).append(
		this.channelSDP, other.channelSDP).append(
		this.bizDomians, other.bizDomians).append(
		this.platFormChannelLogo, other.platFormChannelLogo).append(
		this.userGroupID, other.userGroupID).append(
		this.physicalContentId, other.physicalContentId).isEquals();
    }

    /**
     * @return the channelId
     */
    public int getChannelId() {
        return channelId;
    }

    /**
     * @param channelId
     *            the channelId to set
     */
    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    /**
     * @return the channelName
     */
    public String getChannelName() {
        return channelName;
    }

    /**
     * @param channelName
     *            the channelName to set
     */
    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    /**
     * @return the userChnnaleId
     */
    public int getUserChnnaleId() {
        return userChnnaleId;
    }

    /**
     * @param userChnnaleId
     *            the userChnnaleId to set
     */
    public void setUserChnnaleId(int userChnnaleId) {
        this.userChnnaleId = userChnnaleId;
    }

    /**
     * @return the channelUrl
     */
    public String getChannelUrl() {
        return channelUrl;
    }

    /**
     * @param channelUrl
     *            the channelUrl to set
     */
    public void setChannelUrl(String channelUrl) {
        this.channelUrl = channelUrl;
    }

    /**
     * @return the timeShift
     */
    public int getTimeShift() {
        return timeShift;
    }

    /**
     * @param timeShift
     *            the timeShift to set
     */
    public void setTimeShift(int timeShift) {
        this.timeShift = timeShift;
    }

    /**
     * @return the timeShiftUrl
     */
    public String getTimeShiftUrl() {
        return timeShiftUrl;
    }

    /**
     * @param timeShiftUrl
     *            the timeShiftUrl to set
     */
    public void setTimeShiftUrl(String timeShiftUrl) {
        this.timeShiftUrl = timeShiftUrl;
    }

    /**
     * @return the bizDomians
     */
    public String[] getBizDomians() {
	return bizDomians;
    }

    /**
     * @param bizDomians
     *            the bizDomians to set
     */
    public void setBizDomians(String[] bizDomians) {
	this.bizDomians = bizDomians;
    }

    /**
     * @return the delimiter
     */
    public String getDelimiter() {
	return delimiter;
    }

    /**
     * @return the platFormChannelLogo
     */
    public PlatFormChannelLogo getPlatFormChannelLogo() {
        return platFormChannelLogo;
    }

    /**
     * @param platFormChannelLogo the platFormChannelLogo to set
     */
    public void setPlatFormChannelLogo(
	    PlatFormChannelLogo platFormChannelLogo) {
        this.platFormChannelLogo = platFormChannelLogo;
    }

    /**
     * @return the channelType
     */
    public int getChannelType() {
        return channelType;
    }

    /**
     * @param channelType the channelType to set
     */
    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    /**
     * @return the channelFECPort
     */
    public int getChannelFECPort() {
        return channelFECPort;
    }

    /**
     * @param channelFECPort the channelFECPort to set
     */
    public void setChannelFECPort(int channelFECPort) {
        this.channelFECPort = channelFECPort;
    }

    /**
     * @return the channelSDP
     */
    public String getChannelSDP() {
        return channelSDP;
    }

    /**
     * @param channelSDP the channelSDP to set
     */
    public void setChannelSDP(String channelSDP) {
        this.channelSDP = channelSDP;
    }


    public String getPhysicalContentId() {
        return physicalContentId;
    }


    public void setPhysicalContentId(String physicalContentId) {
        this.physicalContentId = physicalContentId;
    }


    /**
     * @return the userGroupID
     */
    public String getUserGroupID() {
        return userGroupID;
    }


    /**
     * @param userGroupID the userGroupID to set
     */
    public void setUserGroupID(String userGroupID) {
        // Changing the user group changes what getEntityId returns, so an object already used
        // under its old id no longer matches it.
        this.userGroupID = userGroupID;
    }
    
   //当value为空或为"null"时，该属性输出为空值
    private String perFieldToString(String field, Object value){
	// Both branches emit field="...", followed by a comma; the second branch differs only in
	// writing an empty value. The check also matches the literal string "null", so
	// ("TimeShiftURL", "null") gives TimeShiftURL="",.
	StringBuffer buf = new StringBuffer();
	if(null != value && !"null".equals(value)){
	    buf.append(field);
	    buf.append("=");
	    buf.append('"');
	    buf.append(value);
	    buf.append('"');
	    buf.append(',');
	}else{
	    value="";
	    buf.append(field);
	    buf.append("=\"");
	    buf.append(value);
	    buf.append("\"");
	    buf.append(',');
	}
	return buf.toString();
    }
    
    @Override
    public Object clone() throws CloneNotSupportedException {
    	// super.clone already copies every field, and the assignments below set the same values
    	// again. The result is shallow: it shares bizDomians and the logo object with this
    	// instance, so changing array elements or logo fields through one copy shows in the other.
    	PlatFormChannel channel = (PlatFormChannel)super.clone();
    	
    	channel.platFormId = this.platFormId;
    	channel.channelId = this.channelId;
    	channel.channelName = this.channelName;
    	channel.userChnnaleId = this.userChnnaleId;
    	channel.channelUrl = this.channelUrl;
    	channel.timeShift = this.timeShift;
    	channel.timeShiftUrl = this.timeShiftUrl;
    	channel.channelType = this.channelType;
    	channel.channelFECPort = this.channelFECPort;
    	channel.channelSDP = this.channelSDP;
    	channel.bizDomians = this.bizDomians;
    	channel.platFormChannelLogo = this.platFormChannelLogo;
    	channel.physicalContentId = this.physicalContentId;
    	channel.userGroupID = this.userGroupID;
    	return channel;
    }
}
