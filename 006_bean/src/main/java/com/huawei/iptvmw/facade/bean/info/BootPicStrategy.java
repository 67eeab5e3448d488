/*
 * Describes one boot-picture strategy: a policy id, a path field, the logo's type, file name and
 * checksum, and the set-top box type, user, user group and area it targets. All nine fields are
 * plain strings stored exactly as given. The policy id is also the entity id. equals and hashCode
 * both cover all nine fields, so two strategies with the same policy id but, for example, a
 * different logo file are unequal even though their entity ids match. toString hands the whole
 * object to StringUtil.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

/**
 * Class:BootPicStrategy
 */
public class BootPicStrategy implements Entity
{

    private static final long serialVersionUID = -5219267867251632338L;

    /**
     * Returned unchanged by getEntityId, so the entity id is null until this is set.
     */
    private String policyid;

    /**
     * Its accessors keep the same name, getFilepath_in_UPG and setFilepath_in_UPG, and the field
     * is included in both equals and hashCode.
     */
    private String filepath_in_UPG;

    private String logotype;

    private String logofilename;

    private String stbtype;

    private String userid;

    private String usergroupid;

    private String areaid;

    /**
     * Stored as given. No checksum is computed or checked against the logo file anywhere in this
     * class.
     */
    private String logofilemd5;

    public String getLogofilemd5()
    {
        return logofilemd5;
    }

    public void setLogofilemd5(String logofilemd5)
    {
        this.logofilemd5 = logofilemd5;
    }

    @Override
    public String toString()
    {
        // The text comes entirely from StringUtil.toString; nothing in this class shapes it.
        return StringUtil.toString(this);
    }

    public String getEntityId()
    {
        return policyid;
    }

    public String getPolicyid()
    {
        return policyid;
    }

    public void setPolicyid(String policyid)
    {
        this.policyid = policyid;
    }

    public String getLogotype()
    {
        return logotype;
    }

    public void setLogotype(String logotype)
    {
        this.logotype = logotype;
    }

    public String getLogofilename()
    {
        return logofilename;
    }

    public void setLogofilename(String logofilename)
    {
        this.logofilename = logofilename;
    }

    public String getStbtype()
    {
        return stbtype;
    }

    public void setStbtype(String stbtype)
    {
        this.stbtype = stbtype;
    }

    public String getUserid()
    {
        return userid;
    }

    public void setUserid(String userid)
    {
        this.userid = userid;
    }

    public String getUsergroupid()
    {
        return usergroupid;
    }

    public void setUsergroupid(String usergroupid)
    {
        this.usergroupid = usergroupid;
    }

    public String getAreaid()
    {
        return areaid;
    }

    public void setAreaid(String areaid)
    {
        this.areaid = areaid;
    }

    @Override
    public int hashCode()
    {
        // Each of the nine fields is folded in with multiplier 31, starting from 1, and a null
        // field adds 0. Overflow wraps around silently. The order here differs from the order in
        // equals, which is harmless because both cover the same fields. Any new field must be
        // added to both methods, or equal objects could hash differently.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((areaid == null) ? 0 : areaid.hashCode());
        result = prime * result + ((filepath_in_UPG == null) ? 0 : filepath_in_UPG.hashCode());
        result = prime * result + ((logofilename == null) ? 0 : logofilename.hashCode());
        result = prime * result + ((logotype == null) ? 0 : logotype.hashCode());
        result = prime * result + ((stbtype == null) ? 0 : stbtype.hashCode());
        result = prime * result + ((usergroupid == null) ? 0 : usergroupid.hashCode());
        result = prime * result + ((userid == null) ? 0 : userid.hashCode());
        result = prime * result + ((policyid == null) ? 0 : policyid.hashCode());
        result = prime * result + ((logofilemd5 == null) ? 0 : logofilemd5.hashCode());
        return result;
    }

    public String getFilepath_in_UPG()
    {
        return filepath_in_UPG;
    }

    public void setFilepath_in_UPG(String filepath_in_UPG)
    {
        this.filepath_in_UPG = filepath_in_UPG;
    }

    @Override
    public boolean equals(Object bootPicStrategy)
    {
        if (this == bootPicStrategy)
        {
            return true;
        }
        if (bootPicStrategy == null)
        {
            return false;
        }
        if (getClass() != bootPicStrategy.getClass())
        {
            return false;
        }
        BootPicStrategy other = (BootPicStrategy) bootPicStrategy;
        // Each field is compared null-safely: null equals only null, and otherwise String.equals
        // decides. The first mismatch returns false. The comparison order only affects which
        // mismatch ends the check, not the result.
        if (areaid == null)
        {
            if (other.areaid != null)
            {
                return false;
            }
        }
        else if (!areaid.equals(other.areaid))
        {
            return false;
        }
        if (filepath_in_UPG == null)
        {
            if (other.filepath_in_UPG != null)
            {
                return false;
            }
        }
        else if (!filepath_in_UPG.equals(other.filepath_in_UPG))
        {
            return false;
        }
        if (logofilename == null)
        {
            if (other.logofilename != null)
            {
                return false;
            }
        }
        else if (!logofilename.equals(other.logofilename))
        {
            return false;
        }
        if (logotype == null)
        {
            if (other.logotype != null)
            {
                return false;
            }
        }
        else if (!logotype.equals(other.logotype))
        {
            return false;
        }
        // policyid counts no more than any other field, so matching policy ids alone do not make
        // two strategies equal.
        if (policyid == null)
        {
            if (other.policyid != null)
            {
                return false;
            }
        }
        else if (!policyid.equals(other.policyid))
        {
            return false;
        }
        if (stbtype == null)
        {
            if (other.stbtype != null)
            {
                return false;
            }
        }
        else if (!stbtype.equals(other.stbtype))
        {
            return false;
        }
        if (usergroupid == null)
        {
            if (other.usergroupid != null)
            {
                return false;
            }
        }
        else if (!usergroupid.equals(other.usergroupid))
        {
            return false;
        }
        if (userid == null)
        {
            if (other.userid != null)
            {
                return false;
            }
        }
        else if (!userid.equals(other.userid))
        {
            return false;
        }
        // The checksum is checked last. Two strategies that differ only in it are unequal.
        if (logofilemd5 == null)
        {
            if (other.logofilemd5 != null)
            {
                return false;
            }
        }
        else if (!logofilemd5.equals(other.logofilemd5))
        {
            return false;
        }
        // Reached only when all nine fields matched.
        return true;
    }
}
