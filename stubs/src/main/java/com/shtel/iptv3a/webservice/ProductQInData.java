/*
 * Stand-in for the Shanghai Telecom 3A (BOSS) SOAP client.
 * Only the members the code calls; written from its callers.
 */
package com.shtel.iptv3a.webservice;

public class ProductQInData implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
}
