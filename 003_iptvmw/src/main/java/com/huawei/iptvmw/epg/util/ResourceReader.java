/*
 * Chooses page messages by language. setLang stores a language code in a ThreadLocal, and
 * getInstance reads it, falling back to "1". getInstance then returns a reader wrapping that
 * language's resource bundle, building it once per code and sharing it through a static map. A
 * thread keeps its language until setLang is called again on it.
 */
package com.huawei.iptvmw.epg.util;

import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按语言读取页面提示文字（资源包 com.huawei.iptvmw.epg.util.EPGResource_&lt;语言&gt;，语言为用户的语言编号：
 * 1 第一语言，2 第二语言）。setLang 对当前线程（即当前请求）生效，之后 getInstance 得到该语言的读取器。
 */
public final class ResourceReader
{
    private static final String BUNDLE_BASE = "com.huawei.iptvmw.epg.util.EPGResource";

    private static final String DEFAULT_LANG = "1";

    /**
     * Each thread holds its own value, so requests on different threads can use different
     * languages at once.
     */
    private static final ThreadLocal<String> LANG = new ThreadLocal<String>();

    private static final Map<String, ResourceReader> READERS = new ConcurrentHashMap<String, ResourceReader>();

    private final ResourceBundle bundle;

    private ResourceReader(ResourceBundle bundle)
    {
        this.bundle = bundle;
    }

    public static void setLang(String lang)
    {
        LANG.set(lang);
    }

    public static ResourceReader getInstance()
    {
        String lang = LANG.get();
        if (null == lang)
        {
            lang = DEFAULT_LANG;
        }
        // The lookup and the put are not locked together, so two threads may both build a reader
        // for the same code; the later put replaces the earlier.
        ResourceReader reader = READERS.get(lang);
        if (null == reader)
        {
            ResourceBundle bundle;
            try
            {
                bundle = ResourceBundle.getBundle(BUNDLE_BASE + "_" + lang);
            }
            catch (MissingResourceException e)
            {
                // An unknown code falls back to language 1's bundle but is cached under the
                // requested code, so later calls skip the failed load. If the default bundle is
                // missing too, MissingResourceException propagates to the caller.
                bundle = ResourceBundle.getBundle(BUNDLE_BASE + "_" + DEFAULT_LANG);
            }
            reader = new ResourceReader(bundle);
            READERS.put(lang, reader);
        }
        return reader;
    }

    /**
     * @return 键对应的文字，没有该键时为 null
     */
    public String getMessage(String key)
    {
        try
        {
            return bundle.getString(key);
        }
        catch (MissingResourceException e)
        {
            return null;
        }
    }
}
