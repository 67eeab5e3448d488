/*
 * Adds a setId string to the inherited template fields. equals and hashCode take the parent's
 * result and then fold in setId, while getId returns the inherited template name, so the id
 * ignores setId.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.util.StringUtil;

/**
 * 模板对象
 */
public class EpgTemplate extends EpgDefaultTemplate
{
    private static final long serialVersionUID = 960742386971175738L;
    
    private String setId;
    
    public String getSetId()
    {
        return setId;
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
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = super.hashCode();
        // Folds setId into the parent's hash with prime 31, counting null as 0, so two templates
        // that are equal under equals also produce the same hash.
        result = prime * result + (setId == null ? 0 : setId.hashCode());
        return result;
    }
    
    public void setSetId(String setId)
    {
        this.setId = setId;
    }
    
    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object objEpgTemplate)
    {

        if (this == objEpgTemplate)
        {
            return true;
        }
        // The parent comparison runs before the class check and before setId, so a mismatch in an
        // inherited field returns false without ever reading setId.
        if (!super.equals(objEpgTemplate))
        {
            return false;
        }
        if (getClass() != objEpgTemplate.getClass())
        {
            return false;
        }
        final EpgTemplate other = (EpgTemplate) objEpgTemplate;
        if (this.setId == null)
        {
            if (other.setId != null)
            {
                return false;
            }
        }
        else if (!this.setId.equals(other.setId))
        {
            return false;
        }
        return true;
    }

    @Override
    public String getId()
    {
        // Returns the template name rather than setId, so two templates that differ only in setId
        // share the same id.
        return getTemplateName();
    }
    
}
