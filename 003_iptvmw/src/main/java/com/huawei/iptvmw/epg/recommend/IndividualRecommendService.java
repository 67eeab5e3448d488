/*
 * Decides for each request whether a recommendation fetch should be sent to the PRS and, if so,
 * runs it asynchronously. addRecommendAction checks the user's area ids against the isSendMsg2PRS
 * setting and only then submits a RecommendRunable to a bounded pool held by the single instance.
 */
package com.huawei.iptvmw.epg.recommend;

import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class IndividualRecommendService {
	
    private static IndividualRecommendService instance = new IndividualRecommendService();

    private static final int CORE_POOL_SIZE = 10;
    private static final int MAX_IMUM_POOL_SIZE = 50;
    private static final long KEEP_ALIVE_TIME = 30;
    
    /**
     * Keeps 10 threads, queues up to 1000 tasks, adds threads up to 50 only once the queue is
     * full, and silently drops tasks when both are exhausted; idle extra threads end after 30 s.
     */
    private ExecutorService newThreadPool = new ThreadPoolExecutor(CORE_POOL_SIZE,MAX_IMUM_POOL_SIZE,KEEP_ALIVE_TIME,TimeUnit.SECONDS,new LinkedBlockingQueue<Runnable>(1000),new ThreadPoolExecutor.DiscardPolicy());

    private IndividualRecommendService() {
    }

    public static IndividualRecommendService getInstance() {
        return instance;
    }

    
    public void addRecommendAction(FetchRecommendAction action) {
        boolean isNeedNotify = isNeedNotify(action.getAreaid());
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("is need to send prs: " + isNeedNotify);
        }
        if (isNeedNotify) {
            newThreadPool.execute(new RecommendRunable(action));
        }
    }
    
    public boolean isNeedNotify(String [] areaids) {
        boolean isNeedNotify = false;
        EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();
        String isSendMsg2PRS = epgParam.getIsSendMsg2PRS();
        // Built only for the debug log below; the match itself reads areaids directly.
        List<String> areaList = new ArrayList<String>();
        if (areaids != null) {
            for (String id : areaids) {
                if (null != id) {
                    areaList.add(id);
                }
            }
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("User Areaids:" + areaList + "isSendMsg2PRS :" + isSendMsg2PRS);   
        }
        // A null setting or "-2" disables sending for all users.
        if (null == isSendMsg2PRS || "-2".equals(isSendMsg2PRS)) {
            return isNeedNotify;
        }
        // Example: setting "10, 20" gives the set {10, 20}; a user with area " 20" matches after
        // trimming, and the method returns true on that first hit.
        String [] split = isSendMsg2PRS.split(",");
        Set<String> areaSet = new HashSet<String>();
        for (String areadid : split) {
            areaSet.add(areadid.trim());
        }   
        if (null != areaids) {
            for (String userArea : areaids) {              
                if (null != userArea && areaSet.contains(userArea.trim())) {
                    isNeedNotify = true;
                    return isNeedNotify;
                }
            }            
        }
        return isNeedNotify;
    }
}
