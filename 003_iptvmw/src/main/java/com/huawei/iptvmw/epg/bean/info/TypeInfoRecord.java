/*
 * Holds one type record: ids, names and intros in two languages, its parent and child types, the
 * programs under it, areas, a poster map, and code, time and status fields. Most members are plain
 * accessors that store and return arrays and maps by reference, so later changes by any holder
 * show through. The two lang-aware getters pick the language-2 program arrays only when the caller
 * asks for language 2 and displayMode is 2; in every other case they give the language-1 arrays.
 * isCustomBuildable turns the stored int into a boolean.
 */
package com.huawei.iptvmw.epg.bean.info;

import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGUtil;

import java.util.HashMap;

public final class TypeInfoRecord
{
    // bean info
    private String typeId;
    private String foreignSN;
    private String[] serviceIds; // config by admin(bean info)
    private String typeNameLang1;
    private String typeNameLang2;
    private String parentTypeId;
    private String typeIntroLang1;
    private String typeIntroLang2;
    private String picPath;
    private int hasChildren; // 0：无子节点 1：有子节点
    private int progFlag; // 0：不可以定义 1：可定义 2：直播点播皆可以定义
    private String[] sonTypeArr;
    private String[] allSonTypeArr;
    /**
     * sonProgArr and sonProgArrLang2 are the language-1 and language-2 program lists that
     * getSonProgArr(int) chooses between; progTypes and progTypesLang2 pair up the same way for
     * getProgTypes(int).
     */
    private Integer[] sonProgArr;
    private int[] areaIds;
    private Integer[] sonProgArrLang2;
    /**
     * The default, Integer.MAX_VALUE, is no smaller than any int, so in an ascending comparison an
     * unset record never comes before one given an explicit index.
     */
    private int displayOrderIndex = Integer.MAX_VALUE;
    /**
     * Starts at 0, so the lang-aware getters return language-1 arrays until setDisplayMode(2) is
     * called.
     */
    private int displayMode = 0;
    private Integer[] progTypes;
    private Integer[] progTypesLang2;
    private String[] allServiceId; // servceids configed by sql (not bean info)
    private int customBuildable;
    private String url;
    private Integer[] sonProgArrOByName1;
    private Integer[] sonProgArrOByName2;
    
    /**
     * A raw HashMap with no key or value types; this class neither reads nor copies it.
     */
    private HashMap posterMap;
    
    private String code;
    /**
     * Start and end times are kept as strings, unparsed and unchecked against each other.
     */
    private String startTime;
    private String endTime;
    private int subjectStatus;
    private String addonType;
    private String isRequierdCourse;
    
    public HashMap getPosterMap()
    {
        return posterMap;
    }

    public void setPosterMap(HashMap posterMap)
    {
        this.posterMap = posterMap;
    }

    public String[] getAllServiceId()
    {
        return allServiceId;
    }

    public void setAllServiceId(String[] allServiceId)
    {
        this.allServiceId = allServiceId;
    }

    public String[] getAllSonTypeArr()
    {
        return allSonTypeArr;
    }

    public void setAllSonTypeArr(String[] allSonTypeArr)
    {
        this.allSonTypeArr = allSonTypeArr;
    }

    /**
     * hasChildren is stored as an int, and nothing here keeps it in step with sonTypeArr or
     * allSonTypeArr.
     */
    public int getHasChildren()
    {
        return hasChildren;
    }
    
    public void setHasChildren(int hasChildren)
    {
        this.hasChildren = hasChildren;
    }
    
    public String getParentTypeId()
    {
        return parentTypeId;
    }
    
    public void setParentTypeId(String parentTypeId)
    {
        this.parentTypeId = parentTypeId;
    }
    
    public String getPicPath()
    {
        return picPath;
    }
    
    public void setPicPath(String picPath)
    {
        this.picPath = picPath;
    }
    
    public int getProgFlag()
    {
        return progFlag;
    }
    
    public void setProgFlag(int progFlag)
    {
        this.progFlag = progFlag;
    }
    
    public String[] getServiceIds()
    {
        return serviceIds;
    }
    
    public void setServiceIds(String[] serviceids)
    {
        this.serviceIds = serviceids;
    }
    
    /**
     * Always the language-1 list, whatever displayMode holds.
     */
    public Integer[] getSonProgArr()
    {
        return sonProgArr;
    }
   
    public Integer[] getSonProgArr(int lang)
    {
        // Both conditions are needed. Lang 2 with displayMode 0 returns sonProgArr, and so does
        // lang 1 with displayMode 2; only lang 2 with mode 2 returns sonProgArrLang2, which is
        // null if it was never set.
        if (lang == 2 && displayMode == 2)
        {
            return sonProgArrLang2;
        }
        else
        {
            return sonProgArr;
        }
    }
    
    public void setSonProgArr(Integer[] sonProgArr)
    {
        this.sonProgArr = sonProgArr;
    }
    
    public String[] getSonTypeArr()
    {
        return sonTypeArr;
    }
    
    public void setSonTypeArr(String[] sonTypeArr)
    {
        this.sonTypeArr = sonTypeArr;
    }
    
    public String getTypeId()
    {
        return typeId;
    }
    
    public void setTypeId(String typeId)
    {
        this.typeId = typeId;
    }
    
    public String getTypeIntroLang1()
    {
        return typeIntroLang1;
    }
    
    public void setTypeIntroLang1(String typeIntrolang1)
    {
        this.typeIntroLang1 = typeIntrolang1;
    }
    
    public String getTypeIntroLang2()
    {
        return typeIntroLang2;
    }
    
