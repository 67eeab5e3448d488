package com.huawei.iptvmw.mwtools.basicdata.validate;

import com.huawei.iptvmw.dbengine.BaseTDO;
import com.huawei.iptvmw.util.IPTVConstants;

import java.util.ArrayList;

/**
 * This is a VO which map the product information to an object.<br>
 */
public class ProductInfo extends BaseTDO
{
    /**
     * String fields start null, and serviceList starts null rather than empty.
     */
    private String pid = null;
    private String pname1 = null;
    private String pname2 = null;
    /**
     * The numeric fields pstatus, ptypeid, isredeployed and productPriority start at -1 rather
     * than 0, so -1 reads as not set and a stored 0 stays distinguishable.
     */
    private short pstatus = -1;
    private short ptypeid = -1;
    private String pfee = null;
    private String oprid = null;
    private short isredeployed = -1;
    private String description1 = null;
    private String description2 = null;
    private int productPriority = -1;
    private ArrayList serviceList = null;

    /**
     * Start and end times are kept as plain strings. No format check, and no check that start
     * precedes end, is made here.
     */
    private String productStartTime = null;
    private String productEndTime = null;

    /**
     * This field gets the description1 field of the product.<br>
     */
    public String getDescription1()
    {
        return description1;
    }

    /**
     * This field sets the description1 field of the product.<br>
     */
    public void setDescription1(String description1)
    {
        this.description1 = description1;
    }

    /**
     * This field gets the description2 field of the product.<br>
     */
    public String getDescription2()
    {
        return description2;
    }

    /**
     * This field sets the description2 field of the product.<br>
     */
    public void setDescription2(String description2)
    {
        this.description2 = description2;
    }

    /**
     * This field gets the isredeployed flag field of the product.<br>
     */
    public short getIsredeployed()
    {
        return isredeployed;
    }

    /**
     * This field sets the isredeployed flag field of the product.<br>
     */
    public void setIsredeployed(short isredeployed)
    {
        this.isredeployed = isredeployed;
    }

    /**
     * This field gets the operator ID field of the product.<br>
     */
    public String getOprid()
    {
        return oprid;
    }

    /**
     * This field sets the operator ID field of the product.<br>
     */
    public void setOprid(String oprid)
    {
        this.oprid = oprid;
    }

    /**
     * This field gets the prouct fee field of the product.<br>
     */
    public String getPfee()
    {
        return pfee;
    }

    /**
     * This field sets the prouct fee field of the product.<br>
     */
    public void setPfee(String pfee)
    {
        this.pfee = pfee;
    }

    /**
     * This field gets the product ID field of the product.<br>
     */
    public String getPid()
    {
        return pid;
    }

    /**
     * This field sets the product ID field of the product.<br>
     */
    public void setPid(String pid)
    {
        this.pid = pid;
    }

    /**
     * This field gets the product name 1 field of the product.<br>
     */
    public String getPname1()
    {
        return pname1;
    }

    /**
     * This field sets the product name 1 field of the product.<br>
     */
    public void setPname1(String pname1)
    {
        this.pname1 = pname1;
    }

    /**
     * This field gets the product name 2 field of the product.<br>
     */
    public String getPname2()
    {
        return pname2;
    }

    /**
     * This field sets the product name 2 field of the product.<br>
     */
    public void setPname2(String pname2)
    {
        this.pname2 = pname2;
    }

    /**
     * This field gets the product priority field of the product.<br>
     */
    public int getProductPriority()
    {
        return productPriority;
    }

    /**
     * This field sets the product priority field of the product.<br>
     */
    public void setProductPriority(int productPriority)
    {
        this.productPriority = productPriority;
    }

    /**
     * This field gets the pstatus field of the product.<br>
     */
    public short getPstatus()
    {
        return pstatus;
    }

    /**
     * This field sets the pstatus field of the product.<br>
     */
    public void setPstatus(short pstatus)
    {
        this.pstatus = pstatus;
    }

    /**
     * This field gets the ptypeid field of the product.<br>
     */
    public short getPtypeid()
    {
        return ptypeid;
    }

    /**
     * This field sets the ptypeid field of the product.<br>
     */
    public void setPtypeid(short ptypeid)
    {
        this.ptypeid = ptypeid;
    }

    /**
     * This field gets the service list of the product.<br>
     */
    public ArrayList getServiceList()
    {
        // Returns the stored list itself, which may be null, so caller changes show up in this
        // object.
        return serviceList;
    }

    /**
     * This field sets the service list of the product.<br>
     */
    public void setServiceList(ArrayList serviceList)
    {
        // Keeps the reference passed in, without copying it. Any non-null list must hold only
        // ServiceInfo objects for toString to work.
        this.serviceList = serviceList;
    }

