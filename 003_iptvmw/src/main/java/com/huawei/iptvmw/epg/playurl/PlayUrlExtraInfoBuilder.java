/*
 * Collects user, session, content and billing fields and renders them as one comma-separated
 * string that starts with a colon and ends with END. The constructor fixes user ID, STB IP and
 * session ID. buildExtraInfo or buildExtraInfo4Channel then fill the rest, and the with methods
 * override single fields, returning this so calls can chain. getExtraInfo only reads the current
 * fields, so it must come last. The shown callers create a new instance for each string.
 */
package com.huawei.iptvmw.epg.playurl;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.bean.ParametersPlay;
import com.huawei.iptvmw.epg.facade.bean.PlayUrlItems;
import com.huawei.iptvmw.epg.facade.metadata.CommonImplHelp;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Category;

/**
 * 
 * 类名称：PlayUrlExtraInfoBuilder<br>
 * 功能描述：播放地址各种固定的结尾字符串<br>
 */
public class PlayUrlExtraInfoBuilder {
    
    /**
     * Price stays "-1" until buildExtraInfo or withPrice sets it, so the channel path renders -1
     * in the price slot.
     */
    private static final String DEFAULT_PRICE = "-1";
    
    private String userID = "";
    
    private String stbIP = "";
    
    private String timeStamp = "";
    
    /** 内容code*/
    private String contetCode = "";
    
    /** session*/
    private String sessionID = "";
    
    private String price = DEFAULT_PRICE;
    
    /** 单次订购校验（0 支持, 1不支持）*/
    private String timeStampCheck = "";
    
    /**
     * contentType and playType are ints, so when unset they render as 0 rather than as an empty
     * slot.
     */
    private int contentType;
    
    /** 内容分类code*/
    private String subjectCode = "";
    
    /** 当前剧集号*/
    private String subVodNum = "";
    
    private int playType; 
    
    /** 产品code*/
    private String productID = "";
    
    private String serviceID = "";
    
    private String superVodID = "";
    
    /** 业务类型*/
    private String businessType = "";
    
    public PlayUrlExtraInfoBuilder(UserProfile userProfile) {
        // The profile must have a non-null session, because its ID is read here.
        this(userProfile.getUserId(), userProfile.getStbIp(), 
            userProfile.getSession().getId());
    }
    
    public PlayUrlExtraInfoBuilder(String userID,
        String stbIP, String sessionID) {
        this.userID = userID;
        this.stbIP = stbIP;
        this.sessionID = sessionID;
    }

    public void buildExtraInfo(
        ParametersPlay params, PlayUrlItems playUrlItems, String timeStampCheck) {
        // Every field except the three from the constructor is overwritten here, including with
        // null values taken from params or playUrlItems. getExtraInfo later turns those nulls into
        // empty slots.
        this.timeStamp = params.getAuthTime();
        this.contetCode = playUrlItems.getCode();
        this.price = playUrlItems.getPrice();
        this.timeStampCheck = timeStampCheck; // 回看为0，其他为1
        this.contentType = params.getContentType();
        // The category ID is resolved to its code through CommonImplHelp. A null ID, or one with
        // no loaded Category, gives an empty code.
        this.subjectCode = getCategoryCode(params.getCategoryId());
        this.subVodNum = playUrlItems.getSerialNo();
        this.playType = params.getPlayType();
        this.productID = params.getProductId();
        this.serviceID = params.getServiceId();
        this.superVodID = playUrlItems.getSuperVodId();
        // businessType is derived from playType by EPGUtil, and withPlayType keeps the same
        // pairing, so the two slots agree.
        this.businessType = EPGUtil.getBusinessType(params.getPlayType());
    }
    
    public void buildExtraInfo4Channel(String psId, String timeStamp,
        int playType, String check) {
        this.timeStamp = timeStamp;
        // For channels, psId serves as the content code. subVodNum, productID, serviceID and
        // superVodID keep their earlier values, which are empty on a new builder.
        this.contetCode = psId;
        //回看为0，其他为1
        this.timeStampCheck = check;
        //回看停播byUserId里ContentType传入为3
        this.contentType = 3;
        // Looks up category ID "-1". The subject slot gets whatever code CommonImplHelp loads for
        // that ID, or empty if there is none.
        this.subjectCode = getCategoryCode("-1");
        this.playType = playType;
        //取值是从playtype取值来
        this.businessType = EPGUtil.getBusinessType(playType);
    }
    
