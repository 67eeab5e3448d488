/*
 * Predicts when a terminal's next heartbeat should arrive. It takes the last heartbeat time and
 * adds the interval for the terminal kind plus a fixed 60-second margin. The intervals are in
 * seconds and default to 15 minutes for set-top boxes, 5 minutes for PC clients and 30 minutes for
 * mobiles. The singleton's constructor overrides them from the HeartbitParameter bundle.
 * getCalculator then picks one of three Calculator strategies: mobile first, then a PCCLIENT
 * model, and a set-top box otherwise.
 */
package com.huawei.iptvmw.epg.bean.func;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;

import java.util.ResourceBundle;

import org.apache.commons.lang.ArrayUtils;

public class HeartBeatTimeCalculator
{
	
	private int callInterval = 15*60;//持续15分钟，读配置文件替换
	private int pcclientCallInterval = 5*60;//持续5分钟，读配置文件替换
	private int mobileCallInterval = 30*60;//持续30分钟，读配置文件替换
	
	/**
	 * Created eagerly, so the bundle is read once, when the class initializes.
	 */
	private static HeartBeatTimeCalculator instance = new HeartBeatTimeCalculator();
	public static HeartBeatTimeCalculator getInstances()
	{
		return instance;
	}
	private HeartBeatTimeCalculator()
	{
		String callIntervalStr = null;
		String pccCallIntervalStr = null;
		try
		{
			// A missing key throws here. A missing PccNextCallInterval is checked first, so it
			// leaves only pcclientCallInterval at its default.
			ResourceBundle res = ResourceBundle.getBundle("com.huawei.iptvmw.epg.util.HeartbitParameter");
		    callIntervalStr = res.getString("NextCallInterval");
		    
		    pccCallIntervalStr = res.containsKey("PccNextCallInterval") ? res.getString("PccNextCallInterval") : null;
		    // A value that is not a number keeps the default without any log.
		    if(StringUtil.isNumber(callIntervalStr))
		    {
		    	callInterval = Integer.parseInt(callIntervalStr);
		    }
		    if(pccCallIntervalStr != null && StringUtil.isNumber(pccCallIntervalStr))
		    {
		    	pcclientCallInterval = Integer.parseInt(pccCallIntervalStr);
		    }
		    // Read after the other two keys, so if this key is missing, the intervals already
		    // parsed above stay applied and only the mobile interval keeps its default.
		    String mobileCallIntervalStr = res.getString("MobileNextCallInterval");
		    if(StringUtil.isNumber(mobileCallIntervalStr))
		    {
		    	mobileCallInterval = Integer.parseInt(mobileCallIntervalStr);
		    }
		}
		catch(Exception e)
		{
			EPGSysLogger.error("Read HeartbitParameter file failed");
		}
		
	}
	
	/**
	 * The same margin is added for every terminal kind.
	 */
	private static int  adjustTime = 60;//默认60S
	
	private abstract static class Calculator
	{
		public String calculate(final String  lastUserTime , final UserProfile userProfile)
		{
			// For a set-top box with default settings, 900 + 60 = 960 seconds are added to
			// lastUserTime.
			String nextUserTime = StringDateUtil.adjustSecond(lastUserTime, getInterval()+adjustTime);
			if(EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug(getTraceMsg(userProfile) + " and planedHeartbitTime is:" + nextUserTime);
			}
			return nextUserTime;
		}
		protected abstract String getTraceMsg(final UserProfile userProfile);
		protected abstract int getInterval();
	}
	
	/**
	 * The anonymous calculators read the instance fields each time they are called, so they see
	 * the values set in the constructor.
	 */
	private final Calculator MOBILE_CALCULATOR = new Calculator()
	{
		@Override
		protected int getInterval()
		{
			return mobileCallInterval;
		}
		@Override
		protected String getTraceMsg(final UserProfile userProfile)
		{
			return "Mobile,CurrentType is :"+userProfile.getStbModel();
		}
	};
	
	private final Calculator PCCLIENT_CALCULATOR = new Calculator()
	{
		@Override
		protected int getInterval()
		{
			return pcclientCallInterval;
		}
		@Override
		protected String getTraceMsg(final UserProfile userProfile)
		{
			return "PcClient,CurrentType is :"+userProfile.getStbModel();
		}
	};
	
	private final Calculator STB_CALCULATOR = new Calculator()
	{
		@Override
		protected int getInterval()
		{
			return callInterval;
		}
		@Override
		protected String getTraceMsg(final UserProfile userProfile)
		{
			return "STB,CurrentType is :"+userProfile.getStbModel();
		}
	};
	
	private Calculator getCalculator(final UserProfile userProfile)
	{
		if(isMobile(userProfile))
		{
			return MOBILE_CALCULATOR;
		}
		
		String terminType = userProfile.getStbModel();
		// Compared ignoring case; any model other than PCCLIENT that is not mobile gets the
		// set-top box interval.
		if("PCCLIENT".equalsIgnoreCase(terminType))
		{
			return PCCLIENT_CALCULATOR;
		}
		
		return STB_CALCULATOR;
	}
	
	/**
	 * 判断是否为手机终端
	 * 
	 * @return 是否为手机终端
	 */
	private static boolean isMobile(final UserProfile userProfile)
	{       
		String[] bizArray = userProfile.getUserBizDomains();
		// Mobile means the first business domain is "1" and the profile is not a set-top box.
		// Because this check comes first, a PCCLIENT model that meets it gets the mobile interval.
		if(!ArrayUtils.isEmpty(bizArray) && "1".equals(bizArray[0])
				&& !userProfile.isSetTopBox())
		{
			return true;
		}
		
		return false;
	}
	
	public String getNextHeartBeatenTime(final String lastUserTime,final UserProfile userProfile)
	{
		return getCalculator(userProfile).calculate(lastUserTime, userProfile);
	}
}
