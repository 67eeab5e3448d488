/*
 * Holds the descriptive data of a value-added-service content item on top of Content: a provider
 * code, paired first/second-language names for nation, style, theme and provider, plus a date,
 * service URL, price, recommendation flag and business domains. The paired fields are read
 * together through getStyleName, getThemeName and getNationName, which choose a slot by comparing
 * the argument with FIRST_LANGUAGE. equals and hashCode extend the Content versions over the same
 * set of VAS fields, leaving out bizDomains in both. indexable decides whether the item may be
 * indexed now, or records its start time in startTimeMap when it begins later than the current
 * time.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.IndexAble;
import com.huawei.xtvmw.commons.util.DateHelper;

import java.util.Locale;

/**
 * 
 * 增值业务
 * 
 */

public class VAS extends Content implements IndexAble {

    /**
     * Fixed serialization id, so instances written with this class definition can still be read
     * back after compatible changes; changing it makes earlier serialized instances unreadable.
     */
    private static final long serialVersionUID = 591816774241924695L;

    public VAS() {
        // Delegates to Content; afterwards spID is "-1", isRecommend is 0 and every other field is
        // null until a setter runs.
        super();
    }

    
    /**服务提供商编码*/
    private String spID = "-1" ;
    
    /* 增值服务提供商*/
    private String supplyLang;

    /**语言1*/
    private String nationNamelang1;

    /**语言2*/
    private String nationNamelang2;

    /**提供时间*/
    private String produceDate;

    /**类型1*/
    private String styleNamelang1;

    /**类型2*/
    private String styleNamelang2;

    /**主题1*/
    private String themeNamelang1;

    /**主题2*/
    private String themeNamelang2;

    /**是否推荐（1是 0否）*/
    private int isRecommend;

    /* 增值服务提供商*/
    private String providerlang1;

    /* 增值服务提供商*/
    private String providerlang2;

    /* 服务地址*/
    private String vasUrl;

    /**服务价格*/
    private String vasPrice;

    /*
     * 增值业务分发出来的单集，原始点播内容，用户确定多媒体索引
     */
    private String[] bizDomains;

    /**
     * @param spID
     *            the spID to set
     */
    public void setSpID(String spID) {
        // Accepts null and overwrites the "-1" default; equals and hashCode both treat a null spID
        // as a valid value.
        this.spID = spID;
    }


    /**
     * @return the spID
     */
    public String getSpID() {
        // Returns "-1" for an object whose spID was never set.
        return spID;
    }
    
    /**
     * @return the supplyLang
     */
    public String getSupplyLang() {
        return supplyLang;
    }

    /**
     * @param supplyLang
     *            the supplyLang to set
     */
    public void setSupplyLang(String supplyLang) {
        this.supplyLang = supplyLang;
    }

    /**
     * @return the nationNamelang1
     */
    public String getNationNamelang1() {
        return nationNamelang1;
    }

    /**
     * @param nationNamelang1
     *            the nationNamelang1 to set
     */
    public void setNationNamelang1(String nationNamelang1) {
        this.nationNamelang1 = nationNamelang1;
    }

    /**
     * @return the nationNamelang2
     */
    public String getNationNamelang2() {
        return nationNamelang2;
    }

    /**
     * @param nationNamelang2
     *            the nationNamelang2 to set
     */
    public void setNationNamelang2(String nationNamelang2) {
        this.nationNamelang2 = nationNamelang2;
    }

    /**
     * @return the produceDate
     */
    public String getProduceDate() {
        return produceDate;
    }

    /**
     * @param produceDate
     *            the produceDate to set
     */
    public void setProduceDate(String produceDate) {
        // Stored as given with no format check.
        this.produceDate = produceDate;
    }

    /**
     * @return the styleNamelang1
     */
    public String getStyleNamelang1() {
        return styleNamelang1;
    }

    /**
     * @param styleNamelang1
     *            the styleNamelang1 to set
     */
    public void setStyleNamelang1(String styleNamelang1) {
        this.styleNamelang1 = styleNamelang1;
    }

    /**
     * @return the styleNamelang2
     */
    public String getStyleNamelang2() {
        return styleNamelang2;
    }

    /**
     * @param styleNamelang2
     *            the styleNamelang2 to set
     */
    public void setStyleNamelang2(String styleNamelang2) {
        this.styleNamelang2 = styleNamelang2;
    }

    /**
     * @return the themeNamelang1
     */
    public String getThemeNamelang1() {
        return themeNamelang1;
    }

    /**
     * @param themeNamelang1
     *            the themeNamelang1 to set
     */
    public void setThemeNamelang1(String themeNamelang1) {
        this.themeNamelang1 = themeNamelang1;
    }