    public void setTypeIntroLang2(String typeIntrolang2)
    {
        this.typeIntroLang2 = typeIntrolang2;
    }
    
    public String getTypeNameLang1()
    {
        return typeNameLang1;
    }
    
    public void setTypeNameLang1(String typeNamelang1)
    {
        this.typeNameLang1 = typeNamelang1;
    }
    
    public String getTypeNameLang2()
    {
        return typeNameLang2;
    }
    
    public void setTypeNameLang2(String typeNamelang2)
    {
        this.typeNameLang2 = typeNamelang2;
    }
    
    public int[] getAreaIds()
    {
        return areaIds;
    }

    public void setAreaIds(int[] areaIds)
    {
        this.areaIds = areaIds;
    }

    /**
     * @return the displayMode
     */
    public int getDisplayMode()
    {
        return displayMode;
    }

    /**
     * @param disPlayMode the displayMode to set
     */
    public void setDisplayMode(int disPlayMode)
    {
        this.displayMode = disPlayMode;
    }

    /**
     * @return the displayOrderIndex
     */
    public int getDisplayOrderIndex()
    {
        return displayOrderIndex;
    }

    /**
     * @param displayOrderIndex the displayOrderIndex to set
     */
    public void setDisplayOrderIndex(int displayOrderIndex)
    {
        this.displayOrderIndex = displayOrderIndex;
    }

    public void setSonProgArrLang2(Integer[] sonProgArrLang2)
    {
        this.sonProgArrLang2 = sonProgArrLang2;
    }

    /**
     * These two arrays have no lang-aware getter, so callers pick one themselves.
     */
    public Integer[] getSonProgArrOByName1()
    {
        return sonProgArrOByName1;
    }

    public void setSonProgArrOByName1(Integer[] sonProgArrOByName1)
    {
        this.sonProgArrOByName1 = sonProgArrOByName1;
    }

    public Integer[] getSonProgArrOByName2()
    {
        return sonProgArrOByName2;
    }

    public void setSonProgArrOByName2(Integer[] sonProgArrOByName2)
    {
        this.sonProgArrOByName2 = sonProgArrOByName2;
    }

    public boolean isCustomBuildable()
    {
        // Only the value 1 counts as true; 0, 2 or any negative value gives false.
        return customBuildable == 1;
    }

    public int getCustomBuildable()
    {
        return customBuildable;
    }

    public void setCustomBuildable(int customBuildable)
    {
        this.customBuildable = customBuildable;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public String toString()
    {
        // The text form comes from EPGUtil.toString with EPGConstants.LINE_SEPARATOR.
        return EPGUtil.toString(this, EPGConstants.LINE_SEPARATOR);
    }

    /**
     * @return name_Lang1节目类型数组
     */
    public Integer[] getProgTypes()
    {
        return progTypes;
    }

    /**
     * @return 根据语言和显示模式获取节目类型数组：lang=2且显示模式为2时返回name_Lang2节目类型数组，
     *         否则返回name_Lang1节目类型数组
     */
    public Integer[] getProgTypes(int lang)
    {
        // With lang 2 and displayMode 1 the result is progTypes; if progTypesLang2 was never set,
        // lang 2 with mode 2 returns null rather than falling back.
        if (lang == 2 && displayMode == 2)
        {
            return progTypesLang2;
        }
        else
        {
            return progTypes;
        }
    }

    /**
     * 节目类型数组
     * @param progTypes name_Lang1节目类型数组
     */
    public void setProgTypes(Integer[] progTypes)
    {
        this.progTypes = progTypes;
    }

    /**
     * 节目类型数组
     * @param progTypesLang2 name_Lang2节目类型数组
     */
    public void setProgTypesLang2(Integer[] progTypesLang2)
    {
        this.progTypesLang2 = progTypesLang2;
    }

    /**
     *     外部序列号（与具体平台有关）
     */
    public String getForeignSN()
    {
        return foreignSN;
    }

    /**
     *     外部序列号（与具体平台有关）
     */
    public void setForeignSN(String foreignSN)
    {
        this.foreignSN = foreignSN;
    }

    /**
     * Returns the field directly and ignores displayMode, unlike getProgTypes(int).
     */
    public Integer[] getProgTypesLang2()
    {
        return progTypesLang2;
    }

    /**
     * Returns sonProgArrLang2 directly, without the displayMode test that getSonProgArr(int)
     * applies.
     */
    public Integer[] getSonProgArrLang2()
    {
        return sonProgArrLang2;
    }

    public String getCode()
    {
        return code;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public String getEndTime()
    {
        return endTime;
    }

    public void setEndTime(String endTime)
    {
        this.endTime = endTime;
    }

    public String getStartTime()
    {
        return startTime;
    }

    public void setStartTime(String startTime)
    {
        this.startTime = startTime;
    }

    /**
     * subjectStatus is an int with no range check; this setter, setCode and the time setters
     * accept any value.
     */
    public int getSubjectStatus() 
    {
        return subjectStatus;
    }

    public void setSubjectStatus(int subjectStatus) 
    {
        this.subjectStatus = subjectStatus;
    }
    public String getAddonType() 
    {
        return addonType;
    }

    public void setAddonType(String addonType) 
    {
        this.addonType = addonType;
    }

    /**
     * The flag is a String, not a boolean, and is returned exactly as stored.
     */
    public String getIsRequierdCourse() 
    {
        return isRequierdCourse;
    }

    public void setIsRequierdCourse(String isRequierdCourse) 
    {
        this.isRequierdCourse = isRequierdCourse;
    }
}
