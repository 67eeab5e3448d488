/*
 * Tracks which HTTP sessions are watching a live channel and gathers finished viewing records for
 * an outside consumer. playingRecords maps a session id to its open record. beginPlayRecord closes
 * any open record for that session before it stamps and stores the new one. endPlayRecord stamps
 * the end time, removes the record and queues it in finishedPlayRecords, and getOnPlayUserList
 * hands over that queue and starts an empty one. Public methods check that the record's user id
 * matches the session's and log bad input rather than throw it.
 */
package com.huawei.iptvmw.epg.bean.func;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.util.EPGConfig;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpSession;

/**
 * 
 * 
 * 在线用户管理的单件
 * 
 *
 */

public class OnPlayUsersManager {

    /**
     * Replaced whole by getOnPlayUserList. Adds happen under the instance lock, so each finished
     * record lands either in the list being handed over or in its replacement, never in neither.
     */
    private List<OnPlayUserRecord> finishedPlayRecords = Collections.synchronizedList(new ArrayList<OnPlayUserRecord>());
    
    /**
     * maxOnlineUser (default 10000) sets only the initial capacity. The map still grows past it.
     */
    private ConcurrentHashMap<String, OnPlayUserRecord> playingRecords = new ConcurrentHashMap<String, OnPlayUserRecord>(
            EPGConfig.getInstance().getInt("maxOnlineUser", 10000));

    private static OnPlayUsersManager instance;

    static {
        // Eager singleton, created when the class loads, so getInstance never returns null.
        instance = new OnPlayUsersManager();
    }

    /**
     * OnPlayUsersManager default class constructor method.
     */
    private OnPlayUsersManager() {
        // do nothing.
    }
    
    /**
     * 获取当前正在播放的频道总个数.
     * 
     * @return 当前正在播放的频道总个数
     */
    public int getTotalNumOfPlayingChannel()
    {
    	// Counts sessions with an open record, not distinct channels, so two sessions on one
    	// channel count as 2.
    	return this.playingRecords.size();
    }

    public static OnPlayUsersManager getInstance() {
        return instance;
    }

    /**
     * 检查参数的有效性
     * 
     * @param onPlayUserRecord
     * @throws IllegalArgumentException
     */
    private void checkPlayRecord(OnPlayUserRecord onPlayUserRecord)
    {
        if (onPlayUserRecord == null)
        {
            throw new IllegalArgumentException("parameter OnPlayUserRecord is null");
        }
    }

    /**
     * 
     * 此处调用HttpSesssion的任何方法都有可能抛出异常IllegalStateException，主要可能出现的原因是会话
     * 已经失效，但是你却对失效的对话对象进行访问。一定记得要在使用的地方进行异常捕获
     * 
     * 
     * 检查参数的有效性
     * 
     * @param session
     * @throws IllegalArgumentException
     */
    private void checkSession(HttpSession session)
    {
        if (session == null)
        {
            throw new IllegalArgumentException("parameter session is null");
        }
        try{
            // Any call on an invalidated session throws IllegalStateException. This probe turns
            // that into IllegalArgumentException before the session id is used.
            session.getAttribute("USERID");
        }catch (IllegalStateException ile){
            throw new IllegalArgumentException("session is already destroyed");
        }
    }

    /**
     * 检查参数有效性
     * 
     * @param onPlayUserRecord
     * @throws IllegalArgumentException
     */
    private void checkParams(OnPlayUserRecord onPlayUserRecord,HttpSession session) throws IllegalArgumentException {
        checkPlayRecord(onPlayUserRecord);
        checkSession(session);
        // Any failure here becomes the same IllegalArgumentException, including a null user id in
        // the record or an error while building UserProfile. The original stack trace appears only
        // in the debug log.
        try{
            String userID = new UserProfile(session).getUserId();
            if(!onPlayUserRecord.getUserId().equals(userID)){
                throw new IllegalArgumentException("userid in onPlayUserRecord isn't equals session's userid");
            }
        }catch (Throwable t){
            EPGSysLogger.debug(EPGUtil.getStackTrace(t));
            throw new IllegalArgumentException("userid in onPlayUserRecord isn't equals session's useid");
        }
    }

