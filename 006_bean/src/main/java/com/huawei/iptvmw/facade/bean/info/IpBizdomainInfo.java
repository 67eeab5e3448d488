/*
 * Maps an IPv4 address range of terminals to a business domain, stored as an Entity keyed by
 * terminalBizdomainId. The range bounds are kept as text and are converted to numbers only inside
 * contains, which tests whether a numeric address lies within them. equals and hashCode cover all
 * four fields, with null matching only null, so equal records always hash alike.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.iptvmw.epg.util.IPUtil;
import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

public class IpBizdomainInfo implements Entity
{
    private static final long serialVersionUID = 4817198023190873601L;
    
    private String terminalBizdomainId;
    
    private String terminalBeginIp;
    
    private String terminalEndIp;
    
    private String terminalBizdomain;
    
    public String getTerminalBizdomainId()
    {
        return terminalBizdomainId;
    }
    
    public void setTerminalBizdomainId(String terminalBizdomainId)
    {
        this.terminalBizdomainId = terminalBizdomainId;
    }
    
    public String getTerminalBeginIp()
    {
        return terminalBeginIp;
    }
    
    public void setTerminalBeginIp(String terminalBeginIp)
    {
        this.terminalBeginIp = terminalBeginIp;
    }
    
    public String getTerminalEndIp()
    {
        return terminalEndIp;
    }
    
    public void setTerminalEndIp(String terminalEndIp)
    {
        this.terminalEndIp = terminalEndIp;
    }
    
    public String getTerminalBizdomain()
    {
        return terminalBizdomain;
    }
    
    public void setTerminalBizdomain(String terminalBizdomain)
    {
        this.terminalBizdomain = terminalBizdomain;
    }
    
    @Override
    public int hashCode()
    {
        // Folds the four fields in with the multiplier 31, counting null as 0; these are the
        // fields equals compares.
        final int prime = 31;
        int result = 1;
        result = prime * result + (terminalBizdomain == null ? 0 : terminalBizdomain.hashCode());
        result = prime * result + (terminalBizdomainId == null ? 0 : terminalBizdomainId.hashCode());
        result = prime * result + (terminalEndIp == null ? 0 : terminalEndIp.hashCode());
        result = prime * result + (terminalBeginIp == null ? 0 : terminalBeginIp.hashCode());
        return result;
    }
    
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
        // An exact class match is required, so an instance of a subclass never equals an instance
        // of this class.
        if (getClass() != obj.getClass())
        {
            return false;
        }
        IpBizdomainInfo other = (IpBizdomainInfo) obj;
        if (terminalBizdomain == null)
        {
            if (other.terminalBizdomain != null)
            {
                return false;
            }
        }
        else if (!terminalBizdomain.equals(other.terminalBizdomain))
        {
            return false;
        }
        if (terminalBizdomainId == null)
        {
            if (other.terminalBizdomainId != null)
            {
                return false;
            }
        }
        else if (!terminalBizdomainId.equals(other.terminalBizdomainId))
        {
            return false;
        }
        if (terminalEndIp == null)
        {
            if (other.terminalEndIp != null)
            {
                return false;
            }
        }
        else if (!terminalEndIp.equals(other.terminalEndIp))
        {
            return false;
        }
        if (terminalBeginIp == null)
        {
            if (other.terminalBeginIp != null)
            {
                return false;
            }
        }
        else if (!terminalBeginIp.equals(other.terminalBeginIp))
        {
            return false;
        }
        return true;
    }
    
    /**
     * The entity key is terminalBizdomainId alone; the address range and the domain name play no
     * part in it.
     */
    @Override
    public String getEntityId()
    {
        return terminalBizdomainId;
    }
    
    @Override
    public String toString()
    {
        // The text form comes from the shared StringUtil helper.
        return StringUtil.toString(this);
    }
    
    /**
     * 验证是否包含指定IP
     * 
     * @param ipValue long型IP值
     * @return ip是否被此业务域包含
     */
    public boolean contains(long ipValue)
    {
        // The bounds are converted on every call instead of being cached, so a range changed
        // through the setters takes effect on the next check.
        long beginIPValue = IPUtil.textToNumericFormatV4(getTerminalBeginIp());
        long endIPValue = IPUtil.textToNumericFormatV4(getTerminalEndIp());
        // Both ends are inclusive: if the bounds convert to 100 and 200, the values 100 and 200
        // match and 201 does not; if the begin value is above the end value, no address matches.
        return (beginIPValue <= ipValue) && (ipValue <= endIPValue);
    }
    
}
