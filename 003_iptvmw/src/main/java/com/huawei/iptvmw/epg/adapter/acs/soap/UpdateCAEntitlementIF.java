/*
 * Declares the single remote operation of the ACS entitlement service, implemented on the client
 * side by UpdateCAEntitlementIFSoapBindingStub; transport failures surface as RemoteException.
 */
package com.huawei.iptvmw.epg.adapter.acs.soap;

import com.huawei.iptvmw.epg.adapter.acs.bean.UpdateCAEntitlementRequest;
import com.huawei.iptvmw.epg.adapter.acs.bean.UpdateCAEntitlementResponse;

/**
 * The UpdateCAEntitlement interface of the ACS (address UpdateCAEntitlementAddr).
 */
public interface UpdateCAEntitlementIF extends java.rmi.Remote
{
    public UpdateCAEntitlementResponse getUpdateCAEntitlementResponse(UpdateCAEntitlementRequest req)
        throws java.rmi.RemoteException;
}
