/*
 * Id and name pair with no setters; both values are trimmed on construction, and null stays null.
 */
package com.huawei.iptvmw.util;

import java.io.Serializable;

/*
 * IDNamePair类
 */
public class IDNamePair2 implements Serializable
{

    private String _id;

    private String _name;

    public IDNamePair2(String theID, String theName)
    {
    	
        if (theID == null)
        {
            _id = null;
        }
        else
        {
            _id = theID.trim();
        }

        
         
        if (theName == null)
        {
            _name = null;
        }
        else
        {
            _name = theName.trim();
        }
        
    }

    public String getID()
    {
    	
        return _id;
    }

    public String getName()
    {        		
        return _name;
    }

    public String toString()
    {
        // Returns the trimmed id, or an empty string when the id is null, so the pair prints as
        // its id alone.
        if (_id != null)
        {
            return _id;
        }
        return "";
    }

}
