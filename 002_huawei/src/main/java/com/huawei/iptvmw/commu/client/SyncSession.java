/*
 * Holds the reply slot for one pending sendRequest call: setResponse stores the message and wakes
 * any thread waiting on this object, and destroy clears both fields once the requester is done.
 */
package com.huawei.iptvmw.commu.client;

class SyncSession 
{
    private Message response;
    private String  session_id;
    
    public void setResponse(Message msg)
    {
        synchronized(this)
        {
            response = msg;
            notifyAll();
        }
    }
    
    public Message getResponse()
    {
        return response;
    }
    
    public SyncSession(String sessionID)
    {
        session_id = sessionID;
    }
    

    public String getSession() 
    {
        return session_id;
    }
    
    public String toString()
    {
        String str = "SyncCommu Session:" + 
                     "\nsession id: " + session_id;
        
        return str;
    }
    
    public void destroy()
    {
        response = null;
        session_id    = null;
    }
}
