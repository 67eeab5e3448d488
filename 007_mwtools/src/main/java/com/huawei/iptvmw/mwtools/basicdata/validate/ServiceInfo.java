package com.huawei.iptvmw.mwtools.basicdata.validate;

import com.huawei.iptvmw.dbengine.BaseTDO;
import com.huawei.iptvmw.util.IPTVConstants;

import java.util.ArrayList;

/**
 * This class stores the basic information of the service:
 *  Service basic information
 *
 */
public class ServiceInfo extends BaseTDO
{
    /**
     * Service ID
     */
    private String   serviceID = null;

    /**
     * Service name
     */
    private String   serviceName = null;

    /**
     * Service description
     */
    private String   description = null;

     /**
     * Service priority
     */
    private int      servicePriority = -1;

     /**
     * Service parameters List
     * elements:ParameterInfo
     */
    private ArrayList parameterList = null;

     /**
     * Element ID parameter
     * elements:ParameterElementInfo
     */
    private ArrayList parameterElementList = null;

	/**
	 * service start time 
	 */
	private String serviceStartTime = null;

	/**
	 * service end time
	 */   
	private String serviceEndTime = null;

	
    /**
     * Get the service description
     * @return The service description 
     */
    public String getDescription()
    {
        return description;
    }


    /**
     * Set the service description
     * @param description The description of the service
     */
    public void setDescription(String description)
    {
        this.description = description;
    }


    /**
     * Get the parameterList
     * @return parameterList
     */
    public ArrayList getParameterList()
    {
        // Returns the stored list itself, so changes made through it alter this object.
        return parameterList;
    }


    /**
     * Set the parameterList
     * @param parameterList
     */
    public void setParameterList(ArrayList parameterList)
    {
        // Keeps the caller's list by reference. Null is accepted, and toString then reports the
        // list as null or empty.
        this.parameterList = parameterList;
    }


    /**
     * Get the service ID.
     * @return The service ID 
     */
    public String getServiceID()
    {
        return serviceID;
    }


    /**
     * Set the service ID
     * @param serviceID the ID of the service
     */
    public void setServiceID(String serviceID)
    {
        this.serviceID = serviceID;
    }


    /**
     * Get the service name
     * @return The name of service 
     */
    public String getServiceName()
    {
        return serviceName;
    }


    /**
     * Set the service name
     * @param serviceName The name of the Service
     */
    public void setServiceName(String serviceName)
    {
        this.serviceName = serviceName;
    }


    /**
     * Get the priority of the service
     * @return The priority of the service 
     */
    public int getServicePriority()
    {
        return servicePriority;
    }


    /**
     * Set the priority of the service
     * @param servicePriority The priority of the service
     */
    public void setServicePriority(int servicePriority)
    {
        this.servicePriority = servicePriority;
    }


    /**
     *  Get the element ID of the parameter.<br>
     *  @return parameterElementList:Parameter element list
     */
    public ArrayList getParameterElementList()
    {
        // Returns the stored instance, so changes made through it alter this object.
        return parameterElementList;
    }


    /**
     *  Set the element ID of the parameter.<br>
     *  @param parameterElementList:Parameter element list
     */
    public void setParameterElementList(ArrayList parameterElementList)
    {
        // Keeps the caller's list by reference; null is accepted.
        this.parameterElementList = parameterElementList;
    }


	/**
	 * service start time
	 * @return the serviceStartTime
	 */
	public String getServiceStartTime()
	{
		return serviceStartTime;
	}


	/**
	 * service start time
	 * @param serviceStartTime the serviceStartTime to set
	 */
	public void setServiceStartTime(String serviceStartTime)
	{
		this.serviceStartTime = serviceStartTime;
	}


	/**
	 * service end time
	 * @return the serviceEndTime
	 */
	public String getServiceEndTime()
	{
		return serviceEndTime;
	}


	/**
	 * service end time
	 * @param serviceEndTime the serviceEndTime to set
	 */
	public void setServiceEndTime(String serviceEndTime)
	{
		this.serviceEndTime = serviceEndTime;
	}


