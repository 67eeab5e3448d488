/*
 * Adapts a channel bean to the ChannelInfoI shape. The constructor copies the bean's fields once,
 * and getters then serve them, turning numeric fields into strings. The blModify flag fixed at
 * construction changes several getters: with it set, a -2 in port, CA type or rating comes back as
 * null, and the Tvod and Pltv status getters return null instead of "0". When the shared
 * CommonServiceDataManager reports CMS version 1.0, the constructor also fills fallback names and
 * builds a PropertyMap from the CA and VOD server arrays. Many type flags and status codes are
 * fixed constants rather than stored values.
 */
package com.huawei.iptvmw.adapter.service.info;

import com.huawei.iptvmw.adapter.datamanager.CommonServiceDataManager;
import com.huawei.iptvmw.adapter.service.bean.PictureInfo;
import com.huawei.iptvmw.basicdata.ChannelInfoI;
import com.huawei.iptvmw.basicdata.PropertyMap;

import java.util.ArrayList;

public class NVODChannelInfo implements ChannelInfoI
{
    /**
     * Fetched once when the class loads and shared by every instance; getChannel4CAInfo and
     * getChannel4VODServInfo read it lazily.
     */
    private static CommonServiceDataManager dataManager = CommonServiceDataManager.getInstance();
    private String channelID;
    private String foreignSN;
    private String channelName1;
    private String channelName2;
    private String resume1;
    private String resume2;
    private String[] areaIds;

    private String serviceID;
    private String channelURL;
    private String posterPath;
    private String serverIP;
    private int serverPort;
    private String logoURL;
    private short logoWidth;
    private short logoHeight;
    private short logoLocationX;
    private short logoLocationY;
    private int logoShowTime;
    private int logoHideTime;
    private String defaultVODID;

    private int CAType;

    private String modelName;
    private int definition;

    private int supportPreview;
    private int logoStartTime;

    private String spID;

    private int ratingID;

    private String tvodDetailStatus;

    private String tvodStatus;
    private String caStatus;
    private String nvodStatus;
    private String liveDetailStatus;
    private String pltvStatus;

    private String pltvDetailStatus;

    private String nvodDetailStatus;

    private String[] channel4CAInfo;
    private ChannelIrdetoCA channelCAInfo;
    private String[] channel4VODServInfo;

    /**
     * Flag strings returned by the fixed-value getters such as getIsNVOD and getLiveStatus.
     */
    private static final String FALSE_VALUE = "0";

    private static final String TRUE_VALUE = "1";

    /**
     * The four-letter text "null", not a null reference, so a caller testing channelID for null
     * will not see it as unset.
     */
    private static final String NO_CHANNEL = "null";

    public int getDefinition()
    {
        return definition;
    }

    public void setDefinition(int definition)
    {
        this.definition = definition;
    }

    public int getLogoStartTime()
    {
        return logoStartTime;
    }

    public void setLogoStartTime(int logoStartTime)
    {
        this.logoStartTime = logoStartTime;
    }

    public int getSupportPreview()
    {
        return supportPreview;
    }

    public void setSupportPreview(int supportPreview)
    {
        this.supportPreview = supportPreview;
    }

    /**
     * Source bean kept after construction so parseOldInfo can read its caInfos and vodServerInfos;
     * the bean constructor never leaves it null.
     */
    private com.huawei.iptvmw.adapter.service.bean.NVODChannelInfo _info = null;
    /**
     * Set only by the bean constructor; when true, the getters for port, CA type and rating, and
     * the Tvod and Pltv statuses, can return null.
     */
    private boolean blModify = false;

