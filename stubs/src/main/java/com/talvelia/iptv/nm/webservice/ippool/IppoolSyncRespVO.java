// Stand-in for the IP-pool NMS (talvelia) web service value object: IP-pool synchronisation response.

package com.talvelia.iptv.nm.webservice.ippool;

/**
 * Axis wire bean IppoolSyncRespVO.
 */
public class IppoolSyncRespVO implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public IppoolSyncRespVO() {
    }

}
