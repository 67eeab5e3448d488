/*
 * Holds one mapping from a BSS error code to an EPG error code, together with a description. The
 * entity id is bssCode alone, but equals and hashCode compare all three fields, so two relations
 * with the same entity id are unequal when their EPG code or description differs. toString is
 * delegated to StringUtil.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

/**
 * bss错误码对应的epg平台错误码
 */
public class ErrorCodeRelation implements Entity
{
    
    private static final long serialVersionUID = 1L;
    
    private String bssCode;
    
    private String epgCode;
    
    private String codeDescription;
    
    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // Combines the fields in the order bssCode, epgCode, codeDescription with prime 31,
        // counting null as 0; every field used here is also compared in equals.
        result = prime * result + ( (bssCode == null) ? 0 : bssCode.hashCode());
        result = prime * result + ( (epgCode == null) ? 0 : epgCode.hashCode());
        result = prime * result + ( (codeDescription == null) ? 0 : codeDescription.hashCode());
        return result;
    }
    
    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        if (getClass() != obj.getClass())
        {
            return false;
        }
        ErrorCodeRelation other = (ErrorCodeRelation) obj;
        // Each String field is compared null-safely: two nulls match, and a null against a
        // non-null value fails, as does a pair of unequal values.
        if (bssCode == null)
        {
            if (other.bssCode != null)
            {
                return false;
            }
        }
        else if (!bssCode.equals(other.bssCode))
        {
            return false;
        }
        if (epgCode == null)
        {
            if (other.epgCode != null)
            {
                return false;
            }
        }
        else if (!epgCode.equals(other.epgCode))
        {
            return false;
        }
        if (codeDescription == null)
        {
            if (other.codeDescription != null)
            {
                return false;
            }
        }
        else if (!codeDescription.equals(other.codeDescription))
        {
            return false;
        }
        return true;
    }
    
    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        return StringUtil.toString(this);
    }
    
    /**
     * The entity id is bssCode alone, so it is null until setBssCode is called with a value.
     */
    public String getEntityId()
    {
        return bssCode;
    }
    
    public String getBssCode()
    {
        return bssCode;
    }
    
    public String getEpgCode()
    {
        return epgCode;
    }
    
    public String getCodeDescription()
    {
        return codeDescription;
    }
    
    public void setBssCode(String bssCode)
    {
        this.bssCode = bssCode;
    }
    
    public void setEpgCode(String epgCode)
    {
        this.epgCode = epgCode;
    }
    
    public void setCodeDescription(String codeDescription)
    {
        this.codeDescription = codeDescription;
    }
    
}
