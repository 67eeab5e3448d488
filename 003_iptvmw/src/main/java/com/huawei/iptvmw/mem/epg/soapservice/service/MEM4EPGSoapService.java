/*
 * JAX-RPC service contract that hands out MEM4EPGSoap ports, either at its own configured address
 * or at a URL the caller passes.
 */
package com.huawei.iptvmw.mem.epg.soapservice.service;

/**
 * The Axis service of the MEM4EPG interface.
 */
public interface MEM4EPGSoapService extends javax.xml.rpc.Service
{
    public String getMEM4EPGSoapAddress();

    public MEM4EPGSoap getMEM4EPGSoap() throws javax.xml.rpc.ServiceException;

    public MEM4EPGSoap getMEM4EPGSoap(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
