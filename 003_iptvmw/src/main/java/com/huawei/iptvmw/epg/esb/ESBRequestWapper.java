/*
 * Holds the ordered list of ESBObjects for one request; getXMLdescription writes its size as the
 * sets attribute and one param element per entry.
 */
package com.huawei.iptvmw.epg.esb;

import java.util.ArrayList;
import java.util.List;

public class ESBRequestWapper {
	
    List<ESBObject> elist = new ArrayList<ESBObject>();
    
    /**
     * 加入ESB接口对象
     * @param esbojb
     */
    public void appendESBObject(ESBObject esbojb){
    	elist.add(esbojb);
    }
    
    /**
     * @return
     */
    public int getSetSize(){
    	return elist.size();
    }
    
	public List<ESBObject> getESBList(){
        return elist;
    }
    
    @Override
     public String toString()
     {
        return getESBList().toString();
     }

}
