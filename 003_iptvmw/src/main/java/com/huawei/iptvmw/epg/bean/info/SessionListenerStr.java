/*
 * Adds the session's user to OnlineUsersManager when this object is bound into a session;
 * unbinding does nothing.
 */
package com.huawei.iptvmw.epg.bean.info;

import com.huawei.iptvmw.epg.bean.func.OnlineUsersManager;

import java.io.Serializable;

import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

public class SessionListenerStr implements HttpSessionBindingListener
    ,Serializable
{

    private static final long serialVersionUID = 1L;
    
  //session被绑定到session上事件触发
    public void valueBound(HttpSessionBindingEvent event)
	{
       // USERID must already be in the session when this object is bound, or a null id is passed
       // on.
       String userID = (String)event.getSession().getAttribute("USERID");
       OnlineUsersManager.getInstance().addOnlineUser(userID, event.getSession());
	}
	//session被移除事件触发
	public void valueUnbound(HttpSessionBindingEvent event)
	{
	}
    /**
     * The argument is not used.
     */
    public SessionListenerStr(String sessionlistenerStr)
    {
        super();
    }
    
    @Override
    public int hashCode()
    {
        return super.hashCode();
    }

    @Override
    public boolean equals(Object obj)
    {
        // hashCode is Object's identity hash, so a different instance is equal only if the two
        // hashes happen to match.
        if ( obj instanceof SessionListenerStr 
                && obj.hashCode() == hashCode() )
        {
            return true;
        }
        return false;
    }
}
