/*
 * Watches saves of EPG group records and, on each save, reloads the group this node belongs to,
 * using the group id from EPGUtil. When that group's IPv4 or IPv6 RRS list no longer matches the
 * string EPGUtil holds, the URL cache is cleared so addresses are looked up again.
 */
package com.huawei.iptvmw.epg.listener;

import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.EpgGroup;
import com.huawei.xtvmw.commons.domain.Entity;

import java.util.Collection;

public class EpgGroupListener extends AbstractListeren
{

    private static EpgGroupListener instance = new EpgGroupListener();

    public static EpgGroupListener getInstance()
        {
            return instance;
        }

    public String getTopic()
        {
            return "epggroup";
        }

    /* 给资源库保存EpgGroup信息时调用的 */
    @Override
    public void onSave(Collection<? extends Entity> entityList)
        {
            // The saved entities are not read; refresh loads this node's group again, whichever
            // groups were saved.
            refresh();
        }

    /*************************************************************************
     * 
     * 当EPG集群配置修改时调用，集群的V4或V6地址列表变化时清理地址缓存。
     **************************************************************************/
    @Override
    public void refresh()
        {
            int epggroupId = EPGUtil.getEpgGroupId();

            // A group id of 7 is looked up as the string "7"; a missing group leaves the URL cache
            // untouched.
            EpgGroup epgGroup = (EpgGroup)CommonUtil.getDataSource().getItem(String.valueOf(epggroupId),
                    EpgGroup.class);
            // 如果epg group变了，重新访问集群列表
            if (null != epgGroup)
            {
                // A null list counts as unchanged, so only a non-null IPv4 or IPv6 list that
                // differs from the held string clears the cache; for example a new IPv4 list with
                // a null IPv6 list still clears it.
                if ((null != epgGroup.getRrsList() && !epgGroup.getRrsList().equals(EPGUtil.getV4rrsStr()))
                        || (null != epgGroup.getRrsListIPv6()
                                && !epgGroup.getRrsListIPv6().equals(EPGUtil.getV6rrsStr())))
                {
                    EPGUtil.clearUrlMap();
                }
            }
        }
}
