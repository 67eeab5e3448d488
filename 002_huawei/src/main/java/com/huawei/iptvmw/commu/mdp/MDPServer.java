/*
 * Runs a TCP listener on its own thread that accepts client connections, wraps each in an
 * MDPSocket with a numeric ID, and keeps them in a map keyed by that ID as a decimal string. The
 * constructor binds the port and starts the accept loop, so a successfully built server is already
 * running. Client reader threads call back into getOutputStreamByID and removeClient to route
 * responses and drop connections. They reach the shared MsgDispatch through getMsgDispatchCenter
 * for subscriptions and broadcast messages. shutdown stops the listener, then the dispatcher, then
 * every client in the map.
 */
package com.huawei.iptvmw.commu.mdp;

import com.huawei.iptvmw.logger.AppLogger;
import com.huawei.iptvmw.util.ResourceUtil;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;
import java.util.Iterator;

public final class MDPServer extends Thread {

//**************************变量***************************
    /*
     * Server进程的运行状态标志
     */
    private boolean blRunning = false;//进程运行标志
    
//**************************对象***************************
    /*
     * 服务在本进程中套接字
     */
    private ServerSocket serverSocket = null;
    
//**************************常量***************************
    /*
     * 初始服务器的端口常量
     */
    private static final int CONST_PORT = 10000;
    /*
     * Server服务的端口
     */
    private int port = 0;
    /*
     * 系统能接受等待处理的最大连接数
     */
    private static final int MAX_WAIT_QUEUE = 10;
    
    
//***********************静态变量***************************
    /*
     * 与服务器的连接客户端的起始计数
     */
    private static final int INITIAL_VALUE = 1;
    
//***********************组件对象***************************
    /*
     * 当前所有的客户端连接：客户端ID到MDPSocket的映射
     */
    private Hashtable idMapClient = new Hashtable();
    /*
     * 消息派遣器：服务器进程一个对象
     */
    private MsgDispatch mdc = new MsgDispatch();
    
    
//********************本类的成员方法************************
    /**
     * 构造函数
     * @param port 整型端口
     * @throws Exception 在服务对象生成时发生异常
     */
    public MDPServer (int port) throws Exception {
        this.port = port;
        // init binds and starts the accept thread here, so construction fails with a
        // RuntimeException if the port cannot be bound.
        init();
    }
    
    /**
     * 构造函数
     * @throws Exception 在服务对象生成时发生异常
     */
    public MDPServer () throws Exception {
        // Delegates with CONST_PORT (10000), which goes through the same bind-and-start path.
        this (CONST_PORT);
    }
    
    /**
     * 获取MDP消息派遣器
     * @return 消息派遣器
     */
    public MsgDispatch getMsgDispatchCenter() {
        return mdc;
    }
    
    /**
     * 指示MDPServer进程运行状态
     * @return true-运行中； false－已停止
     */
    public boolean isRunning () {
        return blRunning;
    }

    /**
     * 停止服务器进程的运行
     */
    public synchronized void shutdown() {
        // Clearing the flag first lets run tell the IOException caused by the close below apart
        // from a real failure, so the accept loop exits quietly.
        blRunning = false;
        //释放服务套接字
        if (null != serverSocket) {
            try {
                // Closing the listening socket makes a blocked accept in run throw, which ends the
                // accept loop.
                serverSocket.close();
            } catch (IOException e) {
                ResourceUtil.printStack(e);
            }
            serverSocket = null;
        }
        
        //释放消息派遣器
        if (null != mdc) {
            mdc.shutdown();
        }
        
        //释放所有的客户套接字连接
        if (null != idMapClient) {
            MDPSocket sck = null;
            // Each client's shutdown closes its streams and socket; the map is cleared afterwards
            // so later lookups by ID return null.
            for (Iterator it = idMapClient.values().iterator(); it.hasNext();) {
                sck = (MDPSocket)(it.next());
                sck.shutdown();
            }
            idMapClient.clear();
        }
    }
    
    /**
     * 用于从服务器对象中获取指定客户端的输出流对象
     * @param socketID 指定客户端的ID
     * @return 该客户端的输出流对象
     */
    public synchronized DataOutputStream getOutputStreamByID(int socketID) {
        DataOutputStream out = null;
        // IDs are stored as decimal strings, the same way run inserts them; an unknown or already
        // removed ID gives null.
        MDPSocket mdpSocket = (MDPSocket)idMapClient.get(String.valueOf(socketID));
        if (null != mdpSocket) {
            out = mdpSocket.getOutputStream();
        }
        return out;
    }
    
    /**
     * 移除一个对应客户端的套接字对象
     * @param socketID 指定客户端的ID
     */
    public synchronized void removeClient(int socketID) {
        if (null == idMapClient) {
            return;
        }
        // Removing before shutting down means a second call for the same ID, e.g. from a failed
        // forward and from the reader thread ending, finds nothing and does nothing.
        MDPSocket mdpSck = (MDPSocket)idMapClient.remove(String.valueOf(socketID));
        if (null != mdpSck) {
            mdpSck.shutdown();
        }
    }
    
    /**
     * 子线程的运行方法
     */
    public void run() {
        // IDs are handed out in increasing order starting from 1.
        int socketID = INITIAL_VALUE;
        while(blRunning) {
            try {
                // Blocks until a client connects; an IOException here, including the one raised
                // when shutdown closes the socket, goes to the outer catch.
                Socket sck = serverSocket.accept();
                //若为null则表示自动关闭该连接
                if( null == sck) {
                    continue;
                }
                MDPSocket csp = null;
                try {
                    // The MDPSocket constructor already starts the client's reader thread and
                    // heartbeat check; if it throws, the connection is skipped and the same ID is
                    // kept for the next client.
                    csp = new MDPSocket(sck, this, socketID);
                } catch (Exception ex) {
                    if (AppLogger.isWarn()) {
                        AppLogger.warn(ex.toString());
                    }
                    continue;
                }
                // Insertion takes the server monitor, the one also held by getOutputStreamByID,
                // removeClient and shutdown.
                synchronized (this) {
                    idMapClient.put(String.valueOf(socketID), csp);
                }
                
                // Advances to the next ID not currently in the map so a new client does not
                // replace a live one; e.g. with 1 and 2 connected and 3 just added, socketID
                // becomes 4. Reaching Integer.MAX_VALUE restarts the search from 1.
                while ( (null != idMapClient.get(String.valueOf(++socketID)))) {
                    if(Integer.MAX_VALUE == socketID) {
                        socketID = INITIAL_VALUE;
                    }
                }
            } catch (IOException e) {
                // Only a failure while the flag is still set is printed; either way the accept
                // loop stops.
                if (blRunning) {
                    ResourceUtil.printStack(e);
                }
                blRunning = false;
            }
        }
    }
    
    /**
     * 初始化构造函数需要的内容
     */
    private void init() {
        try {
            // Binds with a backlog of MAX_WAIT_QUEUE (10) pending connections.
            serverSocket = new ServerSocket(port, MAX_WAIT_QUEUE);
            blRunning = true;
            start();    // MDPServer线程运行的方法
        } catch (Exception e) {                
            AppLogger.fatal("Can't listen on "+ port);
            // Releases what was already created, including the dispatcher thread started by the
            // field initializer, before reporting the failure.
            shutdown();
            throw new RuntimeException("Can't bind on port " + port);
        }
    }
}
