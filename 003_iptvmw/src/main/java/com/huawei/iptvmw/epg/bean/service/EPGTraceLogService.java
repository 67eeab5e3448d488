/*
 * Builds trace messages for set-top box login and subscription exchanges, hands them to the device
 * proxy from EPGUOAProxy and writes a debug summary through logTraceMessage. The constructors fix
 * who is being traced: the request form takes the card id from the session attribute AUTHICCARD
 * and the remote address, while the three-argument form takes a user id, an IP and a device name;
 * oppositeEnd is then joined from the IP and a device label. Request traces use direction 1 and
 * response traces direction 0. The fields addMsg and level are shared state: only the two End
 * methods change them, and nothing resets them, so a failed response also marks later traces on
 * the same object that read these fields.
 */
package com.huawei.iptvmw.epg.bean.service;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.bean.ParametersLogin;
import com.huawei.iptvmw.epg.facade.bean.ParametersSubscribe;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.uoa.bean.EPGUOAProxy;
import com.huawei.iptvmw.uoa.msgtrace.TraceMessage;
import com.huawei.iptvmw.uoa.util.UOAUtils;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * 日志跟踪的Bean。
 *
 */
public class EPGTraceLogService {
    /**
     * Box address used as the message IP and as the base of oppositeEnd; setStbIp changes only
     * this field and does not rebuild oppositeEnd.
     */
    private String stbIp;

    /**
     * Card id, set only by the request constructor or setIcID; the login and subscribe4DTV traces
     * pass it as the message identity, and logTraceMessage prints it alongside the message's user
     * id.
     */
    private String icID;

    /**
     * Peer label joined from stbIp and a device name by UOAUtils.joinOppositeEnd; the traces that
     * take no peer argument send it as is.
     */
    private String oppositeEnd;
    
    /**
     * Extra text read by tracelogin4DTV, traceSubscribe4DTV and the End methods; it becomes
     * "error" after a non-zero RETCODE and keeps that value for the life of the object.
     */
    private String addMsg = "noaddmsg";

    /**
     * Level read by the same methods as addMsg; the End methods raise it to 2 on error, and
     * tracelogin4DTVEnd can set it back to 1.
     */
    private int level = 0;

    /**
     * msgDirection 日志的方向
     */
    private final int msgDirection = 1;

    /**
     * Direction value for responses from the EPG back to the box, paired with msgDirection for
     * incoming requests.
     */
    private final int msgDirectionSend = 0;
    
    /**
     * Set only by the three-argument constructor or setUserId, so after the request constructor it
     * is null, and the Boss and Subscribe4Receive/Send traces then carry a null user id.
     */
    private String userId;
    
    public EPGTraceLogService(){
        
    }

    /**
     * Uses the session for the card id, which means the request must have a session and AUTHICCARD
     * may be absent, giving a null icID; userId stays unset.
     */
    public EPGTraceLogService(HttpServletRequest request) {
        new UserProfile(request);
        this.icID = (String) request.getSession().getAttribute("AUTHICCARD");
        this.stbIp = request.getRemoteAddr();
        // The request form always labels the peer as STB, whereas the three-argument form lets the
        // caller choose the device name.
        this.oppositeEnd = UOAUtils.joinOppositeEnd(this.stbIp, "STB");

    }

    /**
     * Leaves icID null, so login and subscribe4DTV traces built on this instance carry no card id.
     */
    public EPGTraceLogService(String userID,String stbIp,String devName){
        this.userId = userID;
        this.stbIp = stbIp;
        this.oppositeEnd = UOAUtils.joinOppositeEnd(this.stbIp, devName);
    }
    /**
     *  提出登陆入参
     *  @param ParmsLogin
     */
    public void tracelogin4DTV(ParametersLogin ParmsLogin) {
        StringBuffer traceMsg = new StringBuffer();
        traceMsg.append("STB is login4DTV by these params: ");
        traceMsg.append(ParmsLogin.toString());

        // The card id takes the identity position that the authentication and subscribe traces
        // fill with a user id; the trailing 1 is shared with the other login traces, while the
        // subscribe traces pass 4.
        TraceMessage msg = new TraceMessage(this.icID, this.stbIp, this.msgDirection, this.oppositeEnd, traceMsg
                .toString(), this.addMsg, this.level, 1);

        // 发送
        sendMessage(msg, "login4DTV");

    }

