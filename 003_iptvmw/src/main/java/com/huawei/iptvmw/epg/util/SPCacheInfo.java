/*
 * Interns SP and business-domain pairs. factory looks up a shared map keyed by the pair's text, so
 * repeated calls with the same strings return the same instance. equals and hashCode compare both
 * fields, which lets instances act as map keys.
 */
package com.huawei.iptvmw.epg.util;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * 一个 SP 在一个业务域下的标识（SP 编号 + 业务域）。相同的一对只建一个实例，按两项比较相等；
 * SP 编号 "-1" 表示该业务域下的系统默认 SP。
 */
public final class SPCacheInfo
{
    private static final ConcurrentMap<String, SPCacheInfo> CACHE = new ConcurrentHashMap<String, SPCacheInfo>();

    private final String spId;

    private final String bizDomain;

    private SPCacheInfo(String spId, String bizDomain)
    {
        this.spId = spId;
        this.bizDomain = bizDomain;
    }

    public static SPCacheInfo factory(String spId, String bizDomain)
    {
        // Builds the key as spId, "|", bizDomain; for example ("-1", "d1") gives "-1|d1".
        String key = spId + "|" + bizDomain;
        SPCacheInfo info = CACHE.get(key);
        if (null == info)
        {
            info = new SPCacheInfo(spId, bizDomain);
            // putIfAbsent settles a race: if another thread stored an instance after the get, that
            // one is returned and this new one is dropped.
            SPCacheInfo old = CACHE.putIfAbsent(key, info);
            if (null != old)
            {
                info = old;
            }
        }
        return info;
    }

    public String getSpId()
    {
        return spId;
    }

    public String getBizDomain()
    {
        return bizDomain;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (!(obj instanceof SPCacheInfo))
        {
            return false;
        }
        SPCacheInfo other = (SPCacheInfo) obj;
        // Compares both fields with null handling, so two null spIds count as equal.
        return (null == spId ? null == other.spId : spId.equals(other.spId))
            && (null == bizDomain ? null == other.bizDomain : bizDomain.equals(other.bizDomain));
    }

    @Override
    public int hashCode()
    {
        // Consistent with equals; both fields null give 0, and ("a", null) gives 31 times the hash
        // of "a".
        return 31 * (null == spId ? 0 : spId.hashCode()) + (null == bizDomain ? 0 : bizDomain.hashCode());
    }

    @Override
    public String toString()
    {
        return spId + "@" + bizDomain;
    }
}
