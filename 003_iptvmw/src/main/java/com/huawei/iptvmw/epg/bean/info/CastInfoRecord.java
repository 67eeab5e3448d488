package com.huawei.iptvmw.epg.bean.info;

import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGUtil;

import java.util.HashMap;

/**
 * A plain holder for cast member details with no validation. String fields are null and int fields
 * are 0 until set. Many setter parameters are spelled differently from their fields, but each
 * setter writes the field its own name matches.
 */
public class CastInfoRecord
{
    private String castId;
    
    /**
     * Names come as Lang1 and Lang2 pairs for both castName and displayName. Each of the four is
     * set on its own, and any of them may be null.
     */
    private String castNameLang1;
    
    private String castNameLang2;
    
    private String displayNameLang1;
    
    private String displayNameLang2;
    
    private String sortName;
    
    private String searchCode;
    
    private String firstName;
    
    private String middleName;
    
    private String lastName;
    
    /**
     * sex and marriage are ints with no range check, so 0 is both the default and a value that may
     * have been stored.
     */
    private int sex;
    
    /**
     * birthday is stored as given and never parsed.
     */
    private String birthday;
    
    private String hometown;
    
    private String education;
    
    /**
     * height and weight are kept as strings, so no unit or numeric form is enforced here.
     */
    private String height;
    
    private String weight;
    
    private String bloodGroup;
    
    private int marriage;
    
    private String favorite;
    
    private String webpage;
    
    /**
     * A raw HashMap, so this class fixes neither its key type nor its value type.
     */
    private HashMap posterMap;
    
    /**
     * @return birthday for the property getter method
     */
    public String getBirthday()
    {
        return birthday;
    }
    
    /**
     * @param birthday for the property setter method
     */
    public void setBirthday(String birthday)
    {
        this.birthday = birthday;
    }
    
    /**
     * @return bloodGroup for the property getter method
     */
    public String getBloodGroup()
    {
        return bloodGroup;
    }
    
    /**
     * @param bloodGroup for the property setter method
     */
    public void setBloodGroup(String bloodGroup)
    {
        this.bloodGroup = bloodGroup;
    }
    
    /**
     * @return castId for the property getter method
     */
    public String getCastId()
    {
        return castId;
    }
    
    /**
     * @param castId for the property setter method
     */
    public void setCastId(String castId)
    {
        this.castId = castId;
    }
    
    /**
     * @return castNameLang1 for the property getter method
     */
    public String getCastNameLang1()
    {
        return castNameLang1;
    }
    
    /**
     * @param castNameLang1 for the property setter method
     */
    public void setCastNameLang1(String castNameLang1)
    {
        this.castNameLang1 = castNameLang1;
    }
    
    /**
     * @return castNameLang2 for the property getter method
     */
    public String getCastNameLang2()
    {
        return castNameLang2;
    }
    
    /**
     * @param castNameLang2 for the property setter method
     */
    public void setCastNameLang2(String castNameLang2)
    {
        this.castNameLang2 = castNameLang2;
    }
    
    /**
     * @return displayNameLang1 for the property getter method
     */
    public String getDisplayNameLang1()
    {
        return displayNameLang1;
    }
    
    /**
     * @param displayNamelang1 for the property setter method
     */
    public void setDisplayNameLang1(String displayNamelang1)
    {
        this.displayNameLang1 = displayNamelang1;
    }
    
    /**
     * @return displayNameLang2 for the property getter method
     */
    public String getDisplayNameLang2()
    {
        return displayNameLang2;
    }
    
    /**
     * @param displayNamelang2 for the property setter method
     */
    public void setDisplayNameLang2(String displayNamelang2)
    {
        this.displayNameLang2 = displayNamelang2;
    }
    
    /**
     * @return education for the property getter method
     */
    public String getEducation()
    {
        return education;
    }
    
