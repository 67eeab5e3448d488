/*
 * Runs forever as a background writer. Each pass waits on the manager's shared lock object for up
 * to five minutes, or until another thread notifies that object, and then drains the manager's
 * queue while still holding the lock. The drained messages are split into four lists: by category
 * (0 is login, anything else logout) and by whether their timestamp falls in the current hour.
 * Each non-empty list is written to its own file.
 */
package com.huawei.iptvmw.epg.statics;

import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;

import java.util.Vector;

import org.springframework.util.CollectionUtils;

public class LoginAnLogoutStaticsThread implements Runnable
{
    
    static final long period = 300000L;//5分钟
    @Override
    public void run()
    {
		// Any Throwable, including an InterruptedException from wait, is logged and the loop
		// carries on, so the thread never ends on its own.
		while(true){
			try{
				synchronized(LoginAndLogoutStaticManager.synWriteStaticsObj){
					if(EPGSysLogger.isDebug()){
						EPGSysLogger.debug("LoginAnLogoutStaticsThread enter wait,it's period :300s." );
					}
					// wait releases the monitor while sleeping and takes it back before returning.
					// Processing below therefore runs with the lock held, and other threads that
					// synchronize on it block until the files are written.
					LoginAndLogoutStaticManager.synWriteStaticsObj.wait(period);
					//程序继续，退出wait状态,解开synWriteStaticsObj
					if(EPGSysLogger.isDebug()){
						EPGSysLogger.debug("LoginAnLogoutStaticsThread wake up,and do write statics data to file.");
					}
					//do write statics data to file.
					processStaticsData();
				}
			}catch(Throwable e){
				EPGSysLogger.error("LoginAnLogoutStaticsThread process failed,msg:"+e.getMessage());
			}
			
		}
		
	}

    /**
     * <处理统计请求> 
     */
    private void processStaticsData()
    {
    	//先生成Vector，清空Queue
		Vector<LoginAndLogoutMsgObj> vct = LoginAndLogoutStaticManager.getInstance().getQueue().getAllAndWithOutWait();
		if(CollectionUtils.isEmpty(vct)){
			//该间隔内，没有统计数据
			if(EPGSysLogger.isDebug()){
				EPGSysLogger.debug("while processStaticsData,but get null Vector from Queue.");
			}
			return;
		}
		if(EPGSysLogger.isDebug()){
			EPGSysLogger.debug("begin processStaticsData");
		}
		Vector<LoginAndLogoutMsgObj> loginVct = new Vector<LoginAndLogoutMsgObj>();
		Vector<LoginAndLogoutMsgObj> logoutVct = new Vector<LoginAndLogoutMsgObj>();
		Vector<LoginAndLogoutMsgObj> eailerLoginVct = new Vector<LoginAndLogoutMsgObj>();
		Vector<LoginAndLogoutMsgObj> eailerLogoutVct = new Vector<LoginAndLogoutMsgObj>();
		// statTime is the current hour as ten digits. A longer timestamp that begins with the same
		// ten digits compares greater, so it goes to the current-hour list. An earlier hour, or an
		// empty time stored by the setters, compares lower and goes to the earlier list.
		String statTime = StringDateUtil.getTodaytimeString("yyyyMMddHH");
		String eailerLoginTime = null;
		String eailerLogOutTime = null;
		//遍历vct分别生成vct
		for(LoginAndLogoutMsgObj obj:vct){
			if(obj.getCategory() == 0){//登录
				if(statTime.compareTo(obj.getLoginTime())<0){
					loginVct.add(obj);
				}else{
					eailerLoginVct.add(obj);
				}
			}else{//登出
				if(statTime.compareTo(obj.getLogoutTime())<0){
					logoutVct.add(obj);
				}else{
					eailerLogoutVct.add(obj);
				}
			}
		}
		vct.clear();
		if(EPGSysLogger.isDebug()){
			EPGSysLogger.debug("loginVct' size :"+loginVct.size());
			EPGSysLogger.debug("logoutVct' size :"+logoutVct.size());
			EPGSysLogger.debug("eailerLoginVct' size :"+eailerLoginVct.size());
			EPGSysLogger.debug("eailerLogoutVct' size :"+eailerLogoutVct.size());
		}
		//分别写文件 yyyymmddHH
		
		if(!CollectionUtils.isEmpty(eailerLoginVct)){
			// All earlier records go into one file named after the hour of the first record, taken
			// as its first ten characters.
			eailerLoginTime = eailerLoginVct.get(0).getLoginTime().subSequence(0, 10).toString();
		}
		
		if(!CollectionUtils.isEmpty(eailerLogoutVct)){
			eailerLogOutTime = eailerLogoutVct.get(0).getLogoutTime().subSequence(0, 10).toString();
		}
		this.writeLoginOrLogoutFile(loginVct,statTime,(byte)0);
		this.writeLoginOrLogoutFile(logoutVct,statTime,(byte)1);
		this.writeLoginOrLogoutFile(eailerLoginVct,eailerLoginTime,(byte)0);
		this.writeLoginOrLogoutFile(eailerLogoutVct,eailerLogOutTime,(byte)1);
		
		
    }

    /**
     * <写文件>
     * @param vct
     * @param statTime
     * @param category
     */
    private void writeLoginOrLogoutFile(Vector<LoginAndLogoutMsgObj> vct,
            String statTime, byte category)
    {
    	// A new generator is made per call because each instance keeps its own statTime and
    	// category.
    	if(!CollectionUtils.isEmpty(vct)){
    		(new LoginAndLogoutFileGenerator(statTime)).processLoginAndLogoutFile(vct, category);
    	}
    }


    
}
