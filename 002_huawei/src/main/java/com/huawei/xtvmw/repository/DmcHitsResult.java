package com.huawei.xtvmw.repository;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a search: the entities of the page, their ids and the number of all hits.
 */
public class DmcHitsResult<T> implements Serializable
{
    private static final long serialVersionUID = -3218186318391455547L;

    private final int hitsCount;

    private final List<T> entityList;

    private final List<String> idList;

    public DmcHitsResult(int hitsCount, List<T> entityList, List<String> idList)
    {
        this.hitsCount = hitsCount;
        this.entityList = entityList;
        this.idList = idList;
    }

    public int getHitsCount()
    {
        return hitsCount;
    }

    public List<T> getEntityList()
    {
        return entityList;
    }

    public List<String> getIdList()
    {
        return idList;
    }

    @Override
    public String toString()
    {
        return "DmcHitsResult[hits=" + hitsCount + ", ids=" + idList + "]";
    }
}
