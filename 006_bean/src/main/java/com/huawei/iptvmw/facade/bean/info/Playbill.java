/*
 * A programme-guide entry that adds channel, playback, theme, domain, provider and
 * recording-window data to the fields it inherits from Content. Apart from the getters and
 * setters, the code is hashCode and equals. Both start from the Content part and then cover the
 * same eighteen Playbill fields. Array fields are compared element by element, and status is left
 * out of both.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.util.StringUtil;

import java.util.Arrays;

/**
 * desc: 节目单,回看,回放
 */
public class Playbill extends Content
{

    private static final long serialVersionUID = -5378745232089479447L;

    /**
     * Matches the hash values Boolean uses for true and false, so the tvodSupport term in hashCode
     * is the same as Boolean.hashCode.
     */
    private static final int TRUE_HASH_CODE = 1231;

    private static final int FALSE_HASH_CODE = 1237;

    /**
     * Default for isTVOD, so a new Playbill reports "0" until setIsTVOD is called.
     */
    private static final String ZERO_STR = "0";

    private String channelID;

    private String vodID; //回看回放单集id

    private String programUrl; //播放路径

    private String isTVOD = ZERO_STR; //0:不t单集

    private String sourceType;

    private String objectID;

    private String objectType;

    private String[] themeIDs;

    private String[] themeName1s;

    private String[] themeName2s;

    private boolean tvodSupport; //非t单集

    private int tvodStatus; //非t单集

    private String[] bizDomains;

    private String capacity;

    private String[] spIds;

    private int status;

    private String validRecStartTime;

    private String validRecEndTime;

    /**
     * Compared and hashed element by element, so equality depends on PlaybillMediaFile's own
     * equals and hashCode.
     */
    private PlaybillMediaFile[] playbillMediaFiles;

    /**
     * @return the status
     */
    public int getStatus()
    {
        // Not used by equals or hashCode, so two playbills that differ only in status are equal.
        return status;
    }

    /**
     * @param status
     *            the status to set
     */
    public void setStatus(int status)
    {
        this.status = status;
    }

    public String getValidRecStartTime()
    {
        return validRecStartTime;
    }

    public void setValidRecStartTime(String validRecStartTime)
    {
        this.validRecStartTime = validRecStartTime;
    }

    public String getValidRecEndTime()
    {
        return validRecEndTime;
    }

    public void setValidRecEndTime(String validRecEndTime)
    {
        this.validRecEndTime = validRecEndTime;
    }

    /**
     * @return the playbillMediaFiles
     */

    public PlaybillMediaFile[] getPlaybillMediaFiles()
    {
        // Returns the stored array itself. Changing its elements changes this bean's hashCode and
        // equals result, which matters if the bean is a key in a hash-based collection.
        return playbillMediaFiles;
    }

    /**
     * @param playbillMediaFiles
     *            the playbillMediaFiles to set
     */
    public void setPlaybillMediaFiles(PlaybillMediaFile[] playbillMediaFiles)
    {
        this.playbillMediaFiles = playbillMediaFiles;
    }

    public String getCapacity()
    {
        return capacity;
    }

    public void setCapacity(String capacity)
    {
        this.capacity = capacity;
    }

    public String getChannelID()
    {
        return channelID;
    }

    public void setChannelID(String channelID)
    {
        this.channelID = channelID;
    }

    public String[] getBizDomains()
    {
        // The stored array reference is returned and kept as-is in both directions, with no copy.
        return bizDomains;
    }

    public void setBizDomains(String[] domains)
    {
        this.bizDomains = domains;
    }

    public String getVodID()
    {
        return vodID;
    }

    public void setVodID(String vodID)
    {
        this.vodID = vodID;
    }

    public String getProgramUrl()
    {
        return programUrl;
    }

    public void setProgramUrl(String programUrl)
    {
        this.programUrl = programUrl;
    }

    public String getSourceType()
    {
        return sourceType;
    }