	/**
	 * To return the description of service
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
	    // Null fields print as "null", and the priority prints -1 until it is set. The last field
	    // line carries no trailing separator.
	    StringBuffer sbuf = new StringBuffer();
	    sbuf.append("ClassName: ServiceInfo");
	    sbuf.append(IPTVConstants.lineSeparator);
	    sbuf.append("serviceID {");
	    sbuf.append(serviceID);
	    sbuf.append("}");
	    sbuf.append(IPTVConstants.lineSeparator);

	    sbuf.append("serviceName {");
	    sbuf.append(serviceName);
	    sbuf.append("}");
	    sbuf.append(IPTVConstants.lineSeparator);

	    sbuf.append("description {");
	    sbuf.append(description);
	    sbuf.append("}");
	    sbuf.append(IPTVConstants.lineSeparator);

	    sbuf.append("servicePriority {");
	    sbuf.append(servicePriority);
	    sbuf.append("}");
	    sbuf.append(IPTVConstants.lineSeparator);

	    sbuf.append("serviceStartTime {");
	    sbuf.append(serviceStartTime);
	    sbuf.append("}");
	    sbuf.append(IPTVConstants.lineSeparator);

	    sbuf.append("serviceEndTime {");
	    sbuf.append(serviceEndTime);
	    sbuf.append("}");

	    // When the list is null or empty, this note is appended with no line separator before it,
	    // so it runs on from the previous field, e.g. "serviceEndTime {20}parameterList is null or
	    // size is zero."
	    if(null != parameterList && !parameterList.isEmpty())
        {
            sbuf.append(IPTVConstants.lineSeparator);
            sbuf.append("parameterList {");
            sbuf.append(IPTVConstants.lineSeparator);
            sbuf.append("[size]: ");
            sbuf.append(parameterList.size());
            sbuf.append(" \t [parameterIDs]: ");
            ParameterInfo pInfo = new ParameterInfo();
            for(int i=0;i<parameterList.size();i++)
            {
                // Every element must be a ParameterInfo; any other type throws ClassCastException
                // and toString fails. Each ID is followed by ",\t", the last one included.
                pInfo = (ParameterInfo)parameterList.get(i);
                sbuf.append(pInfo.getParameterID());
                sbuf.append(",\t");
            }
            sbuf.append("}");
        }
        else
        {
            sbuf.append("parameterList is null or size is zero.");
        }

	    // Same empty rule as above: the note follows the previous text on the same line.
	    if(null != parameterElementList && !parameterElementList.isEmpty())
        {
            sbuf.append(IPTVConstants.lineSeparator);
            sbuf.append("parameterElementList {");
            sbuf.append(IPTVConstants.lineSeparator);
            sbuf.append("[size]: ");
            sbuf.append(parameterElementList.size());
            sbuf.append(" \t [parameterID and elementID pairs]: ");
            ParameterElementInfo peInfo = new ParameterElementInfo();
            for(int i=0;i<parameterElementList.size();i++)
            {
                // Every element must be a ParameterElementInfo, else ClassCastException. Each pair
                // prints as "(parameterID,elementID), \t".
                peInfo = (ParameterElementInfo)parameterElementList.get(i);
                sbuf.append("(");
                sbuf.append(peInfo.getParameterID());
                sbuf.append(",");
                sbuf.append(peInfo.getElementID());
                sbuf.append("), \t");
            }
            sbuf.append("}");
        }
        else
        {
            sbuf.append("parameterElementList is null or size is zero.");
        }

	    return sbuf.toString();
	}

	/**
	 * Return the entity name, always null here<br>
	 * 
	 * @see com.huawei.iptvmw.dbengine.BaseTDO#getEntityName()
	 */
    public String getEntityName()
    {
        // This class carries no entity, table or key data. These overrides return null or false,
        // and both setPrimarykey overloads ignore their argument.
        return null;
    }

    /**
     * Return the primary key type, always null here<br>
     *@see com.huawei.iptvmw.dbengine.BaseTDO#getPrimarykeyType()
     */
    public String getPrimarykeyType()
    {
        return null;
    }

    /**
     * Return the table name, always null here
     * @see com.huawei.iptvmw.dbengine.BaseTDO#getTableName()
     */
    public String getTableName()
    {
        return null;
    }

    /**
     * Determine whether to obtain the primary key value
     * @return <code>false</code> - no
     */
    public boolean isNeedGetPrimarykeyValue()
    {
       return false;
    }

    /**
     * Set the primary key value, does nothing here<br>
     * @param primarykey the primary key value
     */

    public void setPrimarykey(int primarykey)
    {

    }

    /**
     * Set the primary key value, does nothing here<br>
     * @param primarykey the primary key value
     */

    public void setPrimarykey(short primarykey)
    {

    }

    /**
     * Transfer the primary key to a list, always null here
     */
    public ArrayList transPrimarykeyToArrayList()
    {
        return null;
    }

    /**
     * Transfer the data to a list, always null here
     */
    public ArrayList transToArrayList()
    {
        return null;
    }
}
