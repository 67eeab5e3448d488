package com.huawei.iptvmw.epg.bean.func;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * 
 * 功能:HashMap的扩展类，当调用get的时候如果map中没有这个key就到request中获取 <br/>
 */
public class PerFieldHashMap<K, V> extends HashMap<K, V>
{
    /**
     * Fixed version id, so serialized instances stay compatible as long as the class shape does.
     */
    private static final long serialVersionUID = -1498290320321251L;

    // 通过变量保存当前线程的request对象，如果用用ThreadLocal声明的变量，只要该对象只有一个实例，就能达到目的

    private static ThreadLocal<HttpServletRequest> currentRequest = new ThreadLocal();

    // 此变量必需声明为transient 要不然序列化的时候会序列化currentAppendProperties的值，会造成资源占用。
    private transient ThreadLocal<Map> currentAppendProperties = new ThreadLocal();

    @Override
    public V get(Object key)
    {

        // A key that maps to null counts the same as an absent key and falls through to the
        // per-thread extra properties.
        V val = super.get(key);
        if (val == null)
        {
            Map appendProperties = currentAppendProperties.get();
            if (appendProperties == null)
            {
                // The callback builds the extra properties from this thread's current request and
                // is expected to store them in the ThreadLocal passed in.
                ThreadLocalCallBack.getInstance().generateAppendProperties(this, currentRequest.get(),
                        currentAppendProperties);
            }
            // The ThreadLocal is read again because the callback fills it; if it is still empty,
            // the key resolves to null.
            appendProperties = currentAppendProperties.get();
            if (appendProperties == null)
            {
                return null;
            }
            return (V) appendProperties.get(key);
        }
        return val;
    }

    public void removeCurrent()
    {
        // Both thread-local values are cleared. Because currentRequest is static, this also drops
        // the request for every other map on this thread.
        currentAppendProperties.remove();
        currentRequest.remove();
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
    {
        in.defaultReadObject();
        // The transient field is null after deserialization, so a fresh ThreadLocal is made here;
        // otherwise get would fail on its first fallback.
        currentAppendProperties = new ThreadLocal();
    }

    public static void setCurrentRequest(HttpServletRequest request)
    {

        // Must be called on the request's thread before get, since the fallback reads the request
        // only from the current thread.
        currentRequest.set(request);
    }

}