    /**
     * 登陆回应
     * @param retMap
     */
    public void tracelogin4DTVEnd(HashMap retMap){
        String traceMsg = (String) retMap.get("RETMSG");
        if(traceMsg == null) {traceMsg = "";}
        
        // retMap must map RETCODE to an Integer: a missing entry fails with a NullPointerException
        // on unboxing, and another type fails with a ClassCastException.
        if (((Integer) retMap.get("RETCODE")).intValue() != 0) {
            this.addMsg = "error";
            this.level = 2;
        }

        // This check runs after the error check, so it can lower the level. For example, RETCODE 5
        // with RETMSG "Refuse State Authenticate failed" gives addMsg "error", level 1 and the
        // text "Refuse State Authenticate failed ACS maybe is broken.  login4DTV is over,EPG
        // responses stb.".
        if ("Refuse State Authenticate failed".equals(traceMsg) || "Refuse State Authenticate sucess".equals(traceMsg)) { 
            traceMsg += " ACS maybe is broken. ";
            this.level = 1;
        }

        traceMsg += " login4DTV is over,EPG responses stb.";
        String traceMesage = "STB is login4DTV.";

        TraceMessage msg = new TraceMessage(this.icID, this.stbIp, this.msgDirectionSend, this.oppositeEnd,
                traceMsg, this.addMsg, this.level, 1);
        // 发送
        sendMessage(msg, "login4DTV");
    }

    /**
     * 功能：
     * 1. 进行订购鉴权的日志跟踪
     * 2. 发送
     * 
     * @param parmsSubscribe ParametersSubscribe
     */
    public void traceSubscribe4DTV(ParametersSubscribe parmsSubscribe) {

        StringBuffer traceMsg = new StringBuffer();
        traceMsg.append("STB is subscribe4DTV by these params: ");
        traceMsg.append(parmsSubscribe.toString());

        // This TraceMessage constructor takes the direction first and the card id and IP last,
        // unlike the one used for the login traces.
        TraceMessage msg = new TraceMessage(this.msgDirection, this.oppositeEnd, traceMsg.toString(),
                this.addMsg,this.level, 4,this.icID,this.stbIp);
        sendMessage(msg, "subscribe4DTV");
    }

    /**
     * 功能：
     * 进行订购鉴权的日志跟踪回应
     * 
     * @param resultMap HashMap
     */
    public void traceSubscribe4DTVEnd(HashMap resultMap) {
        String traceMsg = "Subscribe success.";
        if (((Integer) resultMap.get("RETCODE")).intValue() != 0) {
            this.addMsg = "error";
            this.level = 2; // error
            // On failure the server's RETMSG replaces the default success text before the closing
            // sentence is appended.
            traceMsg = (String) resultMap.get("RETMSG");
        }
        traceMsg += " subscribe4DTV is over,EPG responses stb.";

        // The response peer is always rebuilt with the STB label, so it ignores the device name or
        // setOppositeEnd value held in the field.
        String oppositeEnd4Response = UOAUtils.joinOppositeEnd(this.stbIp, "STB");
        TraceMessage msg = new TraceMessage(this.msgDirectionSend, oppositeEnd4Response, traceMsg,
                this.addMsg,this.level, 4, this.icID, this.stbIp);
        // 发送
        sendMessage(msg, "subscribe4DTV");
    }

    /**
     * 功能: 订购鉴权的跟踪日志, 记录订购鉴权入口参数信息.<br>
     * 
     * @param traceMsg String
     * @param userId String
     * @param stbIp String
     */
    public void traceAuthorization4Receive(String traceMsg,String userId,String stbIp) {
        if(EPGSysLogger.isDebug()){
            EPGSysLogger.debug("Need to trace the Subscribe_authorization ");
        }

        // These locals shadow the fields of the same names, so this method depends only on its
        // arguments and never reads or changes the instance's addMsg or level.
        int msgDirection = 1;
        String oppositeEnd = UOAUtils.joinOppositeEnd(stbIp, "STB");
        String addMsg = "noaddmsg";
        int level = 0;

        TraceMessage msg = new TraceMessage(userId,stbIp, msgDirection, oppositeEnd, traceMsg, addMsg, level, 4);

        // Sends first and logs afterwards, the reverse of sendMessage; only the debug output order
        // differs.
        EPGUOAProxy.getDevUoaProxy().sendMsg(msg);
        
        logTraceMessage(msg, "Subscribe_authorization");

    }

