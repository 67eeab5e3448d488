package com.huawei.iptvmw.epg.bean.fmc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;
import javax.servlet.http.HttpSessionEvent;

import com.huawei.iptvmw.epg.bean.func.OnlineUserSessionListener;

/**
 * Session of a mobile (FMC/WAP) client. Such clients keep no cookie, so FmcUserProfileManager holds
 * one of these per calling line id (header x-up-calling-line-id) and XtvHttpRequest hands it out in
 * place of the container's session. It lives in memory until invalidated (a logout), which releases
 * it from FmcUserProfileManager, so that the next request of the line gets a new one; afterwards every
 * attribute access throws IllegalStateException, as a container session does.
 */
public class FMCSession implements HttpSession
{
    private final String id = UUID.randomUUID().toString().replace("-", "").toUpperCase();

    private final long creationTime = System.currentTimeMillis();

    private volatile int maxInactiveInterval = -1;

    private volatile boolean valid = true;

    private final Map<String, Object> attributes = new ConcurrentHashMap<String, Object>();

    private final String callId;

    /**
     * @param callId the calling line id FmcUserProfileManager keeps the session under
     */
    public FMCSession(String callId)
    {
        this.callId = callId;
    }

    @Override
    public long getCreationTime()
    {
        checkValid();
        return creationTime;
    }

    @Override
    public String getId()
    {
        return id;
    }

    @Override
    public long getLastAccessedTime()
    {
        checkValid();
        return creationTime;
    }

    /**
     * Kept outside the container: not bound to a web application, never accessed through it
     * (so its last access is its creation, and it stays new).
     */
    @Override
    public ServletContext getServletContext()
    {
        return null;
    }

    @Override
    public void setMaxInactiveInterval(int interval)
    {
        maxInactiveInterval = interval;
    }

    @Override
    public int getMaxInactiveInterval()
    {
        return maxInactiveInterval;
    }

    @Override
    @SuppressWarnings("deprecation")
    public javax.servlet.http.HttpSessionContext getSessionContext()
    {
        return null;
    }

    @Override
    public Object getAttribute(String name)
    {
        checkValid();
        return attributes.get(name);
    }

    @Override
    public Object getValue(String name)
    {
        return getAttribute(name);
    }

    @Override
    public Enumeration<String> getAttributeNames()
    {
        checkValid();
        return Collections.enumeration(new ArrayList<String>(attributes.keySet()));
    }

    @Override
    public String[] getValueNames()
    {
        checkValid();
        return attributes.keySet().toArray(new String[0]);
    }

    /**
     * A null value removes the attribute. Binding listeners are told when a value is bound or
     * replaced.
     */
    @Override
    public void setAttribute(String name, Object value)
    {
        checkValid();
        if (null == value)
        {
            removeAttribute(name);
            return;
        }
        Object old = attributes.put(name, value);
        if (value instanceof HttpSessionBindingListener)
        {
            ((HttpSessionBindingListener) value).valueBound(new HttpSessionBindingEvent(this, name, value));
        }
        if (null != old && old != value && old instanceof HttpSessionBindingListener)
        {
            ((HttpSessionBindingListener) old).valueUnbound(new HttpSessionBindingEvent(this, name, old));
        }
    }

    @Override
    public void putValue(String name, Object value)
    {
        setAttribute(name, value);
    }

    @Override
    public void removeAttribute(String name)
    {
        checkValid();
        Object old = attributes.remove(name);
        if (old instanceof HttpSessionBindingListener)
        {
            ((HttpSessionBindingListener) old).valueUnbound(new HttpSessionBindingEvent(this, name, old));
        }
    }

    @Override
    public void removeValue(String name)
    {
        removeAttribute(name);
    }

    /**
     * Tells the session listener of web.xml (the logout statistics and the online users) first, as the
     * container does for its sessions, then unbinds every attribute and releases the session from
     * FmcUserProfileManager; it cannot be used afterwards.
     */
    @Override
    public void invalidate()
    {
        checkValid();
        new OnlineUserSessionListener().sessionDestroyed(new HttpSessionEvent(this));
        List<String> names = new ArrayList<String>(attributes.keySet());
        for (String name : names)
        {
            removeAttribute(name);
        }
        valid = false;
        FmcUserProfileManager.getInstance().releaseSession(callId);
    }

    @Override
    public boolean isNew()
    {
        checkValid();
        return true;
    }

    private void checkValid()
    {
        if (!valid)
        {
            throw new IllegalStateException("FMC session " + id + " has been invalidated");
        }
    }
}
