/*
 * Supplies three criteria orders for CommunityContent beans: by update time, new flag and sort
 * index. Each is a CriteriaOrderImpl subclass that passes the two getter values to the inherited
 * compare under a matching property key.
 */
package com.huawei.iptvmw.epg.order;

import com.huawei.iptvmw.facade.bean.info.CommunityContent;

/**
 * 互动社区相关的排序
 */
public class CommunityContentOrderService
{
    protected CommunityContentOrderService()
    {
    }

    /**
     * Each call builds a new order instance rather than sharing one.
     */
    public CriteriaOrderImpl updateTime()
    {
        return new CriteriaOrderImpl<CommunityContent>("updateTime")
        {

            private static final long serialVersionUID = 7992347715383218417L;

            @Override
            public int compareEntity(CommunityContent o1, CommunityContent o2)
            {
                return compare(o1.getUpdateTime(), o2.getUpdateTime());
            }

        };
    }

    public CriteriaOrderImpl newflag()
    {
        return new CriteriaOrderImpl<CommunityContent>("newflag")
        {

            private static final long serialVersionUID = -8882315461935007602L;

            @Override
            public int compareEntity(CommunityContent o1, CommunityContent o2)
            {
                return compare(o1.getNewflag(), o2.getNewflag());
            }

        };
    }
    
    /**
     * Orders by the bean's own sortIndex, not by any category-specific order.
     */
    public CriteriaOrderImpl sortIndex()
    {
        return new CriteriaOrderImpl<CommunityContent>("sortIndex")
        {

            private static final long serialVersionUID = 2949181356621265652L;

            @Override
            public int compareEntity(CommunityContent o1, CommunityContent o2)
            {
                return compare(o1.getSortIndex(), o2.getSortIndex());
            }

        };
    }
}
