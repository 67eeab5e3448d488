/*
 * Holds the Irdeto conditional-access settings: a CA ID and host and port strings for the ECM, EMM
 * and PISys servers. Every field starts as an empty string, so a new instance returns empty text
 * rather than null until a setter stores something else. It is an Entity keyed by caId, and equals
 * and hashCode compare all seven fields, so equal instances always hash alike.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

/**
 * Irdeto有条件接收参数。
 *
 */
public class IrdetoCAParams implements Entity
{
    /**
     * Fixed stream version for Java serialization; copies serialized under a different value fail
     * to deserialize into this class.
     */
    private static final long serialVersionUID = -4046660965099651926L;

    /** Irdeto 的CaId */
    private String caId = "";

    /** ECM服务器地址 */
    private String ecmIP = "";

    /** ECM服务器端口 */
    private String ecmPort = "";

    /** EMM服务器地址 */
    private String emmIP = "";

    /** EMM服务器端口 */
    private String emmPort = "";

    /** PISys服务器地址 */
    private String pisysIP = "";

    /** PISys服务器端口 */
    private String pisysPort = "";

    @Override
    public String toString()
    {
        // The text form comes from the shared StringUtil helper.
        return StringUtil.toString(this);
    }

    public String getEcmIP()
    {
        return ecmIP;
    }

    public String getEcmPort()
    {
        return ecmPort;
    }

    public String getEmmIP()
    {
        return emmIP;
    }

    public String getEmmPort()
    {
        return emmPort;
    }

    public String getPisysIP()
    {
        return pisysIP;
    }

    public String getPisysPort()
    {
        return pisysPort;
    }

    /**
     * Folds all seven fields in with the multiplier 31, counting null as 0, so equal instances
     * hash alike; a fresh instance has seven empty strings and therefore always hashes to the same
     * value.
     */
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + (caId == null ? 0 : caId.hashCode());
        result = prime * result + (ecmIP == null ? 0 : ecmIP.hashCode());
        result = prime * result + (ecmPort == null ? 0 : ecmPort.hashCode());
        result = prime * result + (emmIP == null ? 0 : emmIP.hashCode());
        result = prime * result + (emmPort == null ? 0 : emmPort.hashCode());
        result = prime * result + (pisysIP == null ? 0 : pisysIP.hashCode());
        result = prime * result + (pisysPort == null ? 0 : pisysPort.hashCode());
        return result;
    }

    /**
     * Setters store any value, null included, replacing the empty-string default; ports are kept
     * as text, so no number or range check happens here.
     */
    public void setEmmPort(String emmPort)
    {
        this.emmPort = emmPort;
    }

    public void setPisysIP(String pisysIP)
    {
        this.pisysIP = pisysIP;
    }

    /**
     * Compares the seven fields in order and returns false at the first difference; a null field
     * matches only null, which happens only after a setter was given null.
     */
    @Override
    public boolean equals(Object irdetoCAParams)
    {
        if (this == irdetoCAParams)
        {
            return true;
        }
        if (irdetoCAParams == null)
        {
            return false;
        }
        // An exact class match is required, so an instance of a subclass never equals an instance
        // of this class.
        if (getClass() != irdetoCAParams.getClass())
        {
            return false;
        }
        IrdetoCAParams other = (IrdetoCAParams) irdetoCAParams;
        if (caId == null)
        {
            if (other.caId != null)
            {
                return false;
            }
        }
        else if (!caId.equals(other.caId))
        {
            return false;
        }
        if (ecmIP == null)
        {
            if (other.ecmIP != null)
            {
                return false;
            }
        }
        else if (!ecmIP.equals(other.ecmIP))
        {
            return false;
        }
        if (ecmPort == null)
        {
            if (other.ecmPort != null)
            {
                return false;
            }
        }
        else if (!ecmPort.equals(other.ecmPort))
        {
            return false;
        }
        if (emmIP == null)
        {
            if (other.emmIP != null)
            {
                return false;
            }
        }
        else if (!emmIP.equals(other.emmIP))
        {
            return false;
        }
        if (emmPort == null)
        {
            if (other.emmPort != null)
            {
                return false;
            }
        }
        else if (!emmPort.equals(other.emmPort))
        {
            return false;
        }
        if (pisysIP == null)
        {
            if (other.pisysIP != null)
            {
                return false;
            }
        }
        else if (!pisysIP.equals(other.pisysIP))
        {
            return false;
        }
        if (pisysPort == null)
        {
            if (other.pisysPort != null)
            {
                return false;
            }
        }
        else if (!pisysPort.equals(other.pisysPort))
        {
            return false;
        }
        return true;
    }

    public void setEcmIP(String ecmIP)
    {
        this.ecmIP = ecmIP;
    }

    public void setEcmPort(String ecmPort)
    {
        this.ecmPort = ecmPort;
    }

    public void setEmmIP(String emmIP)
    {
        this.emmIP = emmIP;
    }

    public void setPisysPort(String pisysPort)
    {
        this.pisysPort = pisysPort;
    }

    public String getCaId()
    {
        return caId;
    }

    /**
     * Changing caId also changes the entity key and the hash, so it should not change while the
     * instance sits in a hash-based collection.
     */
    public void setCaId(String caId)
    {
        this.caId = caId;
    }

	/**
	 * The CA ID is the entity key, which is empty text on a fresh instance.
	 */
	@Override
	public String getEntityId()
	{
		return caId;
	}

}
