/*
 * Holds an int sn, a frequency, a service id and a symbol rate plus a QAM mode string. equals and
 * hashCode both cover all five fields, and the entity id is sn rendered as text.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

public class LocaPoint implements Entity
{
    private static final long serialVersionUID = -4927393229415813696L;
    
    private int sn;
    
    private int frequence; //频率
    
    private int serviceId;
    
    private String qamMode;
    
    private int symbolRate;

    public int getSn()
    {
        return sn;
    }

    public void setSn(int sn)
    {
        this.sn = sn;
    }

    public int getFrequence()
    {
        return frequence;
    }

    public void setFrequence(int frequence)
    {
        this.frequence = frequence;
    }

    public int getServiceId()
    {
        return serviceId;
    }

    public void setServiceId(int serviceId)
    {
        this.serviceId = serviceId;
    }

    public String getQamMode()
    {
        return qamMode;
    }


    @Override
	public String toString()
	{
		return StringUtil.toString(this);
	}

	public void setQamMode(String qamMode)
    {
        this.qamMode = qamMode;
    }

	/**
	 * Folds the four ints and qamMode (0 when null) with multiplier 31. Reordering the steps
	 * changes the value but keeps it consistent with equals.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + frequence;
		result = prime * result + serviceId;
		result = prime * result + sn;
		result = prime * result + ((qamMode == null) ? 0 : qamMode.hashCode());
		result = prime * result + symbolRate;
		return result;
	}

	public int getSymbolRate()
    {
        return symbolRate;
    }

    /**
     * String.valueOf turns sn into decimal text, so 7 gives "7". Two points with the same sn but
     * other differing fields share this id, while equals says they differ.
     */
    @Override
	public String getEntityId()
	{
		return String.valueOf(sn);
	}

	public void setSymbolRate(int symbolRate)
    {
        this.symbolRate = symbolRate;
    }
    
	/**
	 * Checks the ints first, then qamMode, where null counts as equal only to null.
	 */
	@Override
	public boolean equals(Object locaPoint) {	
		if (this == locaPoint)
			return true;
		if (locaPoint == null)
			return false;
		if (getClass() != locaPoint.getClass())
			return false;
		LocaPoint other = (LocaPoint) locaPoint;
		if (frequence != other.frequence)
			return false;
		if (serviceId != other.serviceId)
			return false;
		if (sn != other.sn)
			return false;
		if (qamMode == null) {
			if (other.qamMode != null)
				return false;
		} else if (!qamMode.equals(other.qamMode))
			return false;
		if (symbolRate != other.symbolRate)
			return false;
		return true;
	}

}
