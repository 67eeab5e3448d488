/*
 * Holds one TCP connection to the IP Scramble Manager and matches replies to requests by frame
 * number. The constructor reads the address and port from CA parameters, connects and starts an
 * IPSMReader thread. sendMsgToIPSM packs a message, registers an IPSMReceiver in receiverMap,
 * writes the bytes and blocks in waitResponse, while the reader thread pulls fixed-size reply
 * frames off the stream and passes them to IPSMPackage.unPackSDP. The static linkIsAlive flag is
 * shared by senders, the reader loop and getInstance; closeSocket clears it and drops the
 * singleton, so the next getInstance call reconnects.
 */
package com.huawei.iptvmw.adapter.irdetoca.ipsm;

import com.huawei.iptvmw.adapter.datamanager.CommonServiceDataManager;
import com.huawei.iptvmw.adapter.utility.AdapterTool;
import com.huawei.iptvmw.adapter.utility.AlarmMsgHandler;
import com.huawei.iptvmw.logger.AdpSysLogger;
import com.huawei.iptvmw.util.SingleReturn;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.HashMap;

/**
 * 与IP Scramble Manager通讯的TCP Client
 * 
 */
public class IPSMTCPSession {

    /**
     * Current session; closeSocket sets it to null so getInstance builds a fresh connection.
     */
    private static IPSMTCPSession ipsmTcpSession;
    private Socket clientSocket;
    private BufferedInputStream inputStream;
    private BufferedOutputStream outputStream;
    /**
     * Maps the Integer of each pending request's frame number to the IPSMReceiver waiting for its
     * reply.
     */
    private HashMap receiverMap;
    private String ipsmIP = "10.164.27.43";
    private int ipsmPort = 1111;
    /**
     * Static so that the reader loop, sendMsgToIPSM and getInstance share one connection state; it
     * is set true only after both streams are opened.
     */
    private static boolean linkIsAlive; 

    
    /**
     * IPSMTCPSession 的单一实例
     * 
     * @return IPSMTCPSession
     */
    public synchronized static IPSMTCPSession getInstance() {
        
        // A session is reused only while its link is up; a missing or dead one is replaced by a
        // new connection attempt.
        if (ipsmTcpSession != null && linkIsAlive) {
            return ipsmTcpSession;
        }

        ipsmTcpSession = new IPSMTCPSession();
        // The constructor leaves linkIsAlive false when connecting fails, so the caller gets null
        // and must check for it; the next call tries again.
        if (!linkIsAlive) {
            ipsmTcpSession = null;
        }

        return ipsmTcpSession;
    }

    /**
     * IPSMTCPSession 构造方法
     * 
     */
    private IPSMTCPSession() {
        
        // 初始化IPSMReceiver容器
        receiverMap = new HashMap();
        try {
            // 初始化未连接
            linkIsAlive = false;

            // 防止Socket没断掉
            closeSocket();
            
            System.out.println("Begin connecting to  IP Scramble Manager ...... ");
            AdpSysLogger.info("Begin connecting to  IP Scramble Manager ...... ");

            //从系统参数表读取IPSM信息
            CommonServiceDataManager common = CommonServiceDataManager.getInstance();            
            ipsmIP = common.getCAParam("scbmanip");
            // A port value that is not a number throws NumberFormatException, which the catch
            // below turns into a fault alarm with the link left down.
            ipsmPort = Integer.parseInt(common.getCAParam("scbmanport"));

            if (AdpSysLogger.isDebug()) {
                StringBuffer sb = new StringBuffer(256);
                sb.append("IP Scramble Manager's IP : ").append(ipsmIP).append("  Port : ")
                        .append(ipsmPort);

                AdpSysLogger.debug(sb.toString());
            }

            // 创建IPSMTCPSession的Socket
            clientSocket = new Socket(ipsmIP, ipsmPort);

            // 建链成功
            if (clientSocket.isConnected()) {
                inputStream = new BufferedInputStream(clientSocket.getInputStream());
                outputStream = new BufferedOutputStream(clientSocket.getOutputStream());

                AdpSysLogger.info("Connect to IP Scramble Manager successfully !!!");
                System.out.println("Connect to IP Scramble Manager successfully !!!");
                // Set before the reader starts, because its loop exits at once while linkIsAlive
                // is false.
                linkIsAlive = true;

                // 启动持续接收消息的独立线程
                IPSMReader ipsmReader = new IPSMReader();
                ipsmReader.start();
                AdpSysLogger.info("Start Read Response Thread!!");
                //存在告警则修复告警
                AlarmMsgHandler.sendCARepairAlarm2UOA();
            }
        } catch (Exception e) {
            AdapterTool.logException(e);
            linkIsAlive = false;
            // CA告警：CA不可用
            AlarmMsgHandler.sendCAFaultAlarm2UOA();
            System.out.println("Connect to IP Scramble Manager failed !!!"); 

        }

    }

