/*
 * JAX-RPC service view for the user-type service; it reports the endpoint address and returns a
 * port stub, either with no argument or for a given URL.
 */
package com.huawei.iptvmw.adapter.service;

public interface EcsUsertypeSoapServiceService extends javax.xml.rpc.Service {
   
    public String getEcsUsertypeSoapServiceAddress();

    public EcsUsertypeSoapService getEcsUsertypeSoapService() throws javax.xml.rpc.ServiceException;

    public EcsUsertypeSoapService getEcsUsertypeSoapService(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
