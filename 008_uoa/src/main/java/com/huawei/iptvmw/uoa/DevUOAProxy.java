package com.huawei.iptvmw.uoa;

import com.huawei.iptvmw.logger.UOASysLogger;
import com.huawei.iptvmw.uoa.alarm.AlarmHandler;
import com.huawei.iptvmw.uoa.alarm.AlarmKinds;
import com.huawei.iptvmw.uoa.msgtrace.MsgTraceUtil;
import com.huawei.iptvmw.uoa.msgtrace.TraceMessage;
import com.huawei.iptvmw.uoa.uniformlog.UniformLog;
import com.huawei.iptvmw.uoa.uniformlog.UniformLogUtil;
import com.huawei.iptvmw.uoa.util.UOAUtils;
import com.huawei.iptvmw.uoa.util.UniformCode;

/**
 * 当中间件需要使用UOA 功能时，需要从DevUOAProxy 获取uoaproxy 对象，否则其他功能可 以不使用DevUOAProxy。<br>
 * DevUOAProxy 提供该设备给OM 上报故障以及恢复的接口与功能，例如上报故障告警、取消告警、上报事件；
 */
public class DevUOAProxy {

    /**
     * Shared instance held for getDevUoaProxy; it stays null until setDevUoaProxy is called.
     */
    private static DevUOAProxy instance = null;

    /**
     * -1 and "-1" mark a proxy whose type has not been set yet; setDeviceType replaces both
     * together.
     */
    private int deviceType = -1;

    private String deviceName = "-1";

    private static UOAProxy proxy = UOAProxy.getInstance();

    protected static final AlarmHandler alarmHandler = AlarmHandler.getInstance();

    private static MsgTraceUtil msgTraceUtil = MsgTraceUtil.getInstance();

    private static UniformLogUtil uniformLogUtil = UniformLogUtil.getInstance();

    /**
     * 判断是否需要跟踪
     * 
     * @param user 用户名或用户号
     * @param localIP 用户IP
     * @param level 跟踪类型
     * @return true 表示需要跟踪 false 表示不需要跟踪
     */
    public boolean isNeedTrace(String user, String localIP, int level) {

        return msgTraceUtil.isNeedTraceMsg(deviceType, user, localIP, level);

    }

    /**
     * 发送跟踪消息
     * 
     * @param msg 跟踪消息
     */
    public void sendMsg(TraceMessage msg) {

        msgTraceUtil.sendMsg(deviceType, msg);
    }

    /**
     * UOA 模块产生一个特定的告警。<br>
     * 
     * @param alarmCode 用来标识告警id
     * @return 告警发送结果
     */
    public int faultAlarm(long alarmCode) {
        if (UOASysLogger.isDebug()) {
            UOASysLogger.debug(" Enter the " + deviceName + "'s fault alarm[" + alarmCode + "] now...");
        }
        return alarmHandler.sendAlarm(deviceType, alarmCode, AlarmKinds.FAULT);
    }

    /**
     * UOA 模块产生一个特定的告警。<br>
     * 
     * @param alarmCode 用来标识告警id
     * @param message 告警消息主体
     * @return 告警发送结果
     */
    public int faultAlarm(long alarmCode, String message) {
        if (UOASysLogger.isDebug()) {
            UOASysLogger.debug(" Enter the " + deviceName + "'s fault alarm[" + alarmCode + "] now...");
        }
        return alarmHandler.sendAlarm(deviceType, alarmCode, AlarmKinds.FAULT, message);
    }

    /**
     * UOA 模块产生一个特定的告警。<br>
     * 
     * @param alarmCode 用来标识告警id
     * @param message 告警消息主体
     * @return 告警发送结果
     */
    public int faultAlarmByte(long alarmCode, byte[] message) {
        if (UOASysLogger.isDebug()) {
            UOASysLogger.debug(" Enter the " + deviceName + "'s fault alarm[" + alarmCode + "] now...");
        }
        // message must not be null, because its length is read here and the whole array is sent.
        return alarmHandler.sendAlarmByte(deviceType, alarmCode, AlarmKinds.FAULT, message, message.length);
    }

    /**
     * UOA 模块恢复一个特定的告警。<br>
     * 
     * @param alarmCode 用来标识告警id
     * @param message 告警消息主体
     * @return 告警发送结果
     */
    public int repairAlarmByte(long alarmCode, byte[] message) {
        if (UOASysLogger.isDebug()) {
            UOASysLogger.debug(" Enter the " + deviceName + "'s repair alarm[" + alarmCode + "] now...");
        }
        // Same byte form as faultAlarmByte, but of kind REPAIR, so it reports recovery for this
        // alarm code.
        return alarmHandler.sendAlarmByte(deviceType, alarmCode, AlarmKinds.REPAIR, message, message.length);
    }

