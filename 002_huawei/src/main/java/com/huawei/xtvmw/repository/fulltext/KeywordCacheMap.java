package com.huawei.xtvmw.repository.fulltext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The search keywords of the full-text search held in memory: the keywords by text, the texts in
 * the order they were loaded or first searched, and the keyword changes waiting to be written to
 * the database (callers lock the list while they drain it).
 */
public final class KeywordCacheMap
{
    private static final Map<String, Object> VALUE_MAP = new ConcurrentHashMap<String, Object>();

    private static final Queue<String> ID_QUEUE = new ConcurrentLinkedQueue<String>();

    private static final List<Object> ASYN_KEYWORD_LIST = Collections.synchronizedList(new ArrayList<Object>());

    private KeywordCacheMap()
    {
    }

    @SuppressWarnings("rawtypes")
    public static Map getValueMap()
    {
        return VALUE_MAP;
    }

    public static Queue<String> getIdQueue()
    {
        return ID_QUEUE;
    }

    @SuppressWarnings("rawtypes")
    public static List getAsynKeywordList()
    {
        return ASYN_KEYWORD_LIST;
    }
}
