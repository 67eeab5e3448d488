package com.huawei.iptvmw.epg.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 收视率响应缓存类
 * 负责保持收视率响应的缓存
 * 添加缓存
 * 返回所有缓存响应
 * 
 */
public class ChannelEvaluteStatManager
{
    /**
     * 方法getInstance的功能描述： <br/>
     * 获取ChannelEvaluteStatManager对象
     * @param 无
     * @return ChannelEvaluteStatManager 返回的对象说明 <br/>
     */
    public static ChannelEvaluteStatManager getInstance()
    {
        return instance;
    }
    
    
    private ChannelEvaluteStatManager()
    {}
    private static ChannelEvaluteStatManager instance = new ChannelEvaluteStatManager();
    /*评价文件列表队列*/
    private List<ChannelEvaluateInfo> evaluateInfoQue =  Collections.synchronizedList( new ArrayList<ChannelEvaluateInfo>());
    /*锁*/
    private byte[] lockObj = new byte[0];
    
    /**
     * 方法addChannelEvaluteInfo的功能描述： <br>
     * 增加一条收视率信息
     * @param ChannelEvaluateInfo info
     * @return int addChannelEvaluteInfo <br/>
     */
    public int addChannelEvaluteInfo(ChannelEvaluateInfo info){
        // Same lock as the swap in returnChannelEvaluteList, so each added record lands in exactly
        // one list.
        synchronized(lockObj){
            evaluateInfoQue.add(info);
            // The count covers records added since the last drain.
            return evaluateInfoQue.size();
        }
    }
    
    /**
     * 方法returnChannelEvaluteList的功能描述： <br>
     * 返回当前所有收视率的信息
     * @param 
     * @return List<ChannelEvaluateInfo> <br/>
     */
    public List<ChannelEvaluateInfo> returnChannelEvaluteList(){
        synchronized(lockObj){
            // The caller takes ownership of the old list. Later adds go to the new one, so each
            // record is returned once.
            List<ChannelEvaluateInfo> tempList = evaluateInfoQue;
            evaluateInfoQue =  Collections.synchronizedList( new ArrayList<ChannelEvaluateInfo>());
            return tempList;
        }
    }
}