    /**
     * @param eduCation for the property setter method
     */
    public void setEducation(String eduCation)
    {
        this.education = eduCation;
    }
    
    /**
     * @return favorite for the property getter method
     */
    public String getFavorite()
    {
        return favorite;
    }
    
    /**
     * @param userFavorite for the property setter method
     */
    public void setFavorite(String userFavorite)
    {
        this.favorite = userFavorite;
    }
    
    /**
     * @return firstName for the property getter method
     */
    public String getFirstName()
    {
        return firstName;
    }
    
    /**
     * @param firstname for the property setter method
     */
    public void setFirstName(String firstname)
    {
        this.firstName = firstname;
    }
    
    /**
     * @return height for the property getter method
     */
    public String getHeight()
    {
        return height;
    }
    
    /**
     * @param high for the property setter method
     */
    public void setHeight(String high)
    {
        this.height = high;
    }
    
    /**
     * @return hometown for the property getter method
     */
    public String getHometown()
    {
        return hometown;
    }
    
    /**
     * @param homeTown for the property setter method
     */
    public void setHometown(String homeTown)
    {
        this.hometown = homeTown;
    }
    
    /**
     * @return lastName for the property getter method
     */
    public String getLastName()
    {
        return lastName;
    }
    
    /**
     * @param lastname for the property setter method
     */
    public void setLastName(String lastname)
    {
        this.lastName = lastname;
    }
    
    /**
     * @return marriage for the property getter method
     */
    public int getMarriage()
    {
        return marriage;
    }
    
    /**
     * @param userMarriage for the property setter method
     */
    public void setMarriage(int userMarriage)
    {
        this.marriage = userMarriage;
    }
    
    /**
     * @return middleName for the property getter method
     */
    public String getMiddleName()
    {
        return middleName;
    }
    
    /**
     * @param middlename for the property setter method
     */
    public void setMiddleName(String middlename)
    {
        this.middleName = middlename;
    }
    
    /**
     * @return posterMap for the property getter method
     */
    public HashMap getPosterMap()
    {
        // Returns the stored map itself, so changes made by the caller show up in this record.
        return posterMap;
    }
    
    /**
     * @param postermap for the property setter method
     */
    public void setPosterMap(HashMap postermap)
    {
        // Keeps a reference to the given map rather than a copy; null is accepted.
        this.posterMap = postermap;
    }
    
    /**
     * @return searchCode for the property getter method
     */
    public String getSearchCode()
    {
        return searchCode;
    }
    
    /**
     * @param searchcode for the property setter method
     */
    public void setSearchCode(String searchcode)
    {
        this.searchCode = searchcode;
    }
    
    /**
     * @return sex for the property getter method
     */
    public int getSex()
    {
        return sex;
    }
    
    /**
     * @param userSex for the property setter method
     */
    public void setSex(int userSex)
    {
        this.sex = userSex;
    }
    
    /**
     * @return sortName for the property getter method
     */
    public String getSortName()
    {
        return sortName;
    }
    
    /**
     * @param sortname for the property setter method
     */
    public void setSortName(String sortname)
    {
        this.sortName = sortname;
    }
    
    /**
     * @return webpage for the property getter method
     */
    public String getWebpage()
    {
        return webpage;
    }
    
    /**
     * @param webPage for the property setter method
     */
    public void setWebpage(String webPage)
    {
        this.webpage = webPage;
    }
    
    /**
     * @return weight for the property getter method
     */
    public String getWeight()
    {
        return weight;
    }
    
    /**
     * @param userWeight for the property setter method
     */
    public void setWeight(String userWeight)
    {
        this.weight = userWeight;
    }
    
    /**
     * @see Object#toString()
     */
    public String toString()
    {
        // The text form comes from EPGUtil.toString applied to this object, with entries separated
        // by EPGConstants.LINE_SEPARATOR.
        return EPGUtil.toString(this, EPGConstants.LINE_SEPARATOR);
    }
    
}
