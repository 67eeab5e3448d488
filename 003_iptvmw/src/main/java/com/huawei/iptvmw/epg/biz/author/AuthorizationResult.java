/*
 * Holds the outcome of one authorization: a numeric result code with a message, plus product
 * arrays (IDs, names, descriptions, fees, types, rental terms, flags, PVOD markers) that describe
 * what the user could buy. Every array getter returns a copy, or an empty array when the field was
 * never set, so callers never receive null and cannot change the stored array. Setters copy
 * non-null input and ignore null, so passing null leaves any earlier value in place. resultCode
 * starts at 0, the value the handler chain reads as success.
 */
package com.huawei.iptvmw.epg.biz.author;

import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGUtil;

public class AuthorizationResult
{

    /**
     * Message
     */
    private String resultMessage;
    
    /**
     * returnCode
     */
    private int resultCode;
    
    /**
     * AuthProductList
     */
    private String[] authProductList;

    /**
     * AuthServiceList
     */
    private String[] authServiceList;

    /**
     * ProdPriceDescList
     */
    private String[] prodPriceDescList;
    
    /**
     * Stored and returned as given, with no copying or checking.
     */
    private String expiredTime;
    private String[] proIDs;
    private String[] proNames;
    private String[] proDescs;
    private String[] proFees;
    /**
     * Product type codes per product; AuthorizationSH exposes them as PROD_CONTINUEABLE.
     */
    private int[] proTypes;
    
    /**
     * Rental terms per product, exposed as RentalTerm.
     */
    private int[] rentalTerm;
    
    private String[] flags;

    /**
     * PVOD markers per product, exposed as PVODFlag.
     */
    private int[] isPVODArray;
    
    /**
     * Message,detail error
     * @return
     */
    public String getResultMessage()
    {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage)
    {
        this.resultMessage = resultMessage;
    }

    /**
     * returnCode
     * @return
     */
    public int getResultCode()
    {
        // 0 means success to both the handler chain and AuthorizationSH. A new instance reports 0
        // until a code is set.
        return resultCode;
    }

    public void setResultCode(int resultCode)
    {
        this.resultCode = resultCode;
    }

    public String[] getAuthProductList()
    {
        if (authProductList != null)
        {
            // A clone is returned, so edits by the caller never reach this object.
            return authProductList.clone();
        }
        else
        {
            // An unset field yields a new empty array, never null.
            return new String[0];
        }
    }

    public void setAuthProductList(String[] authProductList)
    {
        // A null argument is ignored rather than stored. For example, setAuthProductList({"P1"})
        // followed by setAuthProductList(null) leaves {"P1"}.
        if (authProductList != null)
        {
            this.authProductList = authProductList.clone();
        }
    }

    public String[] getAuthServiceList()
    {
        if (authServiceList != null)
        {
            return authServiceList.clone();
        }
        else
        {
            return new String[0];
        }
    }

    public void setAuthServiceList(String[] authServiceList)
    {
        if (authServiceList != null)
        {
            this.authServiceList = authServiceList.clone();
        }
    }

    public String[] getProdPriceDescList()
    {
        if (prodPriceDescList != null)
        {
            return prodPriceDescList.clone();
        }
        else
        {
            return new String[0];
        }
    }

    public void setProdPriceDescList(String[] prodPriceDescList)
    {
        if (prodPriceDescList != null)
        {
            this.prodPriceDescList = prodPriceDescList.clone();
        }
    }

    public String getExpiredTime()
    {
        return expiredTime;
    }

    public void setExpiredTime(String expiredTime)
    {
        this.expiredTime = expiredTime;
    }

    public String[] getProIDs()
    {
        if (proIDs != null)
        {
            return proIDs.clone();
        }
        else
        {
            return new String[0];
        }
    }

    public void setProIDs(String[] proIDs)
    {
        if (proIDs != null)
        {
            this.proIDs = proIDs.clone();
        }
    }

    public String[] getProNames()
    {
        if (proNames != null)
        {
            return proNames.clone();
        }
        else
        {
            return new String[0];
        }
    }

    public void setProNames(String[] proNames)
    {
        if (proNames != null)
        {
            this.proNames = proNames.clone();
        }
    }

    public String[] getProDescs()
    {
        if (proDescs != null)
        {
            return proDescs.clone();
        }
        else
        {
            return new String[0];
        }
    }

    public void setProDescs(String[] proDescs)
    {
        if (proDescs != null)
        {
            this.proDescs = proDescs.clone();
        }
    }

    public String[] getProFees()
    {
        if (proFees != null)
        {
            return proFees.clone();
        }
        else
        {
            return new String[0];
        }
    }

    public void setProFees(String[] proFees)
    {
        if (proFees != null)
        {
            this.proFees = proFees.clone();
        }

    }

    public int[] getProTypes()
    {
        if (proTypes != null)
        {
            return proTypes.clone();
        }
        else
        {
            // The int-array getters follow the same rule, returning an empty int array when unset.
            return new int[0];
        }
    }

    public void setProTypes(int[] proTypes)
    {
        if (proTypes != null)
        {
            this.proTypes = proTypes.clone();
        }
    }
    
    public int[] getRentalTerm()
    {
        if (rentalTerm != null)
        {
            return rentalTerm.clone();
        }
        else
        {
            return new int[0];
        }
    }
    
    public void setRentalTerm(int[] rentalTerm)
    {
        if (rentalTerm != null)
        {
            this.rentalTerm = rentalTerm.clone();
        }
    }
    
    public String[] getFlags()
    {
        if (flags != null)
        {
            return flags.clone();
        }
        else
        {
            return new String[0];
        }
    }
    
    public void setFlags(String[] flags)
    {
        if (flags != null)
        {
            this.flags = flags.clone();
        }
    }

    public int[] getIsPVODArray()
    {
    	if (isPVODArray != null)
    	{
    		return isPVODArray.clone();
    	}
    	else
    	{
    		return new int[0];
    	}
    }
    
    public void setIsPVODArray(int[] isPVODArray)
    {
    	if (isPVODArray != null)
    	{
    		this.isPVODArray = isPVODArray.clone();	
    	}
    }
    
    public String toString()
    {
        // Formatting is delegated to EPGUtil, with the platform line separator between entries.
        return EPGUtil.toString(this, EPGConstants.LINE_SEPARATOR);
    }
}
