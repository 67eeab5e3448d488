/*
 * Subclasses share one static thread pool that pushes events to a remote relay service without
 * blocking the caller, and a helper that builds a friend-operation message. notifyMutualEvent
 * wraps the object and topic in a GenericEvent and queues a task on a pool of 20 threads. That
 * pool has a bounded queue and drops the oldest pending task when the queue is full. Each task
 * tries to deliver the event at most twice and stops at the first success. convert4Mutual fills
 * the object returned by ItvFriendObject.getInstance() with one recipient and one friend record
 * taken from the account info.
 */
package com.huawei.iptvmw.epg.itv.service;

import com.huawei.iptvmw.datarelay.itv.ItvFriendObject;
import com.huawei.iptvmw.datarelay.itv.ItvObject;
import com.huawei.iptvmw.datarelay.itv.ItvOperation;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.itv.adapter.ItvRemoteProxyFactory;
import com.huawei.iptvmw.epg.itv.bean.ItvAccountInfo;
import com.huawei.iptvmw.epg.util.EPGConfig;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.util.NamedThreadFactory;
import com.huawei.xtvmw.commons.util.StringUtil;
import com.huawei.xtvmw.datarelay.GenericEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 此类为ITV服务基类
 */
public abstract class AbstractItvService
{
    /**
     * 消息队列大小，可配置，默认大小为10000
     */
    private static final int MSGQUEUE_CAPACITY = EPGConfig.getInstance().getInt("itvDatarelayQueueSize",10000);
    
    /**
     * 生成Execute
     */
    private static final ExecutorService executorService =
        new ThreadPoolExecutor(20,
            20,
            120,
            TimeUnit.SECONDS,
            new ArrayBlockingQueue<Runnable>(MSGQUEUE_CAPACITY),
            new NamedThreadFactory("Datarelay Notifier", new Thread.UncaughtExceptionHandler()
            {
                // Any throwable that escapes a pool task is only logged here, with the thread name
                // and the stack trace.
                public void uncaughtException(Thread t, Throwable e)
                {
                    EPGSysLogger.error("Uncaught Exception for thread " + t.getName() + ":"
                        + EPGUtil.getStackTrace(e));
                }
            }),
            new ThreadPoolExecutor.DiscardOldestPolicy())
        {
            {
                // Core and maximum size are both 20, so without this call the threads would never
                // exit. With it, a thread that has been idle for 120 seconds ends, and an idle
                // service holds no threads.
                allowCoreThreadTimeOut(true);
            }
        };
    
    /**
     * 多屏互动消息发送，失败时最多尝试两次
     * @param eid 事件类型
     * @param object 发送的消息对象
     * @param topic 主题
     */
    protected void notifyMutualEvent(String eid, final ItvObject object, final String topic)
    {
        if(EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(String.format("Enter notifyMutualEvent(%s,%s,%s).",
                eid,
                String.valueOf(object),
                topic));
        }
        // The event is built before the task is submitted, so every attempt sends the same
        // instance.
        final GenericEvent event = new GenericEvent(eid, topic, object);
        event.setMode(0);
        // The call returns at once. When all 20 threads are busy and MSGQUEUE_CAPACITY tasks
        // (10000 by default) are already waiting, the oldest waiting notification is dropped
        // without a trace to make room for this one.
        executorService.execute(new Runnable()
        {
            public void run()
            {
                // Any throwable from looking up the proxy or from handle is logged and the loop
                // tries once more. After the second failure the event is lost, and only the two
                // log lines remain.
                for(int i = 0; i < 2; i++)
                {
                    try
                    {
                        if(EPGSysLogger.isDebug())
                        {
                            EPGSysLogger.debug(String.format("try notifyMutualEvent(%s, %s).",
                                String.valueOf(object),
                                topic));
                        }
                        ItvRemoteProxyFactory.getDatarelayService().handle(event);
                        // Leaving the loop on success keeps a delivered event from being sent a
                        // second time.
                        break;
                    }
                    catch(Throwable e)
                    {
                        EPGSysLogger.error("notifyMutualEvent", StringUtil.getStackTrace(e));
                    }
                }
            }
        });
    }
    
    /**
     * 抽象方法，由子类实现
     * @return UserProfile
     */
    public abstract UserProfile getUserProfile();
    
    /**
     * 封装多屏互动消息的转换
     * @param friendUserId 好友用户ID
     * @param alias 别名
     * @param operType 操作类型
     * @param info 用户账号信息
     * @return ItvFriendObject
     */
    protected ItvFriendObject convert4Mutual(String friendUserId, String alias, ItvOperation operType,
        ItvAccountInfo info)
    {
        // The recipient list holds exactly one entry: the friend's user id with a null session id.
        final ItvFriendObject fo = ItvFriendObject.getInstance();
        final ItvObject.ItvMsgInfo itvFriendMsgInfo = new ItvObject.ItvMsgInfo(friendUserId, null);
        final List<ItvObject.ItvMsgInfo> itvFriendMsgs = new ArrayList<ItvObject.ItvMsgInfo>();
        itvFriendMsgs.add(itvFriendMsgInfo);
        fo.setFriendMsgs(itvFriendMsgs);
        
        final ItvFriendObject.Friend friend = new ItvFriendObject.Friend();
        // info must not be null; every friend field except alias and the operation comes from it.
        friend.setUserId(info.getUserId());
        friend.setNickName(info.getNickName());
        friend.setHeadPic(info.getHeadPortrait());
        friend.setMobileNo(info.getMobileNumber());
        friend.setAlias(alias);
        friend.setSn(info.getSn());
        friend.setOperate(operType);
        final ItvFriendObject.Friend[] friends = new ItvFriendObject.Friend[]{friend};
        fo.setFriends(friends);
        return fo;
    }
    
}
