/*
 * Declares the calls a DSLAM agent offers for an NTVUser: adding a user or changing its auth with
 * an int service ID, an int auth type and service keys; removing, suspending or resuming the
 * user's service; and adding or removing profiles for given service keys. Each call returns a
 * SingleReturn, and unlike the adapter interfaces here it extends nothing.
 */
package com.huawei.iptvmw.adapter.common;

import com.huawei.iptvmw.basicdata.NTVUser;
import com.huawei.iptvmw.util.SingleReturn;

public interface DSLAMAgentInterface 
{
    public SingleReturn addNTVUser(NTVUser user,
    							   int servicepassengerID,
    							   int authType,
    							   String[] serviceKey);
    
    public SingleReturn modifyNTVUserAuth(NTVUser user,
    							   int servicepassengerID,
    							   int authType,
    							   String[] serviceKey);
    
    public SingleReturn delNTVUserService(NTVUser user);
    
    public SingleReturn suspendNTVUserService(NTVUser user);
    
    public SingleReturn resumeNTVUserService(NTVUser user);
    
    public SingleReturn addNTVUserProfile(NTVUser user,
                                            String[] serviceKey);

    public SingleReturn delNTVUserProfile(NTVUser user,
                                            String[] serviceKey);
}
