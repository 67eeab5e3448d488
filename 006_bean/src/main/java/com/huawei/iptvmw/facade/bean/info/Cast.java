/*
 * Describes one cast member as a mutable bean of names in two languages, personal details and a
 * poster map. Most values are kept as text, birthday, height and weight included, so no format or
 * unit is checked here. marriage and sex are bare int codes with no range check. castId alone
 * supplies the entity id, while equality and hashing cover all twenty-one fields.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * A cast member (actor, director ...) of VOD content.
 */
public class Cast implements Entity
{
    private static final long serialVersionUID = 1L;

    private String birthday;

    private String bloodGroup;

    private String castId;

    private String castNamelang1;

    private String castNamelang2;

    private String displayNamelang1;

    private String displayNamelang2;

    private String education;

    private String favorite;

    private String firstName;

    private String height;

    private String hometown;

    private String lastName;

    /**
     * Stays 0 until setMarriage is called, and any int is accepted; this class gives no meaning to
     * particular values.
     */
    private int marriage;

    private String middleName;

    /**
     * A raw Map with no declared key or value types; equals and hashCode rely on the map's own
     * equals and hashCode, so its contents take part in equality.
     */
    private Map posterMap;

    private String searchCode;

    /**
     * Same rules as marriage: an int code, 0 until set, with no range check.
     */
    private int sex;

    private String sortName;

    private String webpage;

    private String weight;

    public String getEntityId()
    {
        // Returns castId unchanged, so a cast whose castId was never set has a null entity id, and
        // two casts with the same castId but other differing details share this id while still not
        // being equal.
        return castId;
    }

    public String getBirthday()
    {
        return birthday;
    }

    public void setBirthday(String birthday)
    {
        this.birthday = birthday;
    }

    public String getBloodGroup()
    {
        return bloodGroup;
    }

    public void setBloodGroup(String bloodGroup)
    {
        this.bloodGroup = bloodGroup;
    }

    public String getCastId()
    {
        return castId;
    }

    public void setCastId(String castId)
    {
        this.castId = castId;
    }

    public String getCastNamelang1()
    {
        return castNamelang1;
    }

    public void setCastNamelang1(String castNamelang1)
    {
        this.castNamelang1 = castNamelang1;
    }

    public String getCastNamelang2()
    {
        return castNamelang2;
    }

    public void setCastNamelang2(String castNamelang2)
    {
        this.castNamelang2 = castNamelang2;
    }

    public String getDisplayNamelang1()
    {
        return displayNamelang1;
    }

    public void setDisplayNamelang1(String displayNamelang1)
    {
        this.displayNamelang1 = displayNamelang1;
    }

    public String getDisplayNamelang2()
    {
        return displayNamelang2;
    }

    public void setDisplayNamelang2(String displayNamelang2)
    {
        this.displayNamelang2 = displayNamelang2;
    }

    public String getEducation()
    {
        return education;
    }

    public void setEducation(String education)
    {
        this.education = education;
    }

    public String getFavorite()
    {
        return favorite;
    }

    public void setFavorite(String favorite)
    {
        this.favorite = favorite;
    }

    public String getFirstName()
    {
        return firstName;
    }

    public void setFirstName(String firstName)
    {
        this.firstName = firstName;
    }

    public String getHeight()
    {
        return height;
    }

    public void setHeight(String height)
    {
        this.height = height;
    }

    public String getHometown()
    {
        return hometown;
    }

    public void setHometown(String hometown)
    {
        this.hometown = hometown;
    }

    public String getLastName()
    {
        return lastName;
    }

    public void setLastName(String lastName)
    {
        this.lastName = lastName;
    }

    public int getMarriage()
    {
        return marriage;
    }

    public void setMarriage(int marriage)
    {
        this.marriage = marriage;
    }

    public String getMiddleName()
    {
        return middleName;
    }

    public void setMiddleName(String middleName)
    {
        this.middleName = middleName;
    }

    public Map getPosterMap()
    {
        return posterMap;
    }

    public void setPosterMap(Map posterMap)
    {
        // Stores the caller's map without copying, so later changes to that map show through
        // getPosterMap and shift this cast's hashCode.
        this.posterMap = posterMap;
    }

    public String getSearchCode()
    {
        return searchCode;
    }

    public void setSearchCode(String searchCode)
    {
        this.searchCode = searchCode;
    }

    public int getSex()
    {
        return sex;
    }

    public void setSex(int sex)
    {
        this.sex = sex;
    }

    public String getSortName()
    {
        return sortName;
    }

    public void setSortName(String sortName)
    {
        this.sortName = sortName;
    }

    public String getWebpage()
    {
        return webpage;
    }

    public void setWebpage(String webpage)
    {
        this.webpage = webpage;
    }

    public String getWeight()
    {
        return weight;
    }

    public void setWeight(String weight)
    {
        this.weight = weight;
    }

    @Override
    public int hashCode()
    {
        // Every field feeds the hash in declaration order, so changing any of them through a
        // setter changes the code; a Cast used as a key in a hash-based collection must not be
        // changed while it is stored there.
        return new HashCodeBuilder()
            .append(birthday)
            .append(bloodGroup)
            .append(castId)
            .append(castNamelang1)
            .append(castNamelang2)
            .append(displayNamelang1)
            .append(displayNamelang2)
            .append(education)
            .append(favorite)
            .append(firstName)
            .append(height)
            .append(hometown)
            .append(lastName)
            .append(marriage)
            .append(middleName)
            .append(posterMap)
            .append(searchCode)
            .append(sex)
            .append(sortName)
            .append(webpage)
            .append(weight).toHashCode();
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (null == obj || getClass() != obj.getClass())
        {
            return false;
        }
        Cast other = (Cast) obj;
        // Each String is compared with equals, so "Smith" and "smith" differ and a null field
        // matches only null; posterMap goes through its own equals. Because of the getClass test
        // above, an instance of a subclass never equals a plain Cast, and the builder stops
        // comparing after the first mismatch.
        return new EqualsBuilder()
            .append(birthday, other.birthday)
            .append(bloodGroup, other.bloodGroup)
            .append(castId, other.castId)
            .append(castNamelang1, other.castNamelang1)
            .append(castNamelang2, other.castNamelang2)
            .append(displayNamelang1, other.displayNamelang1)
            .append(displayNamelang2, other.displayNamelang2)
            .append(education, other.education)
            .append(favorite, other.favorite)
            .append(firstName, other.firstName)
            .append(height, other.height)
            .append(hometown, other.hometown)
            .append(lastName, other.lastName)
            .append(marriage, other.marriage)
            .append(middleName, other.middleName)
            .append(posterMap, other.posterMap)
            .append(searchCode, other.searchCode)
            .append(sex, other.sex)
            .append(sortName, other.sortName)
            .append(webpage, other.webpage)
            .append(weight, other.weight).isEquals();
    }

    @Override
    public String toString()
    {
        return StringUtil.toString(this);
    }
}
