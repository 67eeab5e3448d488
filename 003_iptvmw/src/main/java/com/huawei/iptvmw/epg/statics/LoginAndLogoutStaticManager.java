/*
 * Collects login and logout records from HTTP sessions into a queue that
 * LoginAnLogoutStaticsThread drains into files. The single instance is created lazily under the
 * class lock. Its constructor starts the writer thread only if the login/logout statistics system
 * parameter is 1 at that moment. addMsgBySession checks that parameter again on every call,
 * converts the session attributes into a LoginAndLogoutMsgObj, and hands it to the queue together
 * with synWriteStaticsObj, the monitor the writer thread waits on.
 */
package com.huawei.iptvmw.epg.statics;

import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConfig;
import com.huawei.iptvmw.facade.bean.info.SystemParam;
import com.huawei.iptvmw.logger.EPGSysLogger;

import javax.servlet.http.HttpSession;

/**
 * 
 *    LoginAndLogoutStaticManager 用户登录登出数据缓存起来，定期输出到文件中
 */

public final class LoginAndLogoutStaticManager
{
    
    private static LoginAndLogoutStaticManager instance = null;
    
    /**
     * Monitor shared with LoginAnLogoutStaticsThread, which waits on it between writes and holds
     * it while writing.
     */
    public static final Object synWriteStaticsObj = new Object();
    
    /**
     * The writer thread reaches this same queue through getInstance().getQueue().
     */
    public Queue queue = new Queue();
    
    //最大size is 10000
    public static final int PROCESS_SIZE = 10000;
    
    
    private LoginAndLogoutStaticManager(){
    	if(1 == this.isSupportUserStatics()){//启动统计模块
    		EPGSysLogger.warn("Sysparm support userLoginAndLogout statics,LoginAnLogoutStaticsThread will be started");
            // The thread is started only here, in the constructor, so it exists only if statistics
            // were enabled when the instance was first created.
            Thread staticsThread = new Thread(new LoginAnLogoutStaticsThread());//receive loginOrOutObj,and write to file.
            staticsThread.setName("LoginAnLogoutStaticsThread");
            staticsThread.start();
            EPGSysLogger.warn("LoginAnLogoutStaticsThread started");
    	}else{
    		EPGSysLogger.warn("Sysparm don't support userLoginAndLogout statics." );
    	}
        
    }
    
    private int isSupportUserStatics() {
    	//1:支持统计，其他值按不支持处理
        SystemParam systemParam = CommonUtil.getDataSource().getSystemParam();
        // Returns 1 only when the parameter equals 1; every other value maps to 0.
        if (1 == systemParam.getIsSupportLoginLogoutStatics())
            return systemParam.getIsSupportLoginLogoutStatics();
        else
            return 0;
    }
    
    public static LoginAndLogoutStaticManager getInstance(){
        // Synchronizing on the class means concurrent first calls create just one instance and one
        // writer thread.
        synchronized(LoginAndLogoutStaticManager.class){
            if(null == instance){
                instance = new LoginAndLogoutStaticManager();
            }
            return instance;
        }
    }
    
    /**
     * <从session中获取转换信息然后添加到queue中>
     * @param session
     * @param static_category
     */
    public void addMsgBySession(HttpSession session , byte static_category){
    	
    	if(null == session ||!(1 == this.isSupportUserStatics())){
    		if(EPGSysLogger.isDebug()){
    			EPGSysLogger.debug("addMsgBySession paramter session is null, or epg not support user statis. returned");
    		}
        	return;
        }
    	LoginAndLogoutMsgObj msgObj = this.convert(session,static_category);
    	if(null == msgObj){
    		return;
    	}
    	// The message is passed along with the writer's monitor and PROCESS_SIZE; what the queue
    	// does with them is decided by the queue.
    	this.getQueue().addAndNotify(msgObj,LoginAndLogoutStaticManager.synWriteStaticsObj,PROCESS_SIZE);
    }

    private LoginAndLogoutMsgObj convert(HttpSession session,
            byte static_category)
    {
        String userid = null;
        String remoterIP = null;
        String logintime = null;
        Integer msgType = null;
        String logouttime = null;
		String stbMac = null;
		String stbModel = null;
		String stbSoftVersion = null;

        try {
        	// Auth style 2 takes the user id from the AUTHICCARD attribute and any other style
        	// takes it from USERID; toFileString applies the same test to its last column.
        	if(2 == EPGConfig.getInstance().getAuthStyle()) {
        		userid = (String) session.getAttribute("AUTHICCARD");
        	} else {
        		userid = (String) session.getAttribute("USERID");
        	}
            
            remoterIP = (String) session.getAttribute("STB_REMOTEIP");
            logintime = (String) session.getAttribute("LOGINTIME");
            logouttime = (String) session.getAttribute("LOGOUTTIME");
			msgType = (Integer) session.getAttribute("LOGOUT_TYPE");
			stbMac = (String)session.getAttribute("STBMAC");
			stbModel = (String)session.getAttribute("STBMODEL");
			stbSoftVersion = (String) session.getAttribute("SOFTWAREVERSION");
        }
        catch (Exception e) {
            EPGSysLogger.error("session already invalidated,msg:"
                    + e.getMessage());
            return null;
        }
        // Only a null user id is rejected. Other missing attributes become "" through the setters,
        // except the result code, which stays null.
        if(null == userid){
            EPGSysLogger.error("userid is null,not added to LoginAndLogoutQueue.");
            return null;
        }

        LoginAndLogoutMsgObj msgObj = new LoginAndLogoutMsgObj();
        msgObj.setUserid(userid);
        
        msgObj.setStbRemoteIP(remoterIP);
        
        msgObj.setLoginTime(logintime);
        
        msgObj.setLogoutTime(logouttime);
        
        msgObj.setLogoutMsg_type(msgType);
        
        msgObj.setCategory(static_category);
        
        msgObj.setStbMac(stbMac);
        
        msgObj.setStbModel(stbModel);
        
        msgObj.setStbVersion(stbSoftVersion);
        
        if(EPGSysLogger.isDebug()){
            EPGSysLogger.debug("LoginAndLogoutMsgObj added to queue:"+msgObj);
        }
        
        return msgObj;
    }

    public Queue getQueue()
    {
        return queue;
    }
    
    
}
