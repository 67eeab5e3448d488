/*
 * Turns raw metadata results, which are row maps with upper-case or mixed-case column names, into
 * typed EntityMap wrappers bound to the user profile. Each CallBack reads the id columns of one
 * row and builds the matching wrapper, and getCallBack picks a callback by content type. The exe
 * overloads apply a callback to a single row map or to the row list held at index 1 of a result
 * list. exePlayBill builds play-bill wrappers from delimited strings.
 */
package com.huawei.iptvmw.epg.metadata.impl;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.metadata.ContentBuilder;
import com.huawei.iptvmw.epg.metadata.info.CategoryMap;
import com.huawei.iptvmw.epg.metadata.info.ChannelMap;
import com.huawei.iptvmw.epg.metadata.info.ContentMap;
import com.huawei.iptvmw.epg.metadata.info.EntityMap;
import com.huawei.iptvmw.epg.metadata.info.ExamPaperMap;
import com.huawei.iptvmw.epg.metadata.info.ExamQuestionMap;
import com.huawei.iptvmw.epg.metadata.info.PlayBillMap;
import com.huawei.iptvmw.epg.metadata.info.VasMap;
import com.huawei.iptvmw.epg.metadata.info.VodMap;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Content;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Builder result处理类
 * 
 */
public class ResultWrapper
{
    /**
     * Passed to every wrapper the callbacks create.
     */
    private UserProfile profile;
    
    public ResultWrapper(UserProfile profile)
    {
        this.profile = profile;
    }
    
    interface CallBack
    {
        public EntityMap<?> execute(Map map);
    }
    
    CallBack vod = new CallBack()
    {
        public ContentMap<?> execute(Map map)
        {
            // The upper-case key is tried first; if neither key exists, String.valueOf yields the
            // text "null" as the id.
            Object vodId = (map.get("VODID") != null ? map.get("VODID") : map.get("vodId"));
            return new VodMap(String.valueOf(vodId), profile);
        }
    };
    
    CallBack channel = new CallBack()
    {
        public ContentMap<?> execute(Map map)
        {
            Object channelId = (map.get("CHANNELID") != null ? map.get("CHANNELID") : map.get("ChannelID"));
            
            Object contentType = map.get("CHANNELTYPE");
            if (null == contentType)
            {
                contentType = map.get("ChannelType");
            }
            // A missing type or a type equal to 3 gives a VasMap; any other type gives a
            // ChannelMap.
            if (contentType != null && !String.valueOf(3).equals(
                String.valueOf(contentType)))
            {
                return new ChannelMap(String.valueOf(channelId), profile);
            }
            return new VasMap(String.valueOf(channelId), profile);
        }
    };
    
    CallBack category = new CallBack()
    {
        public ContentMap<?> execute(Map map)
        {
            // The value is cast to String, so these columns must hold strings.
            String categoryId = (String)map.get("TYPE_ID");
            if (null == categoryId)
            {
                categoryId = (String)map.get("TYPEID");
            }
            return new CategoryMap(categoryId, profile);
        }
    };
    
    CallBack content = new CallBack()
    {
        public ContentMap<?> execute(Map map)
        {
            // Both columns are unboxed from Integer and used to load the full content before it is
            // wrapped.
            int contentId = (Integer)map.get("PROGRAMID");
            int contentType = (Integer)map.get("PROGRAMTYPE");
            Content content = EPGUtil.getContentById(String.valueOf(contentId), contentType);
            return new ContentMap(content, profile);
        }
    };
    
    CallBack vas = new CallBack()
    {
        public ContentMap<?> execute(Map map)
        {
            return new VasMap(String.valueOf(map.get("VASID")), profile);
        }
    };
    
    CallBack playbill = new CallBack()
    {
        public ContentMap<?> execute(Map map)
        {
            Object progId = (map.get("PROGID") != null ? map.get("PROGID") : map.get("PROGRAMID"));
            return new PlayBillMap(String.valueOf(progId), profile);
        }
    };
    
    CallBack examPaper = new CallBack()
    {
        public ContentMap<?> execute(Map map)
        {
            Object progId = map.get("PAPERID");
            return new ExamPaperMap(String.valueOf(progId), profile);
        }
    };
    
    CallBack examQuestion = new CallBack()
    {
        public ExamQuestionMap execute(Map map)
        {
            Object progId = map.get("QUESTIONID");
            return new ExamQuestionMap(String.valueOf(progId), profile);
        }
    };
    
    CallBack getCallBack(ContentBuilder.ContentType type)
    {
        switch (type)
        {
            case VOD_VIDEO:
            case VOD_AUDIO:
            case VOD:
                return vod;
            case CHANNEL:
            case CHANNEL_AUDIO:
            case CHANNEL_VIDEO:
            case CHANNEL_WEBCHANNEL:
                return channel;
            case VAS:
                return vas;
            case CATEGORY:
                return category;
            case PROGRAM:
                return playbill;
            // All remaining types use the content callback, which needs integer PROGRAMID and
            // PROGRAMTYPE columns.
            default:
                return content;
        }
    }
    
    /**
     * Lists with fewer than two elements come back untouched. Otherwise the rows at index 1 are
     * removed, wrapped in order, and the new list is appended, so [a, rows] becomes [a, wrappers];
     * in a longer list the wrappers end up last.
     */
    List<?> exe(List ret, CallBack callback)
    {
        if (ret == null || ret.isEmpty() || ret.size() < 2 || callback == null)
        {
            return ret;
        }
        List<Map> result = (List<Map>)ret.remove(1);
        List resultList = new ArrayList(result.size());
        for (Map tmp : result)
        {
            resultList.add(callback.execute(tmp));
        }
        ret.add(resultList);
        // The row list is emptied, and the caller's list is changed in place as well as returned.
        result.clear();
        return ret;
    }
    
    Map<String, ?> exe(Map<String, ?> ret, CallBack callback)
    {
        // Null or empty maps are returned as they are.
        if (ret == null || ret.isEmpty() || callback == null)
        {
            return ret;
        }
        return callback.execute(ret);
    }
    
    List<?> exeVod(List<?> ret)
    {
        return exe(ret, vod);
    }
    
    Map<String, ?> exeVod(Map<String, ?> ret)
    {
        return exe(ret, vod);
    }
    
    List<?> exeChannel(List<?> ret)
    {
        return exe(ret, channel);
    }
    
    Map<String, ?> exeChannel(Map<String, ?> ret)
    {
        return exe(ret, channel);
    }
    
    /**
     * Each string is split on the DEL character, and the fifth field becomes the program id. For
     * example, "a,b,c,d,42" with DEL in place of the commas gives PlayBillMap("42"). Shorter
     * strings are skipped; null or empty input gives null.
     */
    List<Map<String, ?>> exePlayBill(String[] ret)
    {
        if (ret == null || ret.length == 0)
        {
            return null;
        }
        List<Map<String, ?>> result = new ArrayList<Map<String, ?>>(ret.length);
        for (String tmp : ret)
        {
            String[] tmpArr = tmp.split(String.valueOf("\u007f"));
            if (tmpArr != null && tmpArr.length > 4)
            {
                result.add(new PlayBillMap(tmpArr[4], profile));
            }
        }
        return result;
    }
}
