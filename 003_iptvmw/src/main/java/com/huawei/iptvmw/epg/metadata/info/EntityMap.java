package com.huawei.iptvmw.epg.metadata.info;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.metadata.impl.MethodContainer;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.domain.Entity;

/**
 * A read-mostly Map view of one entity for the pages. A value is worked out on first get and then
 * kept: first the subclass's visit(key) (derived values), else the getter that methodmapper.xml
 * names for the key (MethodContainer). The keys are the public static String constants of the map
 * class. Values put by the page are kept as they are.
 */
public abstract class EntityMap<T extends Entity> implements Map<String, Object>
{
    /** The entity; null when no entity has the id. */
    protected T content;

    protected UserProfile profile;

    /** Number of keys the map class declares. */
    protected int size;

    private final Map<String, Object> values = new HashMap<String, Object>();

    /**
     * Loads the entity of the class by id from the repository.
     */
    public EntityMap(String id, Class<T> clazz, UserProfile profile)
    {
        this.profile = profile;
        this.content = CommonUtil.getDataSource().getItem(id, clazz);
    }

    public EntityMap(T content, UserProfile profile)
    {
        this.profile = profile;
        this.content = content;
    }

    public T getContent()
    {
        return content;
    }

    /**
     * The value of a getter parameter named in methodmapper.xml: "lang" (Integer), "bizDomains"
     * (String[], the user's business domains), "userId", "profile".
     */
    public Object getParamVal(String param)
    {
        if (null == param || null == profile)
        {
            return null;
        }
        if ("lang".equals(param))
        {
            return Integer.valueOf(profile.getLang());
        }
        if ("bizDomains".equals(param))
        {
            return profile.getUserBizDomains();
        }
        if ("userId".equals(param))
        {
            return profile.getUserId();
        }
        if ("profile".equals(param))
        {
            return profile;
        }
        return null;
    }

    /**
     * @return the derived value of the key, or null to use the mapped getter
     */
    protected abstract Object visit(String key);

    @Override
    public Object get(Object key)
    {
        if (!(key instanceof String))
        {
            return null;
        }
        String name = (String) key;
        if (values.containsKey(name))
        {
            return values.get(name);
        }
        Object value = null;
        if (null != content)
        {
            value = visit(name);
            if (null == value)
            {
                try
                {
                    value = MethodContainer.getValue(this, name);
                }
                catch (Exception e)
                {
                    EPGSysLogger.error(StringUtil.getStackTrace(e));
                }
            }
        }
        values.put(name, value);
        return value;
    }

    @Override
    public Object put(String key, Object value)
    {
        Object old = get(key);
        values.put(key, value);
        return old;
    }

    @Override
    public void putAll(Map<? extends String, ? extends Object> m)
    {
        values.putAll(m);
    }

    @Override
    public Object remove(Object key)
    {
        return values.remove(key);
    }

    @Override
    public void clear()
    {
        values.clear();
    }

    @Override
    public int size()
    {
        return size;
    }

    @Override
    public boolean isEmpty()
    {
        return null == content && values.isEmpty();
    }

    @Override
    public boolean containsKey(Object key)
    {
        return keySet().contains(key) || values.containsKey(key);
    }

    @Override
    public boolean containsValue(Object value)
    {
        return values().contains(value);
    }

    @Override
    public Set<String> keySet()
    {
        Set<String> keys = new LinkedHashSet<String>();
        for (Class<?> c = getClass(); c != null && c != Object.class; c = c.getSuperclass())
        {
            for (Field field : c.getDeclaredFields())
            {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) && Modifier.isFinal(mod) && Modifier.isPublic(mod)
                    && field.getType() == String.class)
                {
                    try
                    {
                        keys.add((String) field.get(null));
                    }
                    catch (IllegalAccessException e)
                    {
                        EPGSysLogger.error(e.getMessage());
                    }
                }
            }
        }
        keys.addAll(values.keySet());
        return keys;
    }

    @Override
    public Collection<Object> values()
    {
        Map<String, Object> all = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, Object> entry : entrySet())
        {
            all.put(entry.getKey(), entry.getValue());
        }
        return all.values();
    }

    @Override
    public Set<Map.Entry<String, Object>> entrySet()
    {
        Set<Map.Entry<String, Object>> entries = new LinkedHashSet<Map.Entry<String, Object>>();
        for (String key : keySet())
        {
            entries.add(new AbstractMap.SimpleEntry<String, Object>(key, get(key)));
        }
        return entries;
    }

    @Override
    public String toString()
    {
        return getClass().getSimpleName() + "[" + content + "]";
    }
}
