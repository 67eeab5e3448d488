// Stand-in for the IP-pool NMS (talvelia) web service value object: IP-pool notification response.

package com.talvelia.iptv.nm.webservice.ippool;

/**
 * Axis wire bean IppoolNotifyRespVO.
 */
public class IppoolNotifyRespVO implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public IppoolNotifyRespVO() {
    }

}
