/*
 * Holds a business-domain policy: an id plus four string flags, for terminal, IP, user and
 * product. Each isSupport…Policy method reads one flag and is true only when that flag is exactly
 * "1". The id also serves as the entity id. equals and hashCode both cover all five fields, so
 * policies that share an id but have different flags are unequal.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

/**
 * Class BizdomainPolicy.
 */
public class BizdomainPolicy implements Entity
{

    private static final long serialVersionUID = -2321098610294961118L;

    /**
     * The only flag value that turns a policy on. The match is exact, so "01", " 1" or "true" all
     * count as off.
     */
    private static final String SUSTAIN = "1";

    /**
     * Returned unchanged by getEntityId, so the entity id is null until this is set.
     */
    private String bizdomainPolicyId;

    /**
     * Each of the four flags is read by exactly one isSupport method; the setters take any string
     * without checking it.
     */
    private String terminalBizdomain;

    private String ipBizdomain;

    private String userBizdomain;

    private String productBizdomain;

    public String getBizdomainPolicyId()
    {
        return bizdomainPolicyId;
    }

    public void setBizdomainPolicyId(String bizdomainPolicyId)
    {
        this.bizdomainPolicyId = bizdomainPolicyId;
    }

    public String getTerminalBizdomain()
    {
        return terminalBizdomain;
    }

    public void setTerminalBizdomain(String terminalBizdomain)
    {
        this.terminalBizdomain = terminalBizdomain;
    }

    public String getIpBizdomain()
    {
        return ipBizdomain;
    }

    public void setIpBizdomain(String ipBizdomain)
    {
        this.ipBizdomain = ipBizdomain;
    }

    public String getUserBizdomain()
    {
        return userBizdomain;
    }

    public void setUserBizdomain(String userBizdomain)
    {
        this.userBizdomain = userBizdomain;
    }

    public String getProductBizdomain()
    {
        return productBizdomain;
    }

    public void setProductBizdomain(String productBizdomain)
    {
        this.productBizdomain = productBizdomain;
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // Each of the five fields is folded in with multiplier 31, and null adds 0. These are the
        // same fields that equals compares.
        result = prime * result + ((bizdomainPolicyId == null) ? 0 : bizdomainPolicyId.hashCode());
        result = prime * result + ((ipBizdomain == null) ? 0 : ipBizdomain.hashCode());
        result = prime * result + ((productBizdomain == null) ? 0 : productBizdomain.hashCode());
        result = prime * result + ((terminalBizdomain == null) ? 0 : terminalBizdomain.hashCode());
        result = prime * result + ((userBizdomain == null) ? 0 : userBizdomain.hashCode());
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
        if (getClass() != obj.getClass())
        {
            return false;
        }
        BizdomainPolicy other = (BizdomainPolicy) obj;
        // Each field is compared null-safely: null equals only null, and otherwise String.equals
        // decides. The first mismatch returns false.
        if (bizdomainPolicyId == null)
        {
            if (other.bizdomainPolicyId != null)
            {
                return false;
            }
        }
        else if (!bizdomainPolicyId.equals(other.bizdomainPolicyId))
        {
            return false;
        }
        if (ipBizdomain == null)
        {
            if (other.ipBizdomain != null)
            {
                return false;
            }
        }
        else if (!ipBizdomain.equals(other.ipBizdomain))
        {
            return false;
        }
        if (productBizdomain == null)
        {
            if (other.productBizdomain != null)
            {
                return false;
            }
        }
        else if (!productBizdomain.equals(other.productBizdomain))
        {
            return false;
        }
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
        if (userBizdomain == null)
        {
            if (other.userBizdomain != null)
            {
                return false;
            }
        }
        else if (!userBizdomain.equals(other.userBizdomain))
        {
            return false;
        }
        return true;
    }

    public String getEntityId()
    {
        return bizdomainPolicyId;
    }

    @Override
    public String toString()
    {
        return StringUtil.toString(this);
    }

    public boolean isSupportUserPolicy()
    {
        // Calling equals on the constant means a null userBizdomain gives false instead of
        // throwing.
        return SUSTAIN.equals(userBizdomain);
    }

    public boolean isSupportTerminalPolicy()
    {
        return SUSTAIN.equals(terminalBizdomain);
    }

    public boolean isSupportProductPolicy()
    {
        return SUSTAIN.equals(productBizdomain);
    }

    public boolean isSupportIPPolicy()
    {
        // For example, ipBizdomain "1" gives true, while "0", "" or null give false.
        return SUSTAIN.equals(ipBizdomain);
    }
}
