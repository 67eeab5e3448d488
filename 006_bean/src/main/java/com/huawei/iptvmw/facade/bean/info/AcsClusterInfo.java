/*
 * Carries the settings of one ACS cluster: a numeric id, a description, main and backup IP
 * strings, two connection strings and the list of areas it serves. Every one of these seven fields
 * takes part in equals, hashCode and toString, so two instances are equal only when all of them
 * match, areas included. getEntityId exposes the numeric id as text, so instances with the same id
 * but a different field are still unequal.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;

import java.util.Arrays;

import org.apache.commons.lang.builder.EqualsBuilder;

/**
 * ACS集群实体对象
 */
public class AcsClusterInfo implements Entity {

    /**
     * 序列化ID
     */
    private static final long serialVersionUID = 0L;

    /**
     * Starts at -1, so an instance whose id was never set reports the entity id "-1".
     */
    private int id = -1;

    private String desc;

    private String mainIp;

    private String backUpIp;

    private String userDBConn;
      
    private String personalDBConn;


    /**
     * The setter stores the caller's array and the getter returns that same array, so changing its
     * elements later also changes hashCode and equals for this instance.
     */
    private String[] areas;

   
    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getDesc()
    {
        return desc;
    }

    public void setDesc(String desc)
    {
        this.desc = desc;
    }

    public String getMainIp()
    {
        return mainIp;
    }

    public void setMainIp(String mainIp)
    {
        this.mainIp = mainIp;
    }

    public String getBackUpIp()
    {
        return backUpIp;
    }

    public void setBackUpIp(String backUpIp)
    {
        this.backUpIp = backUpIp;
    }

    public String getUserDBConn()
    {
        return userDBConn;
    }

    public void setUserDBConn(String userDBConn)
    {
        this.userDBConn = userDBConn;
    }

    public String[] getAreas()
    {
        return areas;
    }

    public void setAreas(String[] areas)
    {
        this.areas = areas;
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // Arrays.hashCode hashes the elements, and a null array gives 0, which matches the
        // element-by-element comparison that equals makes on areas.
        result = prime * result + Arrays.hashCode(areas);
        result = prime * result + ((backUpIp == null) ? 0 : backUpIp.hashCode());
        result = prime * result + ((desc == null) ? 0 : desc.hashCode());
        result = prime * result + id;
        result = prime * result + ((mainIp == null) ? 0 : mainIp.hashCode());
        result = prime * result + ((personalDBConn == null) ? 0 : personalDBConn.hashCode());

        result = prime * result + ((userDBConn == null) ? 0 : userDBConn.hashCode());
        return result;
    }

    public String getPersonalDBConn()
    {
        return personalDBConn;
    }

    public void setPersonalDBConn(String personalDBConn)
    {
        this.personalDBConn = personalDBConn;
    }

    @Override
    public boolean equals(Object acsClusterInfo)
    {
        if (this == acsClusterInfo)
        {
            return true;
        }
        if (acsClusterInfo == null)
        {
            return false;
        }
        if (getClass() != acsClusterInfo.getClass())
        {
            return false;
        }
        AcsClusterInfo other = (AcsClusterInfo) acsClusterInfo;
        // EqualsBuilder compares the two area arrays element by element, so separate arrays
        // holding {"a","b"} count as equal. The fields compared are the same seven that hashCode
        // uses.
        return new EqualsBuilder().append(id, other.id).append(desc, other.desc)
                .append(mainIp, other.mainIp).append(backUpIp, other.backUpIp)
                .append(userDBConn, other.userDBConn).append(personalDBConn, other.personalDBConn)
                .append(areas, other.areas).isEquals();
    }

    @Override
    public String toString()
    {
        // Arrays.toString prints the area contents, for example "[a, b]", or "null" when no array
        // is set.
        return "AcsClusterInfo [id=" + id + ", desc=" + desc + ", mainIp=" + mainIp + ", backUpIp="
                + backUpIp + ", userDBConn=" + userDBConn + ", personalDBConn=" + personalDBConn + ", areas="
                + Arrays.toString(areas) + "]";
    }

    public String getEntityId()
    {
        // Turns the int id into decimal text, for example 12 becomes "12".
        return String.valueOf(id);
    }
}