    /**
     * UOA 模块恢复一个特定的告警。<br>
     * 
     * @param alarmCode 用来标识告警id
     * @param message 告警消息主体
     * @return 告警发送结果
     */
    public int repairAlarm(long alarmCode, String message) {
        if (UOASysLogger.isDebug()) {
            UOASysLogger.debug(" Enter the " + deviceName + "'s repair alarm[" + alarmCode + "] now...");
        }
        return alarmHandler.sendAlarm(deviceType, alarmCode, AlarmKinds.REPAIR, message);
    }

    /**
     * UOA 模块恢复一个特定的告警。<br>
     * 
     * @param alarmCode 用来标识告警id
     * @return 告警发送结果
     */
    public int repairAlarm(long alarmCode) {
        if (UOASysLogger.isDebug()) {
            UOASysLogger.debug(" Enter the " + deviceName + "'s repair alarm[" + alarmCode + "] now...");
        }
        return alarmHandler.sendAlarm(deviceType, alarmCode, AlarmKinds.REPAIR);
    }

    /**
     * UOA 模块产生一个特定的事件。<br>
     * 
     * @param alarmCode 用来标识告警id
     * @return 告警发送结果
     */
    public int eventAlarm(long alarmCode) {
        if (UOASysLogger.isDebug()) {
            UOASysLogger.debug(" Enter the " + deviceName + "'s event alarm[" + alarmCode + "] now...");
        }
        return alarmHandler.sendAlarm(deviceType, alarmCode, AlarmKinds.EVENT);
    }

    /**
     * 用于一个模块向UOA平台注册。
     * 
     * @return 注册结果
     */
    public int register() {
        UOASysLogger.debug(deviceName + " Enter Func : registerModule()");
        // The module is registered under deviceType, so setDeviceType must run first or the
        // placeholder -1 is used.
        int result = proxy.registerModule(deviceType);
        return result;
    }

    /**
     * 注销已经注册到UOA内核的模块
     * 
     * @return 注销结果
     */
    public int unRegister() {
        UOASysLogger.debug(deviceName + " unRegisterModule()");
        return proxy.unRegisterModule(deviceType);
    }

    /**
     * 获取设备类型deviceType
     * 
     * @return int - 返回设备类型
     */
    public int getDeviceType() {
        return deviceType;
    }

    /**
     * 设置 设备类型
     * 
     * @param deviceType 设备类型
     */
    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
        // The name is derived from the type, so the debug lines and the name returned by
        // getDeviceName always match the configured type.
        deviceName = UOAUtils.getDevNamebyDevType(deviceType);
    }

    /**
     * 获取设备名称deviceName
     * @return String - 返回设备名称
     */
    public String getDeviceName() {
        return deviceName;
    }

    /**
     * 设置 设备代理
     * 
     * @param proxy 设备代理
     */
    public static void setDevUoaProxy(DevUOAProxy proxy) {
        instance = proxy;
    }

    /**
     * 获取UOA代理实例
     * 
     * @return DevUOAProxy - 返回设备uoa代理实例
     */
    public static DevUOAProxy getDevUoaProxy() {
        // setDevUoaProxy must have been called first; this line dereferences instance, so a null
        // instance fails here instead of returning null.
        UOASysLogger.debug(" Now get the uoaproxy --> " + instance.getDeviceName() + "uoaproxy");
        return instance;
    }

    /**
     * 用于写入运营日志
     * @param uniformLog 运营日志
     */
    public void writeUserLog(UniformLog uniformLog) {
        uniformLogUtil.writeUserLog(getDeviceType(), uniformLog);
    }

    /**
     * 判断日志等级是否开启INFO
     * @return true - 开启 false - 关闭
     */
    public boolean isUniformLogInfoEnable() {
        // A higher level means more output. Level 6 or more enables INFO, WARN and ERROR. Level 4
        // enables WARN and ERROR only, level 3 only ERROR, and below 3 none of them.
        return uniformLogUtil.getLogLevel() >= UniformCode.LOGSEVERITY_INFORMATIONAL;
    }

    /**
     * 判断日志等级是否开启WARN
     * @return true - 开启 false - 关闭
     */
    public boolean isUniformLogWarnEnable() {
        return uniformLogUtil.getLogLevel() >= UniformCode.LOGSEVERITY_WARNING;
    }

    /**
     * 判断日志等级是否开启ERROR
     * @return true - 开启 false - 关闭
     */
    public boolean isUniformLogErrEnable() {
        return uniformLogUtil.getLogLevel() >= UniformCode.LOGSEVERITY_ERRORR;
    }
}