    public void setSourceType(String sourceType)
    {
        this.sourceType = sourceType;
    }

    public String getObjectID()
    {
        return objectID;
    }

    public void setObjectID(String objectID)
    {
        this.objectID = objectID;
    }

    public String getObjectType()
    {
        return objectType;
    }

    public void setObjectType(String objectType)
    {
        this.objectType = objectType;
    }

    public String[] getThemeIDs()
    {
        return themeIDs;
    }

    public void setThemeIDs(String[] themeIDs)
    {
        this.themeIDs = themeIDs;
    }

    public String[] getThemeName1s()
    {
        return this.themeName1s;
    }

    public void setThemeName1s(String[] themeName1s)
    {
        this.themeName1s = themeName1s;
    }

    public String[] getThemeName2s()
    {
        return this.themeName2s;
    }

    public void setThemeName2s(String[] themeName2s)
    {
        this.themeName2s = themeName2s;
    }

    public int getTvodStatus()
    {
        return tvodStatus;
    }

    public void setTvodStatus(int value)
    {
        this.tvodStatus = value;
    }

    @Override
    public String toString()
    {
        // The text comes entirely from StringUtil.toString.
        return StringUtil.toString(this);
    }

    public boolean isTvodSupport()
    {
        return tvodSupport;
    }

    public void setTvodSupport(boolean tvodSupport)
    {
        this.tvodSupport = tvodSupport;
    }

    /**
     * bean need getter and setter methods for serialized/deserialized
     * 
     * @return isTVOD String " 0"|"1"
     */
    public String getIsTVOD()
    {
        return isTVOD;
    }

    public String[] getSpIds()
    {
        return spIds;
    }

    public void setSpIds(String[] value)
    {
        this.spIds = value;
    }

    @Override
    public int hashCode()
    {
        // Standard 31-multiplier chain. Each field's hash is folded into the running result with
        // int overflow wrapping silently. Field order affects the value, so equal objects must be
        // hashed in this same order.
        final int prime = 31;
        // Starts from Content's hash, so inherited fields count toward the result as far as
        // Content.hashCode includes them.
        int result = super.hashCode();
        // Arrays.hashCode gives 0 for a null array and hashes by content, so equal-content arrays
        // give equal terms.
        result = prime * result + Arrays.hashCode(bizDomains);
        result = prime * result + ((channelID == null) ? 0 : channelID.hashCode());
        result = prime * result + ((isTVOD == null) ? 0 : isTVOD.hashCode());
        result = prime * result + ((objectID == null) ? 0 : objectID.hashCode());
        result = prime * result + ((objectType == null) ? 0 : objectType.hashCode());
        result = prime * result + ((programUrl == null) ? 0 : programUrl.hashCode());
        result = prime * result + ((sourceType == null) ? 0 : sourceType.hashCode());
        result = prime * result + Arrays.hashCode(themeIDs);
        result = prime * result + tvodStatus;
        // A boolean adds 1231 when true and 1237 when false.
        result = prime * result + (tvodSupport ? TRUE_HASH_CODE : FALSE_HASH_CODE);
        result = prime * result + ((vodID == null) ? 0 : vodID.hashCode());
        result = prime * result + ((capacity == null) ? 0 : capacity.hashCode());
        // The element hashes come from PlaybillMediaFile.hashCode, which keeps this consistent
        // with the Arrays.equals check in equals.
        result = prime * result + Arrays.hashCode(playbillMediaFiles);
        result = prime * result + Arrays.hashCode(spIds);
        result = prime * result + Arrays.hashCode(themeName1s);
        result = prime * result + Arrays.hashCode(themeName2s);
        result = prime * result + ((validRecStartTime == null) ? 0 : validRecStartTime.hashCode());
        result = prime * result + ((validRecEndTime == null) ? 0 : validRecEndTime.hashCode());
        return result;
    }

