/*
 * Runs an endless background loop that deletes VOD and Category content from the repository once
 * its end time has passed. On a new day, or whenever offlineQueue holds keys, it searches for
 * content ending today, queues one key per item and appends an END marker. It then cycles through
 * the queue, deleting due items and sending the others back to the tail. Other threads feed the
 * same queue through addToBeOfflineContent and can force a fresh pass by setting lastDealTime to
 * anything but today.
 */
package com.huawei.iptvmw.epg.filter;

import com.huawei.iptvmw.epg.order.OrderBy;
import com.huawei.iptvmw.facade.bean.info.Category;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.util.DateHelper;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;
import com.huawei.xtvmw.condition.Criteria;
import com.huawei.xtvmw.repository.DmcHitsResult;
import com.huawei.xtvmw.repository.inf.RepositoryInf;

import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * <p>
 * 描述: 检测内容下线的定时器
 * </p>
 *
 */
public class OfflineTimer implements Runnable {

    /**
     * Eager single instance; the private constructor keeps other instances from being made.
     */
    private static OfflineTimer instance = new OfflineTimer();

    private String[] timeRange = null;

    private LinkedBlockingQueue<String> offlineQueue = new LinkedBlockingQueue<String>();

    private String lastDealTime = null;

        
    /**
     * Starts timeRange as the whole current day, from 000000 to 235959 on today's yyyyMMdd date.
     */
    private OfflineTimer() {
        String currentTime = DateHelper.getCurrentDate("yyyyMMdd");
        timeRange = new String[] {currentTime + "000000", currentTime + "235959"};
    }

    public static OfflineTimer getInstance() {
        return instance;
    }

   