    /**
     * This field gets the product start time field of the product.<br>
     */
    public String getProductStartTime()
    {
        return productStartTime;
    }

    /**
     * This field sets the product start time field of the product.<br>
     */
    public void setProductStartTime(String productStartTime)
    {
        this.productStartTime = productStartTime;
    }

    /**
     * This field gets the product end time field of the product.<br>
     */
    public String getProductEndTime()
    {
        return productEndTime;
    }

    /**
     * This field sets the product end time field of the product.<br>
     */
    public void setProductEndTime(String productEndTime)
    {
        this.productEndTime = productEndTime;
    }

    /**
     * This value object supplies no table mapping. Each persistence hook below returns null or
     * false, or does nothing.
     */
    public ArrayList transToArrayList()
    {
        return null;
    }

    public String getEntityName()
    {
        return null;
    }

    public String getPrimarykeyType()
    {
        return null;
    }

    public String getTableName()
    {
        return null;
    }

    public boolean isNeedGetPrimarykeyValue()
    {
        return false;
    }

    /**
     * Both setPrimarykey overloads ignore their argument and change no state.
     */
    public void setPrimarykey(int indexOfTotalTableList)
    {
    }

    public void setPrimarykey(short applicationid)
    {
    }

    public ArrayList transPrimarykeyToArrayList()
    {
        return null;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        // Prints every scalar field one per line as name {value}, in declaration order, with
        // productStartTime and productEndTime last. Null strings print as null, and unset numeric
        // fields print as -1.
        StringBuffer sbuf = new StringBuffer();
        sbuf.append("ClassName: ProductInfo");
        sbuf.append(IPTVConstants.lineSeparator);
        sbuf.append("pid {");
        sbuf.append(pid);
        sbuf.append("}");
        sbuf.append(IPTVConstants.lineSeparator);
        sbuf.append("pname1 {");
        sbuf.append(pname1);
        sbuf.append("}");
        sbuf.append(IPTVConstants.lineSeparator);
        sbuf.append("pname2 {");
        sbuf.append(pname2);
        sbuf.append("}");
        sbuf.append(IPTVConstants.lineSeparator);
        sbuf.append("pstatus {");
        sbuf.append(pstatus);
        sbuf.append("}");
        sbuf.append(IPTVConstants.lineSeparator);
        sbuf.append("ptypeid {");
        sbuf.append(ptypeid);
        sbuf.append("}");
        sbuf.append(IPTVConstants.lineSeparator);
        sbuf.append("pfee {");
        sbuf.append(pfee);
        sbuf.append("}");
        sbuf.append(IPTVConstants.lineSeparator);
        sbuf.append("oprid {");
        sbuf.append(oprid);
        sbuf.append("}");
        sbuf.append(IPTVConstants.lineSeparator);
        sbuf.append("isredeployed {");
        sbuf.append(isredeployed);
        sbuf.append("}");
        sbuf.append(IPTVConstants.lineSeparator);
        sbuf.append("description1 {");
        sbuf.append(description1);
        sbuf.append("}");
        sbuf.append(IPTVConstants.lineSeparator);
        sbuf.append("description2 {");
        sbuf.append(description2);
        sbuf.append("}");
        sbuf.append(IPTVConstants.lineSeparator);
        sbuf.append("productPriority {");
        sbuf.append(productPriority);
        sbuf.append("}");
        sbuf.append(IPTVConstants.lineSeparator);
        sbuf.append("productStartTime {");
        sbuf.append(productStartTime);
        sbuf.append("}");
        sbuf.append(IPTVConstants.lineSeparator);
        sbuf.append("productEndTime {");
        sbuf.append(productEndTime);
        sbuf.append("}");

        // A null list and an empty list print the same message, placed right after the
        // productEndTime brace with no line break in between.
        if (null == serviceList || serviceList.isEmpty())
        {
            sbuf.append("serviceList is null or size is zero.");
        }
        else
        {
            sbuf.append(IPTVConstants.lineSeparator);
            sbuf.append("serviceList {");
            sbuf.append(IPTVConstants.lineSeparator);
            sbuf.append("[size]: ");
            sbuf.append(serviceList.size());
            sbuf.append(" \t [serviceIDs]: ");

            // Every element of serviceList must be a ServiceInfo. Any other type throws
            // ClassCastException, and a null element throws NullPointerException at getServiceID.
            ServiceInfo info = new ServiceInfo();
            for (int i = 0; i < serviceList.size(); i++)
            {
                info = (ServiceInfo)serviceList.get(i);
                sbuf.append(info.getServiceID());
                // Every ID, the last one included, is followed by ",\t". For services S1 and S2
                // the output is "[size]: 2 \t [serviceIDs]: S1,\tS2,\t}".
                sbuf.append(",\t");
            }

            sbuf.append("}");
        }

        return sbuf.toString();
    }
}
