package com.huawei.iptvmw.epg.bean.info;

import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGUtil;

import java.util.HashMap;

/**
 * Value-added service record, filled and read only through its accessors. No field is validated or
 * defaulted beyond the Java defaults: 0 for the int fields and null for the rest.
 */
public class VasInfoRecord
{
    private int vasId; // 增值业务ID
    
    private String foreignSN; // 外部序列号
    
    private String[] serviceIds; // 所属业务种类标识
    
    private int[] areaIds; // 区域信息
    
    private String supplyLang; // 增值业务语种
    
    private String nationNameLang1; // 增值业务国家/国际化(语言1)
    
    private String nationNameLang2; // 增值业务国家/国际化(语言2)
    
    private String vasNameLang1; // 增值业务名称(语言1)
    
    private String vasNameLang2; // 增值业务名称(语言2)
    
    private String produceDate; // 制作日期
    
    private String posterPath; // 宣传海报
    
    /**
     * Kept as an int, so an unset record reads as 0, the value the field comment gives for no
     * level check.
     */
    private int controlLevel; // 分级号 0：不做B级判断
    
    private String resumeLang1; // 简介(语言1)
    
    private String resumeLang2; // 简介(语言2)
    
    private String styleNameLang1; // 风格(语言1)
    
    private String styleNameLang2; // 风格(语言2)
    
    private String themeNameLang1; // 主题(语言1)
    
    private String themeNameLang2; // 主题(语言2)
    
    /**
     * Stored as an int rather than a boolean. Any non-zero meaning is left to callers.
     */
    private int isRecommend; // 推荐
    
    private String providerLang1;// 提供商 (语言1)
    
    private String providerLang2;// 提供商(语言2)
    
    private String vasUrl; // THIRDSP应用Url
    
    private String[] allTypeId; // 父节点
    
    private String spID;
    
    /**
     * The price is kept as text. No number parsing or format check happens in this class.
     */
    private String vasPrice;
    
    private String searchCode; // 用来查询本地数据库的字段（由单项点播内名称转换而来）
    
    private HashMap posterMap; // 点播海报多链接的集合
    
    // CHECKSTYLE:OFF
    private String     code;
    
    public HashMap getPosterMap()
    {
        return posterMap;
    }
    
    public void setPosterMap(HashMap posterMap)
    {
        // Raw HashMap kept by reference. Its key and value types are not checked here, so readers
        // must cast whatever they take out.
        this.posterMap = posterMap;
    }
    
    /**
     * @return Returns the id.
     */
    public int getVasId()
    {
        return vasId;
    }
    
    /**
     * @param vasId The id to set.
     */
    public void setVasId(int vasId)
    {
        this.vasId = vasId;
    }
    
    /**
     * @return Returns the foreignsn.
     */
    public String getForeignSN()
    {
        return foreignSN;
    }
    
    /**
     * @param foreignsn The foreignsn to set.
     */
    public void setForeignSN(String foreignsn)
    {
        this.foreignSN = foreignsn;
    }
    
    /**
     * @return Returns the serviceids.
     */
    public String[] getServiceIds()
    {
        return serviceIds;
    }
    
    /**
     * @param serviceIds The serviceids to set.
     */
    public void setServiceIds(String[] serviceIds)
    {
        // The array is stored by reference, not copied. Later changes through the caller's array,
        // or through the one returned by getServiceIds, change this record.
        this.serviceIds = serviceIds;
    }
    
    /**
     * @return The areaIds to get
     */
    public int[] getAreaIds()
    {
        return areaIds;
    }
    
    /**
     * @param areaIds The areaIds to set.
     */
    public void setAreaIds(int[] areaIds)
    {
        // Stored by reference as well. A caller changing an element of the returned array changes
        // the record's area list.
        this.areaIds = areaIds;
    }
    
    /**
     * @return Returns the supplylang.
     */
    public String getSupplyLang()
    {
        return supplyLang;
    }
    
    /**
     * @param supplyLang The supplylang to set.
     */
    public void setSupplyLang(String supplyLang)
    {
        this.supplyLang = supplyLang;
    }
    
    /**
     * @return Returns the nationnamelang1.
     */
    public String getNationNameLang1()
    {
        return nationNameLang1;
    }
    
    /**
     * @param nationNamelang1 The nationnamelang1 to set.
     */
    public void setNationNameLang1(String nationNamelang1)
    {
        this.nationNameLang1 = nationNamelang1;
    }
    
    /**
     * @return Returns the nationnamelang2.
     */
    public String getNationNameLang2()
    {
        return nationNameLang2;
    }
    
    /**
     * @param nationNamelang2 The nationnamelang2 to set.
     */
    public void setNationNameLang2(String nationNamelang2)
    {
        this.nationNameLang2 = nationNamelang2;
    }
    
    /**
     * @return Returns the vasnameLang1.
     */
    public String getVasNameLang1()
    {
        return vasNameLang1;
    }
    
    /**
     * @param vasNamelang1 The vasNamelang1 to set.
     */
    public void setVasNameLang1(String vasNamelang1)
    {
        this.vasNameLang1 = vasNamelang1;
    }
    
    /**
     * @return Returns the vasNamelang2.
     */
    public String getVasNameLang2()
    {
        return vasNameLang2;
    }
    
    /**
     * @param vasNamelang2 The vasNamelang2 to set.
     */
    public void setVasNameLang2(String vasNamelang2)
    {
        this.vasNameLang2 = vasNamelang2;
    }
    
    /**
     * @return Returns the producedate.
     */
    public String getProduceDate()
    {
        return produceDate;
    }
    