    /**
     * @return the themeNamelang2
     */
    public String getThemeNamelang2() {
        return themeNamelang2;
    }

    /**
     * @param themeNamelang2
     *            the themeNamelang2 to set
     */
    public void setThemeNamelang2(String themeNamelang2) {
        this.themeNamelang2 = themeNamelang2;
    }

    /**
     * @return the isRecommend
     */
    public int getIsRecommend() {
        // The field comment names 1 and 0, but any int set here is returned unchanged.
        return isRecommend;
    }

    /**
     * @param isRecommend
     *            the isRecommend to set
     */
    public void setIsRecommend(int isRecommend) {
        // No range check, so values other than 0 and 1 are kept and take part in equals and
        // hashCode.
        this.isRecommend = isRecommend;
    }

    /**
     * @return the providerlang1
     */
    public String getProviderlang1() {
        return providerlang1;
    }

    /**
     * @param providerlang1
     *            the providerlang1 to set
     */
    public void setProviderlang1(String providerlang1) {
        this.providerlang1 = providerlang1;
    }

    /**
     * @return the providerlang2
     */
    public String getProviderlang2() {
        return providerlang2;
    }

    /**
     * @param providerlang2
     *            the providerlang2 to set
     */
    public void setProviderlang2(String providerlang2) {
        this.providerlang2 = providerlang2;
    }

    /**
     * @return the vasUrl
     */
    public String getVasUrl() {
        return vasUrl;
    }

    /**
     * @param vasUrl
     *            the vasUrl to set
     */
    public void setVasUrl(String vasUrl) {
        // Stored as a plain string with no parsing or validation.
        this.vasUrl = vasUrl;
    }

    /**
     * @return the vasPrice
     */
    public String getVasPrice() {
        // Kept as text, so "10" and "10.0" are different prices for equals and hashCode.
        return vasPrice;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        // Starts from Content's hash so inherited fields count too; each VAS field is then folded
        // in as result = 31 * result + fieldHash, with null adding 0. For example, a superclass
        // hash of 1 and isRecommend 1 give 31 * 1 + 1 = 32 before the strings are added.
        int result = super.hashCode();
        result = prime * result + isRecommend;
        result = prime * result + ((nationNamelang1 == null) ? 0 : nationNamelang1.hashCode());
        result = prime * result + ((nationNamelang2 == null) ? 0 : nationNamelang2.hashCode());
        result = prime * result + ((produceDate == null) ? 0 : produceDate.hashCode());
        result = prime * result + ((providerlang1 == null) ? 0 : providerlang1.hashCode());
        result = prime * result + ((providerlang2 == null) ? 0 : providerlang2.hashCode());
        result = prime * result + ((styleNamelang1 == null) ? 0 : styleNamelang1.hashCode());
        result = prime * result + ((styleNamelang2 == null) ? 0 : styleNamelang2.hashCode());
        result = prime * result + ((supplyLang == null) ? 0 : supplyLang.hashCode());
        result = prime * result + ((themeNamelang1 == null) ? 0 : themeNamelang1.hashCode());
        result = prime * result + ((themeNamelang2 == null) ? 0 : themeNamelang2.hashCode());
        result = prime * result + ((vasPrice == null) ? 0 : vasPrice.hashCode());
        result = prime * result + ((vasUrl == null) ? 0 : vasUrl.hashCode());
        // bizDomains is not hashed, which matches equals ignoring it; a field added to one of the
        // two methods must also be added to the other.
        result = prime * result + ((spID == null) ? 0 : spID.hashCode());
        return result;
    }

