// Stand-in for the IP-pool NMS (talvelia) web service value object: IP-pool synchronisation request.

package com.talvelia.iptv.nm.webservice.ippool;

/**
 * Axis wire bean IppoolSyncReqVO.
 */
public class IppoolSyncReqVO implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public IppoolSyncReqVO() {
    }

}