    /**
     * 向IP Scramble Manager发送信息
     * 
     * @param requestMsg IPSMMessage
     * @return SingleReturn
     */
    public SingleReturn sendMsgToIPSM(IPSMMessage requestMsg) {
        
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("IPSMTCPSession:sendMsgToIPSM()'s parameter is : " + requestMsg);
        }

        SingleReturn response = null;
        try {

            // With the link down nothing is sent, and the finally block returns a failure result.
            if (linkIsAlive) {
                // 将消息打包成SDP format
                byte[] request = IPSMPackage.packSDP(requestMsg);
                // 打印byte数组
                AdapterTool.logByteData(request);

                // 接收response
                IPSMReceiver receiver = new IPSMReceiver();
                // The ninth byte of the packed request is used as the frame number that a reply is
                // matched against.
                byte frameNumber = request[8];
                receiver.setFrameNumber(frameNumber);
                // The key is the Integer of a signed byte, so it ranges from -128 to 127.
                // deleteReceiverMap uses the same conversion, and a second request with the same
                // frame number replaces the first in the map. The receiver is registered before
                // the request is sent, so the reader thread finds it for an early reply.
                receiverMap.put(new Integer(frameNumber), receiver);

                // 向IP Scramble Manager发送消息
                outputStream.write(request);
                outputStream.flush();
                AdpSysLogger.debug("send request to IP Scramble Manager!!!");

                // 等待response返回
                AdpSysLogger.debug("waiting for the response!!");
                // Blocks this thread until the reply reaches the receiver through onReceive or the
                // configured timeout passes.
                response = receiver.waitResponse();

                if (response == null) {
                    AdpSysLogger.debug("Not receiver the message ！！");
                } else {
                    AdpSysLogger.debug("Response = " + response);
                }

            }

        } catch (IOException io) {
            AdapterTool.logException(io);
            // closeSocket clears linkIsAlive, so the finally block replaces the response with
            // SingleReturn(false, -1).
            closeSocket();
            // CA告警：CA不可用
            AlarmMsgHandler.sendCAFaultAlarm2UOA();
            AdpSysLogger.error("IOException occurs while send request to IP Scramble Manager!!!");
        } finally {
            if (!linkIsAlive) {
                // Returning from finally makes this result win over anything set in the try block,
                // on both the down-link and the IOException paths.
                response = new SingleReturn(false, -1);
                AdpSysLogger.debug("Send message to IP Scramble Manager failed!!!!");
                return response;
            }
        }

