/*
 * Stand-in for the ACS's CA entitlement update (UpdateCAEntitlementIF): the ACS would pass the
 * entitlements on to the conditional-access system; no CA system runs on this machine, so the
 * stand-in only checks that the request names a card and something to entitle, and confirms it.
 */
package acsstub;

import com.huawei.iptvmw.epg.adapter.acs.bean.UpdateCAEntitlementRequest;
import com.huawei.iptvmw.epg.adapter.acs.bean.UpdateCAEntitlementResponse;
import com.huawei.iptvmw.epg.adapter.acs.soap.UpdateCAEntitlementIF;

public class CaEntitlementService implements UpdateCAEntitlementIF
{
    /** Return code of a request that names no card or nothing to entitle. */
    static final int INVALID_REQUEST = 1;

    public UpdateCAEntitlementResponse getUpdateCAEntitlementResponse(UpdateCAEntitlementRequest req)
    {
        UpdateCAEntitlementResponse resp = new UpdateCAEntitlementResponse();
        boolean hasTarget = (null != req.getVODAssetID() && req.getVODAssetID().length() > 0)
            || (null != req.getProductCodeList() && req.getProductCodeList().length > 0);
        if (null == req.getCAID() || req.getCAID().length() == 0 || !hasTarget)
        {
            resp.setReturnCode(INVALID_REQUEST);
            resp.setMessage("the request names no card or nothing to entitle");
            return resp;
        }
        resp.setReturnCode(0);
        resp.setMessage("entitlement of card " + req.getCAID() + " updated");
        return resp;
    }
}