    /**
     * bean need getter and setter methods for serialized/deserialized
     * 
     * @param isTVOD
     *            String " 0"|"1"
     */
    public void setIsTVOD(String isTVOD)
    {
        this.isTVOD = isTVOD;
    }

    @Override
    public boolean equals(Object objPlaybill)
    {
        // Returns true at once for the same instance, before any field checks.
        if (this == objPlaybill)
        {
            return true;
        }
        // Delegates the inherited-field comparison to Content first. The getClass call below is
        // only reached when super.equals returned true, so a null argument depends on
        // Content.equals returning false.
        if (!super.equals(objPlaybill))
        {
            return false;
        }
        // Exact runtime-class match, so a Playbill never equals a Content or a subclass of
        // Playbill.
        if (getClass() != objPlaybill.getClass())
        {
            return false;
        }
        Playbill other = (Playbill) objPlaybill;
        // Arrays.equals is order-sensitive and treats two null arrays as equal. {"a","b"} and
        // {"b","a"} are not equal here.
        if (!Arrays.equals(bizDomains, other.bizDomains))
        {
            return false;
        }
        // Null-safe string comparison: two nulls match, and null against a value does not. The
        // same pattern repeats for every String field below.
        if (channelID == null)
        {
            if (other.channelID != null)
            {
                return false;
            }
        }
        else if (!channelID.equals(other.channelID))
        {
            return false;
        }
        if (isTVOD == null)
        {
            if (other.isTVOD != null)
            {
                return false;
            }
        }
        else if (!isTVOD.equals(other.isTVOD))
        {
            return false;
        }
        if (objectID == null)
        {
            if (other.objectID != null)
            {
                return false;
            }
        }
        else if (!objectID.equals(other.objectID))
        {
            return false;
        }
        if (objectType == null)
        {
            if (other.objectType != null)
            {
                return false;
            }
        }
        else if (!objectType.equals(other.objectType))
        {
            return false;
        }
        if (programUrl == null)
        {
            if (other.programUrl != null)
            {
                return false;
            }
        }
        else if (!programUrl.equals(other.programUrl))
        {
            return false;
        }
        if (sourceType == null)
        {
            if (other.sourceType != null)
            {
                return false;
            }
        }
        else if (!sourceType.equals(other.sourceType))
        {
            return false;
        }
        if (!Arrays.equals(themeIDs, other.themeIDs))
        {
            return false;
        }
        // Primitive fields are compared directly with !=.
        if (tvodStatus != other.tvodStatus)
        {
            return false;
        }
        if (tvodSupport != other.tvodSupport)
        {
            return false;
        }
        if (vodID == null)
        {
            if (other.vodID != null)
            {
                return false;
            }
        }
        else if (!vodID.equals(other.vodID))
        {
            return false;
        }
        if (capacity == null)
        {
            if (other.capacity != null)
            {
                return false;
            }
        }
        else if (!capacity.equals(other.capacity))
        {
            return false;
        }
        // Element-wise comparison of media files through PlaybillMediaFile.equals, in array order.
        if (!Arrays.equals(playbillMediaFiles, other.playbillMediaFiles))
        {
            return false;
        }
        if (!Arrays.equals(spIds, other.spIds))
        {
            return false;
        }
        if (!Arrays.equals(themeName1s, other.themeName1s))
        {
            return false;
        }
        if (!Arrays.equals(themeName2s, other.themeName2s))
        {
            return false;
        }
        if (validRecStartTime == null)
        {
            if (other.validRecStartTime != null)
            {
                return false;
            }
        }
        else if (!validRecStartTime.equals(other.validRecStartTime))
        {
            return false;
        }
        if (validRecEndTime == null)
        {
            if (other.validRecEndTime != null)
            {
                return false;
            }
        }
        else if (!validRecEndTime.equals(other.validRecEndTime))
        {
            return false;
        }

        // Reached only when all eighteen Playbill fields and the Content part match.
        return true;
    }

}
