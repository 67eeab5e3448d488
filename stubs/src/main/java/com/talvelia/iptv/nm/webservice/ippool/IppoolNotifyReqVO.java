// Stand-in for the IP-pool NMS (talvelia) web service value object: IP-pool notification request.

package com.talvelia.iptv.nm.webservice.ippool;

/**
 * Axis wire bean IppoolNotifyReqVO.
 */
public class IppoolNotifyReqVO implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public IppoolNotifyReqVO() {
    }

}
