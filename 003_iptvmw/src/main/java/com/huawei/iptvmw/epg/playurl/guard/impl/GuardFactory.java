/*
 * Chooses which guard builder a request gets from the guard switch reported by ParamProxy,
 * returning a fresh instance each time.
 */
package com.huawei.iptvmw.epg.playurl.guard.impl;

import com.huawei.iptvmw.epg.playurl.guard.GuardBuilder;
import com.huawei.iptvmw.epg.util.ParamProxy;

/**
 * 获得GuardBuilder对象的工厂类
 *
 */
public final class GuardFactory
{

    /**
     * The switch is fetched on every call, so the choice follows whatever value ParamProxy reports
     * at that moment.
     */
    public static GuardBuilder createGuardBuilder()
    {
        // 开启开关
        int guardSwitch = ParamProxy.getGuardSwitch();
        return createGuardBuilder(guardSwitch);
    }
    
    /**
     * 创建GuardBuilder实现类：2为DX版本，1为华为版本，其他为空实现
     * @return 适当的GuardBuilder实现类
     */
    private static GuardBuilder createGuardBuilder(int guardSwitch)
    {
        GuardBuilder guardBuilder;
        if(2 == guardSwitch)
        {
            guardBuilder = new DXGuardBuilder();
        }
        else if(1 == guardSwitch)
        {
            guardBuilder = new HWGuardBuilder();
        }
        else
        {
            guardBuilder = new DefaultGuardBuilder();
        }
        return guardBuilder;
    }
    
}
