/*
 * Carries the request of the ACS entitlement update as a JavaBean. The no-argument constructor and
 * the getter/setter pairs are what the Axis bean serializer in
 * UpdateCAEntitlementIFSoapBindingStub uses to write each property into the SOAP message. No field
 * is checked or defaulted here.
 */
package com.huawei.iptvmw.epg.adapter.acs.bean;

/**
 * Request of the ACS's UpdateCAEntitlement interface: update the CA (Irdeto) entitlements of a
 * card for a VOD asset or for a list of products.
 */
public class UpdateCAEntitlementRequest implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private String CAID;

    private String VODAssetID;

    private String[] productCodeList;

    private String detailParams;

    public UpdateCAEntitlementRequest()
    {
    }

    public String getCAID()
    {
        return CAID;
    }

    public void setCAID(String CAID)
    {
        this.CAID = CAID;
    }

    public String getVODAssetID()
    {
        return VODAssetID;
    }

    public void setVODAssetID(String VODAssetID)
    {
        this.VODAssetID = VODAssetID;
    }

    /**
     * Returns the stored array itself, not a copy. toString prints it through Arrays.toString, so
     * a null list shows as null rather than failing.
     */
    public String[] getProductCodeList()
    {
        return productCodeList;
    }

    public void setProductCodeList(String[] productCodeList)
    {
        this.productCodeList = productCodeList;
    }

    public String getDetailParams()
    {
        return detailParams;
    }

    public void setDetailParams(String detailParams)
    {
        this.detailParams = detailParams;
    }

    @Override
    public String toString()
    {
        return "UpdateCAEntitlementRequest[CAID=" + CAID + ", VODAssetID=" + VODAssetID + ", productCodeList="
            + java.util.Arrays.toString(productCodeList) + ", detailParams=" + detailParams + "]";
    }
}