    /**
     * 功能: 订购鉴权的跟踪日志, 记录订购鉴权出口参数信息.<br>
     * 
     * @param traceMsg String
     * @param userId String
     * @param ip String
     * @param result Map
     */
    @SuppressWarnings("unchecked")
    public void traceAuthorization4Send(String traceMsg, String userId, String ip,Map result) {

        if(EPGSysLogger.isDebug()){
            EPGSysLogger.debug("Need to trace the Subscribe_authorization ");
        }
        int msgDirection = 0;
        String oppositeEnd = UOAUtils.joinOppositeEnd(ip, "STB");
        String addMsg = "noaddmsg";
        int level = 0;

        if (null != result) {
            // When result is present, its RETMSG replaces the traceMsg argument, so the argument
            // is only used when result is null.
            traceMsg = (String) result.get("RETMSG");

            // 非0说明是错误的情况
            if (0 != ((Integer) result.get("RETCODE")).intValue()) {
                // error 回应
                addMsg = "error";
                level = 2; // error
            }
        }
        
        // For example, a null result and a null traceMsg give the text " authorization over,EPG
        // responses stb." with level 0.
        if(traceMsg == null) {traceMsg = "";}
        
        traceMsg += " authorization over,EPG responses stb.";
        TraceMessage msg = new TraceMessage(userId,ip, msgDirection, oppositeEnd, traceMsg, addMsg, level, 4);
        EPGUOAProxy.getDevUoaProxy().sendMsg(msg);
        
        logTraceMessage(msg, "Subscribe_authorization");

    }

    /**
     * 功能: 订购的跟踪日志, 记录订购入口信息.<br>
     * 
     */
    public void trace4Subscriber(String userId,String stbIp,String params) {
        
        if(EPGSysLogger.isDebug()){
            EPGSysLogger.debug("Need to trace the Subscribe_subscribe ");
        }
        
        int msgDirection = 1;
        String oppositeEnd = UOAUtils.joinOppositeEnd(stbIp, "STB");
        String traceMsg = "STB is subscribing by these params: " + params;
        String addMsg = "noaddmsg";
        int level = 0;


        TraceMessage msg = new TraceMessage(userId,stbIp, msgDirection, oppositeEnd, traceMsg, addMsg, level, 4);

        EPGUOAProxy.getDevUoaProxy().sendMsg(msg);
        
        logTraceMessage(msg, "Subscribe_subscribe");
    }

    /**
     * 功能: 订购的跟踪日志, 记录订购出口参数信息.<br>
     * 
     */
    @SuppressWarnings("unchecked")
    public void traceSubscribe(String userId,String stbIp, Map map) {

        if(EPGSysLogger.isDebug()){
            EPGSysLogger.debug("Need to trace the Subscribe_subscribe ");
        }
        String oppositeEnd = UOAUtils.joinOppositeEnd(stbIp, "STB");
        String traceMsg = null;
        String addMsg = "noaddmsg";
        int level = 0;

        if (null != map) {
            traceMsg = (String) map.get("RETMSG");
            if (0 != ((Integer) map.get("RETCODE")).intValue()) {
                addMsg = "error";
                level = 2; // error
            }
        }
        if(traceMsg == null) {traceMsg = "";}
        traceMsg += " Subscribe is over,EPG responses stb.";

        // Direction 0 is written as a literal here and marks the response; the message is logged
        // before it is sent.
        TraceMessage msg_res = new TraceMessage(userId,stbIp, 0, oppositeEnd, traceMsg, addMsg, level, 4);

        logTraceMessage(msg_res, "Subscribe_subscribe");
        
        EPGUOAProxy.getDevUoaProxy().sendMsg(msg_res);

    }

