// Stand-in for the IP-pool NMS (talvelia) web service value object: an IP-pool address.

package com.talvelia.iptv.nm.webservice.ippool;

/**
 * Axis wire bean IppoolIpAddress.
 */
public class IppoolIpAddress implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public IppoolIpAddress() {
    }

}