    /**
     * @param produceDate The producedate to set.
     */
    public void setProduceDate(String produceDate)
    {
        this.produceDate = produceDate;
    }
    
    /**
     * @return Returns the posterpath.
     */
    public String getPosterPath()
    {
        return posterPath;
    }
    
    /**
     * @param posterPath The posterpath to set.
     */
    public void setPosterPath(String posterPath)
    {
        this.posterPath = posterPath;
    }
    
    /**
     * @return Returns the controllevel.
     */
    public int getControlLevel()
    {
        return controlLevel;
    }
    
    /**
     * @param controlLevel The controllevel to set.
     */
    public void setControlLevel(int controlLevel)
    {
        this.controlLevel = controlLevel;
    }
    
    /**
     * @return Returns the resumelang1.
     */
    public String getResumeLang1()
    {
        return resumeLang1;
    }
    
    /**
     * @param resumelang1 The resumelang1 to set.
     */
    public void setResumeLang1(String resumelang1)
    {
        this.resumeLang1 = resumelang1;
    }
    
    /**
     * @return Returns the resumelang2.
     */
    public String getResumeLang2()
    {
        return resumeLang2;
    }
    
    /**
     * @param resumelang2 The resumelang2 to set.
     */
    public void setResumeLang2(String resumelang2)
    {
        this.resumeLang2 = resumelang2;
    }
    
    /**
     * @return Returns the stylenamelang1.
     */
    public String getStyleNameLang1()
    {
        return styleNameLang1;
    }
    
    /**
     * @param styleNamelang1 The stylenamelang1 to set.
     */
    public void setStyleNameLang1(String styleNamelang1)
    {
        this.styleNameLang1 = styleNamelang1;
    }
    
    /**
     * @return Returns the stylenamelang2.
     */
    public String getStyleNameLang2()
    {
        return styleNameLang2;
    }
    
    /**
     * @param styleNamelang2 The stylenamelang2 to set.
     */
    public void setStyleNameLang2(String styleNamelang2)
    {
        this.styleNameLang2 = styleNamelang2;
    }
    
    /**
     * @return The themenamelang1 to get
     */
    public String getThemeNameLang1()
    {
        return themeNameLang1;
    }
    
    /**
     * @param themeNamelang1 The themeNamelang1 to set.
     */
    public void setThemeNameLang1(String themeNamelang1)
    {
        this.themeNameLang1 = themeNamelang1;
    }
    
    /**
     * @return The themenamelang2 to get
     */
    public String getThemeNameLang2()
    {
        return themeNameLang2;
    }
    
    /**
     * @param themeNamelang2 The themeNamelang2 to set.
     */
    public void setThemeNameLang2(String themeNamelang2)
    {
        this.themeNameLang2 = themeNamelang2;
    }
    
    /**
     * @return Returns the isrecommende.
     */
    public int getIsRecommend()
    {
        return isRecommend;
    }
    
    /**
     * @param isRecommend The isrecommend to set.
     */
    public void setIsRecommend(int isRecommend)
    {
        this.isRecommend = isRecommend;
    }
    
    /**
     * @return The providerLang1 to get
     */
    public String getProviderLang1()
    {
        return providerLang1;
    }
    
    /**
     * @param providerlang1 The providerlang1 to set.
     */
    public void setProviderLang1(String providerlang1)
    {
        this.providerLang1 = providerlang1;
    }
    
    /**
     * @return The providerlang2 to get
     */
    public String getProviderLang2()
    {
        return providerLang2;
    }
    
    /**
     * @param providerlang2 The providerlang2 to set.
     */
    public void setProviderLang2(String providerlang2)
    {
        this.providerLang2 = providerlang2;
    }
    
    /**
     * @return Returns the VasUrl.
     */
    public String getVasUrl()
    {
        return vasUrl;
    }
    
    /**
     * @param vasUrl The vasUrl to set.
     */
    public void setVasUrl(String vasUrl)
    {
        this.vasUrl = vasUrl;
    }
    
    /**
     * @return Returns the allTypeId.
     */
    public String[] getAllTypeId()
    {
        return allTypeId;
    }
    
    /**
     * @param allTypeId The allTypeId to set.
     */
    public void setAllTypeId(String[] allTypeId)
    {
        // Same reference sharing as serviceIds: the returned array is the stored one.
        this.allTypeId = allTypeId;
    }
    
    /**
     * @return Returns the spID.
     */
    public String getSpID()
    {
        return spID;
    }
    
    /**
     * @param spId The spId to set.
     */
    public void setSpID(String spId)
    {
        // The parameter is spelled spId while the field and accessors use spID. Both refer to the
        // same value.
        this.spID = spId;
    }
    
    /**
     * @return Returns the vasPrice.
     */
    public String getVasPrice()
    {
        return vasPrice;
    }
    
    /**
     * @param vasPrice The vasPrice to set.
     */
    public void setVasPrice(String vasPrice)
    {
        this.vasPrice = vasPrice;
    }
    
    /**
     * @return Returns the searchcode.
     */
    public String getSearchCode()
    {
        return searchCode;
    }
    
    /**
     * @param searchCode The searchcode to set.
     */
    public void setSearchCode(String searchCode)
    {
        this.searchCode = searchCode;
    }
    
    /**
     * @return Returns the code.
     */
    public String getCode()
    {
        return code;
    }
    
    /**
     * @param code The code to set.
     */
    public void setCode(String code)
    {
        this.code = code;
    }
    
    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        // Output format depends entirely on EPGUtil.toString, with fields separated by
        // EPGConstants.LINE_SEPARATOR.
        return EPGUtil.toString(this, EPGConstants.LINE_SEPARATOR);
    }
}
// CHECKSTYLE:ON
