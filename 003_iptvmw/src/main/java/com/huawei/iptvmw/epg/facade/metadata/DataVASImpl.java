package com.huawei.iptvmw.epg.facade.metadata;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.DataVAS;
import com.huawei.xtvmw.condition.Condition;

import java.util.List;

/**
 * VAS data access for one user.
 */
public class DataVASImpl implements DataVAS {
    private UserProfile userProfile;

    private DataVASImplHelp help;

    /**
     * Constructed function.
     * 
     * @param userProfile
     *            user profile information
     */
    public DataVASImpl(UserProfile userProfile) {
        this.userProfile = userProfile;
        this.help = DataVASImplHelp.getInstance();
    }

    /**
     * Get the VAS list matching the condition.
     * 
     * @param condition
     * @param station
     * @param length
     * @return List
     */
    @Override
    public List getVasList(Condition condition, int station, int length) {
        // Passes the profile along so the helper can add the user's biz domains, areas and
        // strategy to the search.
        return help.getVasList(condition, station, length, userProfile);
    }

}
