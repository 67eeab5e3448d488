/*
 * Serves one accepted client connection on its own thread: it reads framed MdpMessages in a loop
 * and acts on each by type. Subscriptions are handled through the server's MsgDispatch and
 * heartbeats are echoed back. Responses are forwarded to the client named as receiver, and other
 * messages are queued for broadcast. A task on a timer shared by all instances checks every two
 * minutes whether heartbeats arrived, and removes the connection after two silent checks in a row.
 * Writes to any client's output stream are made while holding that stream's monitor, as
 * MsgDispatch also does, so frames from different threads do not interleave.
 */
package com.huawei.iptvmw.commu.mdp;

import com.huawei.iptvmw.logger.AppLogger;
import com.huawei.iptvmw.util.ResourceUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Timer;
import java.util.TimerTask;

/**
 * MDPSocket实现MDPServer接收Client连接后的数据读写定向处理功能
 */
public class MDPSocket extends Thread {  
    /*
     * 当前连接的mdpServer
     */
    private MDPServer mdpServer = null;
    /*
     * 当前连接的Socket对象
     */
    private Socket _sck = null;
    /*
     * 当前连接的输入流
     */
    private DataInputStream _in = null;
    /*
     * 当前连接的输出流
     */
    private DataOutputStream _out = null;
    /*
     * socket的id标识
     */
    private int socketID = 0;
    /*
     * 远端主机地址
     */
    private String remoteAddr = null;
    /*
     * 本地主机地址
     */
    private String localeAddr = null;
    
    /*
     * socket缓存区大小; 这里采用Short.MAX_VALUE常量值
     */
    private static final int BUFFER_SIZE = Short.MAX_VALUE;
    /*
     * 线程运行标志
     */
    private transient boolean blRunning = true;
    
//***********************相关心跳包参数*******************************
    /*
     * 此计数器记录接收到心跳包的次数
     */
    private int heartBeat = 0;
    /*
     * 用以每两分钟执行一次‘检查有无心跳’的动作
     */
    private final int TIMEOUT_WAIT = 60 * 2 * 1000;
    /*
     * client端至少发送一个心跳包的最迟时间, 否则则出现主动断线现象
     */
    private final int TIMEOUT_TIME = 2;
    /*
     * 计时器
     * 静态对象：创建一个计时器
     */
    private static Timer tmr = new Timer();
     /*Inner Class*/
    /*
     * 每隔TIMEOUT_WAIT时间运行一次此任务
     */
    private HeartBeatTask task = new HeartBeatTask();
    
    /**
     * 关闭连接socket
     */
    public void shutdown(){
        // Clearing the flag and cancelling the heartbeat task stops further timeout checks;
        // closing the input stream makes a blocked readMsg in run fail, which ends the reader
        // loop.
        blRunning = false;
        task.cancel();
        if(null != _in) {
            try {
                _in.close();
            } catch (Exception ex) {
                ResourceUtil.printStack(ex);
                if (AppLogger.isWarn()) {
                    AppLogger.warn(ex.toString());
                }
            }
        }
        if(null != _out) {
            try {
                _out.close();
            } catch (Exception ex) {
                ResourceUtil.printStack(ex);
                if (AppLogger.isWarn()) {
                    AppLogger.warn(ex.toString());
                }
            }
        }
        if(null != _sck) {
            try {
                _sck.close();
            } catch (IOException ex) {
                ResourceUtil.printStack(ex);
                if (AppLogger.isWarn()) {
                    AppLogger.warn(ex.toString());
                }
            }
            _sck = null;
        }
    }
    
    /**
     * 构造方法
     * @param sck 由ServerSocket.accept()方法生成的Socket对象
     * @param mdpServer 由应用当前的mdpServer对象
     * @param socketID 为该次接口的client连接的标志序号
     */
    public MDPSocket (Socket sck, MDPServer mdpServer, int socketID) {
        _sck = sck;
        this.mdpServer = mdpServer;
        this.socketID = socketID;
        
        try {
            // The host:port strings are kept for the read-failure log in run.
            remoteAddr = _sck.getInetAddress().getHostAddress() + ':' + _sck.getPort();
            localeAddr = _sck.getLocalAddress().getHostAddress() + ':' + _sck.getLocalPort();
            // Both buffers are requested at Short.MAX_VALUE (32767) bytes.
            _sck.setReceiveBufferSize(BUFFER_SIZE);
            _sck.setSendBufferSize(BUFFER_SIZE);
            
            _in = new DataInputStream (_sck.getInputStream());
            _out = new DataOutputStream (_sck.getOutputStream());
            
            // The reader thread starts before the heartbeat task is scheduled; the first check
            // runs TIMEOUT_WAIT (two minutes) after construction and then every two minutes.
            startThread();
            tmr.schedule(task, TIMEOUT_WAIT, TIMEOUT_WAIT);
            
        } catch (Exception e) {
            ResourceUtil.printStack(e);
            if (AppLogger.isWarn()) {
                AppLogger.warn(e.toString());
            }
            // Streams and socket opened so far are closed before the failure reaches MDPServer.run
            // as a RuntimeException, which skips this connection.
            shutdown();
            throw new RuntimeException("Initial failed.");
        }
    }
    