    /**
     * @param vasPrice
     *            the vasPrice to set
     */
    public void setVasPrice(String vasPrice) {
        // Same as the other setters: the value is stored without parsing.
        this.vasPrice = vasPrice;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Content's equality must hold before any VAS field is compared, so two items with
        // different inherited fields are unequal whatever their VAS data.
        if (!super.equals(obj)) {
            return false;
        }
        // An exact class match instead of instanceof means a subclass instance never equals a
        // plain VAS, which keeps the relation symmetric.
        if (getClass() != obj.getClass()) {
            return false;
        }
        VAS other = (VAS) obj;
        // The cheap primitive comparison runs first, before the string fields.
        if (isRecommend != other.isRecommend) {
            return false;
        }
        // Each string field follows the same null-safe pattern: two nulls match, null against
        // non-null fails, and otherwise String.equals decides.
        if (nationNamelang1 == null) {
            if (other.nationNamelang1 != null) {
                return false;
            }
        } else if (!nationNamelang1.equals(other.nationNamelang1)) {
            return false;
        }
        if (nationNamelang2 == null) {
            if (other.nationNamelang2 != null) {
                return false;
            }
        } else if (!nationNamelang2.equals(other.nationNamelang2)) {
            return false;
        }
        if (produceDate == null) {
            if (other.produceDate != null) {
                return false;
            }
        } else if (!produceDate.equals(other.produceDate)) {
            return false;
        }
        if (providerlang1 == null) {
            if (other.providerlang1 != null) {
                return false;
            }
        } else if (!providerlang1.equals(other.providerlang1)) {
            return false;
        }
        if (providerlang2 == null) {
            if (other.providerlang2 != null) {
                return false;
            }
        } else if (!providerlang2.equals(other.providerlang2)) {
            return false;
        }
        if (styleNamelang1 == null) {
            if (other.styleNamelang1 != null) {
                return false;
            }
        } else if (!styleNamelang1.equals(other.styleNamelang1)) {
            return false;
        }
        if (styleNamelang2 == null) {
            if (other.styleNamelang2 != null) {
                return false;
            }
        } else if (!styleNamelang2.equals(other.styleNamelang2)) {
            return false;
        }
        if (supplyLang == null) {
            if (other.supplyLang != null) {
                return false;
            }
        } else if (!supplyLang.equals(other.supplyLang)) {
            return false;
        }
        if (themeNamelang1 == null) {
            if (other.themeNamelang1 != null) {
                return false;
            }
        } else if (!themeNamelang1.equals(other.themeNamelang1)) {
            return false;
        }
        if (themeNamelang2 == null) {
            if (other.themeNamelang2 != null) {
                return false;
            }
        } else if (!themeNamelang2.equals(other.themeNamelang2)) {
            return false;
        }
        if (vasPrice == null) {
            if (other.vasPrice != null) {
                return false;
            }
        } else if (!vasPrice.equals(other.vasPrice)) {
            return false;
        }
        // Two objects whose spID was never set both hold "-1" and match here.
        if (spID == null) {
            if (other.spID != null) {
                return false;
            }
        } else if (!spID.equals(other.spID)) {
            return false;
        }
        if (vasUrl == null) {
            if (other.vasUrl != null) {
                return false;
            }
        } else if (!vasUrl.equals(other.vasUrl)) {
            return false;
        }
        // Reached only when the superclass check and all thirteen VAS fields agree; bizDomains is
        // not compared.
        return true;
    }

    @Override
    public boolean indexable() {
        // Indexing depends only on the inherited start time.
        String startTime = getStartTime();
        if (null == startTime) {
            // No start time means no scheduling limit, so the item is indexed at once.
            return true;
        }
        
        // 开始时间晚于当前时间的内容暂不索引，记录下来待后续处理
        if (startTime.compareTo(DateHelper.getCurrentDate("yyyyMMddHHmmss")) > 0) {
            // The key is the lower-cased simple class name, a comma and the content id, for
            // example "vas,123", mapped to the start time. The check above is a plain string
            // comparison, which orders times correctly only when the start time uses the same
            // fourteen-digit yyyyMMddHHmmss layout as the current date; a start time one hour
            // ahead of now then compares greater and lands here.
            startTimeMap.put(this.getClass().getSimpleName().toLowerCase(Locale.getDefault()) + "," + this.getContentId(), this.getStartTime());
            // The item is left out of the index for now.
            return false;
        }

        // A start time equal to or earlier than the current time allows immediate indexing.
        return true;
    }

    /**
     * @param bizDomains
     *            the bizDomains to set
     */
    public void setBizDomains(String[] bizDomains) {
        // Keeps the caller's array reference, so later changes to that array are visible through
        // this object.
        this.bizDomains = bizDomains;
    }

    /**
     * @return the bizDomains
     */
    public String[] getBizDomains() {
        // Returns the stored array itself, so a caller that writes into it changes this object's
        // state.
        return bizDomains;
    }

    public String getStyleName(int lang) {
        // Only an exact match with FIRST_LANGUAGE selects the first slot; any other value,
        // including an unknown code, yields the second-language style.
        return FIRST_LANGUAGE == lang ? styleNamelang1 : styleNamelang2;
    }

    public String getThemeName(int lang) {
        // Chooses between the two theme names with the same FIRST_LANGUAGE test.
        return FIRST_LANGUAGE == lang ? themeNamelang1 : themeNamelang2;
    }

    public String getNationName(int lang) {
        // Chooses between the two nation names the same way; either slot may be null if it was
        // never set.
        return FIRST_LANGUAGE == lang ? nationNamelang1 : nationNamelang2;
    }

}
