/*
 * Remote interface with five calls, each taking one request bean and returning one response bean.
 * Content activation, EPG templates and community content each have their own request and response
 * pair. Community policy has two calls that share one response type: one operates on a policy and
 * one queries policies. Any call can throw RemoteException.
 */
package com.huawei.iptv.service;

import com.huawei.iptv.service.bean.ActivateContentRequest;
import com.huawei.iptv.service.bean.ActivateContentResponse;
import com.huawei.iptv.service.bean.CommunityContentRequest;
import com.huawei.iptv.service.bean.CommunityContentResponse;
import com.huawei.iptv.service.bean.CommunityPolicyBySPIDRequest;
import com.huawei.iptv.service.bean.CommunityPolicyRequest;
import com.huawei.iptv.service.bean.CommunityPolicyResponse;
import com.huawei.iptv.service.bean.EPGTemplateRequest;
import com.huawei.iptv.service.bean.EPGTemplateResponse;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface MEM4OMSSoap
  extends Remote {
  public abstract ActivateContentResponse activateContent(ActivateContentRequest activateContentRequest) throws RemoteException;

  public abstract EPGTemplateResponse operEPGTemplate(EPGTemplateRequest epgTemplateRequest) throws RemoteException;

  public abstract CommunityPolicyResponse operCommunityPolicy(CommunityPolicyRequest communityPolicyRequest) throws RemoteException;

  public abstract CommunityContentResponse operCommunityContent(CommunityContentRequest communityContentRequest) throws RemoteException;

  /**
   * Returns the same CommunityPolicyResponse type as operCommunityPolicy, but takes a
   * CommunityPolicyBySPIDRequest in place of a CommunityPolicyRequest.
   */
  public abstract CommunityPolicyResponse queryCommunityPolicy(CommunityPolicyBySPIDRequest communityPolicyBySPIDRequest) throws RemoteException;
}
