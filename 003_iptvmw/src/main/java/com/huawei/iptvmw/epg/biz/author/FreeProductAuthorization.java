/*
 * Grants access when a requested product has a fee of zero, and copies product details onto the
 * result as parallel arrays. It walks the request's products in order and fills the ID, name,
 * description, fee, purchase type, PPV flag, PVOD marker and rental term at the same index. It
 * stops at the first zero-fee product after setting result code 0. When no product is free the
 * result code is left untouched, but the arrays are still stored.
 */
package com.huawei.iptvmw.epg.biz.author;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.logger.EPGSysLogger;

public class FreeProductAuthorization extends AbstractAuthorization
{

    public FreeProductAuthorization(UserProfile userProfileI)
    {
        super(userProfileI);
    }

    @Override
	public void excute(ParamAuthSH req, AuthorizationResult result)
    {

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [FreeProductAuthorization].");
        }
        // getProducts returns a copy or an empty array, so length is 0 when the request has no
        // products, and empty arrays are stored.
        int length = 0;
        // 参数检查
        if (null != req.getProducts())
        {
            length = req.getProducts().length;
            String[] proIDs = new String[length];
            String[] proNames = new String[length];
            String[] proDescs = new String[length];
            String[] proFees = new String[length];
            int[] proTypes = new int[length];
            int[] rentalTerm = new int[length];
            String[] flags = new String[length];
            int[] isPVODArray = new int[length];
            // Index i is shared by every array, so entry i of each array describes the same
            // product.
            for (int i=0; i<length; i++)
            {
                proIDs[i] = req.getProducts()[i].getProductID();
                proNames[i] = req.getProducts()[i].getProductName();
                proDescs[i] = req.getProducts()[i].getProductDesc();
                Integer fee = req.getProducts()[i].getFee();
                if (null!= fee)
                {
                    proFees[i] = fee.toString();
                    // The first free product ends the loop, and later slots keep their defaults.
                    // For fees [5, 0, 8], proFees becomes ["5", "0", null]. proTypes[1], flags[1]
                    // and rentalTerm[1] also stay at 0 or null, because the break comes before
                    // they are filled.
                    if (fee.intValue() == 0)
                    {
                        result.setResultCode(0);
                        StringBuffer message = new StringBuffer();
                        message.append("UserId:" + req.getUserId() + " - ");
                        message.append("FreeProductAuthorization Sucess.");
                        message.append("ContentId=" + req.getContentId());
                        result.setResultMessage(message.toString());
                        if (EPGSysLogger.isDebug())
                        {
                            EPGSysLogger.debug("FreeProductAuthorization Sucess.");
                        }
                        break; 
                    }
                }
                
                // A null purchase type leaves proTypes[i] at 0, flags[i] at null and
                // isPVODArray[i] at 0.
                Integer purchaseType = req.getProducts()[i].getPurchaseType();
                if (null!= purchaseType)
                {
                    proTypes[i] = purchaseType.intValue();
                    // Purchase type 3 is marked as PPV and every other type as not PPV. Type 5
                    // separately sets the PVOD marker to 1.
                    if (3 == proTypes[i])
                    {
                        flags[i] = "isPPV";
                    }
                    else
                    {
                        flags[i] = "isNotPPV";
                    }
                    if (5 == proTypes[i])
                    {
                        isPVODArray[i] = 1;
                    }
                    else
                    {
                        isPVODArray[i] = 0;
                    }
                }
                Integer rentalTermIn = req.getProducts()[i].getRentalTerm();
                if (null != rentalTermIn)
                {
                    rentalTerm[i] = rentalTermIn.intValue();
                }
            }
            // These arrays are stored whether or not a free product was found, so callers can read
            // the partial details even when access was not granted.
            result.setProIDs(proIDs);
            result.setProNames(proNames);
            result.setProDescs(proDescs);
            result.setProFees(proFees);
            result.setProTypes(proTypes);
            result.setRentalTerm(rentalTerm);
            result.setFlags(flags);
            result.setIsPVODArray(isPVODArray);
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [FreeProductAuthorization].");
        }
        return;
    }
}
