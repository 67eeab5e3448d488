/*
 * Turns EntityMap objects, and lists or HashMaps holding them, into plain HashMap copies.
 * transfer(Object) is the dispatcher: it checks EntityMap first, then List, then HashMap, and
 * returns anything else as is.
 */
package com.huawei.iptvmw.epg.metadata.impl;

import com.huawei.iptvmw.epg.metadata.info.EntityMap;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;

public class EntityMapUtil {

    /**
     * Makes a shallow copy: values are put into the new map unchanged, not transferred.
     */
    public static Map transfer(EntityMap entity)
    {
        Map result=new HashMap();
        Iterator<Map.Entry> it=entity.entrySet().iterator();
        while(it.hasNext()){
            Map.Entry entry=it.next();
            result.put(entry.getKey(),entry.getValue());
        }
        return result;
    }

    public static Map transfer(HashMap map)
    {
        // MapUtils.isEmpty is also true for null, so a null or empty map comes back as it is.
        if(MapUtils.isEmpty(map)){
            return map;
        }
        Iterator<Map.Entry> it=map.entrySet().iterator();
        while(it.hasNext()){
            Map.Entry entry=it.next();
            // The value's static type is Object, so this recurses through the dispatcher. Only
            // existing keys are overwritten, so the map changes in place without gaining entries.
            map.put(entry.getKey(),transfer(entry.getValue()));
        }
        return map;
    }

    public static List transfer(List list)
    {
        List ret=new ArrayList();
        if(list==null||list.isEmpty()){
            return ret;
        }
        List resultList=list;
        List tmpList=new ArrayList();
        // A map as the first element marks the shape [header, itemList]. The header is kept, and
        // the second element, which must be a List, supplies the items. For example, [e1, e2] of
        // EntityMaps gives [[copy1, copy2]].
        if(list.get(0) instanceof AbstractMap){
            ret.add(list.get(0));
            if(list.size()>1){
                resultList=(List)list.get(1);
            }else{
                resultList=new ArrayList(0);
            }
        }

        for(Object obj:resultList){
            if(!(obj instanceof EntityMap)){
                tmpList.add(obj);
                continue;
            }
            tmpList.add(EntityMapUtil.transfer((EntityMap)obj));
        }
        ret.add(tmpList);
        return ret;
    }

    public static Object transfer(Object obj)
    {
        if(obj instanceof EntityMap){
            return EntityMapUtil.transfer((EntityMap)obj);
        }
        if(obj instanceof List){
            return EntityMapUtil.transfer((List)obj);
        }
        if(obj instanceof HashMap){
            return EntityMapUtil.transfer((HashMap)obj);
        }
        return obj;
    }
}
