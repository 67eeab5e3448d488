/*
 * Implements the Appraisement facade by passing every argument unchanged to the
 * AppraisementImplHelp singleton and returning its success flag.
 */
package com.huawei.iptvmw.epg.facade.service;

import com.huawei.iptvmw.epg.facade.Appraisement;

public class AppraisementImpl implements Appraisement  {
    
    @Override
    public boolean addItem(int vodID, String acsIPAddress, String acsPortAddr, String loginOccasion, String userID, int operType) {
        boolean ret = false;
        ret = AppraisementImplHelp.getInstance().addItem(vodID,acsIPAddress
            ,acsPortAddr,loginOccasion,userID,operType);
        return ret;
    }

}
