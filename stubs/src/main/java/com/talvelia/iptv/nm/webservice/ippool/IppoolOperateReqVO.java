// Stand-in for the IP-pool NMS (talvelia) web service value object: IP-pool operation request.

package com.talvelia.iptv.nm.webservice.ippool;

/**
 * Axis wire bean IppoolOperateReqVO.
 */
public class IppoolOperateReqVO implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public IppoolOperateReqVO() {
    }

}