    /**
     * 开始上报收视率信息
     * 
     * @param onPlayUserRecord
     */
    public void beginPlayRecord(OnPlayUserRecord onPlayUserRecord,HttpSession session) {
        if(EPGSysLogger.isDebug())
        {
        	EPGSysLogger.debug("Enter func beginPlayRecord");
        }
        try {
            checkParams(onPlayUserRecord,session);
            if(EPGSysLogger.isDebug())
            {
            	EPGSysLogger.debug("before processing sessionID is "+session.getId()+", playRecord is "+onPlayUserRecord);
            }
            // 14-digit local time, for example "20XX0102030405" in yyyyMMddHHmmss layout.
            String currentTime = StringDateUtil.getTodaytimeString("yyyyMMddHHmmss");
            String sessionID = session.getId();
            
            OnPlayUserRecord oldRecord = playingRecords.get(sessionID);
            // An earlier record for the same session is ended first, so it is queued as finished
            // with an end time rather than silently overwritten by the put below.
            if (oldRecord != null)
            {
                this.endPlayRecord(session);
            }
            
            onPlayUserRecord.setPlayBeginTime(currentTime);
            playingRecords.put(sessionID, onPlayUserRecord);
            
            if(EPGSysLogger.isDebug())
            {
            	EPGSysLogger.debug("After processing playRecord is " + onPlayUserRecord);
            }

        }catch (IllegalArgumentException ile){
            EPGSysLogger.error("error occured in beginPlayRecord,detailMsg is "+ile.getMessage());
        }catch (Throwable t) {
            EPGSysLogger.error("error occured in beginPlayRecord,detailMsg is "+t.getMessage());
        }
        if(EPGSysLogger.isDebug())
        {
        	EPGSysLogger.debug("Exit func beginPlayRecord");
        }
    }

    /**
     * 结束上报直播业务用户信息
     * 
     * @param session
     */
    public void endPlayRecord(HttpSession session) {
        if(EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func endPlayRecord");
        }
        try{
            checkSession(session);
            String sessionID = session.getId();
            OnPlayUserRecord record = playingRecords.get(sessionID);
            if(EPGSysLogger.isDebug())
            {
        	   EPGSysLogger.debug("sessionID is " + sessionID);
            }
            
            // No open record for this session means there is nothing to close. Calling end twice
            // is harmless.
            if (record == null)
            {
            	if(EPGSysLogger.isDebug())
                {
                	EPGSysLogger.debug("Exit func endPlayRecord,can't find liveChannelPlayRecord by sessionid.");
                }
            	return;
            }
            String currentTime = StringDateUtil.getTodaytimeString("yyyyMMddHHmmss");
            record.setPlayEndTime(currentTime);
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("after setting endtime, playingrecord is " + record);
            }
            // The record is queued as finished only by the thread that removes it from the
            // playing map.
            if (playingRecords.remove(sessionID, record))
            {
                // Same lock as getOnPlayUserList, so the add cannot slip into a list that has
                // already been handed over.
                synchronized (this)
                {
                    finishedPlayRecords.add(record);
                }
            }
        }catch (IllegalArgumentException ile){
            EPGSysLogger.error("error occured in endPlayRecord,detailMsg is "+ile.getMessage());
        }catch(Throwable t){
            EPGSysLogger.error("error occured in endPlayRecord,detailMsg is "+t.getMessage());
        }
        
        if(EPGSysLogger.isDebug())
        {
        	EPGSysLogger.debug("Exit func endPlayRecord.");
        }
    }

    /**
     * 断线恢复上报收视率信息
     * 
     * @param onPlayUserRecord
     */
    public void revertService(OnPlayUserRecord onPlayUserRecord,HttpSession session) {

        if(EPGSysLogger.isDebug())
        {
        	EPGSysLogger.debug("Enter func revertService");
        }
        try
        {
	        // This check repeats inside beginPlayRecord. A failure there is caught and logged by
	        // beginPlayRecord itself.
	        checkParams(onPlayUserRecord,session);
	        
	        this.beginPlayRecord(onPlayUserRecord,session);
        }
        catch(IllegalArgumentException ile)
        {
            EPGSysLogger.error("error occured in revertService,detailMsg is "+ile.getMessage());
        }
        if(EPGSysLogger.isDebug())
        {
        	EPGSysLogger.debug("Exit func revertService");
        }
    }

    /**
     * 切换频道
     * 
     * @param onPlayUserRecord
     */
    public void changeChannel(OnPlayUserRecord onPlayUserRecord,HttpSession session) {
        if(EPGSysLogger.isDebug())
        {
        	EPGSysLogger.debug("Enter func changeChannel");
        }
        try {
            checkParams(onPlayUserRecord,session);
            // A channel change is a new begin, which closes the previous channel's record and
            // queues it as finished.
            this.beginPlayRecord(onPlayUserRecord,session);
            
        } catch (IllegalArgumentException ile) {
            EPGSysLogger.error("error occured in changeChannel,detailMsg is " + ile.getMessage());
        } catch(Throwable t){
            EPGSysLogger.error("error occured in changeChannel,detailMsg is " + t.getMessage());
        }
        
    }

    /**
     * 得到记录，并清空内存，提供给外围系统使用
     * 
     * @return 直播用户记录
     */
    public synchronized List<OnPlayUserRecord> getOnPlayUserList() {
        // The caller owns the returned list. Records finished after this point go into the fresh
        // list and appear on the next call.
        List<OnPlayUserRecord> tmpList = this.finishedPlayRecords;
        this.finishedPlayRecords = Collections.synchronizedList(new ArrayList<OnPlayUserRecord>());
        return tmpList;
    }
}