    public NVODChannelInfo(com.huawei.iptvmw.adapter.service.bean.NVODChannelInfo info, boolean blModify)
    {
        _info = info;
        this.blModify = blModify;

        // A null bean is replaced by a freshly built one so every field read below succeeds; the
        // copies then hold that bean's defaults.
        if (null == _info)
        {
            _info = new com.huawei.iptvmw.adapter.service.bean.NVODChannelInfo();
        }

        areaIds = _info.areaIDs;
        // The bean's own channelID goes to foreignSN below; channelID starts as the text "null"
        // until setChannelID is called.
        channelID = NO_CHANNEL;
        channelName1 = _info.channelName;
        // Under CMS 1.0 a missing _FG name or resume falls back to the primary one, e.g.
        // channelName "News" with channelName_FG null gives channelName2 "News"; in the other
        // branch channelName2 would stay null.
        if (CommonServiceDataManager.getInstance().isCmsVerstion_1_0())
        {
            channelName2 = _info.channelName_FG == null ? _info.channelName : _info.channelName_FG;
            resume2 = _info.resume_FG == null ? _info.resume : _info.resume_FG;
        }
        else
        {
            channelName2 = _info.channelName_FG;
            resume2 = _info.resume_FG;
        }
        ratingID = _info.controlLevel;

        resume1 = _info.resume;
        logoHeight = _info.logoHeight;
        logoHideTime = _info.logoHideTime;
        logoLocationX = _info.logoLocationX;
        logoLocationY = _info.logoLocationY;
        logoShowTime = _info.logoShowTime;
        logoWidth = _info.logoWidth;
        logoURL = _info.logoURL;
        // Array references are shared with the bean, not copied, so a change made through either
        // side is seen by both.
        channel4CAInfo = _info.caInfos;
        CAType = _info.caType;
        posterPath = _info.posterPath;
        modelName = _info.modelName;
        serverIP = _info.serverIP;
        serverPort = _info.serverPort;
        serviceID = _info.serviceID;
        spID = _info.spID;
        channel4VODServInfo = _info.vodServerInfos;
        foreignSN = _info.channelID;
        defaultVODID = _info.defaultVODID;
        channelNo = _info.channelNo;
        // parseOldInfo must run after the copies above: it reads the bean's arrays and rewrites
        // entries in the same array that channel4VODServInfo now refers to.
        if (CommonServiceDataManager.getInstance().isCmsVerstion_1_0())
        {
            parseOldInfo();
        }
        // Converted last; a null or empty picture array leaves posters null.
        setPosters(_info.pictures);
    }

    /**
     * Builds a new PropertyMap. The first CA entry becomes scramblerNo, and the first six VOD
     * server entries map in order to the six keys below. A null or case-insensitive "null" entry
     * is replaced by "" in the array itself before it is stored. For example, {"1", null, "NULL",
     * ...} yields contentLevel "1", btvType "" and broadcastType "". Outside CMS 1.0 this never
     * runs and getProperties returns null.
     */
    private void parseOldInfo()
    {
        propertiesMap = new PropertyMap();
        if (_info.caInfos != null)
        {
            propertiesMap.setProperty("scramblerNo", _info.caInfos[0]);
        }
        String[] tempServInfos = _info.vodServerInfos;
        if (tempServInfos != null)
        {
            String[] keys = { "contentLevel", "btvType", "broadcastType", "multicastReceiveIP", "multicastReceivePort",
                    "channelUrl" };
            for (int i = 0; i < keys.length; i++)
            {
                if (tempServInfos[i] == null || tempServInfos[i].equalsIgnoreCase("null"))
                    tempServInfos[i] = "";
                propertiesMap.setProperty(keys[i], tempServInfos[i]);
            }
        }
    }

    /**
     * Leaves every field at its Java default and blModify false, so the logo getters return "0"
     * rather than null, and getProperties and getPosters return null.
     */
    public NVODChannelInfo()
    {
    }

    public String getChannelID()
    {
        return channelID;
    }

    public String getChannelName1()
    {
        return channelName1;
    }

    public String getChannelName2()
    {
        return channelName2;
    }

    public String[] getAreaIds()
    {
        return areaIds;
    }

    /**
     * Wraps the single stored service ID in a one-element array; a null ID gives null rather than
     * an empty array.
     */
    public String[] getServiceIDs()
    {
        if (serviceID == null)
        {
            return null;
        }
        else
        {
            String[] data = new String[1];

            data[0] = serviceID;
            return data;
        }
    }

    public String getChannelURL()
    {
        return channelURL;
    }

    public String getPosterPath()
    {
        return posterPath;
    }

    public String getServerIP()
    {
        return serverIP;
    }

    /**
     * Returns null only when blModify is set and the port is -2; without blModify a -2 port comes
     * back as the string "-2".
     */
    public String getServerPort()
    {
        if (blModify && serverPort == -2)
        {
            return null;
        }
        else
        {
            return String.valueOf(serverPort);
        }
    }

    public String getLogoURL()
    {
        return logoURL;
    }

    /**
     * Unlike getServerPort, the logo getters return null for -2 whatever blModify is; any other
     * value, including 0, becomes its decimal string.
     */
    public String getLogoWidth()
    {
        if (logoWidth == -2)
            return null;
        else
            return String.valueOf(logoWidth);
    }

    public String getLogoHeight()
    {
        if (logoHeight == -2)
            return null;
        else
            return String.valueOf(logoHeight);
    }

    public String getLogoLocationX()
    {
        if (logoLocationX == -2)
            return null;
        else
            return String.valueOf(logoLocationX);
    }