    /**
     * 启动新线程
     */
    private void startThread () {
        start();
    }
    
    /**
     * 获取当前类对象中的输出流
     * @return 当前客户端连接
     */
    public DataOutputStream getOutputStream() {
        return _out;
    }
    
    /**
     * 获得当前客户服务器的标识
     * @return socket对像的ID号
     */
    public int getID () {
        return socketID;
    }
    
    /**
     * 运行线程
     */
    public void run () {
        blRunning = true;
        while (blRunning) {
            // A fresh message per read, so a body from an earlier frame cannot remain attached
            // when the next frame has no body.
            MdpMessage msg = new MdpMessage();
            
            // A failed read, including one caused by shutdown closing the stream, is what normally
            // ends this loop; clearing blRunning alone does not interrupt a blocked read.
            if (msg.readMsg(_in)) {
                AppLogger.debug("Get One Message.");
            } else {
                AppLogger.error("read Message failed: remoteAddr is " + remoteAddr
                        + "; and localeAddr is " + localeAddr);
                break;
            }
            
            switch (msg.getMsgType()) {
                case MessageTypeConst.LOGO_ON:
                    //开始标识消息不做处理
                    break;
                case MessageTypeConst.SUBSCRIBE_MSG:
                    //订阅管理
                    int subscribeMsgType = msg.getInfo();
                    // For subscription messages the info field carries the message type to
                    // subscribe to, not a payload.
                    mdpServer.getMsgDispatchCenter().subscribeMsg(subscribeMsgType, this);
                    break;
                case MessageTypeConst.UNSUBSCRIBE_MSG:
                    //取消订阅
                    int unsubscribeMsgType = msg.getInfo();
                    mdpServer.getMsgDispatchCenter().unsubscribeMsg(unsubscribeMsgType, this);
                    break;
                case MessageTypeConst.HETART_BEAT:
                    //心跳包处理
                    AppLogger.debug("It's a heartbeat.");
                    // Counting the heartbeat lets the next HeartBeatTask run see activity and
                    // reset its timeout.
                    incHeartBeat();
                    synchronized (_out) {
                        // The heartbeat frame is echoed back unchanged to the same client; if that
                        // write fails, this connection is removed on another thread.
                        if(!msg.writeTo(_out)) {
                            destroySelf();
                        }
                    }
                    break;
                default:
                    // A response (non-zero receiver and session) goes straight to the client whose
                    // ID is the receiver; if no such client is connected, out is null and the
                    // message is dropped.
                    if(msg.isResponse()) {
                        DataOutputStream out = mdpServer.getOutputStreamByID(msg.getReciever());
                        if (null != out) {
                            synchronized (out) {
                                if (!msg.writeTo(out)) {
                                    // A failed write removes the receiving client, not this one.
                                    mdpServer.removeClient(msg.getReciever());
                                }
                            }
                        }
                    } else {
                        // Requests and notices get this connection's ID as sender, replacing
                        // whatever the client sent, and are queued for delivery to subscribers of
                        // their type.
                        msg.setSender(socketID);
                        mdpServer.getMsgDispatchCenter().addMsg(msg);
                    }
                    break;
            }//switch
        }//while (blRunning)
        
        // Reached when a read fails; the server removes this entry and shuts this connection down.
        mdpServer.removeClient(socketID);
    }
    
    /**
     * 用以心跳计数器增加1
     */
    private synchronized void incHeartBeat() {
        heartBeat ++;
    }
    
    /**
     * 检测心跳包，并清除检测标志
     * @return 若上一次检测中“检查有无心跳”有心跳传送，则返回True; 否则返回False
     */
    private synchronized boolean clearHeartBeat() {
        // Reports whether any heartbeat arrived since the last check and resets the count;
        // synchronized because the reader thread and the timer thread both use the counter.
        boolean blRet = heartBeat > 0;
        heartBeat = 0;
        return blRet;
    }
    
    /**
     * 终止自己
     */
    private void destroySelf() {
        // Removal runs on a new thread, so the caller (the reader thread while it holds _out, or
        // the shared timer thread) does not itself block on the server's monitor.
        new Thread() {
            public void run() {
                mdpServer.removeClient(socketID);
            }
        }.start();
    }
    
    /**
     * 执行每隔2分钟检查是否有心跳传送的任务
     */
    class HeartBeatTask extends TimerTask {
        private int timeout = 0;
        public void run() {
            // Counts consecutive checks without a heartbeat; e.g. after the last heartbeat, one
            // check still sees it and resets to 0, then two silent checks give 1 and 2, reaching
            // TIMEOUT_TIME, so removal comes four to six minutes after that heartbeat.
            timeout = clearHeartBeat() ? 0 :  ++ timeout ;
            
            if( timeout >= TIMEOUT_TIME) {
                AppLogger.info("Timeout to recieve heartbeat.");
                destroySelf();
                
            }
        }
    }
}
