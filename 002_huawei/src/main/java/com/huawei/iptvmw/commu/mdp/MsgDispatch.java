/*
 * Decouples the client reader threads from delivery: addMsg puts messages into a fixed-size ring
 * buffer, and one dispatcher thread, started by the constructor, takes them out in order. Each
 * message is written to every client subscribed to its type. Subscriptions map the type, as a
 * decimal string, to a set of MDPSocket objects and are changed by reader threads through
 * subscribeMsg and unsubscribeMsg. Producers wait on _lock while the buffer is full and the
 * dispatcher waits while it is empty. shutdown clears subscriptions and wakes the dispatcher so it
 * can exit.
 */
package com.huawei.iptvmw.commu.mdp;

import com.huawei.iptvmw.logger.AppLogger;
import com.huawei.iptvmw.util.ResourceUtil;

import java.io.DataOutputStream;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;

/**
 *      消息分类发送线程，消息有msgCenter分发到各个client中，该client再将其实例发送至对应的Socket连接端
 */
public class MsgDispatch extends Thread {
    private static final int QUEUE_SIZE = 10000;            //消息队列最大值
    private static final int MIN_SIZE = 100;                //消息队列的最小值
    private MdpMessage[] msgQueue = null;                   //消息队列
    private int writeIndex = 0;                             //消息队列进指针
    private int readIndex = 0;                              //消息队列出指针
    /**
     * Needed because readIndex equals writeIndex both when the queue is empty and when it is full.
     */
    private transient int msgCount = 0;                     //消息计数器
    private Object _lock = new Object();                    //互锁对象
    private boolean blRunning = true;                       //运行状态
    private Hashtable _subscribeMap = new Hashtable();      //保存所有消息类型的订阅信息 

    /**
     * 构造函数
     */
    public MsgDispatch() {
        this( QUEUE_SIZE );
    }
    
    /**
     * 构造函数
     * @param queueSize 消息队列的最大值
     */
    public MsgDispatch(int queueSize) {
        int tmp = queueSize;
        // A capacity below MIN_SIZE is replaced by QUEUE_SIZE, not by MIN_SIZE; e.g. 50 gives
        // 10000 slots, while 200 gives 200.
        if (queueSize < MIN_SIZE) {
            tmp = QUEUE_SIZE;
        }
        msgQueue = new MdpMessage[tmp];
        // The dispatcher thread runs as soon as the object is built.
        startThread();
    }
    
    /**
     * 启动消息分发线程
     */
    private void startThread() {
        start();        //调用分发线程方法
    }
    
    /**
     * 实现Client端订阅消息的管理
     * @param msgType 消息类型
     */
    public synchronized void subscribeMsg(int msgType, MDPSocket csp) {
        String strKey = String.valueOf(msgType);
        // Sets are created on first subscription; adding the same socket twice has no effect.
        HashSet set = (HashSet)_subscribeMap.get(strKey);
        if (null == set) {
            set = new HashSet();
            _subscribeMap.put(strKey, set);
        }
        set.add(csp);
    }
    
    /**
     * 实现Client端取消订阅消息的管理
     * @param msgType 消息类型
     */
    public synchronized void unsubscribeMsg(int msgType, MDPSocket csp) {
        String strKey = String.valueOf(msgType);
        HashSet set = (HashSet)_subscribeMap.get(strKey);
        if (null == set) {
            return ;
        }
        set.remove(csp);
        // An empty set is removed so the map holds only types that still have subscribers.
        if (set.isEmpty()) {
            _subscribeMap.remove(strKey);
        }
    }
    
    /**
     * 关闭当前消息分发器
     */
    public void shutdown() {
        // Waking the waiters lets a dispatcher blocked on an empty queue see the cleared flag and
        // return.
        blRunning = false;
        if(_subscribeMap != null){
            _subscribeMap.clear();
        }
        synchronized (_lock) {
            _lock.notifyAll();
        }
    }
    
    /**
     * 向消息队列里添加消息
     * @param msg 保存给接收方的消息队列
     */
    public void addMsg(MdpMessage msg) {
        synchronized (_lock) {
            // Blocks the calling reader thread while all slots are full, until the dispatcher
            // frees one.
            while (msgQueue.length == msgCount) {
                try {
                    _lock.wait();
                } catch (InterruptedException e) {
                    ResourceUtil.printStack(e);
                }
            }

            msgQueue[writeIndex++] = msg;
            msgCount ++;

            // Wraps the write position; e.g. with 10000 slots, writing slot 9999 moves writeIndex
            // back to 0.
            if (msgQueue.length == writeIndex) {
                writeIndex = 0;
            }
            _lock.notifyAll();
        }
    }

    /**
     * 消息分发任务
     */
    public void run() {
        while (blRunning) {
            try {
                MdpMessage msg = null;
                synchronized (_lock) {
                    while (0 == msgCount) {
                        try {
                            _lock.wait();
                            // Checked after each wake-up so shutdown ends the thread even when the
                            // queue is empty.
                            if (!blRunning) {
                                return;
                            }
                        } catch (InterruptedException e) {
                            ResourceUtil.printStack(e);
                        }
                    }

                    msg = msgQueue[readIndex];
                    // Clearing the slot drops the queue's reference once the message is taken.
                    msgQueue[readIndex] = null;

                    msgCount --;
                    readIndex ++;

                    if (msgQueue.length == readIndex) {
                        readIndex = 0;
                    }
                    // Wakes producers blocked in addMsg on a full queue.
                    _lock.notifyAll();
                }
                // Delivery happens outside _lock, so producers can keep queueing while messages
                // are written to sockets.
                dispatchMsg(msg);

            } catch (Exception ex) {
                // An exception while delivering one message is logged and the loop moves on to the
                // next.
                if (AppLogger.isWarn()) {
                    AppLogger.warn(ex.toString());
                }
            }
        }
    }
    
    /**
     * 相同消息格发送给订阅的Client方
     * @param msg 保存给接收方的消息队列
     */
    private synchronized void dispatchMsg(MdpMessage msg) {
        // Runs under this object's monitor, as do subscribeMsg and unsubscribeMsg, so a reader
        // thread changing subscriptions waits until the current message has been written to every
        // subscriber.
        String strKey = String.valueOf(msg.getMsgType());
        HashSet s = (HashSet)_subscribeMap.get(strKey);
        // A message whose type has no subscribers is dropped.
        if (null == s || s.isEmpty()) {
            _subscribeMap.remove(strKey);
            return ;
        }
        
        DataOutputStream out = null;
        for (Iterator it = s.iterator(); it.hasNext();) {
            out = ((MDPSocket)it.next()).getOutputStream();
            if (null == out) {
                continue;
            }
            synchronized (out) {
                if (!msg.writeTo(out)) {
                    // A subscriber whose write fails, such as one whose connection was shut down,
                    // is removed from this type's set through the iterator.
                    it.remove();
                }
            }
        }
    }

}
