/*
 * Extends the GenericBill record with playback details: a CDR type, a program type and a channel
 * ID. It is an Entity whose key is the id field inherited from GenericBill. equals and hashCode
 * first defer to GenericBill and then add the three fields declared here, so both the parent's
 * state and these fields decide equality.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

public class History extends GenericBill implements Entity
{
    private static final long serialVersionUID = 7060401555010578714L;
    
    @Override
    public String getEntityId()
    {
        // Returns the id inherited from GenericBill, so the entity key is set through the parent.
        return id;
    }
    
    /**
     * 正常播放0,快进1,快退2
     */
    private int CDRType;
    
    // 专业版 节目类型
    private int programType;
    
    /**
     * 频道ID
     * 跳转节目单必填
     */
    private String serviceId;
    
    /**
     * @return 节目类型
     */
    public int getProgramType()
    {
        return programType;
    }
    
    /**
     * @return 频道ID
     */
    public String getServiceId()
    {
        return serviceId;
    }
    
    /**
     * 专业版 节目类型
     * 
     * @param 节目类型
     */
    public void setProgramType(int programType)
    {
        this.programType = programType;
    }
    
    /**
     * @param 频道ID
     */
    public void setServiceId(String serviceId)
    {
        this.serviceId = serviceId;
    }
    
    @Override
    public String toString()
    {
        return StringUtil.toString(this);
    }
    
    public int getCDRType()
    {
        return CDRType;
    }
    
    @Override
    public int hashCode()
    {
        final int prime = 31;
        // Seeding with the parent's hash keeps the inherited fields in the result, then the three
        // local fields are folded in with the multiplier 31.
        int result = super.hashCode();
        result = prime * result + CDRType;
        result = prime * result + programType;
        result = prime * result + (serviceId == null ? 0 : serviceId.hashCode());
        return result;
    }
    
    public void setCDRType(int cDRType)
    {
        CDRType = cDRType;
    }
    
    @Override
    public boolean equals(Object objHistory)
    {
        if (this == objHistory)
        {
            return true;
        }
        // The parent comparison runs before the class check and the cast; the cast below relies on
        // the class check having passed.
        if (!super.equals(objHistory))
        {
            return false;
        }
        if (getClass() != objHistory.getClass())
        {
            return false;
        }
        History other = (History) objHistory;
        if (CDRType != other.CDRType)
        {
            return false;
        }
        if (programType != other.programType)
        {
            return false;
        }
        if (serviceId == null)
        {
            if (other.serviceId != null)
            {
                return false;
            }
        }
        else if (!serviceId.equals(other.serviceId))
        {
            return false;
        }
        return true;
    }
    
}
