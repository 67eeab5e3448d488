/*
 * Extends FavoriteImpl so that deleting, clearing and adding favorites goes through a ServiceHelp
 * built from the request that is also passed to the parent.
 */
package com.huawei.iptvmw.epg.facade.service.sh;

import com.huawei.iptvmw.epg.bean.ServiceHelp;
import com.huawei.iptvmw.epg.facade.service.FavoriteImpl;
import com.huawei.iptvmw.facade.bean.info.FavoriteItem;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class FavoriteSH extends FavoriteImpl
{
    private ServiceHelp service;

    public FavoriteSH(HttpServletRequest request)
    {
        super(request);
        service = new ServiceHelp(request);
    }

    /**
     * Deletes items in list order and stops at the first failure, returning false, so items after
     * it are not attempted. An empty list also returns false because result keeps its initial
     * value.
     */
    public boolean deleteItems(List<FavoriteItem> deleteLists)
    {
        boolean result = false;
        for (FavoriteItem item : deleteLists)
        {
            result = service.delFavItem(item.getContentId(), item.getContentType());
            if (!result)
            {
                break;
            }
        }
        return result;
    }

    public boolean clearAll()
    {
        return service.clearAllFavo();
    }

    public boolean addItem(String cntId, String cntType)
    {
        return service.insFavItem(cntId, cntType);
    }

}
