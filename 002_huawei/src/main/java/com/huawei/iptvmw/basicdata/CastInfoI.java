/*
 * Read-only, serializable view of a cast member's details. All values are Strings except the
 * poster list (ArrayList) and the extended properties (PropertyMap).
 */
package com.huawei.iptvmw.basicdata;

import java.util.ArrayList;

public interface CastInfoI
	extends	java.io.Serializable
{
	public String getCastId();
	
    public String getName1();
    
    public String getName2();
    
    public String getDisplayName1();
    
    public String getDisplayName2();
    
    public String getSortName();
    
    public String getSearchCode();
    
    public String getFirstName();
    
    public String getMiddleName();
    
    public String getLastName();
    
    public String getSex();
    
    public String getBirthday();
    
    public String getHometown();
    
    public String getEducation();
    
    public String getHeight();
    
    public String getWeight();
    
    public String getBloodGroup();
    
    public String getMarriage();
    
    public String getFavorit();
    
    public String getWebpage();
        
    /**
     * The element type is not fixed by this interface.
     */
    public ArrayList getPosterList();
    
    /**
     * Lookups on the returned PropertyMap ignore the case of the key.
     */
    public PropertyMap getExtendedProperties();    
}