    @Override
    public void run() {

        RepositoryInf rep = RepositoryInf.Entry.getRepository();

        while (true) {

            String currentTime = DateHelper.getCurrentDate("yyyyMMdd");

            // Nothing to do when today was already handled and the queue is empty, so it waits 30
            // s and checks again; a new date, a null lastDealTime or queued keys start a pass.
            if (currentTime.equals(this.lastDealTime) && this.offlineQueue.size()==0) {
                try {
                    // An interrupt does not end the loop; it is only printed.
                    Thread.sleep(30 * 1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            }

            // 在日期的变化时，重设时间时间点
            lastDealTime = currentTime;
            timeRange = new String[] {currentTime + "000000",
                    currentTime + "235959"};

            String beginTime = timeRange[0];
            String endTime = timeRange[1];

            if (rep.isReady()) {

                // VOD
                Criteria vodCriteria = new Criteria(VOD.class);
                // Matches VOD whose end time lies between the start and end of today, inclusive,
                // with the latest end time first.
                Condition vodbegin = Conditions.geCondition("vodendtime", beginTime);
                Condition vodend = Conditions.leCondition("vodendtime", endTime);
                vodCriteria.setCondition(Conditions.andCondition(vodbegin,
                        vodend));
                vodCriteria.addCriteriaOrder(OrderBy.Content.endtime()
                        .descending());
                vodCriteria.setWildCardSearch(true);

                // Category
                Criteria categoryCriteria = new Criteria(Category.class);
                Condition ctgbegin = Conditions.geCondition("categoryendtime", beginTime);
                Condition ctgend = Conditions.leCondition("categoryendtime", endTime);
                categoryCriteria.setCondition(Conditions.andCondition(ctgbegin,
                        ctgend));
                categoryCriteria.addCriteriaOrder(OrderBy.Content.endtime()
                        .descending());
                categoryCriteria.setWildCardSearch(true);
                try {
                    // The search runs only on an empty queue; when keys are already waiting, this
                    // pass just works through them.
                    if (this.offlineQueue.size() == 0) {

                        DmcHitsResult vodlst = rep.search(vodCriteria);
                        DmcHitsResult ctglst = rep.search(categoryCriteria);

                        if (vodlst.getIdList().size() > 0) {
                            for (Object entity : vodlst.getEntityList()) {
                                Content content = (Content) entity;
                                // The key is the lower-cased simple class name, a comma and the
                                // content id, e.g. an entity of class VOD with id 123 gives
                                // vod,123; this key goes to rep.load as it stands.
                                String key = content.getClass().getSimpleName()
                                        .toLowerCase(Locale.getDefault())
                                        + ","
                                        + content.getContentId();
                                if (EPGSysLogger.isDebug())EPGSysLogger.debug("<to be offline>" + key);
                                if ( !this.offlineQueue.offer(key))
                                    EPGSysLogger.error("too much online message:"+key);
                            }
                        }

                        if (ctglst.getIdList().size() > 0) {
                            for (Object entity : ctglst.getEntityList()) {
                                Content content = (Content) entity;
                                String key = content.getClass().getSimpleName()
                                        .toLowerCase(Locale.getDefault())
                                        + ","
                                        + content.getContentId();
                                if (EPGSysLogger.isDebug())EPGSysLogger.debug("<to be offline>" + key);
                                if ( !this.offlineQueue.offer(key))
                                    EPGSysLogger.error("too much online message:"+key);
                            }
                        }
                    }

                    // nowTime stays fixed for one round of the queue and is refreshed only when
                    // the END marker comes round, so every item in a round is judged against the
                    // same moment.
                    String nowTime = DateHelper.getCurrentDate("yyyyMMddHHmmss");

                    // 添加结束标志
                    if ( !this.offlineQueue.offer("END")){
                        EPGSysLogger.error("too much offline message");
                    }
                    
                    
                    // 下线发正过程
                    while (true) {
                        String cid = this.offlineQueue.poll();

                        // 当节目已经发正完毕，就先把队列里的结束标志取出来;再把队列尾部的取出来，如果为空，就结束，如果非空，延时后再把结束标志加入队列

                        if ("END".equals(cid)) {
                            // peek does not remove anything, and the 10 s wait sets how often
                            // waiting items are checked, so a deletion can trail its end time by
                            // about one round.
                            String tag = this.offlineQueue.peek();
                            if (tag == null) {
                                break;
                            } 
                            nowTime = DateHelper.getCurrentDate("yyyyMMddHHmmss");
                            if ( !this.offlineQueue.offer("END")){
                                EPGSysLogger.error("too much offline message");
                            }
                            try {
                                Thread.sleep(10 * 1000L);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            continue;
                        }

                        // A key that loads as null is dropped from the queue without any delete.
                        Content content = (Content) rep.load(cid);
                        if (content != null) {
                            // Content is deleted when its end time is strictly before nowTime,
                            // e.g. an end time ending 120000 against a nowTime ending 120005
                            // compares lower. Content without an end time is neither deleted nor
                            // queued again.
                            if (content.getEndTime()!=null && content.getEndTime().compareTo(nowTime) < 0) {
                                if (EPGSysLogger.isDebug())EPGSysLogger.debug("<offline>" + content);
                                rep.del(content.getContentId(), content
                                        .getClass());
                            } else {//若下线时间改动，则会reload 出最新的结束时间。重新加入到队列中
                                if (content.getEndTime()!=null && !this.offlineQueue.offer(cid)){
                                    EPGSysLogger.error("too much offline message:"+cid);
                                }
                                
                            }

                            try {
                                Thread.sleep(1L);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                } catch (Throwable e) {
                    // On any error, the null lastDealTime makes the next loop repeat today's pass
                    // after the 30 s wait; keys left in the queue stay, so that pass skips the
                    // search.
                    lastDealTime = null;
                    try {
                        Thread.sleep(30 * 1000L);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                    e.printStackTrace();
                }
            } else {
                // The repository is not ready yet, so this day must be handled on a later pass.
                lastDealTime = null;
                try {
                    Thread.sleep(30 * 1000L);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取下线定时器最后处理的时间
     * 
     * @return
     */
    public String getLastDealTime() {
        return lastDealTime;
    }

    /**
     * 设定下线定时器最后处理的时间
     * 
     * @param lastDealTime
     */
    public void setLastDealTime(String lastDealTime) {
        // Setting anything but today's yyyyMMdd date, null included, makes run start a new pass on
        // its next check.
        this.lastDealTime = lastDealTime;
    }

    /**
     * 获取下线定时器的下线时间范围
     * 
     * @return
     */
    public String[] getEndTimeRange() {
        // Returns the array itself; run swaps in a new array on each pass rather than changing
        // this one.
        return timeRange;
    }
    
    
    public void addToBeOfflineContent(String contentId)
    {
       // The id is later passed to rep.load as given, and queuing it wakes run for a pass even on
       // a day already handled; this queue has no set capacity, so offer fails only at
       // Integer.MAX_VALUE entries.
       if (!this.offlineQueue.offer(contentId))
       {
           EPGSysLogger.error("too much online message:"+contentId);
       }
    }
    
    public LinkedBlockingQueue<String> getOfflineQueue() {
        // The live queue that run consumes, not a copy.
        return offlineQueue;
    }

    

    

}