    /**
     * 
     * 方法名：withContetCode
     * 功能：设置contentCode
     */
    public PlayUrlExtraInfoBuilder withContetCode(String contetCode) {
        this.contetCode = contetCode;
        return this;
    }
    
    /**
     * 
     * 方法名：withPrice
     * 功能：设置价格，单位分
     */
    public PlayUrlExtraInfoBuilder withPrice(String price) {
        this.price = price;
        return this;
    }
    
    /**
     * 
     * 方法名：withTimeStampCheck
     * 功能：设置时间戳校验
     */
    public PlayUrlExtraInfoBuilder withTimeStampCheck(String timeStampCheck) {
        this.timeStampCheck = timeStampCheck;
        return this;
    }

    /**
     * 
     * 方法名：withContentType
     * 功能：设置内容类型，0:点播内容；1:直播节目；2:看点播片花；3:看直播；4:Data
     * 参数：
     * Content.ContentType#contentType
     */
    public PlayUrlExtraInfoBuilder withContentType(int contentType) {
        this.contentType = contentType;
        return this;
    }
    
    /**
     * 
     * 方法名：withPlayType
     * 功能：设置playType，用于计算业务类型
     */
    public PlayUrlExtraInfoBuilder withPlayType(int playType) {
        this.playType = playType;
        this.businessType = EPGUtil.getBusinessType(playType);
        return this;
    }
    
    /**
     * 
     * 方法名：withSuperVodID
     * 功能：设置superVodID
     */
    public PlayUrlExtraInfoBuilder withSuperVodID(String superVodID) {
        this.superVodID = superVodID;
        return this;
    }
    
    /**
     * 
     * 方法名：withCategoryId
     * 功能：设置categoryId，用于获取categoryCode
     */
    public PlayUrlExtraInfoBuilder withCategoryId(String categoryId) {
        this.subjectCode = getCategoryCode(categoryId);
        return this;
    }
    
    /**
     * 
     * 方法名：withtimeStamp
     * 功能：设置timestamp，用于修正没有赋值的地方
     */
    public PlayUrlExtraInfoBuilder withtimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
        return this;
    }
    
    /**
     * Returns an empty string rather than null when the ID is null or no Category is loaded.
     */
    private String getCategoryCode(String categoryId) {
        CommonImplHelp commonHelp = CommonImplHelp.getInstance();
        String categoryCode = "";
        if (categoryId != null) {
            Category category = (Category) commonHelp.loadItem(categoryId, Category.class);
            if (null != category) {
                categoryCode = category.getCode();
            }
        }
        return categoryCode;
    }

    public String getExtraInfo() {
        // The slot order is fixed: colon, timeStamp, userID, stbIP, timeStamp again, content code,
        // session, price, check, content type, subject code, episode, play type, product, service,
        // super VOD ID, business type, then END. Inserting or moving a field shifts every later
        // slot.
        StringBuffer sb = new StringBuffer(256);
        sb.append(":").append(timeStamp).append(',');
        sb.append(userID).append(',');
        sb.append(stbIP).append(',');
        sb.append(timeStamp).append(',');
        sb.append(contetCode).append(',');
        sb.append(sessionID).append(',');
        sb.append(price).append(',');
        sb.append(timeStampCheck).append(',');
        sb.append(contentType).append(',');
        sb.append(subjectCode).append(',');
        sb.append(subVodNum).append(',');
        sb.append(playType).append(',');
        sb.append(productID).append(',');
        sb.append(serviceID).append(',');
        sb.append(superVodID).append(',');
        sb.append(businessType).append(',');
        sb.append("END");
        // Replacing "null," removes the text of null fields but keeps their commas. Example: a
        // null productID first renders as ",null," and becomes ",,".
        return sb.toString().replaceAll("null,", ",");
    }
    
}