    public String getLogoLocationY()
    {
        if (logoLocationY == -2)
            return null;
        else
            return String.valueOf(logoLocationY);
    }

    public String getLogoShowTime()
    {
        if (logoShowTime == -2)
            return null;
        else
            return String.valueOf(logoShowTime);
    }

    public String getLogoHideTime()
    {
        if (logoHideTime == -2)
            return null;
        else
            return String.valueOf(logoHideTime);
    }

    public String getResume1()
    {
        return resume1;
    }

    public String getResume2()
    {
        return resume2;
    }

    /**
     * Fixed-value getters: these flags ignore the object's state and return FALSE_VALUE or
     * TRUE_VALUE.
     */
    public String getLiveStatus()
    {
        return FALSE_VALUE;
    }

    public String getForeignSN()
    {
        return foreignSN;
    }

    public final String getIsNVOD()
    {
        return TRUE_VALUE;
    }

    public String getDefaultVODID()
    {
        return defaultVODID;
    }

    public final String getIsTVOD()
    {
        return FALSE_VALUE;
    }

    public final String getRecordLength()
    {
        return FALSE_VALUE;
    }

    public final String getIsPLTV()
    {
        return FALSE_VALUE;
    }

    public final String getPauseLength()
    {
        return FALSE_VALUE;
    }

    public final String getRefresh()
    {
        return TRUE_VALUE;
    }

    public String getModelName()
    {
        return modelName;
    }

    /**
     * As with getServerPort, -2 maps to null only in blModify mode.
     */
    public final String getCAType()
    {
        if (blModify && CAType == -2)
        {
            return null;
        }
        else
        {
            return String.valueOf(CAType);
        }
    }

    /**
     * Lazily allocates a one-element array when none came from the bean and the data manager's CA
     * type is 1. The array is kept in the field, so later calls return the same instance. Any
     * other CA type leaves the result null.
     */
    public String[] getChannel4CAInfo()
    {
        if (null == channel4CAInfo)
        {
            int caType = dataManager.getCAType();

            if (caType == 1)
            {
                channel4CAInfo = new String[1];
            }
        }

        return channel4CAInfo;
    }

    /**
     * Same lazy pattern, sized by the VOD server type: 1 gives one slot, 2 gives six slots (the
     * same count as the keys parseOldInfo reads), and any other type keeps null. New slots start
     * as null.
     */
    public String[] getChannel4VODServInfo()
    {
        if (null == channel4VODServInfo)
        {
            int vodType = dataManager.getVodServerType();

            if (vodType == 1)
            {
                channel4VODServInfo = new String[1];
            }
            else if (vodType == 2)
            {
                channel4VODServInfo = new String[6];
            }
        }

        return channel4VODServInfo;
    }

    public final ChannelIrdetoCA getChannelCAInfo()
    {
        return channelCAInfo;
    }

    public String getRatingID()
    {
        if (blModify && ratingID == -2)
        {
            return null;
        }
        else
        {
            return String.valueOf(ratingID);
        }
    }

    /**
     * In blModify mode this status getter and the Pltv ones below return null; otherwise they
     * return the fixed "0".
     */
    public String getTvodDetailStatus()
    {
        if (blModify)
        {
            return null;
        }
        else
        {
            return "0";
        }
    }

    public String getTvodStatus()
    {
        if (blModify)
        {
            return null;
        }
        else
        {
            return "0";
        }
    }

    public String getCaStatus()
    {
        return null;
    }

    public String getNvodStatus()
    {
        return TRUE_VALUE;
    }

    /**
     * Returns the fixed string "11"; getNvodDetailStatus likewise returns the fixed "31".
     */
    public String getLiveDetailStatus()
    {
        return String.valueOf(11);
    }

    public String getPltvStatus()
    {
        if (blModify)
        {
            return null;
        }
        else
        {
            return "0";
        }
    }

    public String getPltvDetailStatus()
    {
        if (blModify)
        {
            return null;
        }
        else
        {
            return "0";
        }
    }

    public String getNvodDetailStatus()
    {
        return String.valueOf(31);
    }

    public String getOperatorID()
    {
        return "";
    }

    public String getSpID()
    {
        return spID;
    }

    public void setAreaIds(String[] areaIds)
    {
        this.areaIds = areaIds;
    }

    public void setCaStatus(String caStatus)
    {
        this.caStatus = caStatus;
    }

    public void setCAType(int type)
    {
        CAType = type;
    }

    public void setChannel4CAInfo(String[] channel4CAInfo)
    {
        this.channel4CAInfo = channel4CAInfo;
    }

    public void setChannel4VODServInfo(String[] channel4VODServInfo)
    {
        this.channel4VODServInfo = channel4VODServInfo;
    }

