package com.huawei.iptvmw.epg.facade;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.bean.ParametersCancelOrder;

import java.util.Map;

/**
 * 提供对产品进行退订题的方法接口。
 */
public interface CancelSubscribe {
    /**
     * 退订产品
     * 
     * @param p
     * @return 退订结果相关参数信息，key参照XPath
     */
    public Map<String, String> cancelOrder(ParametersCancelOrder p);
    /**
     * 获取用户信息
     * 
     * @return UserProfile
     */
    public UserProfile getUserProfile();

}