    /**
     * 功能: 订购跟踪, 记录订购入口参数信息.<br>
     * @param traceMsg
     * @param addMsg
     * @param level
     */
    public void traceSubscribe4Receive(String traceMsg, String addMsg, int level) {
        if(EPGSysLogger.isDebug()){
            EPGSysLogger.debug("Need to trace the Subscribe_subscribe ");
        }
        // Combines the instance's userId, stbIp and oppositeEnd with the caller's addMsg and
        // level, leaving the shared fields untouched.
        TraceMessage msg = new TraceMessage(this.userId, this.stbIp, 1, this.oppositeEnd,
                traceMsg, addMsg,level, 4);
        
        sendMessage(msg, "Subscribe_subscribe");
    }

    /**
     * 记录订购出口参数信息.<br>
     * 
     * @param traceMsg
     * @param addMsg
     * @param level
     */
    public void traceSubscribe4Send(String traceMsg, String addMsg, int level) {
        if(EPGSysLogger.isDebug()){
            EPGSysLogger.debug("Need to trace the Subscribe_subscribe ");
        }

        TraceMessage msg_res = new TraceMessage(this.userId, this.stbIp, 0, this.oppositeEnd, traceMsg, addMsg,level, 4);
        sendMessage(msg_res, "Subscribe_subscribe");
    }

    public void traceAuthen4BossReceive(String traceMsg, String addMsg, int level){
        // Uses the instance's userId rather than icID and the trailing 1 of the login traces; the
        // caller chooses addMsg and level.
        TraceMessage msg = new TraceMessage(userId,stbIp, 1, oppositeEnd, traceMsg, addMsg, level, 1);

        sendMessage(msg, "AuthenticateHWCTC");

    }


    public void traceAuthen4BossSend(String traceMsg, String addMsg, int level){
        TraceMessage msg = new TraceMessage(userId,stbIp, 0, oppositeEnd, traceMsg, addMsg, level, 1);
        
        sendMessage(msg, "AuthenticateHWCTC");

    }
    
    /**************************** 以上是发包给UOA的跟踪 *************************************/


    private void sendMessage(TraceMessage msg,String methodName) {
        // Every trace routed here is written to the debug log before it is handed to the proxy.
        logTraceMessage(msg, methodName);

        EPGUOAProxy.getDevUoaProxy().sendMsg(msg);

    }
    
    /**
     * Public, so it also serves the methods that send through the proxy themselves.
     */
    public void logTraceMessage(TraceMessage msg,String methodName){

        // The summary is built only when debug logging is on, so it costs nothing otherwise.
        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer();
            sb.append(" userId = " + msg.getUserId());
            sb.append(" icId = " + this.icID);
            sb.append(" stbIp = " + msg.getStbIp());
            sb.append(" msgDirection = " + msg.getMsgDirection());
            sb.append(" oppositeEnd = " + msg.getOppositeEnd());
            sb.append(" traceMsg = " + msg.getOppositeEnd());
            sb.append(" traceAddtionalMsg = " + msg.getAddMsg());
            sb.append(" Level = " + msg.getLevel());
            // methodName is passed as a separate argument next to the %s placeholder in the text.
            EPGSysLogger.debug("Send the tracing of the %s over: " + sb.toString(),methodName);
        }
    }

    /**
     * @return Returns the oppositeEnd.
     */
    public String getOppositeEnd() {
        return oppositeEnd;
    }

    /**
     * @param oppositeEnd The oppositeEnd to set.
     */
    public void setOppositeEnd(String oppositeEnd) {
        // Changes the peer used by later traces that read the field, but not by
        // traceSubscribe4DTVEnd or the methods that build their own peer from an IP argument.
        this.oppositeEnd = oppositeEnd;
    }

    /**
     * @return Returns the stbIP.
     */
    public String getStbIp() {
        return stbIp;
    }

    /**
     * @param stbIp The stbIP to set.
     */
    public void setStbIp(String stbIp) {
        this.stbIp = stbIp;
    }

    /**
     * @return Returns the icID.
     */
    public String getIcID() {
        return icID;
    }

    /**
     * @param icID The icID to set.
     */
    public void setIcID(String icID) {
        this.icID = icID;
    }

    /**
     * @return Returns the userId.
     */
    public String getUserId() {
        return userId;
    }

    /**
     * @param userId The userId to set.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }


    
    
}