    public void setChannelCAInfo(ChannelIrdetoCA channelCAInfo)
    {
        this.channelCAInfo = channelCAInfo;
    }

    public void setChannelID(String channelID)
    {
        this.channelID = channelID;
    }

    public void setChannelName1(String channelName1)
    {
        this.channelName1 = channelName1;
    }

    public void setChannelName2(String channelName2)
    {
        this.channelName2 = channelName2;
    }

    public void setChannelURL(String channelURL)
    {
        this.channelURL = channelURL;
    }

    public void setForeignSN(String foreignSN)
    {
        this.foreignSN = foreignSN;
    }

    public void setLiveDetailStatus(String liveDetailStatus)
    {
        this.liveDetailStatus = liveDetailStatus;
    }

    public void setLogoHeight(short logoHeight)
    {
        this.logoHeight = logoHeight;
    }

    public void setLogoHideTime(int logoHideTime)
    {
        this.logoHideTime = logoHideTime;
    }

    public void setLogoLocationX(short logoLocationX)
    {
        this.logoLocationX = logoLocationX;
    }

    public void setLogoLocationY(short logoLocationY)
    {
        this.logoLocationY = logoLocationY;
    }

    public void setLogoShowTime(int logoShowTime)
    {
        this.logoShowTime = logoShowTime;
    }

    public void setLogoURL(String logoURL)
    {
        this.logoURL = logoURL;
    }

    public void setLogoWidth(short logoWidth)
    {
        this.logoWidth = logoWidth;
    }

    public void setModelName(String modelName)
    {
        this.modelName = modelName;
    }

    public void setNvodDetailStatus(String nvodDetailStatus)
    {
        this.nvodDetailStatus = nvodDetailStatus;
    }

    public void setNvodStatus(String nvodStatus)
    {
        this.nvodStatus = nvodStatus;
    }

    public void setPltvDetailStatus(String pltvDetailStatus)
    {
        this.pltvDetailStatus = pltvDetailStatus;
    }

    public void setPltvStatus(String pltvStatus)
    {
        this.pltvStatus = pltvStatus;
    }

    public void setPosterPath(String posterPath)
    {
        this.posterPath = posterPath;
    }

    public void setRatingID(int ratingID)
    {
        this.ratingID = ratingID;
    }

    public void setResume1(String resume1)
    {
        this.resume1 = resume1;
    }

    public void setResume2(String resume2)
    {
        this.resume2 = resume2;
    }

    public void setServerIP(String serverIP)
    {
        this.serverIP = serverIP;
    }

    public void setServerPort(int serverPort)
    {
        this.serverPort = serverPort;
    }

    /**
     * Stores one ID; getServiceIDs later wraps it in a one-element array.
     */
    public void setServiceIDs(String serviceID)
    {
        this.serviceID = serviceID;
    }

    public void setSpID(String spID)
    {
        this.spID = spID;
    }

    public void setTvodDetailStatus(String tvodDetailStatus)
    {
        this.tvodDetailStatus = tvodDetailStatus;
    }

    public void setTvodStatus(String tvodStatus)
    {
        this.tvodStatus = tvodStatus;
    }

    public void setDefaultVODID(String defaultVODID)
    {
        this.defaultVODID = defaultVODID;
    }

    /**
     * Null unless the CMS 1.0 branch of the bean constructor ran parseOldInfo.
     */
    private PropertyMap propertiesMap;

    public PropertyMap getProperties()
    {
        return propertiesMap;
    }

    public String getMediaType()
    {

        return null;
    }

    /**
     * Assigned by the constructor even though it is declared this far down; Java gives all fields
     * their defaults before the constructor body runs, so declaration order does not matter.
     */
    private int channelNo;

    public int getchannelNo()
    {
        return channelNo;
    }

    /**
     * Raw list holding PictureInfo elements; null, not empty, when there were no pictures.
     */
    private ArrayList posters;

    public ArrayList getPosters()
    {
        return posters;
    }

    /**
     * Copies the array's elements into a new list sized to the array, so later changes to the
     * array do not alter the list, though the PictureInfo objects themselves are shared. Three
     * pictures give a three-element list in the same order; null or a zero-length array sets
     * posters to null.
     */
    public void setPosters(PictureInfo[] posters)
    {
        ArrayList posterList = null;
        if (null != posters && posters.length > 0)
        {
            int length = posters.length;
            posterList = new ArrayList(length);
            for (int i = 0; i < length; i++)
            {
                posterList.add(posters[i]);
            }
        }
        this.posters = posterList;
    }


}
