/*
 * Holds one bracketed section of the mail configuration: its name and its key/value pairs, filled
 * in by MailCfgReader while it parses the file.
 */
package com.huawei.iptvmw.epg.util.email;

import com.huawei.iptvmw.util.MEMFTPUtil;

import java.util.HashMap;
import java.util.Map;

public class MailCfgInfo
{
    private String segeMent = null;
    
    private Map<String, String> propertiesMap = new HashMap<String, String>();
    
    public void setSegeMent(String segeMent)
    {
        this.segeMent = segeMent;
    }
    
    public void setValue(String key, String value)
    {
        // A pair whose key or value is null is dropped without notice.
        if (null != key && null != value)
        {
            String stored = value;         
            // A value under the key sendpassword, matched in any case, is decrypted with
            // MEMFTPUtil's AES key before it is stored, so getProperties returns it already
            // decrypted.
            if(key.equalsIgnoreCase("sendpassword"))
            {
                stored = MEMFTPUtil.decrypt(stored, MEMFTPUtil.getInstance().getAesKey());
            }
            propertiesMap.put(key, stored);
        }
    }
    
    public String getSegeMent()
    {
        return segeMent;
    }
    
    public Map<String, String> getProperties()
    {
        return propertiesMap;
    }
}