        return response;
    }

    /**
     * 关闭Socket连接
     * 
     */
    private void closeSocket() {
        AdpSysLogger.info("Begin close this socket........");
        try {
            if (inputStream != null) {
                inputStream.close();
            }

            if (outputStream != null) {
                outputStream.close();
            }

            if (clientSocket != null && !clientSocket.isClosed()) {
                clientSocket.close();
            }

            // 关闭防止下次再次关闭
            linkIsAlive = false;

            // Clearing linkIsAlive and the singleton together ends the reader loop and makes
            // getInstance reconnect on its next call.
            ipsmTcpSession = null;
            AdpSysLogger.info("Close this socket successfully!!!!");
        } catch (Exception e) {
            AdapterTool.logException(e);
            AdpSysLogger.error("Exception occurs while close IO Stream and Socket!!!");
        }
    }
    
    /**
     * Closes the current connection and tries a new one; the singleton is null afterwards if the
     * new attempt fails.
     */
    public void reConnect(){
        closeSocket();
        ipsmTcpSession  =  getInstance();
                
    }

    /**
     * 持续读取接收到的自IP Scramble Manager的信息
     * 
     */
    class IPSMReader extends Thread {

        /**
         * Each pass reads one reply frame; the loop ends once closeSocket clears linkIsAlive or
         * the socket is closed.
         */
        public void run() {

            // 如果linkIsAlive标志位true，则持续读流操作
            while (linkIsAlive && !clientSocket.isClosed()) {

                try {
                    // 读取type类型（wrn或rsl）
                    byte[] btType = new byte[3];

                    int typeLength = readFully(btType, 0,
                            3);

                    // Fewer than 3 type bytes means the stream ended part way; the next read returns -1.
                    if (typeLength == 3) {
                        // Decoded with the platform default charset; any type other than wrn is
                        // read as a 5-byte frame.
                        String typeStr = new String(btType);

                        // 当type为‘wrn’时，多读一个字节的内容
                        int wanFlag = 0;
                        byte[] respPackage;
                        // For example, rsl gives a 5-byte array with 2 bytes read into positions 3
                        // and 4, while wrn gives 6 bytes with 3 read into positions 3 to 5.
                        if ("wrn".equals(typeStr)) {
                            // 2+1是wrn的length和code以及warning的内容
                            respPackage = new byte[3 + 2
                                    + 1];
                            wanFlag = 1;

                        } else { // respPackage容器大小对应非wrn时内容的长度
                            respPackage = new byte[3 + 2];
                        }

                        // 读取type之后的内容，存放在type之后的位置
                        int length = readFully(respPackage, 3,
                                2 + wanFlag);

                        // 读取完整则解析
                        if (length == (2 + wanFlag)) {

                            // 保存type
                            System.arraycopy(btType, 0, respPackage, 0, 3);
                            // Reached only with a complete frame, type included from index 0; a
                            // short body read drops the partial bytes, and the next type read then
                            // sees the stream end.
                            IPSMPackage.unPackSDP(respPackage);
                        }

                    } else if (typeLength == -1 && !clientSocket.isClosed()) {
                        // Socket连接断开
                        closeSocket();
                        // CA告警：CA不可用
                        AlarmMsgHandler.sendCAFaultAlarm2UOA();
                    }

                } catch (IOException io) {
                    AdapterTool.logException(io);
                    AdpSysLogger.error("Exception occurs while read IO Stream !!!");
                    // The socket check avoids a second close and alarm when closeSocket has
                    // already run, for example from the sender's IOException path.
                    if (!clientSocket.isClosed()) {
                        closeSocket();
                        // CA告警：CA不可用
                        AlarmMsgHandler.sendCAFaultAlarm2UOA();
                    }
                }
            }
        }

        /**
         * Keeps reading until len bytes fill buf from off onward and then returns len; it returns
         * -1 if the stream ends before any byte, or the count read so far if it ends part way,
         * e.g. len 3 with reads of 2 and then -1 returns 2.
         */
        private int readFully(byte[] buf, int off, int len) throws IOException {
            int total = 0;
            while (total < len) {
                int n = inputStream.read(buf, off + total, len - total);
                if (n == -1) {
                    return total == 0 ? -1 : total;
                }
                total += n;
            }
            return total;
        }

    }

    /**
     * 删除tcpReceiverMap内已存在的元素
     * 
     * @param frameNumber byte
     */
    public void deleteReceiverMap(byte frameNumber) {
        if (receiverMap != null) {
            // The key is built as in sendMsgToIPSM; removing a frame number that is not present
            // changes nothing.
            receiverMap.remove(new Integer(frameNumber));
        }
    }

    /**
     * HashMap Getter
     * 
     * @return HashMap
     */
    public HashMap getReceiverMap() {
        return receiverMap;
    }

    /**
     * HashMap Setter
     * 
     * @param receiverMap HashMap
     */
    public void setReceiverMap(HashMap receiverMap) {
        this.receiverMap = receiverMap;
    }

}
